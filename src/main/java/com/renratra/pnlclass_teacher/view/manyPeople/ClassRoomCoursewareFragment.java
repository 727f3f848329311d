/*
 * Shows one class's courseware list and lets the teacher add, sync or delete items. The list is
 * fetched through UploadCoursewareToClassPresenter, keyed by classId, and placed in a
 * ClassRoomCoursewareAdapter. Pull-to-refresh, onResume, a successful sync and the initial view
 * setup all reload it through loadData. Tapping a row posts that row on EventBus under the tag
 * "classRoomCourseWare" and closes the host activity. Deleting asks for confirmation first, then
 * removes the row locally once the server call succeeds. setClassId must be called before the view
 * is created, because view setup already loads data with classId.
 */
package com.renratra.pnlclass_teacher.view.manyPeople;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ClassRoomCourseWareBean;
import com.renratra.pnlclass_teacher.other.adapter.ClassRoomCoursewareAdapter;
import com.renratra.pnlclass_teacher.other.widgets.VpSwipeRefreshLayout;
import com.renratra.pnlclass_teacher.presenter.CourseDetailsPresenter;
import com.renratra.pnlclass_teacher.presenter.courseware.UploadCoursewareToClassPresenter;
import com.renratra.pnlclass_teacher.view.courseware.AddedClassCoursewareActivity;
import com.renratra.pnlclass_teacher.view.fragment.BaseFragment;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.simple.eventbus.EventBus;

/**
 * 班级详情-课件
 */
public class ClassRoomCoursewareFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Cached root view, inflated only once, but initView and bindEvent still run on every
     * onCreateView call, so the adapter, presenters and listeners are rebuilt each time.
     */
    private View view;
    private RecyclerView coursewareRv;
    private ClassRoomCoursewareAdapter detailsCoursewareAdapter;
    private RelativeLayout out_noData, addLay;
    private TextView addCourseWareTv;
    private View viewMore;
    /**
     * Sent with every list, sync and add request; it stays null until setClassId is called.
     */
    private String classId;

    public CourseDetailsPresenter courseDetailsPresenter;
    private UploadCoursewareToClassPresenter uploadCoursewareToClassPresenter;
    private VpSwipeRefreshLayout vpSwipeRefreshLayout;//下拉刷新布局

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_clsaaroom_courseware, container, false);
        }
        // bindEvent must follow initView, because it uses the adapter and refresh layout that
        // initView creates.
        initView(view);
        bindEvent();
        return view;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    private void bindEvent() {
        detailsCoursewareAdapter.setMoreListener(new ClassRoomCoursewareAdapter.onMoreListener() {
            @Override
            public void OnMoreListener(int position, ClassRoomCourseWareBean.RowsBean bean) {
                // Only the row's id is passed on; position is not used.
                showMoreDialog(bean.getId());
            }
        });

        detailsCoursewareAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Subscribers registered for this tag receive the clicked row, and the cast
                // requires the host activity to be an EnvelopeActivity.
                EventBus.getDefault().post(detailsCoursewareAdapter.getItem(position), "classRoomCourseWare");
                ((EnvelopeActivity)getActivity()).finishActivity();
            }
        });

        vpSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    private void initView(View view) {
        courseDetailsPresenter = new CourseDetailsPresenter();
        uploadCoursewareToClassPresenter = new UploadCoursewareToClassPresenter(mContext);
        coursewareRv = view.findViewById(R.id.coursewareRv);
        out_noData = view.findViewById(R.id.out_noData);
        addLay = view.findViewById(R.id.addLay);
        addLay.setOnClickListener(this);
        addCourseWareTv = view.findViewById(R.id.addCourseWareTv);
        addCourseWareTv.setOnClickListener(this);
        vpSwipeRefreshLayout = view.findViewById(R.id.vpSwipeRefreshLayout);
        coursewareRv.setLayoutManager(new LinearLayoutManager(mContext));
        detailsCoursewareAdapter = new ClassRoomCoursewareAdapter(mContext);
        coursewareRv.setAdapter(detailsCoursewareAdapter);
        //更多
        viewMore = LayoutInflater.from(getContext()).inflate(R.layout.layout_footre_courseware, null);
        detailsCoursewareAdapter.setMore(viewMore, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
            }

            @Override
            public void onMoreClick() {
                syncLastCourseWare();//同步上堂课课件
            }
        });
        // First fetch; onResume fetches again, so the first display sends two list requests.
        loadData();//刷新
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // The spinner is switched on here, and each of the two callbacks switches it off.
        vpSwipeRefreshLayout.setRefreshing(true);
        uploadCoursewareToClassPresenter.getClassCourseware(classId, new IBaseView<ClassRoomCourseWareBean>() {
            @Override
            public void succeed(ClassRoomCourseWareBean result) {
                vpSwipeRefreshLayout.setRefreshing(false);
                // When the list is empty, the placeholder is shown and the list hidden, but the
                // adapter keeps any earlier items.
                if (result.getRows().size() <= 0) {
                    out_noData.setVisibility(View.VISIBLE);
                    coursewareRv.setVisibility(View.GONE);
                } else {
                    out_noData.setVisibility(View.GONE);
                    // Clearing before addAll replaces the contents, so repeated refreshes don't
                    // duplicate rows.
                    detailsCoursewareAdapter.clear();
                    detailsCoursewareAdapter.addAll(result.getRows());
                    coursewareRv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void error(String error) {
                vpSwipeRefreshLayout.setRefreshing(false);
                // On error only the placeholder is shown; the list's visibility and adapter
                // contents stay as they were.
                out_noData.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addLay:
                syncLastCourseWare();
                break;

            case R.id.addCourseWareTv:
                Intent classIntent = new Intent(mContext, AddedClassCoursewareActivity.class);
                classIntent.putExtra("classId", classId);
                // When the add screen returns, onResume reloads the list, so newly added
                // courseware appears.
                classIntent.putExtra("inClass", 1);
                startActivity(classIntent);
                break;
        }
        // Runs after the switch for every clicked view, matched id or not.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 同步上一堂课课件
     */
    private void syncLastCourseWare() {
        // On success it toasts and reloads the list; on failure it toasts the presenter's error
        // text and leaves the list unchanged.
        uploadCoursewareToClassPresenter.addLastCourseware(classId, "0", new IBaseView<String>() {
            @Override
            public void succeed(String result) {
                toast("同步成功", 0);
                loadData();//同步成功刷新列表
            }

            @Override
            public void error(String error) {
                toast(error, 0);
            }
        });
    }

    /**
     * 删除课件确认弹窗
     */
    private void showMoreDialog(final int classCoursewareId) {
        // Choosing cancel does nothing; confirm starts the delete request under a progress dialog.
        dialog("是否确认删除课件？", "取消", "删除", new IDialogTwoView() {
            @Override
            public void onSure() {
                showProgressDialog("删除中...");
                if (courseDetailsPresenter != null)
                    courseDetailsPresenter.delClassCourseWare(classCoursewareId + "", new IBaseView<String>() {
                        @Override
                        public void succeed(String result) {
                            hideProgressDialog();
                            // Removes the first row whose id matches instead of reloading; for
                            // example, ids [5, 8, 9] with 8 deleted removes index 1, and if no id
                            // matches nothing changes.
                            for (int i = 0; i < detailsCoursewareAdapter.getAllData().size(); i++) {
                                if (detailsCoursewareAdapter.getAllData().get(i).getId() == classCoursewareId) {
                                    detailsCoursewareAdapter.remove(i);
                                    detailsCoursewareAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }

                        @Override
                        public void error(String error) {
                            // On failure only the progress dialog is closed; no message is shown
                            // and the list is left as it was.
                            hideProgressDialog();
                        }
                    });
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void onResume() {
        // Reloads every time the fragment resumes, including on return from
        // AddedClassCoursewareActivity.
        super.onResume();
        loadData();
    }
}
