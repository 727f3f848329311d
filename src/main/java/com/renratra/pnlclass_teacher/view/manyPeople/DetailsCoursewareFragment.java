/*
 * Shows the courseware attached to one class inside CourseDetailsActivity. The host pushes data by
 * calling onToDetailsCoursewareFragment, which sets classId, fills the adapter and restores a
 * per-class checkbox from the TrailInfoBean stored through DaoUtils; toggling the checkbox writes
 * that record back. Tapping an item opens a video, audio or image viewer by file type. The more
 * menu deletes an item through the host's courseDetailsPresenter and removes it from the adapter
 * on success. The sync row asks the server to add the last courseware and then calls the host's
 * syncData.
 */
package com.renratra.pnlclass_teacher.view.manyPeople;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ManyPeopleDetailsBean;
import com.renratra.pnlclass_teacher.other.adapter.DetailsCoursewareAdapter;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.TrailInfoBean;
import com.renratra.pnlclass_teacher.other.db.greendao.management.DaoUtils;
import com.renratra.pnlclass_teacher.other.widgets.IosBottomDialog3;
import com.renratra.pnlclass_teacher.presenter.courseware.UploadCoursewareToClassPresenter;
import com.renratra.pnlclass_teacher.view.courseware.AddedClassCoursewareActivity;
import com.renratra.pnlclass_teacher.view.courseware.AudioPlayActivity;
import com.renratra.pnlclass_teacher.view.courseware.CheckCourseWareImgActivity;
import com.renratra.pnlclass_teacher.view.courseware.VideoPlayActivity;
import com.renratra.pnlclass_teacher.view.fragment.BaseFragment;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DetailsCoursewareFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private RecyclerView coursewareRv;
    private LinearLayout addLastLessonLl;
    private DetailsCoursewareAdapter detailsCoursewareAdapter;
    private RelativeLayout out_noData;
    private RelativeLayout addLay;
    private TextView addCourseWareTv;
    private String classId;
    private UploadCoursewareToClassPresenter uploadCoursewareToClassPresenter;
    private RelativeLayout out_check;
    private CheckBox btn_checkbox;

    /**
     * The view is inflated once and reused, but the adapter is rebuilt on each call. So the host
     * has to push data again through onToDetailsCoursewareFragment after the view is recreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_details_courseware, container, false);
        }
        initView(view);
        bindEvent();
        return view;
    }

    private void bindEvent() {
        // Only the item id is needed; showMoreDialog keeps it to find the adapter row after the
        // server deletes it.
        detailsCoursewareAdapter.setMoreListener(new DetailsCoursewareAdapter.onMoreListener() {
            @Override
            public void OnMoreListener(int position, ManyPeopleDetailsBean.WareListBean bean) {
                showMoreDialog(bean.getId());
            }
        });
        detailsCoursewareAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // "video" and "audio" each open their player with the file path. Any other type is
                // handled as images and opens CheckCourseWareImgActivity at page 0 with the class
                // id, the name and the item id as a string.
                if (detailsCoursewareAdapter.getItem(position).getFileType().equals("video")) {//视频
                    Intent intent = new Intent(mContext, VideoPlayActivity.class);
                    intent.putExtra("url", detailsCoursewareAdapter.getItem(position).getFilePath());
                    startActivity(intent);
                } else if (detailsCoursewareAdapter.getItem(position).getFileType().equals("audio")) {//语音
                    Intent intent = new Intent(mContext, AudioPlayActivity.class);
                    intent.putExtra("audioUrl", detailsCoursewareAdapter.getItem(position).getFilePath());
                    intent.putExtra("audioName", detailsCoursewareAdapter.getItem(position).getCoursewareName());
                    startActivity(intent);
                } else {//图片
                    Intent intent = new Intent(mContext, CheckCourseWareImgActivity.class);
                    intent.putExtra("classId", classId);
                    intent.putExtra("bookName", detailsCoursewareAdapter.getItem(position).getCoursewareName());
                    intent.putExtra("coursewareId", detailsCoursewareAdapter.getItem(position).getId() + "");
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
            }
        }); //查看课件
        // Both branches build a fresh TrailInfoBean holding classId and the new state. When a
        // record for classId exists, its id is copied so updateObject overwrites that record;
        // otherwise a new one is inserted. So this path never adds a second record for a class.
        btn_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    TrailInfoBean trailInfoBean = new TrailInfoBean();
                    trailInfoBean.setClassId(classId);
                    trailInfoBean.setCanLoad(isChecked);
                    // setChecked with the state the box already holds does not notify listeners
                    // again, so this call does not recurse.
                    btn_checkbox.setChecked(isChecked);
                    if (DaoUtils.getTrailInfoManager().getTrainInfoBean(classId) != null) {
                        trailInfoBean.setId(DaoUtils.getTrailInfoManager().getTrainInfoBean(classId).getId());
                        DaoUtils.getTrailInfoManager().updateObject(trailInfoBean);
                    } else {
                        DaoUtils.getTrailInfoManager().insertTrail(trailInfoBean);
                    }
                } else {
                    TrailInfoBean trailInfoBean = new TrailInfoBean();
                    trailInfoBean.setClassId(classId);
                    trailInfoBean.setCanLoad(isChecked);
                    btn_checkbox.setChecked(isChecked);
                    if (DaoUtils.getTrailInfoManager().getTrainInfoBean(classId) != null) {
                        trailInfoBean.setId(DaoUtils.getTrailInfoManager().getTrainInfoBean(classId).getId());
                        DaoUtils.getTrailInfoManager().updateObject(trailInfoBean);
                    } else {
                        DaoUtils.getTrailInfoManager().insertTrail(trailInfoBean);
                    }
                }
                // The change is reported to SensorsData after the record is written, in both
                // branches.
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    /**
     * Only binds views and the adapter. No data is loaded here; it arrives through
     * onToDetailsCoursewareFragment.
     */
    private void initView(View view) {
        uploadCoursewareToClassPresenter = new UploadCoursewareToClassPresenter(mContext);
        coursewareRv = view.findViewById(R.id.coursewareRv);
        addLastLessonLl = view.findViewById(R.id.addLastLessonLl);
        addLastLessonLl.setOnClickListener(this);
        out_noData = view.findViewById(R.id.out_noData);
        addLay = view.findViewById(R.id.addLay);
        addLay.setOnClickListener(this);
        addCourseWareTv = view.findViewById(R.id.addCourseWareTv);
        addCourseWareTv.setOnClickListener(this);
        out_check = view.findViewById(R.id.out_check);
        btn_checkbox = view.findViewById(R.id.btn_checkbox);

        coursewareRv.setLayoutManager(new LinearLayoutManager(mContext));//新建与添加LayoutManager
        detailsCoursewareAdapter = new DetailsCoursewareAdapter(mContext);
        coursewareRv.setAdapter(detailsCoursewareAdapter);
    }

    /**
     * Called by the host with the class details; it replaces the adapter contents with
     * getWareList(). Any Exception or Error thrown inside is caught and dropped, so the host never
     * sees a failure and the views keep whatever state they had reached.
     */
    public void onToDetailsCoursewareFragment(ManyPeopleDetailsBean manyPeopleDetailsBean, String classId) {
        try {
            this.classId = classId;
            // An empty list shows the no-data layout and hides the sync row and checkbox. The
            // adapter is cleared in this case.
            if (manyPeopleDetailsBean.getWareList().size() <= 0) {
                detailsCoursewareAdapter.clear();
                out_noData.setVisibility(View.VISIBLE);
                addLastLessonLl.setVisibility(View.GONE);
                out_check.setVisibility(View.GONE);
            } else {
                out_check.setVisibility(View.VISIBLE);
                // The checkbox mirrors the stored canLoad for this class and defaults to unchecked
                // when no record exists. Its listener is already set in bindEvent, so a change of
                // state here writes the record too. For example, with no record and a box left
                // checked, unchecking it inserts a record with canLoad false.
                TrailInfoBean trainInfoBean = DaoUtils.getTrailInfoManager().getTrainInfoBean(classId);
                if (trainInfoBean != null) {
                    if (trainInfoBean.getCanLoad()) {
                        btn_checkbox.setChecked(true);
                    } else {
                        btn_checkbox.setChecked(false);
                    }
                } else {
                    btn_checkbox.setChecked(false);
                }
                out_noData.setVisibility(View.GONE);
                addLastLessonLl.setVisibility(View.VISIBLE);
                detailsCoursewareAdapter.clear();
                detailsCoursewareAdapter.addAll(manyPeopleDetailsBean.getWareList());
            }
        } catch (Exception e) {
        } catch (Error error) {
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // addLastLessonLl and addLay both start the sync; addCourseWareTv opens
        // AddedClassCoursewareActivity with the class id under "classId". Each click is reported
        // to SensorsData afterwards.
        switch (v.getId()) {
            case R.id.addLastLessonLl:
                syncLastCourseWare();
                break;
            case R.id.addLay:
                syncLastCourseWare();
                break;
            case R.id.addCourseWareTv://添加课件
                Intent intent = new Intent(mContext, AddedClassCoursewareActivity.class);
                intent.putExtra("classId", classId);
                startActivity(intent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void syncLastCourseWare() {
        // The fixed "0" is passed unchanged to the presenter. On success a toast is shown and the
        // host's syncData is called; on error only the message is shown.
        uploadCoursewareToClassPresenter.addLastCourseware(classId, "0", new IBaseView<String>() {
            @Override
            public void succeed(String result) {
                toast("同步成功", 0);
                // The callback can arrive after the fragment has left its activity, when
                // getActivity returns null, so the host is only called while the fragment is
                // attached.
                if (getActivity() != null) {
                    ((CourseDetailsActivity) getActivity()).syncData();
                }
            }

            @Override
            public void error(String message) {
                toast(message, 0);
            }
        });
    }

    /**
     * Offers a single delete option. Confirming shows a progress dialog and calls the host
     * presenter's delClassCourseWare with the id as a string.
     */
    private void showMoreDialog(final int classCoursewareId) {
        IosBottomDialog3.Builder builder = new IosBottomDialog3.Builder(getActivity());
        builder.addOption("删除课件", R.color.tv_ff5, new IosBottomDialog3.OnOptionClickListener() {
            @Override
            public void onOptionClick() {
                dialog("是否确认删除课件？", "取消", "删除", new IDialogTwoView() {
                    @Override
                    public void onSure() {
                        showProgressDialog("删除中...");
                        // The host must be a CourseDetailsActivity, and the delete is sent only
                        // when its courseDetailsPresenter is set.
                        final CourseDetailsActivity activity = (CourseDetailsActivity) getActivity();
                        if (activity.courseDetailsPresenter != null) {
                            activity.courseDetailsPresenter.delClassCourseWare(classCoursewareId + "", new IBaseView<String>() {
                                @Override
                                public void succeed(String result) {
                                    hideProgressDialog();
                                    // Rows are matched by id rather than by position, so the row
                                    // is found even if the list changed after the menu opened. The
                                    // first match is removed and the scan stops there.
                                    for (int i = 0; i < detailsCoursewareAdapter.getAllData().size(); i++) {
                                        if (detailsCoursewareAdapter.getAllData().get(i).getId() == classCoursewareId) {
                                            detailsCoursewareAdapter.remove(i);
                                            detailsCoursewareAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                }

                                // On failure the progress dialog closes and the row stays in the
                                // list.
                                @Override
                                public void error(String message) {
                                    hideProgressDialog();
                                }
                            });
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        });
        builder.create().show();
    }
}
