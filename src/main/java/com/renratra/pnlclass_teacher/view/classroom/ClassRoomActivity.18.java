package com.renratra.pnlclass_teacher.view.classroom;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import cn.jzvd.JZVideoPlayer;
import com.blankj.utilcode.util.RomUtils;
import com.coloros.mcssdk.PushManager;
import com.huawei.android.hms.agent.HMSAgent;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.bean.ListBean;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.VideoInfoBean;
import com.renratra.pnlclass_teacher.other.db.greendao.management.DaoUtils;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.music.PlayerAudio;
import com.renratra.pnlclass_teacher.other.time.SubscribeTimeManage;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppFileUtil;
import com.renratra.pnlclass_teacher.other.utils.CountDownTimerUtil;
import com.renratra.pnlclass_teacher.other.utils.DialogManage;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.TeachingPromptManage;
import com.renratra.pnlclass_teacher.other.utils.ViewUtil;
import com.renratra.pnlclass_teacher.other.widgets.LogDownloadListener;
import com.renratra.pnlclass_teacher.other.widgets.class_room_window.IClassHelp;
import com.renratra.pnlclass_teacher.presenter.ClassRoomPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.CurriculumRequirementActivity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiaomi.mipush.sdk.MiPushClient;
import java.util.ArrayList;
import java.util.List;

public class ClassRoomActivity extends BaseActivity implements View.OnClickListener, LogDownloadListener.OnDownloadFinishListener, IClassHelp {
    private String classId;
    private String studentId;
    private int isNewStudent;
    private ImageView btnSmallSize, bigVideoSplitScreenIv;
    private Button btnRejectVideo;
    private ImageView fpFloatingWindow;
    private ImageView fpFullScreeIv;
    private ImageView closeVedioIv;
    private int splitorFull = 0;
    private TextView howToStartTv, managementTv;
    private ConstraintLayout courseSummary;
    private ImageView closeCourseSummary;
    //当前界面播放器
    private PlayerAudio playerAudio;
    private TextView downTv, againdownTv;
    private View Againdown_tv_red;
    private TextView promptTv;
    //最大等待时间
    private int weitTime = 3 * 60;
    public Handler mHandler = new Handler();

    //鱼丸
    private RelativeLayout rlFishView, rlFishView2;
    private ImageView ivCloseFish, ivCloseFish2, ivMultiple, ivMultiple2;
    //学生 展屏翻转全,缩屏
    private TextView txZfzdStudent, txZfzdTeacher;
    //高屏,切换,全屏按钮
    private TextView txtStuGaoPing, txtStuQiehuan, txtStuQuanPing, txtTeaGaoPing, txtTeaQiehuan, txtTeaQuanPing;
    private RelativeLayout waitLongTimeLayout;
    private ImageView btnOpenBigVideo;
    private Dialog dialogTH;
    private Dialog dialogExit;
    private BroadcastReceiver myNetReceiver;
    private DialogManage dialogManage;
    private ClassRoomPresenter classRoomPresenter;
    private CourseBean courseBean;
    /**
     * 在等待学生和呼叫等待时间
     */
    private int teacherWaitTime = 0;
    private boolean isJionSession = false;
    private boolean isHint = false;
    /**
     * 正在下载的音乐ID
     */
    private int MusicId = 0;
    //DownCode=0已下载,1.未下载,2.下载出错,3.正在下载中
    private int TeacherDownCode = 3, StudentDownCode = 4;
    private List<String> Downlist = new ArrayList<>();
    //是否已录音
    private boolean isTape = false;
    //是不是已经校验过是否有课后总结？
    private boolean isCourseSummary = false;
    private boolean isDetail;

    private int Outposition = 0;

    private int quitCauseType;
    private int zfzdVideoType = 1;
    private CountDownTimerUtil countDownTimerUtil;


    /**
     * Called when a download ends. Code 0 means success and any other code means failure. Either
     * way, the result is saved under the music ID before the screen is updated.
     */
    @Override
    public void downloadFinish(final int code, final ListBean bean, final String address) {
        try {
            // Clears the pending list on every callback, whether the download succeeded or failed.
            Downlist.clear();
            VideoInfoBean videoInfoBean;
            if (code == 0) {
                // A successful download is saved with music type 5. The failure branch below saves
                // type 4 for the same music ID.
                VideoInfoBean videoBean = new VideoInfoBean();
                videoBean.setMusicID(bean.getMusicId());
                videoBean.setVideoAddress(address);
                videoBean.setOldUrl(bean.getOldUrl());
                videoBean.setMusicType(5);

                DaoUtils.init(getApplicationContext());
                // Looks up the row by music ID first, so a repeated download replaces the existing
                // row instead of adding a second one.
                videoInfoBean = DaoUtils.getVideoInfoManager().getVideoInfoBean(bean.getMusicId());
                if (videoInfoBean == null) {
                    DaoUtils.getVideoInfoManager().insert(videoBean);
                } else {
                    // Reusing the stored row ID makes updateObject overwrite that row and not
                    // create a new one.
                    videoBean.setId(videoInfoBean.getId());
                    DaoUtils.getVideoInfoManager().updateObject(videoBean);
                }
            } else {
                VideoInfoBean videoBean = new VideoInfoBean();
                videoBean.setMusicID(bean.getMusicId());
                videoBean.setVideoAddress(address);
                videoBean.setOldUrl(bean.getOldUrl());
                videoBean.setMusicType(4);
                DaoUtils.init(getApplicationContext());
                videoInfoBean = DaoUtils.getVideoInfoManager().getVideoInfoBean(bean.getMusicId());
                if (videoInfoBean == null) {
                    DaoUtils.getVideoInfoManager().insert(videoBean);
                } else {
                    videoBean.setId(videoInfoBean.getId());
                    DaoUtils.getVideoInfoManager().updateObject(videoBean);
                }
            }


            // Only a callback for the music currently being downloaded may change the download
            // state or the prompt. Callbacks for any other ID are only saved.
            if (bean.getMusicId() == MusicId) {
                if (code == 0) {//下载成功
                    TeacherDownCode = 0;
                    // Status 1 means not downloaded. While the student side is still at 1, the
                    // combined status is not refreshed.
                    if (StudentDownCode != 1) {
                        changeDowdLoadVideoCode();
                    }
                } else {//下载失败
                    // Tasks are keyed by the music ID as a string. Removing the failed task means
                    // "重新下载" starts a new task instead of resuming the failed one.
                    DownloadTask task = OkDownload.getInstance().getTask("" + MusicId);
                    if (task != null) {
                        task.remove();
                    }
                    downTv.setVisibility(View.VISIBLE);
                    downTv.setText("取消下载");
                    againdownTv.setVisibility(View.VISIBLE);
                    againdownTv.setText("重新下载");
                    Againdown_tv_red.setVisibility(View.VISIBLE);
                    TeacherDownCode = 2;
                    promptTv.setText("视频下载异常,请重新下载");
                    promptTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                    String data = AppFileUtil.getSdcardDirectory(this);
                    // Shows the storage warning only when the free-space text is exactly "0 GB".
                    if (data.equals("0 GB")) {
                        toast("设备内存不足，无法下载视频，请清理设备内存。");
                    }
                }
            }

        } catch (Exception ex) {
        }
    }

    private int classstrated;

    private void showVideoHint() {
        // The flag is saved before the dialog is built, so the guide appears at most once even if
        // the dialog is never closed.
        if(AppConfigFileImpl.getBooleanParams(this,"is_show_video_hint")){
            return;
        }
        AppConfigFileImpl.saveParams(this,"is_show_video_hint",true);
        final Dialog dialog = new Dialog(this, R.style.transparencyDialog);
        dialog.setCancelable(false);
        // Registered with the dialog manager so the guide dialog is tracked with the others on
        // this screen.
        dialogManage.addDialog(dialog, 2);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_video_hint, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        final ImageView closeIv = (ImageView) view.findViewById(R.id.closeIv);
        final TextView nextTv = (TextView) view.findViewById(R.id.nextTv);
        final TextView next2Tv = (TextView) view.findViewById(R.id.next2Tv);
        final TextView iSeeTv = (TextView) view.findViewById(R.id.iSeeTv);
        final Group firstGroup = (Group) view.findViewById(R.id.group);
        final Group secondGroup = (Group) view.findViewById(R.id.group2);
        final Group thirdGroup = (Group) view.findViewById(R.id.group3);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The guide has three pages, one per Group. Each "next" button hides the current group and
        // shows the next one.
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                firstGroup.setVisibility(View.GONE);
                secondGroup.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        next2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                secondGroup.setVisibility(View.GONE);
                thirdGroup.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iSeeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 第二种新手指引，只显示一次
     */
    private void showVideoHint2() {
        // Same one-time rule as showVideoHint, using a separate flag.
        if(AppConfigFileImpl.getBooleanParams(this,"is_show_video_hint_two")){
            return;
        }
        AppConfigFileImpl.saveParams(this,"is_show_video_hint_two",true);
        dialog("点击「演示」按钮可重新使用此功能");
    }

    private Handler handlerAtTime=new Handler();

    /**
     * Called once per tick while waiting. With weitTime = 180, the call-for-help step fires on the
     * 181st tick. The exit check starts from the 300th tick.
     */
    private void teacherWaitTime() {
        teacherWaitTime++;
        if (teacherWaitTime > weitTime) {
            // isHint makes the log submission, the student call and the wait layout happen only
            // once per wait.
            if (!isHint) {
                if (courseBean != null) {
                    // Class log code "10" is submitted only when course data is loaded, but the
                    // call to the student still happens without it.
                    classRoomPresenter.submmitTeacherClassLog(classId, "10");
                }
                classRoomPresenter.callStudent(studentId, classId, null);
                waitLongTimeLayout.setVisibility(View.VISIBLE);
                isHint = true;
                LogUtil.i("等待学生时间过长，呼叫教务");
            }
        }
        //等待触发是五分钟以后
        if (teacherWaitTime >= 5 * 60) {
            if (isClassOver()) {
                // Resetting the counter keeps later ticks from repeating the exit while the
                // activity is closing.
                teacherWaitTime = 0;
                toast("等待时间过长，自动退出教室");
                finish();
            }
        }
    }

    private void classTime() {
        // classstrated counts ticks since class start. It is formatted by secToTime, so 75 shows
        // as 1 minute 15 seconds.
        classstrated++;
        howToStartTv.setText(AppDateUtil.secToTime(classstrated));
        TeachingPromptManage.getInstance().showJD(classstrated, managementTv);
        TeachingPromptManage.getInstance().shouTS(classstrated, this);
        // The summary prompt shows at most once, and only near the end of class when there is no
        // self audio and no recording. courseBean is dereferenced once isClassEnd5MM() is true, so
        // it must be loaded by then.
        if (isClassEnd5MM() && TextUtils.isEmpty(courseBean.getSelfAudio()) && !isTape && !isCourseSummary) {
            isCourseSummary = true;
            courseSummary.setVisibility(View.VISIBLE);
            closeCourseSummary.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    courseSummary.setVisibility(View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    private void starWtaitTime() {
        // The same onTimeListener instance must be passed to unregister in stopWtaitTime, or the
        // tick keeps running.
        SubscribeTimeManage.getInstance().register(onTimeListener);
    }


    private void stopWtaitTime() {
        SubscribeTimeManage.getInstance().unregister(onTimeListener);
    }

    /**
     * Releases marking, submits the quit reason, then picks the next screen before the activity
     * closes.
     */
    @Override
    public void finish() {
        if (classRoomPresenter != null) {
            classRoomPresenter.releaseMarkRecord();
        }
        submmitQuitCause(quitCauseType);
        // Outposition 0 returns to the home screen and passes back the class ID. Any other value
        // goes to the requirement screen, but only when isDetail is set.
        if (Outposition == 0) {
            Intent intent = new Intent(mContext, HomeNewActivity.class);
            intent.putExtra("resultClassId", classId);
            startActivity(intent);
        } else if (isDetail) {
            Intent intent = new Intent(mContext, CurriculumRequirementActivity.class);
            // classId and studentId are parsed as ints here, so both must be numeric strings on
            // this path.
            intent.putExtra("ClassId", Integer.parseInt(classId));
            intent.putExtra("StudentId", Integer.parseInt(studentId));
            intent.putExtra("isNewStudent", isNewStudent);
            // Cleared before starting the screen, so a second finish() call does not open the
            // requirement screen again.
            isDetail = false;
            startActivity(intent);
        }
        super.finish();
        // The wait/class tick is unregistered after super.finish(), so one more tick can still
        // arrive during this call.
        stopWtaitTime();
        isJionSession = false;
        if (playerAudio != null) {
            playerAudio.stopPlayer();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops every pending mHandler callback so none runs against the destroyed views.
        mHandler.removeCallbacksAndMessages(null);
        hideProgressDialog();
        if (dialogTH != null && dialogTH.isShowing()) {
            dialogTH.dismiss();
        }
        if (dialogExit != null && dialogExit.isShowing()) {
            dialogExit.dismiss();
        }
        TeachingPromptManage.getInstance().dismissView();
        TeachingPromptManage.getInstance().stopPositioning();
        if (countDownTimerUtil != null) countDownTimerUtil.cancel();
        super.onDestroy();

        // Pauses every OkDownload task, not only the ones started from this screen.
        OkDownload.getInstance().pauseAll();
        JZVideoPlayer.releaseAllVideos();
        JZVideoPlayer.backPress();
        // On API 23 and above without RECORD_AUDIO, the method returns here. The presenter
        // teardown, the receiver unregister and the push restore below run only when the
        // permission is granted.
        if (Build.VERSION.SDK_INT > 22 && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (classRoomPresenter != null) {
            classRoomPresenter.onDestroy();
        }
        if (myNetReceiver != null) {
            unregisterReceiver(myNetReceiver);
        }


        handlerAtTime.removeCallbacksAndMessages(this);
        //摧毁课中后推送类型恢复
        try {
            if (RomUtils.isHuawei()) {
                HMSAgent.Push.enableReceiveNotifyMsg(true, null);
            } else if (RomUtils.isOppo()) {
                PushManager.getInstance().resumePush();
            } else if (RomUtils.isXiaomi()) {
                MiPushClient.enablePush(ClassRoomActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * splitorFull selects the button set: 0 shows the split layout, 1 the full layout and 2 the
     * floating layout. Any other value leaves the buttons as they are. isShow false hides all of
     * them.
     */
    private void isShowSPbtn(boolean isShow) {
        LogUtil.i("isShowSPbtn---isshow:" + isShow);
        if (isShow) {
            if (splitorFull == 0) {
                btnRejectVideo.setVisibility(View.VISIBLE);
                fpFloatingWindow.setVisibility(View.VISIBLE);
                fpFullScreeIv.setVisibility(View.VISIBLE);
                btnSmallSize.setVisibility(View.GONE);
                bigVideoSplitScreenIv.setVisibility(View.GONE);
                btnOpenBigVideo.setVisibility(View.GONE);
                closeVedioIv.setVisibility(View.GONE);
            } else if (splitorFull == 1) {
                btnSmallSize.setVisibility(View.VISIBLE);
                bigVideoSplitScreenIv.setVisibility(View.VISIBLE);
                closeVedioIv.setVisibility(View.VISIBLE);

                btnRejectVideo.setVisibility(View.GONE);
                fpFloatingWindow.setVisibility(View.GONE);
                btnOpenBigVideo.setVisibility(View.GONE);
                fpFullScreeIv.setVisibility(View.GONE);
            } else if (splitorFull == 2) {
                btnSmallSize.setVisibility(View.GONE);
                bigVideoSplitScreenIv.setVisibility(View.VISIBLE);

                btnRejectVideo.setVisibility(View.GONE);
                fpFloatingWindow.setVisibility(View.GONE);
                btnOpenBigVideo.setVisibility(View.VISIBLE);
                fpFullScreeIv.setVisibility(View.GONE);
                closeVedioIv.setVisibility(View.GONE);
            }
        } else {
            btnSmallSize.setVisibility(View.GONE);
            bigVideoSplitScreenIv.setVisibility(View.GONE);
            btnRejectVideo.setVisibility(View.GONE);
            fpFloatingWindow.setVisibility(View.GONE);
            btnOpenBigVideo.setVisibility(View.GONE);
            fpFullScreeIv.setVisibility(View.GONE);
            closeVedioIv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        TeachingPromptManage.getInstance().dismissView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Collapses the management text to zero height on every resume. Prompts are then allowed
        // to show again.
        managementTv.getLayoutParams().height = 0;
        managementTv.requestLayout();
        TeachingPromptManage.getInstance().setIsAgainPrompt(true);

    }

    /**
     * zfzdVideoType selects the video control set, from 1 to 3. Types 2 and 3 update only the
     * student or teacher controls whose fish view is visible. Controls for a hidden view keep
     * their previous state. Any other type changes nothing.
     */
    private void isShowZFZDbtn(boolean isShow) {
        LogUtil.i("isShowZFZDbtn-----isshow:" + isShow + "---zfzdVideoType:" + zfzdVideoType);
        if (isShow) {
            switch (zfzdVideoType) {
                case 1:
                    ivCloseFish.setVisibility(View.VISIBLE);
                    ivMultiple.setVisibility(View.VISIBLE);
                    txZfzdStudent.setVisibility(View.VISIBLE);
                    ivCloseFish2.setVisibility(View.VISIBLE);
                    ivMultiple2.setVisibility(View.VISIBLE);
                    txZfzdTeacher.setVisibility(View.VISIBLE);

                    // Type 1 shows the "高屏" button on both sides and hides the switch and
                    // full-screen buttons.
                    txtStuGaoPing.setVisibility(View.VISIBLE);
                    txtTeaGaoPing.setVisibility(View.VISIBLE);
                    txtStuGaoPing.setText("高屏");
                    ViewUtil.setTextViewDrawable(this, txtStuGaoPing, R.mipmap.img_gaoping, 0);
                    txtTeaGaoPing.setText("高屏");
                    ViewUtil.setTextViewDrawable(this, txtTeaGaoPing, R.mipmap.img_gaoping, 0);

                    txtTeaQiehuan.setVisibility(View.GONE);
                    txtStuQiehuan.setVisibility(View.GONE);
                    txtTeaQuanPing.setVisibility(View.GONE);
                    txtStuQuanPing.setVisibility(View.GONE);
                    break;
                case 2:
                    ivCloseFish.setVisibility(View.GONE);
                    ivMultiple.setVisibility(View.GONE);
                    txZfzdStudent.setVisibility(View.GONE);
                    ivCloseFish2.setVisibility(View.GONE);
                    ivMultiple2.setVisibility(View.GONE);
                    txZfzdTeacher.setVisibility(View.GONE);
                    //老师端显示窄屏、翻转、全屏、取消翻转、取消全屏、
                    if (rlFishView.getVisibility() == View.VISIBLE) {
                        txtStuGaoPing.setVisibility(View.VISIBLE);
                        txtStuGaoPing.setText("窄屏");
                        ViewUtil.setTextViewDrawable(this, txtStuGaoPing, R.mipmap.img_zhaiping, 0);
                        txtStuQiehuan.setVisibility(View.VISIBLE);
                        txtStuQuanPing.setVisibility(View.VISIBLE);
                        txtStuQuanPing.setText("全屏");
                        ViewUtil.setTextViewDrawable(this, txtStuQuanPing, R.mipmap.img_zfzd_quanping, 0);
                    }
                    if (rlFishView2.getVisibility() == View.VISIBLE) {
                        txtTeaGaoPing.setVisibility(View.VISIBLE);
                        txtTeaQiehuan.setVisibility(View.VISIBLE);
                        txtTeaGaoPing.setText("窄屏");
                        ViewUtil.setTextViewDrawable(this, txtTeaGaoPing, R.mipmap.img_zhaiping, 0);
                        txtTeaQuanPing.setVisibility(View.VISIBLE);
                        txtTeaQuanPing.setText("全屏");
                        ViewUtil.setTextViewDrawable(this, txtTeaQuanPing, R.mipmap.img_zfzd_quanping, 0);
                    }
                    break;
                case 3:
                    ivCloseFish.setVisibility(View.GONE);
                    ivMultiple.setVisibility(View.GONE);
                    txZfzdStudent.setVisibility(View.GONE);
                    ivCloseFish2.setVisibility(View.GONE);
                    ivMultiple2.setVisibility(View.GONE);
                    txZfzdTeacher.setVisibility(View.GONE);

                    // Type 3 hides the height button and turns the full-screen button into "取消全屏".
                    if (rlFishView.getVisibility() == View.VISIBLE) {
                        txtStuGaoPing.setVisibility(View.GONE);
                        txtStuQiehuan.setVisibility(View.VISIBLE);
                        txtStuQuanPing.setVisibility(View.VISIBLE);
                        txtStuQuanPing.setText("取消全屏");
                        ViewUtil.setTextViewDrawable(this, txtStuQuanPing, R.mipmap.img_zfzd_qx_quanping, 0);
                    }
                    if (rlFishView2.getVisibility() == View.VISIBLE) {
                        txtTeaGaoPing.setVisibility(View.GONE);
                        txtTeaQiehuan.setVisibility(View.VISIBLE);
                        txtTeaQuanPing.setVisibility(View.VISIBLE);
                        txtTeaQuanPing.setText("取消全屏");
                        ViewUtil.setTextViewDrawable(this, txtTeaQuanPing, R.mipmap.img_zfzd_qx_quanping, 0);
                    }
                    break;
            }
        } else {
            // isShow false hides every control for both sides, whatever the type.
            ivCloseFish.setVisibility(View.GONE);
            ivMultiple.setVisibility(View.GONE);
            txZfzdStudent.setVisibility(View.GONE);
            ivCloseFish2.setVisibility(View.GONE);
            ivMultiple2.setVisibility(View.GONE);
            txZfzdTeacher.setVisibility(View.GONE);
            txtStuGaoPing.setVisibility(View.GONE);
            txtTeaGaoPing.setVisibility(View.GONE);
            txtTeaQiehuan.setVisibility(View.GONE);
            txtStuQiehuan.setVisibility(View.GONE);
            txtTeaQuanPing.setVisibility(View.GONE);
            txtStuQuanPing.setVisibility(View.GONE);
        }
    }
}
