/*
 * Shows a class's list of music scores, lets the teacher open or delete each one, and offers an
 * entry for uploading more. onCreate sets the global OkDownload folder and a core pool of three
 * download threads. A caller pushes the list through onToMusicDownFragmentClick, which fills the
 * adapter and toggles the empty and upload views; this does nothing until onCreateView has created
 * the view and presenter. Deleting goes through a bottom sheet and then a confirm dialog, and
 * sends the request to one of two presenter calls chosen by course type. On success, the row at
 * the remembered Postion is removed, the adapter is rebuilt, and the entry is dropped from the
 * presenter's saved music book list.
 */
package com.renratra.pnlclass_teacher.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okserver.OkDownload;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ClassMusicBookBean;
import com.renratra.pnlclass_teacher.bean.MusicScoreBean;
import com.renratra.pnlclass_teacher.other.adapter.MusicDownAdapter;
import com.renratra.pnlclass_teacher.other.adapter.MyItemClickListener;
import com.renratra.pnlclass_teacher.other.constans.AppFileConstants;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.utils.AppStrUtil;
import com.renratra.pnlclass_teacher.other.widgets.IosBottomDialog3;
import com.renratra.pnlclass_teacher.presenter.MusicBookPresenter;
import com.renratra.pnlclass_teacher.presenter.ipresenter.ClassMusicDownPresenter;
import com.renratra.pnlclass_teacher.view.MusicBookSongDetailActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.renratra.pnlclass_teacher.view.music_library.AddedClassMusicActivity;
import com.renratra.pnlclass_teacher.view.music_library.MusicLibraryFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ClassMusicDownloadFragment extends BaseFragment implements ClassMusicDownPresenter, View.OnClickListener {

    private View view;
    public static final String MERCHANT_DETAILS_PAGE = "MERCHANT_DETAILS_PAGE";
    private RecyclerView view_downmisic;
    private MusicDownAdapter downAdapter;
    private List<MusicScoreBean> musicScore;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * posted runnables run on that same thread.
     */
    private Handler handler = new Handler();
    private LinearLayout out_noData;
    /**
     * Set to 1 by onClick after the upload screen is started, and reset to 0 by the scroll
     * runnable on the next list push.
     */
    private int IsMusicLibrary = 0;
    private List<ClassMusicBookBean.LibCourseBean> beanList;
    private MusicBookPresenter musicBookPresenter;
    private RelativeLayout out_upmusic;
    private String ClassId;
    private List<String> selfList;
    private NestedScrollView sv_nested;
    /**
     * Index of the row whose delete icon was tapped last; both delete callbacks remove this index
     * from musicScore, so the list must not be reordered before the callback runs.
     */
    private int Postion;

    /**
     * The index is stored in the arguments Bundle so that it survives the fragment being recreated
     * by the system.
     */
    public static ClassMusicDownloadFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt(MERCHANT_DETAILS_PAGE, index);
        ClassMusicDownloadFragment fragment = new ClassMusicDownloadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // OkDownload.getInstance() is a process-wide singleton, so these settings apply to every
        // download in the app and are set again each time this fragment is created.
        super.onCreate(savedInstanceState);
        //下载目录
        OkDownload.getInstance().setFolder(AppFileConstants.DOWNLOAD_VIDEO_FILE);
        //设置同时下载个数
        OkDownload.getInstance().getThreadPool().setCorePoolSize(3);
    }

    @Override
    public void onToMusicDownFragmentClick(List<MusicScoreBean> musicScore, String ClassId, int IsMusicLibrary) {
        // Any exception thrown in the body is caught below, so a failed refresh leaves the screen
        // as it was partly updated.
        try {
            if (view == null)
                return;

            if (musicScore == null)
                return;

            if (out_upmusic == null)
                return;

            // Visibility comes from the IsMusicLibrary parameter: 1 shows the upload entry and any
            // other value hides it. The scroll check below reads the field of the same name
            // instead.
            if (IsMusicLibrary == 1) {
                out_upmusic.setVisibility(View.VISIBLE);
            } else {
                out_upmusic.setVisibility(View.GONE);
            }
            // Both values are kept for later use: ClassId goes into the detail and upload intents,
            // and musicScore is indexed by the click and delete handlers.
            this.ClassId = ClassId;
            this.musicScore = musicScore;

            //保存曲谱列表
            musicBookPresenter.saveMusicBookList(getActivity(), beanList);
            musicBookPresenter.saveSelfMusicBookList(getActivity(), selfList);

            if (this.musicScore != null && this.musicScore.size() > 0) {
                out_noData.setVisibility(View.GONE);
            } else {
                out_noData.setVisibility(View.VISIBLE);
            }
            //移除上次保存的适配器数据
            downAdapter.clear();
            downAdapter.addData(this.musicScore);

            // Checks the field, not the parameter, so the scroll happens only on the first push
            // after the upload entry was tapped. Posting defers the scroll until the current call
            // has returned; the runnable then resets the flag, so later pushes do not scroll.
            if (this.IsMusicLibrary == 1) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ClassMusicDownloadFragment.this.IsMusicLibrary = 0;

                        /**滚动到底部*/
                        sv_nested.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across calls, but initView and bindEvent run every time.
        // Each call therefore replaces the presenter and the adapter, and the list stays empty
        // until the next push.
        if (view == null) {
            view = inflater.inflate(R.layout.classmusicdown_page_view, container, false);
        }

        initView(view);
        bindEvent();
        return view;
    }

    public void initView(View view) {
        sv_nested = view.findViewById(R.id.sv_nested);
        out_upmusic = view.findViewById(R.id.out_upmusic);
        out_upmusic.setOnClickListener(this);
        out_noData = view.findViewById(R.id.out_noData);
        // The presenter is created here, not in onCreate, so it is available only after
        // onCreateView has run.
        musicBookPresenter = new MusicBookPresenter();
        view_downmisic = view.findViewById(R.id.view_downmisic);
        //曲谱适配器
        downAdapter = new MusicDownAdapter(getContext());
        view_downmisic.setLayoutManager(new LinearLayoutManager(getContext()));
        view_downmisic.setAdapter(downAdapter);
    }

    public void bindEvent() {
        downAdapter.setOnItemClickListener(new MyItemClickListener() {

            @Override
            public void onItemClick(View view, int postion) {

                switch (view.getId()) {
                    case R.id.out_head:

                        ClassMusicBookBean.LibCourseBean bean = new ClassMusicBookBean.LibCourseBean();
                        //老谱&自制谱用bean带参
                        Intent intent = new Intent(getContext(), MusicBookSongDetailActivity.class);

                        // Course type "2" sends the song name and book name, plus the class id as
                        // a separate extra. Any other type sends the course id converted by
                        // AppStrUtil.str2Int, and takes the book name from the adapter row instead
                        // of musicScore.
                        if (musicScore.get(postion).getCourseType().equals("2")) {
                            bean.setSongName(musicScore.get(postion).getName());
                            bean.setBookName(musicScore.get(postion).getCourseName());
                            intent.putExtra("classId", ClassId);
                        } else {
                            bean.setSongId(AppStrUtil.str2Int(musicScore.get(postion).getCourseId()));
                            bean.setBookName(downAdapter.getItem(postion).getCourseName());
                        }

                        intent.putExtra("data", bean);
                        startActivityForResult(intent, 0);
                        break;

                    case R.id.iv_deletmusic:
                        //删除谱子
                        Postion = postion;
                        // Type "1" identifies the score by course id, and any other type by its
                        // name. The type is passed along so that the confirm handler can pick
                        // DeleteMusic or DeleteselfMusic.
                        if (musicScore.get(postion).getCourseType().equals("1")) {
                            showMoreDialog(musicScore.get(postion).getClassId(), musicScore.get(postion).getCourseId(), musicScore.get(postion).getCourseType());
                        } else {
                            showMoreDialog(musicScore.get(postion).getClassId(), musicScore.get(postion).getName(), musicScore.get(postion).getCourseType());
                        }
                        break;
                }
            }
        });
    }

    /**
     * 弹出选择框
     */
    private void showMoreDialog(String ClassId, String CourseId, String CourseType) {
        // Deletion takes two steps: choosing the single option opens a cancel/delete confirmation.
        // Only onSure tracks the event, shows the progress dialog and sends the request; cancel
        // does nothing. The progress dialog is hidden later, in the success or error callback.
        new IosBottomDialog3.Builder(getActivity())
                .addOption("删除乐谱", R.color.tv_ff5, new IosBottomDialog3.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        dialog("是否确认删除乐谱？", "取消", "删除", new IDialogTwoView() {
                            @Override
                            public void onSure() {
                                SensorsDataUtil.track("中间页删除乐谱按钮", ClassMusicDownloadFragment.this, "中间页");
                                showProgressDialog("删除中...");
                                if (CourseType.equals("1")) {
                                    DeleteMusic(ClassId, CourseId);
                                } else {
                                    DeleteselfMusic(ClassId, CourseId);
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                })
                .create().show();
    }

    //删除自谱
    public void DeleteselfMusic(String ClassId, String BookName) {
        // On success, rebuilds the list from musicScore without the Postion row, updates the empty
        // view, removes BookName from the presenter's stored music book list and saves that list
        // back. The progress dialog is hidden last. On error, only the message is shown and the
        // list is left unchanged.
        musicBookPresenter.deleteZiZhuYuePu(ClassId, BookName, new IBaseView<Boolean>() {

            @Override
            public void succeed(Boolean bool) {
                //刷新页面
                musicScore.remove(Postion);
                downAdapter.clear();
                downAdapter.addData(musicScore);

                if (musicScore != null && musicScore.size() > 0) {
                    out_noData.setVisibility(View.GONE);
                } else {
                    out_noData.setVisibility(View.VISIBLE);
                }
                List<String> musicBookList = musicBookPresenter.getMusicBookList(getActivity());
                if (musicBookList != null && musicBookList.size() > 0) {
                    // This is remove(Object), so only the first entry equal to BookName is
                    // removed; if nothing matches, the list is saved back unchanged.
                    musicBookList.remove(BookName);
                }

                musicBookPresenter.updateMusicBookList(getActivity(), musicBookList);
                hideProgressDialog();
            }

            @Override
            public void error(String toast) {
                toast(toast, R.mipmap.ic_prompt);
                hideProgressDialog();
            }
        });
    }

    //删除曲谱
    public void DeleteMusic(String ClassId, String CourseId) {

        // Follows the same steps as DeleteselfMusic, except that the progress dialog is hidden
        // first and the course id, not a name, is removed from the stored music book list.
        musicBookPresenter.deleteYuePu(ClassId, CourseId, 0, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean bool) {
                hideProgressDialog();
                //刷新页面
                musicScore.remove(Postion);
                downAdapter.clear();
                downAdapter.addData(musicScore);

                if (musicScore != null && musicScore.size() > 0) {
                    out_noData.setVisibility(View.GONE);
                } else {
                    out_noData.setVisibility(View.VISIBLE);
                }

                List musicBookList = musicBookPresenter.getMusicBookList(getActivity());
                if (musicBookList != null && musicBookList.size() > 0) {
                    // On this raw List the string argument selects remove(Object), which removes
                    // the first element equal to the course id; if CourseId is null the
                    // concatenation makes it the text "null".
                    musicBookList.remove("" + CourseId);
                }
                musicBookPresenter.updateMusicBookList(getActivity(), musicBookList);
            }

            @Override
            public void error(String toast) {
                toast(toast, R.mipmap.ic_prompt);
                hideProgressDialog();
            }
        });

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Starts the upload screen for the current class; ClassId stays null if no list has been
        // pushed yet.
        if (v.getId() == R.id.out_upmusic) {
            SensorsDataUtil.track("中间页上传乐谱入口", this, "中间页");
            Intent intent = new Intent(getActivity(), AddedClassMusicActivity.class);
            intent.putExtra(MusicLibraryFragment.CLASS_ID, ClassId);
            startActivityForResult(intent, 0);
            // Set after the screen starts, so the next list push, after returning, scrolls to the
            // bottom once.
            IsMusicLibrary = 1;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any scroll runnable still pending, so that it cannot touch sv_nested after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
