/*
 * Shows the music scores attached to one class and lets the teacher delete, sync or add them.
 * loadData fetches the course list for classId through MusicBookPresenter, keeps the rows in
 * musicScore and refills the adapter from them. It runs when the view is built, on
 * pull-to-refresh, after a sync and on every onResume. A row's more button records its index in
 * Postion and opens a bottom dialog. After confirmation the score is deleted on the server by one
 * of two presenter calls chosen by course type; on success that index is removed from musicScore
 * and the stored music book list is updated. Tapping a row posts it on EventBus and closes the
 * host activity.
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
import com.renratra.pnlclass_teacher.bean.music.CourseListBean;
import com.renratra.pnlclass_teacher.other.adapter.ClassRoomMusicListAdapter;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.IosBottomDialog3;
import com.renratra.pnlclass_teacher.presenter.MusicBookPresenter;
import com.renratra.pnlclass_teacher.view.fragment.BaseFragment;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.renratra.pnlclass_teacher.view.music_library.AddedClassMusicActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.simple.eventbus.EventBus;

public class ClassRoomMusicListFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private RecyclerView musicRv;
    private SwipeRefreshLayout vpSwipeRefreshLayout;
    private ClassRoomMusicListAdapter downAdapter;
    private String classId;
    private MusicBookPresenter musicBookPresenter;
    private TextView addLastMusicTv;
    private RelativeLayout out_noData;
    /**
     * Rows from the latest successful load. The more listener and both delete callbacks index into
     * it, and the adapter is always rebuilt from it, so the two stay in the same order.
     */
    private List<CourseListBean.RowsBean> musicScore;
    private RelativeLayout addLay;
    private TextView addMusicTv;
    /**
     * Index of the row whose more button was tapped last. DeleteMusic and DeleteselfMusic remove
     * this index from musicScore when the server confirms the delete.
     */
    private int Postion = 0;

    /**
     * The inflated view is kept across calls, but initView and bindEvent run every time. So the
     * adapter and presenter are created anew and a load starts on each call.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_classroom_music, container, false);
        }
        initView(view);
        bindEvent();
        return view;
    }

    /**
     * Must be set before the view is created, because initView starts loadData, which sends
     * classId to the presenter; the add screen also receives it.
     */
    public void setClassId(String classId) {
        this.classId = classId;
    }

    private void initView(View view) {
        musicRv = view.findViewById(R.id.musicRv);
        addLastMusicTv = view.findViewById(R.id.addLastMusicTv);
        addLastMusicTv.setOnClickListener(this);
        out_noData = view.findViewById(R.id.out_noData);
        addLay = view.findViewById(R.id.addLay);
        addLay.setOnClickListener(this);
        addMusicTv = view.findViewById(R.id.addMusicTv);
        addMusicTv.setOnClickListener(this);
        vpSwipeRefreshLayout = view.findViewById(R.id.vpSwipeRefreshLayout);
        downAdapter = new ClassRoomMusicListAdapter(mContext);
        musicRv.setLayoutManager(new LinearLayoutManager(mContext));//新建与添加LayoutManager
        musicRv.setAdapter(downAdapter);

        musicBookPresenter = new MusicBookPresenter();
        loadData();
    }

    private void bindEvent() {
        vpSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                    loadData();
            }
        });
        downAdapter.setMoreListener(new ClassRoomMusicListAdapter.onMoreListener() {
            @Override
            public void OnMoreListener(int position, CourseListBean.RowsBean bean) {
                Postion = position;
                // Type 1 rows pass their courseId as the second argument; every other type passes
                // the row name instead, which showMoreDialog hands on to DeleteselfMusic as its
                // courseId. Example: a type 2 row named "A" at index 3 sets Postion to 3 and ends
                // in DeleteselfMusic(classId, "A").
                if (musicScore.get(position).getCourseType() == 1) {
                    showMoreDialog(musicScore.get(position).getClassId() + "", musicScore.get(position).getCourseId() + "", musicScore.get(position).getCourseType() + "");
                } else {
                    showMoreDialog(musicScore.get(position).getClassId() + "", musicScore.get(position).getName(), musicScore.get(position).getCourseType() + "");
                }
            }
        });
        downAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped row is posted with the tag "classRoomMusic", then the host is cast to
                // EnvelopeActivity, so the host must be that activity for the cast to succeed.
                EventBus.getDefault().post(downAdapter.getItem(position),"classRoomMusic");
                ((EnvelopeActivity)getActivity()).finishActivity();
            }
        });
    }

    public void loadData() {
        // Both callbacks turn the spinner off, so a load started in code shows the same indicator
        // as a pull-to-refresh.
        vpSwipeRefreshLayout.setRefreshing(true);
        musicBookPresenter.getCourseList(classId, new IBaseView<CourseListBean>() {
            @Override
            public void succeed(CourseListBean bean) {
                vpSwipeRefreshLayout.setRefreshing(false);
                // Each success replaces musicScore and rebuilds the adapter from it, clearing
                // first so rows are not duplicated.
                musicScore = bean.getRows();
                // On an empty result the adapter is cleared and the no-data layout is shown.
                if (musicScore.size()>0){
                    out_noData.setVisibility(View.GONE);
                    if (downAdapter != null) {
                        downAdapter.clear();
                        downAdapter.addAll(musicScore);
                    }
                }else {
                    if (downAdapter != null) {
                        downAdapter.clear();
                    }
                    out_noData.setVisibility(View.VISIBLE);
                }
            }

            // On failure only the spinner stops; musicScore and the adapter keep the previous
            // rows.
            @Override
            public void error(String message) {
                vpSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * courseType arrives as the string form of the row's type, so the check below compares with
     * "1". courseId holds either the course id or the row name, as chosen in bindEvent.
     */
    private void showMoreDialog(String classId, String courseId, String courseType) {
        new IosBottomDialog3.Builder(getActivity())
                .addOption("删除乐谱", R.color.tv_ff5, new IosBottomDialog3.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        // The delete runs only after this second confirmation. Cancel does nothing
                        // and leaves the list as it is.
                        dialog("是否确认删除乐谱？", "取消", "删除", new IDialogTwoView() {
                            @Override
                            public void onSure() {
                                showProgressDialog("删除中...");
                                if (courseType.equals("1")) {
                                    DeleteMusic(classId, courseId);
                                } else {
                                    DeleteselfMusic(classId, courseId);
                                }
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                    }
                })
                .create()
                .show();
    }

    /**
     * Deletes a score that is not type 1. On success it drops musicScore[Postion], rebuilds the
     * adapter and toggles the no-data layout. It then removes courseId from the music book list
     * kept by the presenter and saves the list back.
     */
    public void DeleteselfMusic(String classId, final String courseId) {
        musicBookPresenter.deleteZiZhuYuePu(classId, courseId, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean result) {
                    musicScore.remove(Postion);
                downAdapter.clear();
                downAdapter.addAll(musicScore);
                if (musicScore!=null&&musicScore.size()>0){
                    out_noData.setVisibility(View.GONE);
                }else {
                    out_noData.setVisibility(View.VISIBLE);
                }
                // The stored list is read, changed and written back in one pass. Removal happens
                // only when it has entries, but updateMusicBookList is called either way.
                List<String> musicBookList = musicBookPresenter.getMusicBookList(getActivity());
                if (musicBookList != null && musicBookList.size() > 0) {
                    musicBookList.remove(courseId);
                }
                musicBookPresenter.updateMusicBookList(getActivity(), musicBookList);
                hideProgressDialog();
            }

            @Override
            public void error(String message) {
                toast(message, R.mipmap.ic_prompt);
                hideProgressDialog();
            }
        });
    }

    /**
     * Makes the same local updates as DeleteselfMusic, but for type 1 scores, through deleteYuePu
     * with a fixed 0 argument. Here the progress dialog is closed before the list is changed.
     */
    public void DeleteMusic(String classId, final String courseId) {
        musicBookPresenter.deleteYuePu(classId, courseId, 0, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean result) {
                hideProgressDialog();
                    musicScore.remove(Postion);
                downAdapter.clear();
                downAdapter.addAll(musicScore);
                if (musicScore!=null&&musicScore.size()>0){
                    out_noData.setVisibility(View.GONE);
                }else {
                    out_noData.setVisibility(View.VISIBLE);
                }
                List<String> musicBookList = musicBookPresenter.getMusicBookList(getActivity());
                if (musicBookList != null && musicBookList.size() > 0) {
                    // courseId + "" yields the same string, so the stored entry equal to courseId
                    // is removed.
                    musicBookList.remove(courseId + "");
                }
                musicBookPresenter.updateMusicBookList(getActivity(), musicBookList);
            }

            @Override
            public void error(String message) {
                toast(message, R.mipmap.ic_prompt);
                hideProgressDialog();
            }
        });
    }

    /**
     * addLastMusicTv and addLay both start a sync; addMusicTv opens AddedClassMusicActivity with
     * the class id under "class_id". The click is reported to SensorsData after the switch,
     * whatever view it came from.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addLastMusicTv:
                syncMusic();
                break;
            case R.id.addLay:
                syncMusic();
                break;
            case R.id.addMusicTv:
                Intent intent = new Intent(mContext, AddedClassMusicActivity.class);
                intent.putExtra("class_id", classId);
                startActivity(intent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //同步乐谱
    private void syncMusic() {
        // Asks the server to sync the class's course, with a fixed "0" argument. On success the
        // list is reloaded so synced scores appear; on error only a toast is shown.
        musicBookPresenter.teacherSyncCourse(classId, "0", new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean result) {
                LogUtil.i("teacherSyncCourse---succeed");
                hideProgressDialog();
                loadData();
            }

            @Override
            public void error(String message) {
                LogUtil.i("teacherSyncCourse---error");
                toast(message);
            }
        });
    }

    /**
     * Reloading here refreshes the list on return from AddedClassMusicActivity. Together with the
     * load in initView, a first display starts two loads.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }
}
