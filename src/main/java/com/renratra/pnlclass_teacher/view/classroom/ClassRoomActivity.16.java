package com.renratra.pnlclass_teacher.view.classroom;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.bean.music.CourseListBean;
import com.renratra.pnlclass_teacher.other.utils.ImgGifUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.ViewUtil;
import com.renratra.pnlclass_teacher.other.widgets.LogDownloadListener;
import com.renratra.pnlclass_teacher.other.widgets.class_room_window.IClassHelp;
import com.renratra.pnlclass_teacher.presenter.ClassRoomPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.ClassRequirementActivity;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.util.ArrayList;
import java.util.List;

/**
 * Teacher classroom screen. One click handler drives the whiteboard tools, video call,
 * fingering-guidance video, demo download and lesson summary recording. State changes are sent to
 * the student as text messages.
 */
public class ClassRoomActivity extends BaseActivity implements View.OnClickListener, LogDownloadListener.OnDownloadFinishListener, IClassHelp {

    public Handler mHandler = new Handler();

    private boolean isReplacing = false;

    private ClassRoomPresenter classRoomPresenter;
    private String studentId;
    private String classId;

    private boolean isShowMarking = true;

    private CourseBean courseBean;


    private boolean isStudentAtClassRoom = false;
    private boolean isTeacherCanUsePaint = false;
    private boolean isTeacherCanUseXP = false;

    private UserBean userBean;
    private Boolean isStateFrame = true;
    private int MusicId = 0;

    private ImageView bigVideoSplitScreenIv;
    private ImageView fpFloatingWindow;
    private ImageView fpFullScreeIv;
    private LinearLayout rubberTv;
    private LinearLayout teacherPenTv;
    private ImageView rubberImg;
    private ImageView teacherPenImg;
    private TextView downTv;
    private TextView reSetClassRoomTv;
    private TextView shexiangtouTv;

    private TextView promptTv;
    private TextView tape;

    private TextView againdownTv;
    private View Againdown_tv_red;
    private CourseListBean.RowsBean courseYuepu;
    private String studentMobile;
    private ImageView ivSyncFish;          //同步指法
    private ImageView ivMultiple;          //放大指法学生
    private ImageView ivCloseFish;         //关闭指法学生
    private ImageView ivCloseFish2;         //关闭老师端的高清视频
    private ImageView ivMultiple2;          //放大指法老师（老师视频放大）
    private LinearLayout moreTv;
    private LinearLayout vedioTv;
    private LinearLayout perfectTv;
    private LinearLayout guidanceTv;
    private RelativeLayout vedioLayout;
    private ImageView btnOpenBigVideo;
    private Button btnRejectVideo;

    private ImageView answerIv;//接听视频按钮
    private ImageView btnSmallSize;//小屏按钮
    private ConstraintLayout jietuHintLayout;
    private ConstraintLayout shipingHint;
    private ImageView imgJietuClose;
    private ImageView imgShipingHintClose;
    private TextView disablePaint;
    private TextView perfectTest;
    private ImageView perfectImg;
    private ImageView disablePaintImg;
    private LinearLayout disablePaintTv;
    private TextView selectorByYuepuTv;
    private LinearLayout courseMusicTv;
    private TextView jinyinTv;
    private TextView markingTv;
    private LinearLayout cheanAllTv;
    private ImageView cheanAllImg;
    private FrameLayout imgSaveTv;
    private FrameLayout tapeTv;
    private ImageView tapeimg;
    private ImageView lastYuePuIv;
    private ImageView nextYuePuIv;
    private ImageView closeVedioIv;
    private ImageView refuseVedioIv;
    private Button callStudentBtn;
    private TextView callClientServerTv;
    private TextView closeCourseTv;
    private TextView lookDesTv;
    private TextView zhidaoTv;
    private ImageView imgMoRen;
    private ImageView imgZhuanye;
    private ImageView imgSelectSpClose;
    /**
     * Likes still available. It decreases by one per like and is never allowed to go below zero.
     */
    private int laudcount;                        //剩余可以点赞的次数
    private boolean isPencilSelected;
    private boolean isRubberSelected;
    /**
     * Only the value 2 lets the retry button act. These starting values keep it idle.
     */
    private int TeacherDownCode = 3;
    private int StudentDownCode = 4;
    private RelativeLayout pleaseHelpMeLayout;
    private RelativeLayout timeOutLayout;
    private Boolean isVideoAuthority = false;
    private List<String> Downlist =  new ArrayList<>();
    private boolean isTape=false;
    private Boolean IsRequirement = false;
    private TextView txtStuQiehuan;
    private TextView txtStuGaoPing;
    private TextView txtStuQuanPing;
    private TextView txtTeaQiehuan;
    private TextView txtTeaGaoPing;
    private TextView txtTeaQuanPing;
    private ImageView ivReduceFish;
    /**
     * 1 is narrow, 2 is tall and 3 is full screen.
     */
    private int zfzdVideoType = 1;
    /**
     * 1 means the camera is on and 0 means it is off.
     */
    private int shexiangtouStatus = 1;
    private ImageView imgZfzdShouqi;
    private int zfzdLastShowRole = 0;                     //指法指导 上一次展示的角色
    private boolean isshowFishEyeVideo = false;                     /*是否展示指法指导主播视频*/
    /**
     * The value stays in the range 1 to 3 and wraps back to 1 after 3.
     */
    private int fishViewMultiple = 1;                              /*放大指法指导学生视频倍数*/
    private int fishViewMultiple2 = 1;                             /*放大指法指导老师视频倍数*/
    private RelativeLayout rlFishView;
    private RelativeLayout smallFishViewLayout;

    /**
     * 0 is split screen, 1 is big video and 2 is shrunk video.
     */
    private int splitorFull = 0;                                    /*大小屏状态*/

    private boolean isShowVedio= false;
    private  boolean isCanUseBoard = true;                            //是否能操作白板
    private boolean isMicrophoneEnable = true;
    private boolean isVideo = false;
    private boolean isShiPingTongHua = false;
    private boolean studentOldVersion;               //学生版本过低

    private boolean tuYaFlag;
    private int shipingBtnShowTime = 8;
    private int zhifazhidaoBtnShowTime = 0;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Debounce for every button: a click that arrives while isReplacing is true is dropped,
        // but it is still reported to analytics. Any new early return must call trackViewOnClick
        // the same way, or that click goes unrecorded.
        if (isReplacing) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        isReplacing = true;

        // Re-opens clicks 500 ms later. The Handler is bound to the thread that built the
        // activity, so the reset runs there and not on a background thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isReplacing = false;
            }
        }, 500);

        // A missing course blocks every button except closeCourseTv, so the teacher can still
        // leave a broken classroom. Cases below may therefore read courseBean without a null
        // check.
        if (courseBean == null && v.getId() != R.id.closeCourseTv) {
            toast("当前教室数据有误，请退出应用重试");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.shexiangtouTv:
                if (isshowFishEyeVideo) {
                    if(shexiangtouStatus==1){
                        shexiangtouStatus=0;
                        hideShowBigFishEyeVideo(1);
                        ViewUtil.setTextViewDrawable(this,shexiangtouTv,R.mipmap.ic_sp_video_close,1);
                        sendMessage("老师禁用摄像头");
                        bottomToast("摄像头已关闭");
                    }else{
                        shexiangtouStatus=1;
                        ViewUtil.setTextViewDrawable(this,shexiangtouTv,R.mipmap.ic_sp_video_open,1);
                        sendMessage("老师启用摄像头");
                        bottomToast("摄像头已开启");
                        // Turning the camera back on restores the teacher's fish-eye view. In
                        // narrow mode it always does. In tall or full mode it only does so when
                        // the big view is hidden, and then it refreshes the collapse button.
                        if(zfzdVideoType==1){
                            hideShowBigFishEyeVideo(4);
                        }else if(zfzdVideoType==2||zfzdVideoType==3){
                            if (rlFishView.getVisibility() != View.VISIBLE){
                                hideShowBigFishEyeVideo(4);
                            }
                            showZfzdSlBtnStatus();
                        }
                    }
                }
                else if(isShowVedio&&isShiPingTongHua){
                    if(shexiangtouStatus==1){
                        shexiangtouStatus=0;
                        ViewUtil.setTextViewDrawable(this,shexiangtouTv,R.mipmap.ic_sp_video_close,1);
                        sendMessage("老师禁用摄像头");
                        bottomToast("摄像头已关闭");
                    }else{
                        shexiangtouStatus=1;
                        ViewUtil.setTextViewDrawable(this,shexiangtouTv,R.mipmap.ic_sp_video_open,1);
                        sendMessage("老师启用摄像头");
                        bottomToast("摄像头已开启");
                    }
                    // After the camera toggles, the video is laid out again for the current size
                    // state: 0 is split, 1 is big and 2 is shrunk. Exactly one of these applies.
                    if(splitorFull==0){
                        showVideoSplitScreen();
                    }
                    if(splitorFull==1){
                        videoBig();
                    }
                    if(splitorFull==2){
                        shrinkVideo();
                    }
                }else{
                    if(shexiangtouStatus==1){
                        shexiangtouStatus=0;
                        ViewUtil.setTextViewDrawable(this,shexiangtouTv,R.mipmap.ic_sp_video_close,1);
                        sendMessage("老师禁用摄像头");
                        bottomToast("摄像头已关闭");
                    }else{
                        shexiangtouStatus=1;
                        ViewUtil.setTextViewDrawable(this,shexiangtouTv,R.mipmap.ic_sp_video_open,1);
                        sendMessage("老师启用摄像头");
                        bottomToast("摄像头已开启");
                    }
                }
                break;
            case R.id.ivMultiple:       //****放大指法学生
                // Resetting the countdown keeps the fingering controls visible after this tap.
                zhifazhidaoBtnShowTime = 0;
                isShowZFZDbtn(true);
                // The zoom factor cycles 1, 2, 3, then back to 1. The message carries the factor
                // the view is about to show: at 2 it sends 3, and at 3 it wraps and sends 1. It is
                // built before multipleEnlargeFish runs, so it reads the old value.
                if (fishViewMultiple >= 3) {
                    sendMessage("指法指导老师放大学生:1");
                } else {
                    sendMessage("指法指导老师放大学生:" + (fishViewMultiple + 1));
                }
                multipleEnlargeFish();
                break;
            case R.id.ivMultiple2:       //****放大指法老师
                zhifazhidaoBtnShowTime = 0;
                isShowZFZDbtn(true);
                if (fishViewMultiple2 >= 3) {
                    sendMessage("指法指导老师放大老师:1");
                } else {
                    sendMessage("指法指导老师放大老师:" + (fishViewMultiple2 + 1));
                }
                multipleEnlargeFishLocal();
                break;
            case R.id.ivCloseFish:      //****关闭学生视频
                hideShowBigFishEyeVideo(2);
                break;
            case R.id.ivCloseFish2:      //****关闭老师视频
                hideShowBigFishEyeVideo(1);
                break;
            case R.id.ivReduceFish:         //****缩小指法视频
                showSmallFishCameraView();
                break;
            case R.id.smallFishViewLayout:         //****放大指法视频
                showBigFishCameraView();
                break;
            case R.id.ivSyncFish:       //同步指法
                syncFishEye();
                break;
            case R.id.moreTv:
                if (isTape) {
                    toast("课程总结录音中\n暂无法进行该操作", R.mipmap.ic_prompt);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showMoreDialog(v);
                break;
            case R.id.btnSmallSize:
            case R.id.fpFloatingWindow:
                shrinkVideo();
                break;
            case R.id.bigVideoSplitScreenIv:
                showVideoSplitScreen();
                break;
            case R.id.btnOpenBigVideo:
            case R.id.fpFullScreeIv:
                videoBig();
                break;
            case R.id.btnRejectVideo:
                closeVedio();
                toast("已结束视频通话", R.mipmap.ic_prompt);
                break;
            case R.id.refuseVedioIv:
                cancelVideo();
                toast("已结束视频通话", R.mipmap.ic_prompt);
                break;
            case R.id.answerIv:
                // Answering a call always unmutes the microphone first, so the student can hear
                // the teacher.
                if(isMicrophoneEnable!=true){
                    mute(false);
                }
                answerVideo();
                break;
            case R.id.imgZfzdShouqi:
                zfzdSLBtnClick();
                break;
            case R.id.txtTeaQiehuan:
                zhifazhidaoBtnShowTime = 0;
                zfzdLastShowRole = 1;
                if (zfzdVideoType == 2) {                           //高屏模式
                    sendMessage("高屏切换学生");
                    showGaoFishEyeVideoStatus(2);
                } else {                                            //全屏和窄屏模式
                    sendMessage("高屏切换学生");
                    showQuanFishEyeVideoStatus(2);
                }
                break;
            case R.id.txtStuQiehuan:
                zhifazhidaoBtnShowTime = 0;
                zfzdLastShowRole = 0;
                // The teacher's camera must be on before it becomes the shown role. Otherwise the
                // student would be switched to a disabled feed, so it is re-enabled and announced
                // first.
                if(shexiangtouStatus==0){
                    shexiangtouStatus=1;
                    ViewUtil.setTextViewDrawable(this,shexiangtouTv,R.mipmap.ic_sp_video_open,1);
                    sendMessage("老师启用摄像头");
                    bottomToast("摄像头已开启");
                }
                if (zfzdVideoType == 2) {                           //高屏模式
                    sendMessage("高屏切换老师");
                    showGaoFishEyeVideoStatus(1);
                } else {                                            //全屏和窄屏模式
                    sendMessage("高屏切换老师");
                    showQuanFishEyeVideoStatus(1);
                }
                break;
            case R.id.txtTeaQuanPing:
                zhifazhidaoBtnShowTime = 0;
                zfzdLastShowRole = 0;
                // zfzdVideoType is 1 for narrow, 2 for tall (高屏) and 3 for full screen. The
                // full-screen button toggles between 2 and 3, and from narrow (1) it goes to tall
                // first.
                if (zfzdVideoType == 2) {
                    zfzdVideoType = 3;
                    showQuanFishEyeVideoStatus(1);
                } else {
                    zfzdVideoType = 2;
                    showGaoFishEyeVideoStatus(1);
                }
                break;
            case R.id.txtTeaGaoPing:
                zhifazhidaoBtnShowTime = 0;
                zfzdLastShowRole = 0;
                // The tall button toggles between 1 and 2. From full screen (3) it drops straight
                // back to narrow.
                if (zfzdVideoType == 1) {
                    zfzdVideoType = 2;
                    showGaoFishEyeVideoStatus(1);
                    sendMessage("老师高屏");
                } else {
                    zfzdVideoType = 1;
                    // Arguments 1 and 2 show the teacher or student in tall mode. Arguments 3 and
                    // 4 return to narrow from the teacher or student side.
                    showGaoFishEyeVideoStatus(3);
                    sendMessage("回到窄屏");
                }
                break;
            case R.id.txtStuQuanPing:
                zhifazhidaoBtnShowTime = 0;
                zfzdLastShowRole = 1;
                if (zfzdVideoType == 2) {
                    zfzdVideoType = 3;
                    showQuanFishEyeVideoStatus(2);
                } else {
                    zfzdVideoType = 2;
                    showGaoFishEyeVideoStatus(2);
                }
                break;
            case R.id.txtStuGaoPing:
                zhifazhidaoBtnShowTime = 0;
                zfzdLastShowRole = 1;
                if (zfzdVideoType == 1) {
                    zfzdVideoType = 2;
                    sendMessage("学生高屏");
                    showGaoFishEyeVideoStatus(2);
                } else {
                    zfzdVideoType = 1;
                    showGaoFishEyeVideoStatus(4);
                    sendMessage("回到窄屏");
                }
                break;
            case R.id.vedioLayout:
                LogUtil.i("vedioLayout-------");
                // Resetting the countdown keeps the video buttons on screen after a tap.
                shipingBtnShowTime = 0;

                // When the video is shrunk, the first tap only reveals the buttons. A tap while
                // the small-size button is already visible enlarges the video.
                if(splitorFull==2){
                    if(btnSmallSize.getVisibility()==View.VISIBLE){
                        videoBig();
                    }else{
                        isShowSPbtn(true);
                    }
                }else{
                    isShowSPbtn(true);
                }
                break;
            case R.id.callClientServerTv:
                // The help request is only logged once the user is loaded. The help layout is
                // shown either way and replaces the timeout panel.
                if(userBean!=null){
                    classRoomPresenter.submmitTeacherClassLog(classId, "9");
                }
                pleaseHelpMeLayout.setVisibility(View.VISIBLE);
                timeOutLayout.setVisibility(View.GONE);
                break;
            case R.id.closeCourseTv:
                closeCourse();
                break;
            case R.id.lookDesTv:
                callPhone(studentMobile);
                break;
            case R.id.reSetClassRoomTv:
                sensorTrack("t_click_reset_classroom");
                // Reset is refused during fingering guidance, demo video or summary recording.
                // Rejoining the session would interrupt each of these.
                if (isshowFishEyeVideo) {
                    toast("指法指导时\n不能重置教室", R.mipmap.ic_prompt);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (isVideo) {
                    toast("演示开启时\n重置教室暂不可用", R.mipmap.ic_prompt);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (isTape) {
                    toast("课程总结录音中\n暂无法进行该操作", R.mipmap.ic_prompt);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                reJoinSession();
                timeOutLayout.setVisibility(View.GONE);
                break;
            case R.id.rubberTv:
                // A student on an old app version cannot handle rubber strokes. Only clear-all is
                // offered to them.
                if(studentOldVersion){
                    toast("学生版本过低，暂无法使用橡皮，请使用清除全部", R.mipmap.ic_prompt);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!isStudentAtClassRoom) {
                    toast("学生不在教室，暂不可操作", R.mipmap.ic_prompt);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Pen and rubber exclude each other. Choosing the rubber drops the pen highlight,
                // and choosing the pen drops the rubber highlight.
                if (!isRubberSelected) {
                    if(isPencilSelected){
                        isPencilSelected = false;
                        teacherPenImg.setImageResource(R.mipmap.icon_huabi);
                    }
                    isRubberSelected = true;
                    isTeacherCanUseXP = true;
                    rubberImg.setImageResource(R.mipmap.icon_xiangpi_p);
                    setTuYaViewMode(2);
                    sendMessage("老师橡皮类型");
                }else {
                    rubberImg.setImageResource(R.mipmap.icon_xiangpi);
                    isDrawFlag(false);
                    isRubberSelected = false;
                    if(isTeacherCanUseXP){
                        isTeacherCanUseXP = false;
                    }
                }
                break;
            case R.id.perfectTv:
                /*----------------------判断学生是否在教室------------------------------*/
                if (!isStudentAtClassRoom) {
                    toast("学生不在教室，暂不可操作", R.mipmap.ic_prompt);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                /*----------------------判断老师是否还剩点赞权限------------------------------*/
                if (laudcount > 0) {
                    laudcount--;
                    perfectTest.setText("点赞(" + laudcount + ")");
                    //随机选择点赞类型
                    zanStudent((int) (Math.random() * 2.0));
                    List<Integer> list = new ArrayList<>();
                    list.add(R.drawable.icon_dianzan);
                    ImgGifUtil.playGif(this, list, perfectImg, new ImgGifUtil.OnPlayGifListener() {
                        @Override
                        public void onFinish() {
                            if (laudcount <= 0) {
                                perfectImg.setImageResource(R.mipmap.icon_zan_p);
                            }
                        }
                    });
                } else{
                    toast("剩余点赞数不足", 0);
                }
                break;
            case R.id.teacherPenTv:
                if (!isStudentAtClassRoom) {
                    toast("学生不在教室，暂不可操作", R.mipmap.ic_prompt);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!isPencilSelected) {
                    sensorTrack("t_click_pen_enable");
                    isTeacherCanUsePaint = true;
                    isDrawFlag(true);
                    teacherPenImg.setImageResource(R.mipmap.icon_huabi_p);
                    if(isRubberSelected){
                        isRubberSelected = false;
                        rubberImg.setImageResource(R.mipmap.icon_xiangpi);
                    }
                    isPencilSelected = true;
                    setTuYaViewMode(1);
                    sendMessage("老师画笔类型");
                } else {
                    teacherPenImg.setImageResource(R.mipmap.icon_huabi);
                    isPencilSelected = false;
                    isDrawFlag(false);
                    if (isTeacherCanUsePaint) {
                        sensorTrack("t_click_pen_disable");
                        isTeacherCanUsePaint = false;
                        isDrawFlag(false);
                    }
                }
                break;
            case R.id.disablePaintTv:
                if (!isStudentAtClassRoom) {
                    toast("学生不在教室，暂不可操作", R.mipmap.ic_prompt);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (isCanUseBoard) {
                    sensorTrack("t_student_pen_disable");
                    isCanUseBoard = false;
                    sendMessage("禁用画板");
                    disablePaint.setText("启用画笔");
                    disablePaintImg.setImageResource(R.mipmap.icon_jinyonhuabi_p);
                } else {
                    sensorTrack("t_student_pen_enable");
                    isCanUseBoard = true;
                    sendMessage("打开画板");
                    disablePaint.setText("禁用画笔");
                    disablePaintImg.setImageResource(R.mipmap.icon_jinyonhuabi);
                }
                break;
            case R.id.cheanAllTv:
                // The icon stays in its pressed state until the dialog is answered either way.
                cheanAllImg.setImageResource(R.mipmap.icon_shanchu_p);
                dialogNew("清除全部可能影响圈画截图，是否继续？", "确定", new IDialogTwoView() {
                    @Override
                    public void cancel() {
                        cheanAllImg.setImageResource(R.mipmap.icon_shanchu);
                    }

                    @Override
                    public void onSure() {
                        cheanAllImg.setImageResource(R.mipmap.icon_shanchu);
                        sensorTrack("t_click_clean_all");
                        tuYaFlag = false;
                        // The local board is cleared before the student is told, so the teacher's
                        // screen updates first.
                        paintClearAll();
                        removePageMark();
                        sendMessage("清除全部");
                    }
                });
                break;
            case R.id.markingTv:
                isShowMarking = !isShowMarking;
                showAndHideAllMarking(isShowMarking);
                break;
            case R.id.imgSaveTv:
                sensorTrack("t_click_screenshot");
                if (!isStudentAtClassRoom) {
                    toast("学生不在教室，暂不可操作", R.mipmap.ic_prompt);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Screenshots need a loaded score. A plain whiteboard has none, so the button
                // refuses.
                if (courseYuepu == null) {
                    toast("白板暂不支持截图", R.mipmap.ic_prompt);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showOpenJieTuHint();
                saveScreenshot(v, null);
                break;
            case R.id.tapeTv:
                if (!isStudentAtClassRoom) {
                    toast("学生不在教室，课程总结暂不可用", R.mipmap.ic_prompt);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Recording needs a quiet, single-purpose room. Video call, fingering guidance,
                // demo video and mute each block it. It is also only allowed in the last five
                // minutes of the lesson.
                if(isShowVedio){
                    toast("视频功能开启时\n课程总结暂不可用", R.mipmap.ic_prompt);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if(isshowFishEyeVideo){
                    toast("指法指导功能开启时\n课程总结暂不可用", R.mipmap.ic_prompt);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if(isVideo){
                    toast("演示功能开启时\n课程总结暂不可用", R.mipmap.ic_prompt);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if(isMicrophoneEnable==false){
                    toast("静音功能开启时\n课程总结暂不可用", R.mipmap.ic_prompt);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if(!isClassEnd5MMNew()){
                    toast("请在课程最后5分钟内进行总结", R.mipmap.ic_prompt);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // If a summary recording already exists, the click offers to delete it instead of
                // recording again. The case ends here whatever the dialog answer is.
                if (!TextUtils.isEmpty(courseBean.getSelfAudio())) {
                    tapeimg.setImageResource(R.mipmap.icon_zongjie_p);
                    dialogNew("是否删除本次课程总结", "确定", new IDialogTwoView() {
                        @Override
                        public void cancel() {
                            tapeimg.setImageResource(R.mipmap.icon_zongjie);
                        }

                        @Override
                        public void onSure() {
                            helpTrack(getClass().getName(), "删除总结录音");
                            classRoomPresenter.teacherDelAudio();
                            tape.setText("课程总结");
                            tapeimg.setImageResource(R.mipmap.icon_tape_p);
                            // Clearing the local audio path makes the next click start a new
                            // recording rather than offer deletion again.
                            courseBean.setSelfAudio("");
                            isTape=false;
                        }
                    });
                    break;
                }
                if (isTape) {
                    helpTrack(getClass().getName(), "结束总结录音");
                    stopTapeStudent(tapeimg);
                } else {
                    helpTrack(getClass().getName(), "开始总结录音");
                    startTapeStudent(tapeimg);
                }
                break;
            case R.id.lastYuePuIv:
                lastYuepu();
                break;
            case R.id.nextYuePuIv:
                nextYuepu();
                break;
            case R.id.callStudentBtn:
                callStudent();
                break;
            case R.id.Againdown_tv:
                if (!isStudentAtClassRoom) {
                    toast("学生不在教室，暂不可操作", R.mipmap.ic_prompt);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Againdown_tv_red.setVisibility(View.GONE);
                // A value of 2 marks a download that may be retried, and 1 marks one in progress.
                // The initial values 3 and 4 match neither, so this button does nothing until
                // something sets a code to 2.
                if (TeacherDownCode == 2) {
                    PutBean();
                    TeacherDownCode = 1;
                    // The music id is stored as a string, e.g. 0 becomes "0".
                    Downlist.add(MusicId + "");
                    againdownTv.setVisibility(View.GONE);
                    downTv.setVisibility(View.VISIBLE);
                    downTv.setText("取消下载");
                    promptTv.setText("视频下载中，请稍后...");
                    promptTv.setTextColor(getResources().getColor(R.color.toast_tv_color2));
                }
                if (StudentDownCode == 2) {
                    StudentDownCode = 1;
                    // The student side is told which music id to download, so both ends fetch the
                    // same demo.
                    sendMessage("下载视频演示:" + MusicId + "");
                }
                break;
            case R.id.down_tv:
                DownButton();
                break;
            case R.id.closeVedioIv:
                closeVedio();
                toast("已结束视频通话", R.mipmap.ic_prompt);
                break;
            case R.id.zhidaoTv:
                if (!isStudentAtClassRoom) {
                    toast("学生不在教室，暂不可操作", R.mipmap.ic_prompt);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!isStudentAtClassRoom) {
                    toast("学生不在教室，暂不可操作", R.mipmap.ic_prompt);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                /* 如果是指法指导课不能使用演示功能*/
                if(isshowFishEyeVideo){
                    toast("指法指导时\n不能开启演示视频", R.mipmap.ic_prompt);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // isStateFrame picks which way the demo panel toggles. Opening it also needs
                // isVideoAuthority; without it, the click does nothing.
                if (isStateFrame) {
                    hideDownLoadStatus();
                } else {
                    if(isVideoAuthority){
                        showDownLoadStatus();
                    }
                }

                break;
            case R.id.selectorByYuepuTv:
                if (courseBean!=null){
                    Intent intent = new Intent(ClassRoomActivity.this, ClassRequirementActivity.class);
                    intent.putExtra("ClassId",classId);
                    intent.putExtra("StudentId",studentId);
                    intent.putExtra("isNewStudent",0);
                    intent.putExtra("Page",1);
                    // Result code 2030 identifies this requirement screen when its result comes
                    // back. IsRequirement is set after the launch to mark that the screen was
                    // opened from here.
                    startActivityForResult(intent,2030);
                    IsRequirement = true;
                }
                break;
            case R.id.courseMusicTv:
                if (!isStudentAtClassRoom) {
                    toast("学生不在教室，暂不可操作", R.mipmap.ic_prompt);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }else if(isVideo){
                    toast("演示开启时\n暂不可切换乐谱", R.mipmap.ic_prompt);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }else {
                    showYuepuDialog();
                }
                break;
            case R.id.jinyinTv:
                // Mute and the summary recording exclude each other. Mute is locked while
                // recording, and recording refuses to start while muted.
                if(isTape){
                    toast("课程总结录音中\n暂无法进行该操作", R.mipmap.ic_prompt);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (isMicrophoneEnable) {
                    sensorTrack("t_click_mute_enable");
                    mute(true);
                } else {
                    sensorTrack("t_click_mute_disable");
                    mute(false);
                }
                break;
            case R.id.imgJietuClose:
                jietuHintLayout.setVisibility(View.GONE);
                break;
            case R.id.imgShipingHintClose:
                shipingHint.setVisibility(View.GONE);
                break;
            case R.id.vedioTv:
                // Opening the lens chooser dismisses the video hint.
                shipingHint.setVisibility(View.GONE);
                showSelectJingTouDialog();
                break;
            case R.id.imgSelectSpClose:
                closeSelectShiPing();
                // Closing the chooser without a choice brings the video hint back.
                showOpenShiPingHint();
                break;
            case R.id.imgMoRen:
                closeSelectShiPing();
                openShiPing();
                break;
            case R.id.imgZhuanye:
                closeSelectShiPing();
                openZhiFaZhiDao();
                break;
            case R.id.guidanceTv:
                openZhiFaZhiDao();
                break;


        }
        // The single tracking call for clicks that reach the end, including a break out of the
        // switch. Early returns track for themselves above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
