/*
 * Shows one class's music scores with the download state of their demo videos, and drives batch
 * downloads, score syncing, adding, opening and deleting. The host pushes class data through
 * onToMusicDownFragmentClick. That method first brings the local video table in line
 * (getDownLoadStatus, which runs GetDataMusic) and stamps a state on every score. It then counts
 * the videos, compares the new score list with the previous one to add to or pause the running
 * download queue, and refills the adapter. Deletes go from an item click (which stores Postion)
 * through a confirm dialog to DeleteMusic or DeleteselfMusic, whose callbacks remove that row and
 * recount with GetMUsicAll. The @Subscriber methods update the counters, the download bar and
 * single rows as events arrive; musicScore, MusicCount, MusicSuccess, ClassID and courseDetailBean
 * are the state they all share.
 */
package com.renratra.pnlclass_teacher.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okserver.OkDownload;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ClassMusicBookBean;
import com.renratra.pnlclass_teacher.bean.CourseDetailBean;
import com.renratra.pnlclass_teacher.bean.CourseImageBean;
import com.renratra.pnlclass_teacher.bean.MusicScoreBean;
import com.renratra.pnlclass_teacher.other.adapter.MusicDownAdapter;
import com.renratra.pnlclass_teacher.other.adapter.MyItemClickListener;
import com.renratra.pnlclass_teacher.other.constans.AppFileConstants;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.TrailInfoBean;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.VideoInfoBean;
import com.renratra.pnlclass_teacher.other.db.greendao.management.DaoUtils;
import com.renratra.pnlclass_teacher.other.just_for_this_project.util.DownloadMusicVideoManage;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.utils.AppFileUtil;
import com.renratra.pnlclass_teacher.other.utils.AppStrUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.MusicListDataSave;
import com.renratra.pnlclass_teacher.other.widgets.IosBottomDialog3;
import com.renratra.pnlclass_teacher.presenter.MusicBookPresenter;
import com.renratra.pnlclass_teacher.presenter.ipresenter.MusicDownPresenter;
import com.renratra.pnlclass_teacher.view.CurriculumRequirementActivity;
import com.renratra.pnlclass_teacher.view.MusicBookSongDetailActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.renratra.pnlclass_teacher.view.music_library.AddedClassMusicActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Implements MusicDownPresenter so the host can push course data in, and View.OnClickListener so
 * that onClick serves the upload, sync, batch-download and back-to-top views wired in initView.
 */
public class MusicDownloadFragment extends BaseFragment implements MusicDownPresenter, View.OnClickListener {
    private LinearLayout out_otherView;
    private CheckBox btn_checkbox;
    private ImageView iv_return;
    private NestedScrollView sv_nested;
    private TextView btn_DownMusic;
    private TextView txtAddYpSmall;
    private TextView tv_ShowMisic;
    /**
     * MusicCount is the number of course images with a non-empty private video URL across
     * musicScore, and MusicSuccess is how many of those have image state 5. Both are reset and
     * recounted by onToMusicDownFragmentClick and GetMUsicAll, while updateMusic adds one to
     * MusicSuccess per event without recounting.
     */
    private int MusicCount = 0;
    private int MusicSuccess = 0;
    private RecyclerView view_downmisic;
    private View view;
    private MusicDownAdapter downAdapter;
    public static final String MERCHANT_DETAILS_PAGE = "MERCHANT_DETAILS_PAGE";
    private MusicListDataSave musicListDataSave;
    /**
     * Class IDs stored under the key "MusicDown" through MusicListDataSave. The batch-download
     * button appends ClassID on every press, so repeated presses add duplicates.
     */
    private List<String> list;
    /**
     * The scores currently shown. Item clicks index into it with the adapter position, so whenever
     * it changes it is pushed back into the adapter with clear and addData.
     */
    private List<MusicScoreBean> musicScore;
    /**
     * OldmusicScore holds the list from the previous refresh; addList fills NewmusicScore with
     * scores that were added since then and DelmusicScore with scores that are gone.
     */
    private List<MusicScoreBean> OldmusicScore;
    private List<MusicScoreBean> NewmusicScore;
    private List<MusicScoreBean> DelmusicScore;
    /**
     * Course IDs kept in the same order as OldmusicScore and as the incoming data, so that addList
     * can map an index in an ID list back to its score.
     */
    private List<String> OldmusicId;
    private List<String> NewmusicId;

    private View btn_ToUpMusic;
    private MusicBookPresenter musicBookPresenter;
    /**
     * beanList gets a song ID for each score of type "1", and selfList gets the name of every
     * other score; both are handed to the presenter's save methods.
     */
    private List<ClassMusicBookBean.LibCourseBean> beanList;
    private List<String> selfList;
    private CourseDetailBean courseDetailBean;
    /**
     * Set on every refresh. It keys the TrailInfoBean row, the IsDown check, the sync requests and
     * the class extras in the intents.
     */
    private String ClassID;
    private RelativeLayout out_noData;
    private RelativeLayout out_check;

    /**
     * 当前item的位置
     */
    private int Postion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These settings go on the OkDownload singleton, so they apply to every download in the
        // process and not only to this fragment's.
        super.onCreate(savedInstanceState);
        //设置下载目录
        OkDownload.getInstance().setFolder(AppFileConstants.DOWNLOAD_VIDEO_FILE);
        // Sets the core size of the shared download thread pool to 3.
        OkDownload.getInstance().getThreadPool().setCorePoolSize(3);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls. initView and bindEvent still run
        // each time, so a new presenter and an empty adapter replace the old ones until the next
        // refresh fills it.
        if (view == null) {
            view = inflater.inflate(R.layout.musicdown_page_view, null);
            LogUtil.i("new布局", "2");
        }
        initView(view);
        bindEvent();
        return view;
    }


    /**
     * Created on the thread that builds the fragment; it posts the scroll-to-bottom after a
     * refresh, and onDestroy clears it.
     */
    private Handler handler = new Handler();
    /**
     * Set to 1 when AddedClassMusicActivity is opened; the next refresh scrolls the list to the
     * bottom once and sets it back to 0.
     */
    private int IsMusicLibrary = 0;
    /**
     * Set by the sync success callbacks and read once by the next onToMusicDownFragmentClick,
     * which picks a toast from them and clears them.
     */
    private boolean isSyncCourseSuccess = false;
    private boolean isEmptySyncCourseSuccess = false;

    /**
     * Rebuilds the whole page from the course data pushed by the host, and feeds or trims the
     * running download queue to match the new score list.
     */
    @Override
    public void onToMusicDownFragmentClick(String classId, CourseDetailBean data) {
        try {

            // These early returns leave all state untouched, including any pending sync flag,
            // because the return also skips the toast checks after the try block.
            if (view == null) return;
            if (btn_checkbox == null) return;
            if (data == null) return;
            if (data.getMusicScore() == null) return;
            ClassID = classId;
            courseDetailBean = data;

            // The checkbox mirrors the stored canLoad value for this class. When setChecked
            // changes the state, the checked-change listener set in initView writes the same value
            // back to the database.
            if (DaoUtils.getTrailInfoManager().getTrainInfoBean(ClassID) != null) {
                if (DaoUtils.getTrailInfoManager().getTrainInfoBean(ClassID).getCanLoad() == true) {
                    btn_checkbox.setChecked(true);
                } else {
                    btn_checkbox.setChecked(false);
                }
            } else {
                btn_checkbox.setChecked(false);
            }
            // OldmusicId and OldmusicScore start empty, so on the first call addList treats every
            // incoming score as new.
            OldmusicId = new ArrayList<>();
            NewmusicId = new ArrayList<>();
            OldmusicScore = new ArrayList<>();
            for (int i = 0; i < data.getMusicScore().size(); i++) {
                NewmusicId.add(data.getMusicScore().get(i).getCourseId());

            }
            musicListDataSave = new MusicListDataSave(mActivity);
            list = musicListDataSave.getDataList("MusicDown");
            // The previous list is saved as OldmusicScore before musicScore is replaced, which
            // lets addList compare the old list with the new one.
            if (musicScore != null && musicScore.size() > 0) {
                OldmusicScore = musicScore;
                for (int i = 0; i < musicScore.size(); i++) {
                    OldmusicId.add(musicScore.get(i).getCourseId());
                }
            }
            musicScore = new ArrayList<>();
            // getDownLoadStatus hands back the same list it was given, with states written into
            // it. musicScore therefore keeps the order of data.getMusicScore(), the order
            // NewmusicId was built in, and addList depends on that.
            musicScore = getDownLoadStatus(data.getMusicScore());
            MusicCount = 0;
            MusicSuccess = 0;
            beanList = new ArrayList<>();
            selfList = new ArrayList<>();
            // Only images with a video URL count. For example, with two scores whose images have 3
            // and 1 URLs, two of them at state 5, MusicCount is 4 and MusicSuccess is 2.
            for (int i = 0; i < musicScore.size(); i++) {
                if (musicScore.get(i).getCourseType().equals("1")) {
                    ClassMusicBookBean.LibCourseBean ClassBean = new ClassMusicBookBean.LibCourseBean();
                    // str2Int takes a non-numeric course ID without throwing, so the refresh
                    // carries on to the counters, the queue and the list.
                    ClassBean.setSongId(AppStrUtil.str2Int(musicScore.get(i).getCourseId()));
                    beanList.add(ClassBean);
                } else {
                    selfList.add(musicScore.get(i).getName());
                }
                for (int m = 0; m < musicScore.get(i).getCourseImage().size(); m++) {
                    if (!TextUtils.isEmpty(musicScore.get(i).getCourseImage().get(m).getCoursePrivateVideoUrl())) {
                        MusicCount++;
                        if (musicScore.get(i).getCourseImage().get(m).getDownloadMusicState() == 5) {
                            MusicSuccess++;
                        }
                    }
                }
            }

            musicBookPresenter.saveMusicBookList(mActivity, beanList);
            musicBookPresenter.saveSelfMusicBookList(mActivity, selfList);

            // An empty list shows out_noData, whose click starts a sync, and hides the small add
            // entry; a non-empty list does the reverse.
            if (musicScore != null && musicScore.size() > 0) {

                out_noData.setVisibility(View.GONE);
                txtAddYpSmall.setVisibility(View.VISIBLE);
            } else {
                out_noData.setVisibility(View.VISIBLE);
                txtAddYpSmall.setVisibility(View.GONE);
            }
            // The out_check panel shows only when getIsTeacherIn is "0" and there is at least one
            // score.
            if (data.getIsTeacherIn().equals("0")) {
                //老师是否进入了教室

                if (musicScore != null && musicScore.size() > 0) {
                    out_check.setVisibility(View.VISIBLE);
                } else {
                    out_check.setVisibility(View.GONE);
                }
            } else {
                out_check.setVisibility(View.GONE);
            }
            // The download bar is shown only while getTimeNow minus getEndTime is at most 1800,
            // and it is hidden after that. While the manager reports a download running, the bar
            // is left as it was.
            if (data.getTimeNow() - data.getEndTime() <= 1800) {
                if (!DownloadMusicVideoManage.getInstance().GetIsDown()) {
                    if (MusicCount == 0) {
                        tv_ShowMisic.setVisibility(View.GONE);
                        btn_DownMusic.setVisibility(View.GONE);
                    } else {
                        // A class found by IsDown gets the failure text, e.g. 4 counted and 3 done
                        // gives "1个视频下载失败". Otherwise it gets "包含4个演示视频" when none are done, or
                        // "3/4已下载" when some are done.
                        if (musicListDataSave.IsDown(classId)) {
                            if (MusicSuccess == MusicCount) {
                                tv_ShowMisic.setVisibility(View.GONE);
                                btn_DownMusic.setVisibility(View.GONE);
                            } else {
                                tv_ShowMisic.setVisibility(View.VISIBLE);
                                btn_DownMusic.setVisibility(View.VISIBLE);

                                tv_ShowMisic.setText(MusicCount - MusicSuccess + "个视频下载失败");
                                tv_ShowMisic.setTextColor(Color.parseColor("#FF5748"));
                            }
                        } else {
                            if (MusicSuccess == MusicCount) {
                                tv_ShowMisic.setVisibility(View.GONE);
                                btn_DownMusic.setVisibility(View.GONE);
                            } else {
                                tv_ShowMisic.setVisibility(View.VISIBLE);
                                btn_DownMusic.setVisibility(View.VISIBLE);
                                if (MusicSuccess == 0) {
                                    tv_ShowMisic.setText("包含" + MusicCount + "个演示视频");
                                    tv_ShowMisic.setTextColor(Color.parseColor("#9B9B9B"));
                                } else {
                                    tv_ShowMisic.setTextColor(Color.parseColor("#9B9B9B"));
                                    tv_ShowMisic.setText(MusicSuccess + "/" + MusicCount + "已下载");
                                }
                            }
                        }
                    }
                }

            } else {
                tv_ShowMisic.setVisibility(View.GONE);
                btn_DownMusic.setVisibility(View.GONE);
            }
            // Fills NewmusicScore and DelmusicScore by comparing the previous refresh's course IDs
            // with this one's.
            addList(OldmusicId, NewmusicId);

            // While a download is running, newly added scores are handed to the manager and
            // removed scores are passed to its pauseAll. When idle, neither list affects the
            // queue.
            if (DownloadMusicVideoManage.getInstance().GetIsDown() == true) {
                if (NewmusicScore != null && NewmusicScore.size() > 0) {
                    for (int i = 0; i < NewmusicScore.size(); i++) {
                        DownloadMusicVideoManage.getInstance().addListBeanData(NewmusicScore.get(i));
                        DownloadMusicVideoManage.getInstance().addNewListBeanData();
                        LogUtil.i("downloadState新增", NewmusicScore.get(i).getCourseName());
                    }
                }
                if (DelmusicScore != null && DelmusicScore.size() > 0) {
                    for (int i = 0; i < DelmusicScore.size(); i++) {
                        DownloadMusicVideoManage.getInstance().pauseAll(DelmusicScore.get(i));
                        LogUtil.i("downloadState删除", DelmusicScore.get(i).getCourseName());
                    }
                }
            }
            // The adapter is emptied, given the end time and current time, and then refilled with
            // the stamped list.
            downAdapter.clear();
            downAdapter.GetgetEndTime(data.getEndTime(), data.getTimeNow());
            downAdapter.addData(musicScore);



            // Posted so that the scroll runs after this call returns, once the refilled list is in
            // place; the flag is cleared inside the runnable.
            if (IsMusicLibrary == 1) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        IsMusicLibrary = 0;
                        sv_nested.fullScroll(View.FOCUS_DOWN);

                    }
                });
            }
        } catch (Exception mE) {
            // Any exception in the refresh is caught here and not rethrown, so the sync toasts
            // below still run after a failure partway through.
            mE.fillInStackTrace();
        }
        /**
         * 同步乐谱成功后，进行提示
         */
        if (isSyncCourseSuccess) {
            isSyncCourseSuccess = false;
            if (NewmusicScore != null && NewmusicScore.size() > 0) {
                toast("已添加新乐谱");
            } else {
                toast("已包含上节课乐谱");
            }
        }
        if (isEmptySyncCourseSuccess) {
            isEmptySyncCourseSuccess = false;
            if (NewmusicScore != null && NewmusicScore.size() > 0) {
                toast("添加成功");
            } else {
                toast("上节课还没有乐谱");
            }
        }

    }


    /**
     * Puts each score whose ID is in newList but not in oldList into NewmusicScore, and each score
     * whose ID is in oldList but not in newList into DelmusicScore. For example, old [A, B] and
     * new [B, C] give New [C] and Del [A]. Index i picks musicScore.get(i) or
     * OldmusicScore.get(i), so each ID list must run parallel to its score list, and each list
     * must be non-null when the other has items.
     */
    public void addList(List<String> oldList, List<String> newList) {

        DelmusicScore = new ArrayList<>();
        NewmusicScore = new ArrayList<>();
        if (newList != null && newList.size() > 0) {
            for (int i = 0; i < newList.size(); i++) {
                //判断老的包含新的
                if (!oldList.contains(newList.get(i))) {
                    NewmusicScore.add(musicScore.get(i));
                }
            }
        }
        if (oldList != null && oldList.size() > 0) {
            for (int i = 0; i < oldList.size(); i++) {
                //判断新的包含老的
                if (!newList.contains(oldList.get(i))) {
                    DelmusicScore.add(OldmusicScore.get(i));
                }
            }
        }
    }


    /**
     * Scales dp by the screen density and adds 0.5 before truncating, which rounds half up. For
     * example, 70 dp at density 2.75 is 192.5 and becomes 193 px.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * The inverse of dip2px with the same rounding: 193 px at density 2.75 is 70.18 and becomes 70
     * dp.
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    public void initView(View view) {
        out_otherView = view.findViewById(R.id.out_otherView);
        iv_return = view.findViewById(R.id.iv_return);
        sv_nested = view.findViewById(R.id.sv_nested);
        btn_checkbox = view.findViewById(R.id.btn_checkbox);
        out_noData = view.findViewById(R.id.out_noData);
        out_check = view.findViewById(R.id.out_check);

        tv_ShowMisic = view.findViewById(R.id.tv_ShowMisic);
        btn_DownMusic = view.findViewById(R.id.btn_DownMusic);

        musicBookPresenter = new MusicBookPresenter();
        view_downmisic = view.findViewById(R.id.view_downmisic);
        view_downmisic.setLayoutManager(new LinearLayoutManager(getContext()));
        downAdapter = new MusicDownAdapter(getContext());
        view_downmisic.setAdapter(downAdapter);
        btn_DownMusic.setOnClickListener(this);
        iv_return.setOnClickListener(this);


        //上传乐谱
        btn_ToUpMusic = view.findViewById(R.id.btn_ToUpMusic);
        btn_ToUpMusic.setOnClickListener(this);


        txtAddYpSmall = view.findViewById(R.id.txtAddYpSmall);
        txtAddYpSmall.setOnClickListener(this);
        out_noData.setOnClickListener(this);


        sv_nested.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Converting to px and back gives about scrollY again. For example, scrollY 70 at
                // density 2.75 gives 193 and then 70, so the back-to-top icon appears once scrollY
                // reaches about 70.
                if (px2dp(getActivity(), dip2px(getActivity(), scrollY)) >= 70) {
                    iv_return.setVisibility(View.VISIBLE);
                    Log.d("滑动", "1");
                } else {
                    Log.d("滑动", "2");
                    iv_return.setVisibility(View.GONE);
                }
            }
        });
        // This click listener only reports the tap to Sensors tracking; the stored value changes
        // in the checked-change listener below.
        btn_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Both branches upsert a TrailInfoBean for ClassID with canLoad equal to isChecked. An
        // existing row's ID is reused so updateObject replaces that row, and a new row is inserted
        // otherwise. Calling setChecked with the current state does not fire this listener again.
        btn_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {

                if (isChecked == true) {
                    final TrailInfoBean info = new TrailInfoBean();
                    info.setClassId(ClassID);
                    info.setCanLoad(isChecked);
                    btn_checkbox.setChecked(isChecked);

                    if (DaoUtils.getTrailInfoManager().getTrainInfoBean(ClassID) != null) {

                        info.setId(DaoUtils.getTrailInfoManager().getTrainInfoBean(ClassID).getId());
                        DaoUtils.getTrailInfoManager().updateObject(info);
                    } else {
                        DaoUtils.getTrailInfoManager().insertTrail(info);
                    }
                } else {
                    final TrailInfoBean info = new TrailInfoBean();
                    info.setClassId(ClassID);
                    info.setCanLoad(isChecked);
                    btn_checkbox.setChecked(isChecked);
                    if (DaoUtils.getTrailInfoManager().getTrainInfoBean(ClassID) != null) {

                        info.setId(DaoUtils.getTrailInfoManager().getTrainInfoBean(ClassID).getId());
                        DaoUtils.getTrailInfoManager().updateObject(info);
                    } else {
                        DaoUtils.getTrailInfoManager().insertTrail(info);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });


    }

    /**
     * Deletes a self-uploaded score. showMoreDialog passes the class ID as musicURL and the
     * score's name as id, so the name is also what gets removed from the stored music book list.
     */
    public void DeleteselfMusic(String musicURL, String id) {
        musicBookPresenter.deleteZiZhuYuePu(musicURL, id, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean result) {
                // Relies on Postion still pointing at the row the delete icon was tapped on.
                musicScore.remove(Postion);
                downAdapter.clear();

                downAdapter.addData(musicScore);
                // Keeps the same visibility rules as the refresh, except that out_check also
                // depends on getIsTeacherIn being "0" here.
                if (courseDetailBean.getIsTeacherIn().equals("0")) {
                    //老师是否进入了教室

                    if (musicScore != null && musicScore.size() > 0) {
                        out_noData.setVisibility(View.GONE);
                        out_check.setVisibility(View.VISIBLE);
                        txtAddYpSmall.setVisibility(View.VISIBLE);
                    } else {
                        out_noData.setVisibility(View.VISIBLE);
                        out_check.setVisibility(View.GONE);
                        txtAddYpSmall.setVisibility(View.GONE);
                    }

                } else {
                    out_check.setVisibility(View.GONE);
                    if (musicScore != null && musicScore.size() > 0) {
                        out_noData.setVisibility(View.GONE);
                        txtAddYpSmall.setVisibility(View.VISIBLE);
                    } else {
                        out_noData.setVisibility(View.VISIBLE);
                        txtAddYpSmall.setVisibility(View.GONE);
                    }
                }
                // The stored list is fetched, the deleted id is removed from it, and the result is
                // saved back with updateMusicBookList after the bar is updated.
                List<String> musicID = musicBookPresenter.getMusicBookList(mActivity);
                if (musicID != null && musicID.size() > 0) {
                    musicID.remove(id);
                }

                // After the recount, the bar shows whenever any video is counted. It then follows
                // the refresh's text rules, but with no check against the end time.
                GetMUsicAll();
                if (MusicCount == 0) {
                    tv_ShowMisic.setVisibility(View.GONE);
                    btn_DownMusic.setVisibility(View.GONE);
                } else {
                    tv_ShowMisic.setVisibility(View.VISIBLE);
                    btn_DownMusic.setVisibility(View.VISIBLE);
                }
                if (!DownloadMusicVideoManage.getInstance().GetIsDown()) {
                    if (musicListDataSave.IsDown(ClassID)) {
                        if (MusicSuccess != MusicCount) {
                            tv_ShowMisic.setText(MusicCount - MusicSuccess + "个视频下载失败");
                            tv_ShowMisic.setTextColor(Color.parseColor("#FF5748"));
                        } else {
                            tv_ShowMisic.setVisibility(View.GONE);
                            btn_DownMusic.setVisibility(View.GONE);
                        }

                    } else {
                        if (MusicSuccess == 0) {
                            tv_ShowMisic.setText("包含" + MusicCount + "个演示视频");
                            tv_ShowMisic.setTextColor(Color.parseColor("#9B9B9B"));
                        } else {
                            tv_ShowMisic.setTextColor(Color.parseColor("#9B9B9B"));
                            tv_ShowMisic.setText(MusicSuccess + "/" + MusicCount + "已下载");

                        }
                    }
                }
                //刷新存储的乐谱列表
                musicBookPresenter.updateMusicBookList(mActivity, musicID);
                hideProgressDialog();
            }

            @Override
            public void error(String msg) {
                if (TextUtils.isEmpty(msg)) {
                    Toast.makeText(getActivity(), "提示信息异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
                hideProgressDialog();
            }
        });
    }


    /**
     * Deletes a library score (type "1"). The class ID arrives as musicURL and the course ID as
     * id, and the presenter also receives a fixed 0.
     */
    public void DeleteMusic(String musicURL, String id) {
        musicBookPresenter.deleteYuePu(musicURL, "" + id, 0, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean result) {
                // The deleted score is passed to the manager's pauseAll before its row is removed,
                // and it is fetched with the same Postion that the removal uses.
                DownloadMusicVideoManage.getInstance().pauseAll(musicScore.get(Postion));
                musicScore.remove(Postion);

                downAdapter.clear();
                downAdapter.addData(musicScore);
                if (courseDetailBean.getIsTeacherIn().equals("0")) {
                    //老师是否进入了教室

                    if (musicScore != null && musicScore.size() > 0) {
                        out_noData.setVisibility(View.GONE);
                        out_check.setVisibility(View.VISIBLE);
                        txtAddYpSmall.setVisibility(View.VISIBLE);
                    } else {
                        out_noData.setVisibility(View.VISIBLE);
                        out_check.setVisibility(View.GONE);
                        txtAddYpSmall.setVisibility(View.GONE);
                    }

                } else {
                    out_check.setVisibility(View.GONE);
                    if (musicScore != null && musicScore.size() > 0) {
                        out_noData.setVisibility(View.GONE);
                        txtAddYpSmall.setVisibility(View.VISIBLE);
                    } else {
                        out_noData.setVisibility(View.VISIBLE);
                        txtAddYpSmall.setVisibility(View.GONE);
                    }
                }
                // The course ID is removed from the stored music book list, which is saved back
                // near the end of this callback.
                List<String> musicID = musicBookPresenter.getMusicBookList(mActivity);
                if (musicID != null && musicID.size() > 0) {
                    musicID.remove("" + id);
                }

                GetMUsicAll();
                if (MusicCount == 0) {
                    tv_ShowMisic.setVisibility(View.GONE);
                    btn_DownMusic.setVisibility(View.GONE);
                } else {
                    tv_ShowMisic.setVisibility(View.VISIBLE);
                    btn_DownMusic.setVisibility(View.VISIBLE);
                }
                if (!DownloadMusicVideoManage.getInstance().GetIsDown()) {
                    if (musicListDataSave.IsDown(ClassID)) {
                        if (MusicSuccess != MusicCount) {
                            tv_ShowMisic.setText(MusicCount - MusicSuccess + "个视频下载失败");
                            tv_ShowMisic.setTextColor(Color.parseColor("#FF5748"));
                        } else {
                            tv_ShowMisic.setVisibility(View.GONE);
                            btn_DownMusic.setVisibility(View.GONE);
                        }

                    } else {
                        if (MusicSuccess == 0) {
                            tv_ShowMisic.setText("包含" + MusicCount + "个演示视频");
                            tv_ShowMisic.setTextColor(Color.parseColor("#9B9B9B"));
                        } else {
                            tv_ShowMisic.setTextColor(Color.parseColor("#9B9B9B"));
                            tv_ShowMisic.setText(MusicSuccess + "/" + MusicCount + "已下载");

                        }
                    }
                }
                //刷新存储的乐谱列表
                musicBookPresenter.updateMusicBookList(mActivity, musicID);
                hideProgressDialog();
            }


            @Override
            public void error(String msg) {
                if (TextUtils.isEmpty(msg)) {
                    Toast.makeText(getActivity(), "提示信息异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
                hideProgressDialog();
            }

        });
    }

    public void bindEvent() {
        // A tap on the delete icon stores the position and opens the dialog with the class ID, the
        // type, and either the course ID (type "1") or the name (other types). A tap on the row
        // head opens the detail page: type "2" sends the song name, book name and class ID, and
        // any other type sends the numeric song ID and the book name.
        downAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                switch (view.getId()) {
                    case R.id.iv_deletmusic: {
                        //删除乐谱
                        Postion = position;
                        if (musicScore.get(position).getCourseType().equals("1")) {
                            showMoreDialog(musicScore.get(position).getClassId(), musicScore.get(position).getCourseId(), musicScore.get(position).getCourseType());
                        } else {
                            showMoreDialog(musicScore.get(position).getClassId(), musicScore.get(position).getName(), musicScore.get(position).getCourseType());
                        }

                    }
                    break;
                    case R.id.out_head:
                        ClassMusicBookBean.LibCourseBean bean = new ClassMusicBookBean.LibCourseBean();
                        Intent intent = new Intent(getContext(), MusicBookSongDetailActivity.class);
                        if (musicScore.get(position).getCourseType().equals("2")) {
                            bean.setSongName(musicScore.get(position).getName());
                            bean.setBookName(musicScore.get(position).getCourseName());
                            intent.putExtra("classId", ClassID);
                        } else {
                            bean.setSongId(AppStrUtil.str2Int(musicScore.get(position).getCourseId()));
                            bean.setBookName(downAdapter.getItem(position).getCourseName());
                        }
                        intent.putExtra("data", bean);
                        startActivityForResult(intent, 0);
                        break;


                }
            }
        });
    }


    //更多操作弹窗
    private void showMoreDialog(String classId, String CourseId, String CourseType) {

        // Builds a bottom sheet with one delete option. Confirming it shows a progress dialog,
        // which the delete callbacks hide, and sends type "1" to DeleteMusic and every other type
        // to DeleteselfMusic; cancelling does nothing.
        IosBottomDialog3.Builder builder = new IosBottomDialog3.Builder(getActivity());
        IosBottomDialog3 dialog = builder.addOption("删除乐谱", R.color.tv_ff5, new IosBottomDialog3.OnOptionClickListener() {
            @Override
            public void onOptionClick() {
                dialog("是否确认删除乐谱？", "取消", "删除", new IDialogTwoView() {
                    @Override
                    public void onSure() {
                        SensorsDataUtil.track("中间页删除乐谱按钮", MusicDownloadFragment.this, "中间页");
                        showProgressDialog("删除中...");
                        if (CourseType.equals("1")) {
                            DeleteMusic(classId, CourseId);
                        } else {
                            DeleteselfMusic(classId, CourseId);
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        }).create();

        dialog.show();
    }

    /**
     * Every case falls through to the tracking call at the end, except the low-storage path, which
     * tracks the click and returns on its own.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ToUpMusic:
                //上传乐谱
                SensorsDataUtil.track("中间页上传乐谱入口", MusicDownloadFragment.this, "中间页");
                Intent intent1 = new Intent(getActivity(), AddedClassMusicActivity.class);
                intent1.putExtra("class_id", ClassID);
                startActivityForResult(intent1, 0);
                // Makes the next refresh scroll to the bottom, where newly added scores appear.
                IsMusicLibrary = 1;
                break;

            case R.id.out_noData:
                //老师中心结课的时候，不允许同步
                if (courseDetailBean.getTimeNow() - courseDetailBean.getEndTime() > 0) {
                    toast("课程已结束，无法同步乐谱");
                } else {
                    //同步乐谱入口
                    showProgressDialog("同步中...");
                    musicBookPresenter.teacherSyncCourse(ClassID, courseDetailBean.getInstrumentId() + "", new IBaseView<Boolean>() {
                        @Override
                        public void succeed(Boolean result) {
                            LogUtil.i("teacherSyncCourse---succeed");
                            hideProgressDialog();
                            ((CurriculumRequirementActivity) mContext).GetStudentInfo();
                            isEmptySyncCourseSuccess = true;
                        }

                        @Override
                        public void error(String msg) {
                            LogUtil.i("teacherSyncCourse---error");
                            hideProgressDialog();
                            toast(msg);
                        }
                    });

                }

                break;

            case R.id.txtAddYpSmall:
                //同步乐谱入口
                showProgressDialog("同步中...");
                musicBookPresenter.teacherSyncCourse(ClassID, courseDetailBean.getInstrumentId() + "", new IBaseView<Boolean>() {
                    @Override
                    public void succeed(Boolean result) {
                        LogUtil.i("teacherSyncCourse---succeed");
                        hideProgressDialog();
                        ((CurriculumRequirementActivity) mContext).GetStudentInfo();
                        isSyncCourseSuccess = true;
                    }

                    @Override
                    public void error(String msg) {
                        hideProgressDialog();
                        LogUtil.i("teacherSyncCourse---error");
                        toast(msg);
                    }
                });
                break;
            case R.id.btn_DownMusic:
                //点击开始下载按钮
                SensorsDataUtil.track("中间页批量下载按钮", MusicDownloadFragment.this, "中间页");
                // Stops with a low-storage toast when getSDFreeSize reports 1 or less.
                if (AppFileUtil.getSDFreeSize() <= 1) {
                    toast("设备内存不足，无法下载视频，请清理设备内存。", R.mipmap.ic_prompt);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // In lists with more than one score, every type "1" score except the first one
                // that is at state -1 or 4 and has a video URL is reset to 1. Then every score not
                // at 5 goes to the manager. For example, scores at 5, 4 and -1 leave the first
                // untouched, and the other two become 1 and are queued.
                for (int i = 0; i < musicScore.size(); i++) {
                    if (musicScore.size() > 1) {
                        if (i > 0) {
                            //下载失败或暂停的乐谱，重置为等待下载
                            if (musicScore.get(i).getCourseType().equals("1")) {
                                if (musicScore.get(i).getDownloadMusicState() == -1 || musicScore.get(i).getDownloadMusicState() == 4) {
                                    for (int m = 0; m < musicScore.get(i).getCourseImage().size(); m++) {
                                        if (!TextUtils.isEmpty(musicScore.get(i).getCourseImage().get(m).getCoursePrivateVideoUrl())) {
                                            musicScore.get(i).setDownloadMusicState(1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (musicScore.get(i).getDownloadMusicState() != 5) {
                        DownloadMusicVideoManage.getInstance().addListBeanData(musicScore.get(i));
                        LogUtil.i("点击的乐谱", "下完了一个乐谱的所有视频" + musicScore.get(i).getCourseId());
                    }
                }

                // The button stays enabled only if the manager is not downloading once the scores
                // are queued.
                btn_DownMusic.setText("下载中");
                tv_ShowMisic.setTextColor(Color.parseColor("#9B9B9B"));
                tv_ShowMisic.setText(MusicSuccess + "/" + MusicCount + "已下载");
                downAdapter.notifyDataSetChanged();
                if (DownloadMusicVideoManage.getInstance().GetIsDown() == true) {
                    btn_DownMusic.setEnabled(false);
                } else {
                    btn_DownMusic.setEnabled(true);
                }
                list.add(ClassID);
                musicListDataSave.setDataList("MusicDown", list);
                break;
            case R.id.iv_return:
                // Hides the icon, stops any fling, scrolls to the top, and posts an empty string
                // with the "to_top" tag for other subscribers.
                iv_return.setVisibility(View.GONE);

                sv_nested.fling(0);
                sv_nested.smoothScrollTo(0, 0);
                //要接受消息的页面，通过注解进行接收消息
                EventBus.getDefault().post("", "to_top");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows a completion toast, then decides the bar from the counters as they stand; nothing is
     * recounted here. Unequal counts show the failure text with the number still missing.
     */
    @Subscriber(tag = "all_ausicauccess")
    public void AllDownMusic(String mag) {
        Toast.makeText(getActivity(), "所有视频下载完成", Toast.LENGTH_SHORT).show();
        if (DownloadMusicVideoManage.getInstance().GetIsDown() == true) {
            btn_DownMusic.setEnabled(false);
        } else {
            btn_DownMusic.setText("批量下载");
            btn_DownMusic.setEnabled(true);
        }

        if (MusicSuccess == MusicCount) {
            //true表示下载完成的
            tv_ShowMisic.setVisibility(View.GONE);
            btn_DownMusic.setVisibility(View.GONE);
        } else {
            btn_DownMusic.setText("批量下载");
            btn_DownMusic.setEnabled(true);

            tv_ShowMisic.setVisibility(View.VISIBLE);
            btn_DownMusic.setVisibility(View.VISIBLE);
            tv_ShowMisic.setText(MusicCount - MusicSuccess + "个视频下载失败");
            tv_ShowMisic.setTextColor(Color.parseColor("#FF5748"));
        }

    }


    /**
     * Recounts MusicCount and MusicSuccess the same way the refresh does. Each getDownLoadStatus
     * call re-syncs the video table and returns the same musicScore list. beanList and selfList
     * are appended to here, not cleared first.
     */
    public void GetMUsicAll() {
        MusicSuccess = 0;
        MusicCount = 0;
        for (int i = 0; i < getDownLoadStatus(musicScore).size(); i++) {
            if (getDownLoadStatus(musicScore).get(i).getCourseType().equals("1")) {
                ClassMusicBookBean.LibCourseBean ClassBean = new ClassMusicBookBean.LibCourseBean();
                ClassBean.setSongId(AppStrUtil.str2Int(getDownLoadStatus(musicScore).get(i).getCourseId()));
                beanList.add(ClassBean);


            } else {
                selfList.add(getDownLoadStatus(musicScore).get(i).getName());
            }
            for (int m = 0; m < getDownLoadStatus(musicScore).get(i).getCourseImage().size(); m++) {
                if (!TextUtils.isEmpty(getDownLoadStatus(musicScore).get(i).getCourseImage().get(m).getCoursePrivateVideoUrl())) {

                    MusicCount++;
                    if (getDownLoadStatus(musicScore).get(i).getCourseImage().get(m).getDownloadMusicState() == 5) {
                        MusicSuccess++;
                    }
                }
            }
        }
    }

    /**
     * Recounts, resets the button unless a download is running, and shows progress. The bar is
     * hidden when the counts match, which includes a count of 0 videos.
     */
    @Subscriber(tag = "notice_musicbar")
    public void NotiocBar(String mag) {
        GetMUsicAll();
        if (DownloadMusicVideoManage.getInstance().GetIsDown() == true) {
            btn_DownMusic.setEnabled(false);
        } else {
            btn_DownMusic.setText("批量下载");
            btn_DownMusic.setEnabled(true);
        }
        tv_ShowMisic.setTextColor(Color.parseColor("#9B9B9B"));
        tv_ShowMisic.setText(MusicSuccess + "/" + MusicCount + "已下载");
        if (MusicSuccess == MusicCount) {
            //true表示下载完成的
            tv_ShowMisic.setVisibility(View.GONE);
            btn_DownMusic.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces every adapter row whose course ID matches the event's score with that score and
     * redraws just those rows.
     */
    @Subscriber(tag = "refresh_music")
    public void updateItemStatus(MusicScoreBean musicBean) {
        for (int i = 0; i < downAdapter.getDatas().size(); i++) {
            if (downAdapter.getDatas().get(i).getCourseId().equals(musicBean.getCourseId())) {
                downAdapter.getDatas().set(i, musicBean);
                downAdapter.notifyItemChanged(i);
                LogUtil.i("当前状态", musicBean.getDownloadMusicState() + "--" + musicBean.getCourseName());
            }
        }
    }

    /**
     * Adds one to MusicSuccess per event without recounting. For example, 2/4 becomes 3/4, and at
     * 4/4 the bar is hidden.
     */
    @Subscriber(tag = "refresh_othermusic")
    public void updateMusic(MusicScoreBean musicBean) {

        MusicSuccess++;
        if (DownloadMusicVideoManage.getInstance().GetIsDown() == true) {
            btn_DownMusic.setEnabled(false);
        } else {
            btn_DownMusic.setEnabled(true);
        }
        tv_ShowMisic.setTextColor(Color.parseColor("#9B9B9B"));
        tv_ShowMisic.setText(MusicSuccess + "/" + MusicCount + "已下载");
        if (MusicSuccess == MusicCount) {
            //true表示下载完成的
            tv_ShowMisic.setVisibility(View.GONE);
            btn_DownMusic.setVisibility(View.GONE);
        }
    }

    /**
     * 把乐谱视频的下载记录同步到数据库
     */
    public void GetDataMusic(List<MusicScoreBean> data) {
        // Looks only at type "1" scores and their images that have a video URL. While GetIsDown()
        // is true, it inserts a row with type 1 for an image that has none. When idle and the
        // class passes IsDown, it inserts a type 4 row for an image with none, and rewrites an
        // existing row that is not at 5 as type 4, keeping its ID, address and old URL. That type
        // 4 is what getDownLoadStatus later turns into course state 4.
        try {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getCourseType().equals("1")) {
                    for (int m = 0; m < data.get(i).getCourseImage().size(); m++) {
                        if (DownloadMusicVideoManage.getInstance().GetIsDown() == true) {
                            if (!TextUtils.isEmpty(data.get(i).getCourseImage().get(m).getCoursePrivateVideoUrl())) {
                                VideoInfoBean info = new VideoInfoBean();
                                info.setMusicID(data.get(i).getCourseImage().get(m).getMusicId());
                                info.setOldUrl(data.get(i).getCourseImage().get(m).getCoursePrivateVideoUrl());
                                //需要判断这条数据存不存在
                                if (DaoUtils.getVideoInfoManager().getVideoInfoBean(data.get(i).getCourseImage().get(m).getMusicId()) == null) {
                                    info.setMusicType(1);
                                    DaoUtils.getVideoInfoManager().insertObject(info);
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(data.get(i).getCourseImage().get(m).getCoursePrivateVideoUrl())) {
                                VideoInfoBean info = new VideoInfoBean();
                                info.setMusicID(data.get(i).getCourseImage().get(m).getMusicId());
                                info.setVideoAddress("");
                                //需要判断这条数据存不存在
                                if (DaoUtils.getVideoInfoManager().getVideoInfoBean(data.get(i).getCourseImage().get(m).getMusicId()) == null) {
                                    //判断当前班级是否在下载全部中
                                    if (musicListDataSave.IsDown(ClassID)) {
                                        info.setOldUrl(data.get(i).getCourseImage().get(m).getCoursePrivateVideoUrl());
                                        info.setMusicType(4);
                                        DaoUtils.getVideoInfoManager().insertObject(info);
                                    }
                                } else {
                                    //当前班级点击了批量下载，未完成的视频置为暂停状态
                                    if (musicListDataSave.IsDown(ClassID)) {
                                        if (DaoUtils.getVideoInfoManager().getVideoInfoBean(data.get(i).getCourseImage().get(m).getMusicId()).getMusicType() != 5) {
                                            info.setMusicType(4);
                                            info.setVideoAddress(DaoUtils.getVideoInfoManager().getVideoInfoBean(data.get(i).getCourseImage().get(m).getMusicId()).getVideoAddress());
                                            info.setOldUrl(DaoUtils.getVideoInfoManager().getVideoInfoBean(data.get(i).getCourseImage().get(m).getMusicId()).getOldUrl());
                                            info.setId(DaoUtils.getVideoInfoManager().getVideoInfoBean(data.get(i).getCourseImage().get(m).getMusicId()).getId());
                                            DaoUtils.getVideoInfoManager().updateObject(info);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception mE) {
            // Failures while syncing are caught here, so getDownLoadStatus carries on with
            // whatever rows were written.
            mE.fillInStackTrace();
        }
    }

    /**
     * Returns null or empty input unchanged. Otherwise it syncs the table, reads all rows, and
     * writes states into the given list, which it then returns.
     */
    public List<MusicScoreBean> getDownLoadStatus(List<MusicScoreBean> data) {
        if (data != null && data.size() > 0) {
            GetDataMusic(data);
            List<VideoInfoBean> beanList = DaoUtils.getVideoInfoManager().GetAll();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getCourseType().equals("1")) {
                    int doneImageCount = 0;
                    boolean IsCourse = false;
                    // For example, a course with two images, the first without a URL and with no
                    // matching row, and the second with a type 5 row whose file exists. The first
                    // image counts 1 by the empty-URL rule and the second counts 2, so the course
                    // becomes 5. A course with no images is left in the state it had.
                    for (int m = 0; m < data.get(i).getCourseImage().size(); m++) {
                        if (beanList != null && beanList.size() > 0) {
                            for (int n = 0; n < beanList.size(); n++) {
                                // A course becomes 5 only when each of its images has counted as
                                // done. For example, with 3 images whose rows are all 5 and whose
                                // files exist, doneImageCount reaches 3 on the third image. States 4, 2 and 1
                                // from the first matching row decide the whole course at once.
                                if (beanList.get(n).getMusicID() == data.get(i).getCourseImage().get(m).getMusicId()) {
                                    if (beanList.get(n).getMusicType() == 4) {
                                        data.get(i).setDownloadMusicState(4);
                                    } else if (beanList.get(n).getMusicType() == 2) {
                                        data.get(i).setDownloadMusicState(2);
                                    } else if (beanList.get(n).getMusicType() == 1) {
                                        data.get(i).setDownloadMusicState(1);
                                    } else if (!AppFileUtil.existsFile(beanList.get(n).getVideoAddress()) && beanList.get(n).getMusicType() == 5) {
                                        //此处出现了文件被删除，但是数据库数据没有被删除，需要进行临时操作
                                        //如果不进行异常处理这段会出现全部都是下载失败的现象
                                        data.get(i).getCourseImage().get(m).setDownloadMusicState(-1);
                                        data.get(i).setDownloadMusicState(4);
                                    } else {
                                        if (beanList.get(n).getMusicType() != 5) {
                                            continue;
                                        }
                                        doneImageCount++;
                                        data.get(i).getCourseImage().get(m).setDownloadMusicState(5);
                                        //还没统计完所有视频，继续查找
                                        if (doneImageCount != data.get(i).getCourseImage().size()) {
                                            continue;
                                        }
                                        data.get(i).setDownloadMusicState(5);
                                    }
                                    // After a decision on a matched row, the counter resets and
                                    // IsCourse ends the loop over this course's images.
                                    doneImageCount = 0;
                                    IsCourse = true;
                                    break;
                                }
                            }
                        }
                        if (IsCourse == true) {
                            break;
                        }
                        // Images without a video URL need no download, so they count as done.
                        if (TextUtils.isEmpty(data.get(i).getCourseImage().get(m).getCoursePrivateVideoUrl())) {
                            doneImageCount++;
                            data.get(i).getCourseImage().get(m).setDownloadMusicState(5);
                            if (doneImageCount == data.get(i).getCourseImage().size()) {
                                data.get(i).setDownloadMusicState(5);
                                break;
                            }
                        }
                    }


                } else {
                    // Scores of any type other than "1" have no tracked videos and get state 0.
                    data.get(i).setDownloadMusicState(0);
                }
            }
            // Runs after the database pass, so the first score sharing a course ID with any queued
            // item is set to 1, whatever it was stamped before. TextUtils.equals also matches two
            // null IDs.
            for (MusicScoreBean bean : DownloadMusicVideoManage.getInstance().queue) {
                for (MusicScoreBean bean1 : data) {
                    if (TextUtils.equals(bean.getCourseId(), bean1.getCourseId())) {
                        bean1.setDownloadMusicState(1);
                        break;
                    }
                }
            }

            return data;

        } else {
            return data;
        }
    }

    //为"0"时显示下载栏，否则暂停所有下载并隐藏下载栏
    @Subscriber(tag = "to_downloadbar")
    public void getFaceType(String type) {

        // With "0", the bar reappears only when some videos are counted and not all are done. Any
        // other value pauses every OkDownload task in the process and empties the manager's queue.
        if (type.equals("0")) {
            if (MusicCount != 0 && MusicSuccess != MusicCount) {
                tv_ShowMisic.setVisibility(View.VISIBLE);
                btn_DownMusic.setVisibility(View.VISIBLE);
            }
        } else {
            OkDownload.getInstance().pauseAll();
            DownloadMusicVideoManage.getInstance().emptyQueue();
            tv_ShowMisic.setVisibility(View.GONE);
            btn_DownMusic.setVisibility(View.GONE);
        }
    }

    @Subscriber(tag = "to_upmusic")
    public void getUpMusic(String visible) {

        // Any value other than "0", including an empty string, hides out_otherView.
        if (visible.equals("0")) {
            //展示
            out_otherView.setVisibility(View.VISIBLE);
        } else {
            //隐藏
            out_otherView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending scroll-to-bottom runnable, so it does not run after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }


}
