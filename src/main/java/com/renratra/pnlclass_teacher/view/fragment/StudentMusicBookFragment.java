/*
 * Lists a class's music books, with library songs followed by self-made ones, and lets the teacher
 * open a song's detail, delete a score after confirming, or mark its video for download. Arguments
 * set by newInstance are read in onCreateView, where the adapter is also built, and the first load
 * runs in onActivityCreated, so the views exist before data arrives. Two EventBus tags reach in
 * from outside: "updataThisClassMusic" reloads everything, and "refresh_music" swaps matching
 * entries in place. Library scores are deleted by song id and self-made ones (song id 0) by song
 * name, and each delete also updates the presenter's stored list.
 */
package com.renratra.pnlclass_teacher.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ClassMusicBookBean;
import com.renratra.pnlclass_teacher.other.adapter.OmnipotenceAdapter;
import com.renratra.pnlclass_teacher.other.adapter.StudentMusicBookAdapter;
import com.renratra.pnlclass_teacher.other.db.greendao.management.DaoUtils;
import com.renratra.pnlclass_teacher.other.just_for_this_project.util.DownloadMusicVideoManage;
import com.renratra.pnlclass_teacher.other.utils.AppFileUtil;
import com.renratra.pnlclass_teacher.presenter.MusicBookPresenter;
import com.renratra.pnlclass_teacher.view.MusicBookSongDetailActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 布局：fragment_student_music_book.xml
 * 1，点开跳转到歌曲详情
 * 2，视频下载、乐谱删除
 */
@Deprecated
public class StudentMusicBookFragment extends BaseFragment implements OmnipotenceAdapter.OnItemClick<ClassMusicBookBean.LibCourseBean> {
    /**
     * Read from the "courseId" argument; it is sent with every load, delete and log call, and is
     * forwarded under the key "classId" to the detail screen.
     */
    private String courseId;


    private ListView musicBookLv;

    private StudentMusicBookAdapter musicBookListAdapter;
    private MusicBookPresenter musicBookPresenter;
    private View noDataLayout, loadErrorLayout;

    /**
     * Passed unchanged to the adapter constructor; this class reads it nowhere else.
     */
    private String DownPuthority;

    /**
     * This is the only place the arguments are set; onCreateView calls getArguments() without a
     * null check, so the fragment must be created through this method.
     */
    public static StudentMusicBookFragment newInstance(String classId, String Put) {
        StudentMusicBookFragment studentMusicBookFragment = new StudentMusicBookFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", classId);
        bundle.putString("DownPuthority", Put);
        studentMusicBookFragment.setArguments(bundle);
        return studentMusicBookFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_music_book, container, false);
        musicBookLv = view.findViewById(R.id.musicBookLv);
        noDataLayout = view.findViewById(R.id.noDataLayout);
        loadErrorLayout = view.findViewById(R.id.loadErrorLayout);
        courseId = getArguments().getString("courseId");
        DownPuthority = getArguments().getString("DownPuthority");

        musicBookPresenter = new MusicBookPresenter();
        initAdapter();
        // Runs during onCreateView, so it happens before onActivityCreated starts the first load
        // and its save calls.
        DaoUtils.init(MApplication.getInstance().getApplicationContext());
        return view;
    }


    private void initAdapter() {
        // The adapter exists before any data arrives, so the load callbacks and subscriber methods
        // always find an adapter once the view has been created.
        musicBookListAdapter = new StudentMusicBookAdapter(getActivity(), DownPuthority);
        musicBookListAdapter.setOnItemClick(this);
        musicBookLv.setAdapter(musicBookListAdapter);
        initListener();
    }

    private void initListener() {
        musicBookLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem reads the adapter's combined list, library entries first and self-made
                // entries after, and no header views are added here, so the position indexes
                // straight into it.
                ClassMusicBookBean.LibCourseBean dataListBean = musicBookListAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), MusicBookSongDetailActivity.class);
                intent.putExtra("classId", courseId);
                intent.putExtra("data", dataListBean);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * 用新数据替换列表中同一歌曲的条目并刷新
     */
    @Subscriber(tag = "refresh_music")
    public void updateItemStatus(ClassMusicBookBean.LibCourseBean musicInfoBean) {
        // Every entry with the same song id is replaced, not only the first. Self-made entries all
        // have song id 0, so for song id 0 the song name must match as well.
        for (int i = 0; i < musicBookListAdapter.getDatas().size(); i++) {
            if (musicBookListAdapter.getDatas().get(i).getSongId() == musicInfoBean.getSongId()
                    && (musicInfoBean.getSongId() != 0
                    || TextUtils.equals(musicBookListAdapter.getDatas().get(i).getSongName(), musicInfoBean.getSongName()))) {
                // For example, an event with song id 12 replaces every row whose id is 12 whatever
                // its name, while one with id 0 and name "A" replaces only id-0 rows named "A".
                // The adapter is refreshed once after the loop, even when nothing matched.
                musicBookListAdapter.getDatas().set(i, musicInfoBean);
            }
        }
        musicBookListAdapter.notifyDataSetChanged();
    }

    private void loadData() {
        showProgressDialog("加载数据...");
        musicBookPresenter.getMusicBook(courseId, new IBaseView<ClassMusicBookBean>() {
            @Override
            public void succeed(ClassMusicBookBean data) {
                if (data != null) {
                    // When getLibCourse() is null, self-made entries are neither shown nor saved,
                    // and the adapter keeps its previous data.
                    if (data.getLibCourse() != null) {
                        // Library entries pass through getDownLoadStatus and replace the adapter's
                        // data; self-made entries are converted to LibCourseBean and appended
                        // after them, so library songs always come first in the list.
                        musicBookListAdapter.setDatas(musicBookPresenter.getDownLoadStatus(data.getLibCourse()));
                        //数据库操作
                        musicBookPresenter.saveMusicBookList(getActivity(), data.getLibCourse());
                        musicBookListAdapter.addAll(musicBookPresenter.toBeLibCourseList(data.getSelfCourse()),true);
                        musicBookPresenter.saveSelfMusicBookList(getActivity(), data.getSelfCourse());
                    }
                }
                // The empty state is judged from the adapter count after both parts are added, so
                // a class with an empty library list but self-made songs still shows rows.
                if (musicBookListAdapter.getCount() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
                hideProgressDialog();
                loadErrorLayout.setVisibility(View.GONE);
            }

            @Override
            public void error(String message) {
                toast(message, R.mipmap.ic_prompt);
                hideProgressDialog();
                loadErrorLayout.setVisibility(View.VISIBLE);
                // On error the adapter is emptied and the error layout shown; the no-data layout
                // keeps whatever visibility it had before.
                musicBookListAdapter.clear();
            }
        });
    }

    @Subscriber(tag = "updataThisClassMusic")
    public void updataData(String name) {
        // The event's string is ignored; any post with this tag triggers a full reload with its
        // own progress dialog.
        loadData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    /**
     * 删除乐谱
     */
    private void deleteYuePu(final View view, final ClassMusicBookBean.LibCourseBean bean, final int position) {
        showProgressDialog("处理中...");
        // Song id 0 marks a self-made score, which has no library id, so it is deleted by name
        // through a different presenter call.
        if (bean.getSongId() != 0) {
            musicBookPresenter.deleteYuePu(courseId, "" + bean.getSongId(), 0, new IBaseView<Boolean>() {
                @Override
                public void succeed(Boolean data) {
                    if (data) {
                        view.setEnabled(true);
                        // The row index comes from the click, and the row and the stored list are
                        // changed only when the server answers true.
                        musicBookListAdapter.deleItem(position);
                        List<String> musicBookList = musicBookPresenter.getMusicBookList(getActivity());
                        if (musicBookList != null && musicBookList.size() > 0) {
                            // The stored list keys library songs by their id as text, so song id
                            // 12 removes "12". The updated list is written back through
                            // updateMusicBookList, even when it came back null or empty.
                            musicBookList.remove("" + bean.getSongId());
                        }
                        if (musicBookList == null || musicBookList.size() == 0) {
                            // Visibility here follows the stored list, not the adapter count.
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        musicBookPresenter.updateMusicBookList(getActivity(), musicBookList);
                        if (bean.getList() != null) {
                            int videoListSize = bean.getList().size();
                        }
                    }
                    hideProgressDialog();
                }

                @Override
                public void error(String message) {
                    view.setEnabled(true);
                    toast(message, R.mipmap.ic_prompt);
                    hideProgressDialog();
                }
            });
        } else {
            //自制
            musicBookPresenter.deleteZiZhuYuePu(courseId, bean.getSongName(), new IBaseView<Boolean>() {
                @Override
                public void succeed(Boolean data) {
                    if (data) {
                        view.setEnabled(true);
                        musicBookListAdapter.deleItem(position);
                        List<String> musicBookList = musicBookPresenter.getMusicBookList(getActivity());
                        if (musicBookList != null && musicBookList.size() > 0) {
                            // Self-made scores are keyed by song name in the same stored list, so
                            // the name is removed instead of an id.
                            musicBookList.remove(bean.getSongName());
                        }
                        if (musicBookList == null || musicBookList.size() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        musicBookPresenter.updateMusicBookList(getActivity(), musicBookList);
                    }
                    hideProgressDialog();
                }

                @Override
                public void error(String message) {
                    view.setEnabled(true);
                    toast(message, R.mipmap.ic_prompt);
                    hideProgressDialog();
                }
            });
        }

    }

    /**
     * 删除乐谱确认的dialog
     */
    private void deleteYuePuDialog(final View view, final ClassMusicBookBean.LibCourseBean bean, final int position) {
        dialog("确定删除\"" + bean.getSongName() + "\"吗?", "确定", new IDialogView() {
            @Override
            public void onSure() {
                // The button is disabled only after the user confirms, so cancelling the dialog
                // leaves it usable; the delete callbacks enable it again on error or on a true
                // answer.
                view.setEnabled(false);
                deleteYuePu(view, bean, position);
            }
        });
    }

    @Override
    public void onItemClick(View view, ClassMusicBookBean.LibCourseBean data, int index) {
        switch (view.getId()) {
            case R.id.btnLookBook:
                //删除乐谱
                deleteYuePuDialog(view, data, index);
                break;
            case R.id.download_btn://app下载
                // A free size of 1 or less, as reported by AppFileUtil.getSDFreeSize(), stops the
                // tap before any label or state changes.
                if (AppFileUtil.getSDFreeSize() <= 1) {
                    toast("设备内存不足，无法下载视频，请清理设备内存。", R.mipmap.ic_prompt);
                    return;
                }
                TextView downloadStateTv = view.findViewById(R.id.downloadStateTv);
                ImageView ivAnim = view.findViewById(R.id.iv_anim);
                // The button label doubles as the download state. "取消下载" means the item is already
                // waiting, so a tap switches the label and the state back.
                if (downloadStateTv.getText().toString().equals("取消下载")) {
                    downloadStateTv.setText("下载视频");
                    ivAnim.setBackgroundResource(R.mipmap.ic_download_video);
                    data.setDownloadMusicState(0);
                } else {
                    // With three entries already in the download manager's queue, a fourth request
                    // is refused; the limit is checked only when starting, not when cancelling.
                    if (DownloadMusicVideoManage.getInstance().getQueueSize() >= 3) {
                        toast("只能同时下载3个乐谱的视频", R.mipmap.ic_prompt);
                        return;
                    }
                    downloadStateTv.setText("取消下载");
                    ivAnim.setBackgroundResource(R.mipmap.ic_wait);
                    data.setDownloadMusicState(1);
                    // Only the bean's state, the label and the icon change here, followed by a
                    // videoGrayLog call to the presenter with the course id, the song id as text
                    // and the flags "1" and "0".
                    musicBookPresenter.videoGrayLog(courseId, "" + data.getSongId(), "1", "0");
                }
                break;
        }
    }

}
