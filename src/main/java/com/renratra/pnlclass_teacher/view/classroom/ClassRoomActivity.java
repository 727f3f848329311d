package com.renratra.pnlclass_teacher.view.classroom;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.RomUtils;
import com.coloros.mcssdk.PushManager;
import com.huawei.android.hms.agent.HMSAgent;
import com.lzy.okserver.OkDownload;
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.bean.HelpListSwitchBean;
import com.renratra.pnlclass_teacher.bean.MarkRecordBean;
import com.renratra.pnlclass_teacher.bean.MarkingItemBean;
import com.renratra.pnlclass_teacher.bean.MusicBookIdGetBean;
import com.renratra.pnlclass_teacher.bean.QuitCauseBean;
import com.renratra.pnlclass_teacher.bean.SelfCourseBean;
import com.renratra.pnlclass_teacher.bean.SendMsgBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.bean.music.CourseListBean;
import com.renratra.pnlclass_teacher.model.VideoDownModle;
import com.renratra.pnlclass_teacher.other.adapter.MarkingAdapter;
import com.renratra.pnlclass_teacher.other.adapter.ViewPagerCallBackAdapter;
import com.renratra.pnlclass_teacher.other.constans.AppFileConstants;
import com.renratra.pnlclass_teacher.other.constans.VideoChatType;
import com.renratra.pnlclass_teacher.other.db.greendao.management.DaoUtils;
import com.renratra.pnlclass_teacher.other.just_for_this_project.util.DownloadMusicVideoManage;
import com.renratra.pnlclass_teacher.other.linktask.LinkTask;
import com.renratra.pnlclass_teacher.other.music.PlayerAudio;
import com.renratra.pnlclass_teacher.other.sdk.video.MyJZVideoPlayerStandard;
import com.renratra.pnlclass_teacher.other.time.SubscribeTimeManage;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.other.utils.CountDownTimerUtil;
import com.renratra.pnlclass_teacher.other.utils.DialogManage;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.ListDataSave;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.ClassRequirementDialog;
import com.renratra.pnlclass_teacher.other.widgets.HVScrollView;
import com.renratra.pnlclass_teacher.other.widgets.LogDownloadListener;
import com.renratra.pnlclass_teacher.other.widgets.MoveTextView;
import com.renratra.pnlclass_teacher.other.widgets.NotSlideViewPager;
import com.renratra.pnlclass_teacher.other.widgets.TremPopupWindow;
import com.renratra.pnlclass_teacher.other.widgets.VerticalSeekBar;
import com.renratra.pnlclass_teacher.other.widgets.circleimageview.CircleImageView;
import com.renratra.pnlclass_teacher.other.widgets.class_room_window.IClassHelp;
import com.renratra.pnlclass_teacher.other.widgets.dialog.ClassUploadYuePuDialog;
import com.renratra.pnlclass_teacher.other.widgets.dialog.CourseYuePuDialog;
import com.renratra.pnlclass_teacher.other.widgets.dialog.FishDialog;
import com.renratra.pnlclass_teacher.other.widgets.dialog.ShowJieTudialog;
import com.renratra.pnlclass_teacher.other.widgets.easy_popup_window.EasyPopup;
import com.renratra.pnlclass_teacher.other.widgets.evaluation.EvaluationSumbitDialog;
import com.renratra.pnlclass_teacher.other.widgets.mkScaleView;
import com.renratra.pnlclass_teacher.other.widgets.mkYuepuView;
import com.renratra.pnlclass_teacher.presenter.ClassRoomPresenter;
import com.renratra.pnlclass_teacher.presenter.LookEvaluationPresenter;
import com.renratra.pnlclass_teacher.presenter.LookKeDanPresenter;
import com.renratra.pnlclass_teacher.presenter.MusicBookPresenter;
import com.renratra.pnlclass_teacher.presenter.classroom.JieTuPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.IClassRoomView;
import com.xiaomi.mipush.sdk.MiPushClient;
import java.util.ArrayList;
import java.util.List;

/**
 * Teacher-side classroom screen. It joins the session, shows music scores, handles drawing, video
 * and fish-eye views, and drives its timers from the once-per-second onTimeListener callback.
 */
public class ClassRoomActivity extends BaseActivity implements View.OnClickListener, LogDownloadListener.OnDownloadFinishListener, IClassHelp {

    private int isNewStudent;//是否是新注册学生
    private boolean isDetail;//是否是回顾
    private int MusicId = 0;//乐谱ID
    private boolean bStudentJoined = false;//学生是否连入
    private List<MusicBookIdGetBean.MusicDataBean> beanList;
    private List<CourseListBean.RowsBean> courseYuepuList;
    private CourseListBean.RowsBean courseYuepu;
    private VideoDownModle videoDownModle;
    private LogDownloadListener listener;
    private DialogManage dialogManage;

    /**
     * Created when the activity is constructed on the main thread, so anything posted here runs on
     * the UI thread.
     */
    public Handler mHandler = new Handler();
    private boolean isReplacing = false;//是否正在切换乐谱

    private List<QuitCauseBean> quitCauseList;

    private List<View> yuepuIVList = new ArrayList<>();//乐谱列表
    private List<SelfCourseBean> yuepuUrlList = new ArrayList<>();//乐谱地址列表
    private ClassRoomPresenter classRoomPresenter;
    private IClassRoomView iClassRoomView;
    private UserBean bean;
    private RelativeLayout studentCamFRl;//学生摄像头
    private int teacherWaitTime = 0;//初始等待时间
    /**
     * 180 seconds is 3 minutes. It seeds weitTime.
     */
    private static final int WAIT_SHUDENT_TIME = 180;//最长等待时间秒
    private String classId;
    private String studentId;
    private CourseBean courseBean;
    private int quitCauseType;
    private List<MarkingItemBean> markingViewList = new ArrayList<MarkingItemBean>();//评分布局
    private String VoiceText;
    private boolean isShowMarking = true;
    /**
     * Starts at the full 180-second limit.
     */
    private int weitTime = WAIT_SHUDENT_TIME;
    public static int CLASS_ROOM_RESULT = 10010;
    private String title = "";
    private int line = 4;
    private boolean isStudentAtClassRoom = false;//学生是否在课
    private boolean isJionSession = false;//是否加入了课程
    private Dialog dialogTH, dialogExit;
    private boolean isHint = false;
    private boolean isTeacherCanUsePaint = false; //老师是否有使用画笔权限
    private boolean isTeacherCanUseXP = false; //老师是否有使用橡皮权限


    private Boolean isStateFrame = true;

    private int SongId;
    private String oldUrl = "";
    private String privateUrl = "";//私教视频路径
    private int TeacherDownCode = 3;//课前老师下载
    private int StudentDownCode = 4;//课前下载乐谱
    private List<String> Studentlist = new ArrayList<>();
    private Boolean isVideoAuthority = false;
    private String SongName = "";//曲目名称
    private List<String> Downlist = new ArrayList<>();
    private int isUpDateUrlConfig = 0;//是否更新连接
    private long courseTimeLong = 0;
    private String isAhaVersion;
    private boolean isTape = false;//是否在录课程
    private boolean isCourseSummary = false;
    private String confUri;
    private boolean isHint1 = false;
    private boolean isHint2 = false;
    private SendMsgBean sendMsgBean = null;//SendMsg
    private SendMsgBean msg = null;//SendMsg
    private Boolean IsRequirement = false;
    private int Outposition = 0;//切后台
    /**
     * Counts seconds only while the student is in the room. See oneSecond() for the repeating
     * 120-second check.
     */
    private int classStartTime = 0;//----开课后两分钟后用户给的提示
    private int classstrated;
    private boolean isStudentUpload;//是否开课点击上课
    private boolean isMicrophoneEnable = true;

    private boolean isVideo = false; //直播视频

    private int recordImageCount = 0;//记录已截图页数


    /**
     * 1 means on. The student's video starts enabled.
     */
    private int zfzdVideoType = 1;//学生默认开启視頻。
    private int lastPaintX, lastPaintY;
    /**
     * 1 means on. The teacher's camera starts enabled.
     */
    private int shexiangtouStatus = 1;//老师默认开启摄像跳。
    private int studentJoinErrorSum;
    private int zfzdTeaIsShow = 0;//是否展开1：展开。
    private int zfzdLastShowRole = 0;//上次点击全屏的角色。默认不显示


    private boolean isGoAddYuePu = false;
    private boolean isPencilSelected;
    private boolean isRubberSelected;
    private boolean isSwitchLinePorgress;


    float oldRotation = 0.0f;
    float viewOldRotation = 0.0f;

    private boolean isCloseNet = false;
    private boolean isshowFishEyeVideo = false;
    private boolean isSynching = false;
    private int fishViewMultiple = 1;
    private int fishViewMultiple2 = 1;

    private boolean isShowDuiFang = true;


    private String headIcon;
    private String studentNick;
    private String studentMobile;
    private ListDataSave listDataSave;
    private EvaluationSumbitDialog evaluationSumbitDialog;
    private String faceUrl;
    private ImageView closeCourseSummary;
    private EasyPopup popupWindowZan;
    private EasyPopup popupWindowMarking;
    private PopupWindow popupWindowEraser;
    private PopupWindow popupWindowMore;
    private int laudcount;
    private LookEvaluationPresenter lookEvaluationPresenter;
    private TremPopupWindow tremPopupWindow;
    private int splitorFull = 0;
    private int bigIsTeacher = 1;
    private Handler handlerAtTime = new Handler();
    private LinkTask linkTask = new LinkTask();
    private MarkingAdapter markingAdapter;


    private int pmWidth;//屏幕宽度
    private int otherType;

    private ClassRequirementDialog classRequirementDialog;
    private String userVersion;
    private boolean tuYaFlag;
    private boolean uploadFlag;
    private TextView teacherCallContentTv;
    private String imgToken;
    private VideoChatType videoChatType = VideoChatType.notUse;


    private LookKeDanPresenter lookKeDanPresenter;

    private boolean isShowShiPingTongHua = false;//是否显示视屏播放整体界面

    private int isShowClassTime = 0;
    private boolean isShowVedio = false;
    private boolean isCanUseBoard = true;
    private boolean isShiPingTongHua = false;
    private String ZFZDKey = "showzfzdkey";

    private UserBean userBean;
    private MusicBookPresenter musicBookPresenter;
    private JieTuPresenter jieTuPresenter;
    private boolean studentOldVersion;
    private List<CourseBean.TagListBean> tagTypeList;
    private HelpListSwitchBean helpListSwitchBean;
    private List<MarkRecordBean> recordBeansCur;
    private List<MarkRecordBean> recordBeansPre;
    private CountDownTimerUtil countDownTimerUtil;
    private PlayerAudio playerAudio;
    private BroadcastReceiver myNetReceiver;
    private byte[] imgByte;
    private int moveCount;
    private ClassUploadYuePuDialog classUploadYuePuDialog;
    private CourseYuePuDialog courseYuePuDialog;
    private FishDialog fishDialog;
    private ShowJieTudialog showJieTudialog;
    private ViewPagerCallBackAdapter yuepuIVListAdapter;
    private MyJZVideoPlayerStandard videoplayer;

    private View Againdown_tv_red;
    private RelativeLayout activity_class_room2;
    private TextView againdownTv;
    private ImageView answerIv;
    private ImageView bigVideoSplitScreenIv;
    private ImageView btnOpenBigVideo;
    private Button btnRejectVideo;
    private ImageView btnSmallSize;
    private TextView callClientServerTv;
    private Button callStudentBtn;
    private ImageView cheanAllImg;
    private LinearLayout cheanAllTv;
    private ConstraintLayout clFishViewTierod;
    private TextView classTimeIntervalTv;
    private TextView closeCourseTv;
    private ImageView closeVedioIv;
    private LinearLayout courseMusicTv;
    private ConstraintLayout courseSummary;
    private TextView disablePaint;
    private ImageView disablePaintImg;
    private LinearLayout disablePaintTv;
    private mkScaleView doodelLayout;
    private ConstraintLayout downLayout;
    private TextView downTv;
    private View down_tv_red;
    private View extraLayout;
    private View finshWhiteLine;
    private View fishViewLine;
    private RelativeLayout fisheyeVedioLayout;
    private RelativeLayout fisheyeVedioLayout2;
    private ImageView fpFloatingWindow;
    private ImageView fpFullScreeIv;
    private ConstraintLayout frameLayout;
    private ImageView guidanceImg;
    private LinearLayout guidanceTv;
    private ImageView guideIv;
    private TextView howToStartTv;
    private ImageView image;
    private ImageView image1;
    private ImageView imgJietuClose;
    private ImageView imgMoRen;
    private ImageView imgSave;
    private FrameLayout imgSaveTv;
    private ImageView imgSelectSpClose;
    private ImageView imgShipingHintClose;
    private ImageView imgZfzdShouqi;
    private ImageView imgZhuanye;
    private ImageView ivCloseFish;
    private ImageView ivCloseFish2;
    private ImageView ivFishGuide;
    private ImageView ivLRlagan;
    private ImageView ivMultiple;
    private ImageView ivMultiple2;
    private ImageView ivReduceFish;
    private ImageView ivSyncFish;
    private CircleImageView ivTeacherIconInvite;
    private ConstraintLayout jietuHintLayout;
    private TextView jinyinTv;
    private ImageView lastYuePuIv;
    private ConstraintLayout layoutTeacherCallTovideo;
    private TextView lookDesTv;
    private TextView managementTv;
    private GridView markingGv;
    private View markingRl;
    private TextView markingTv;
    private ImageView member1Iv;
    private ImageView member2Iv;
    private LinearLayout moreTv;
    private TextView musicNameTv;
    private MoveTextView newMarking;
    private ImageView nextYuePuIv;
    private LinearLayout noYuePuLayout;
    private ConstraintLayout painting1;
    private ConstraintLayout painting2;
    private ImageView painting_c1;
    private ImageView painting_c2;
    private ImageView perfectImg;
    private TextView perfectTest;
    private LinearLayout perfectTv;
    private RelativeLayout pleaseHelpMeLayout;
    private TextView promptTv;
    private View quietLayout;
    private TextView reSetClassRoomTv;
    private ImageView refuseVedioIv;
    private RelativeLayout rlFishView;
    private RelativeLayout rlFishView2;
    private RelativeLayout rlShowVideo;
    private ImageView rubberImg;
    private LinearLayout rubberTv;
    private HVScrollView scFishView;
    private HVScrollView scFishView2;
    private TextView screenshotNumberTv;
    private VerticalSeekBar seekBar;
    private ConstraintLayout selectSpTypeLayout;
    private TextView selectorByYuepuTv;
    private TextView shexiangtouTv;
    private ConstraintLayout shipingHint;
    private RelativeLayout smallFishViewLayout;
    private RelativeLayout studentLeaveLayout;
    private ImageView studentNetIv;
    private TextView switchLineTv3;
    private TextView tape;
    private FrameLayout tapeTv;
    private ImageView tapeimg;
    private RelativeLayout teacherCamFRl;
    private ImageView teacherNetIv;
    private ImageView teacherPenImg;
    private LinearLayout teacherPenTv;
    private RelativeLayout timeOutLayout;
    private ConstraintLayout titleLayout;
    private TextView tvSwitchLine4;
    private TextView txVedio;
    private TextView txZfzdStudent;
    private TextView txZfzdTeacher;
    private TextView txtStuGaoPing;
    private TextView txtStuQiehuan;
    private TextView txtStuQuanPing;
    private TextView txtTeaGaoPing;
    private TextView txtTeaQiehuan;
    private TextView txtTeaQuanPing;
    private ImageView vedioImg;
    private RelativeLayout vedioLayout;
    private LinearLayout vedioTv;
    private View viewBg;
    private FrameLayout viewStudentVideo;
    private FrameLayout viewTeacherVideo;
    private RelativeLayout waitLongTimeLayout;
    private RelativeLayout waitStudentLayout;
    private mkYuepuView yuepuIv;
    private NotSlideViewPager yuepuVp;
    private TextView zhidaoTv;
    private View zhidaoTv_red;

    //每秒回调：课程倒计时、等待学生/上课计时、按钮自动隐藏计时
    SubscribeTimeManage.OnTimeListener onTimeListener = new SubscribeTimeManage.OnTimeListener() {
        // Runs once per second. The order matters: the course countdown drops first, and then the
        // wait or class timers and the button auto-hide counters are updated from the current
        // flags.
        @Override
        public void oneSecond() {
            // Drops by one on every tick, even before the session is joined. If courseBean was
            // null it started at 0, so it goes negative.
            courseTimeLong--;
            // Only one of these two branches runs per tick. Both need isJionSession and
            // isClassTime(), so neither wait time nor class time advances before the session is
            // joined.
            if (isJionSession && isClassTime() && !isStudentAtClassRoom) {
                teacherWaitTime();
            } else if (isJionSession && isClassTime() && isStudentAtClassRoom) {
                classTime();
            }
            if (isStudentAtClassRoom) {
                classStartTime++;
                // This is not a one-off. The counter resets to 0 here, so timeOutClass() is called
                // again every 120 ticks for as long as the student stays in the room.
                if (classStartTime >= 120) {
                    classStartTime = 0;
                    classRoomPresenter.timeOutClass();
                }
            }
            // Counts every tick, even while isShiPingTongHua is false. The check below uses == 7,
            // so the buttons are hidden only on that exact tick. If the counter passes 7 while the
            // flag is off, nothing is hidden until the counter is set back below 7.
            shipingBtnShowTime++;
            // Starting from the initial 8, this condition cannot be met until the counter is reset
            // below 7.
            if (isShiPingTongHua && shipingBtnShowTime == 7) {
                isShowSPbtn(false);
            }
            // Unlike the video-call counter, this one only advances while the fish-eye view is
            // shown. Starting from 0, the buttons hide on the 7th shown second.
            if (isshowFishEyeVideo) {
                zhifazhidaoBtnShowTime++;
                if (zhifazhidaoBtnShowTime == 7) {
                    isShowZFZDbtn(false);
                }
            }
        }
    };
    /**
     * These are declared after the listener. That is fine because the anonymous class reads them
     * only when oneSecond() runs, which is after construction.
     */
    private int shipingBtnShowTime = 8;
    private int zhifazhidaoBtnShowTime = 0;
    private String szfdKey = "shuangZhiFangDa";
    private String szydKey = "shuangZhiYiDong";
    private String OpenSpHintKey = "OpenSpHint";
    private String showJieTuKey = "jietukey";

    @Override
    public Resources getResources() {
        // Every dimension in this activity resolves against a 375-unit-wide design. For example,
        // on a 1080 px wide screen one unit becomes 1080 / 375 = 2.88 px.
        return AdaptScreenUtils.adaptWidth(super.getResources(), 375);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_room);
        AppViewUtil.changeStatusbarColor(ClassRoomActivity.this, R.color.white);
        // The database must be initialised before any view or presenter set up below touches
        // stored data.
        DaoUtils.init(MApplication.getInstance().getApplicationContext());//init database

        AppUtil.OpenSpeaker(this);//打开喇叭
        //暂停所有下载
        OkDownload.getInstance().pauseAll();

        initYuepuViewPage();


        submitTeacherJoinClassLog();

        registerBroadcastReceiver();

        // Only the branch for the detected ROM runs, so other ROMs keep receiving push. Any
        // exception from a vendor SDK is only printed, so onCreate always goes on.
        try {//关闭推送
            if (RomUtils.isHuawei()) {//推送
                HMSAgent.Push.enableReceiveNotifyMsg(false, null);
            } else if (RomUtils.isOppo()) {//推送
                PushManager.getInstance().pausePush();
            } else if (RomUtils.isXiaomi()) {//推送
                MiPushClient.disablePush(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    @Override
    public void getIntentData() {

        // Both extras fall back to defaults: false for a new class, 0 for a returning student.
        isDetail = getIntent().getBooleanExtra("IsDetail", false);

        isNewStudent = getIntent().getIntExtra("isNewStudent", 0);
        // courseBean can be null here. Every later read of it in this method is guarded.
        courseBean = JsonUtil.getBean(getIntent().getStringExtra("classBeanJson"), CourseBean.class);

        bean = UserinfoUtil.getUserData(this);
        if (courseBean != null) {
            // This stays 0 when courseBean is null. oneSecond() then counts it below zero.
            courseTimeLong = courseBean.getClassEnd() - courseBean.getTimeNow();
        }

        // Video authority needs both the user flag and the course flag to equal 1. It is left
        // false otherwise.
        if (bean.getUseVideoFunction() == 1 && courseBean != null && courseBean.getIsVideoVersion() == 1) {//登录用户有视屏权限 && 当前课程为视频课程
            isVideoAuthority = true;
        }

        if (courseBean != null) {
            studentOldVersion = notNewStudentVersion();
            // When the room URL is missing, confUri keeps whatever value it already had.
            if (courseBean.getRoomUrl() != null) {
                confUri = courseBean.getRoomUrl();
            }
            studentMobile = courseBean.getStudentMobile();
            studentId = courseBean.getStudentId();
            classId = courseBean.getClassId();
            headIcon = courseBean.getHeadIcon();
            studentNick = courseBean.getStudentNick();
            tagTypeList = courseBean.getTagList();
            laudcount = courseBean.getLaudcount();

        }
        LogUtil.i("getIntentData--headIcon:" + headIcon);
        userBean = UserinfoUtil.getUserData(this);
        musicBookPresenter = new MusicBookPresenter();

        dialogManage = new DialogManage();

        //声明保存下载的文件路径。
        OkDownload.getInstance().setFolder(AppFileConstants.DOWNLOAD_VIDEO_FILE);

        //保证同时只有一个下载
        OkDownload.getInstance().getThreadPool().setCorePoolSize(1);
        // The pause comes after the pool size change and before the queue is emptied, so nothing
        // started earlier keeps running.
        OkDownload.getInstance().pauseAll();

        // Drops any music or video downloads queued before entering this room.
        DownloadMusicVideoManage.getInstance().emptyQueue();


        // If set-up fails, nothing below runs. The presenters, videoDownModle, listener and both
        // SendMsgBean fields then stay null, and any code using them must allow for that.
        if (!initClassRoom()) {
            return;
        }
        lookKeDanPresenter = new LookKeDanPresenter();
        lookEvaluationPresenter = new LookEvaluationPresenter();
        videoDownModle = new VideoDownModle();
        listener = new LogDownloadListener(this);
        // Download-finished events come back to this activity through the OnDownloadFinishListener
        // interface it implements.
        listener.setOnDownloadFinishListener(this);
        sendMsgBean = new SendMsgBean();
        msg = new SendMsgBean();

        /**
         * 定位权限
         */
        locationPermissions();
        jieTuPresenter = new JieTuPresenter(mContext);
    }
}
