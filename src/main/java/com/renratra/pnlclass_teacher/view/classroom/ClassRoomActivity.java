package com.renratra.pnlclass_teacher.view.classroom;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import cn.jzvd.JZVideoPlayer;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.RomUtils;
import com.coloros.mcssdk.PushManager;
import com.example.miaokecloudbasicandroid.im.AgroaSignalModel;
import com.example.miaokecloudbasicandroid.im.TencentIMModel;
import com.huawei.android.hms.agent.HMSAgent;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.AfterClassItemBean;
import com.renratra.pnlclass_teacher.bean.ClassProcessBean;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.bean.EvaluationBean;
import com.renratra.pnlclass_teacher.bean.HelpListSwitchBean;
import com.renratra.pnlclass_teacher.bean.ListBean;
import com.renratra.pnlclass_teacher.bean.MarkRecordBean;
import com.renratra.pnlclass_teacher.bean.MarkRecordListBean;
import com.renratra.pnlclass_teacher.bean.MarkingItemBean;
import com.renratra.pnlclass_teacher.bean.MusicBookIdGetBean;
import com.renratra.pnlclass_teacher.bean.PushMsg;
import com.renratra.pnlclass_teacher.bean.QINiuTokenBean;
import com.renratra.pnlclass_teacher.bean.QuitCauseBean;
import com.renratra.pnlclass_teacher.bean.ResponseBean;
import com.renratra.pnlclass_teacher.bean.SelfCourseBean;
import com.renratra.pnlclass_teacher.bean.SendMsgBean;
import com.renratra.pnlclass_teacher.bean.StudentCourseBean;
import com.renratra.pnlclass_teacher.bean.UnNewH5UrlBean;
import com.renratra.pnlclass_teacher.bean.UpdateImg;
import com.renratra.pnlclass_teacher.bean.UpdateImgName;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.bean.VoiceTextBean;
import com.renratra.pnlclass_teacher.bean.classroom.AddRecoedImageBean;
import com.renratra.pnlclass_teacher.bean.classroom.GetJIeTuListBean;
import com.renratra.pnlclass_teacher.bean.music.CourseListBean;
import com.renratra.pnlclass_teacher.bean.otherSideVersionBean;
import com.renratra.pnlclass_teacher.bean.switchTeacherBean;
import com.renratra.pnlclass_teacher.bean.webbean.SaveClassProcessWebBean;
import com.renratra.pnlclass_teacher.model.MyCourseModel;
import com.renratra.pnlclass_teacher.model.StudentModel;
import com.renratra.pnlclass_teacher.model.VideoDownModle;
import com.renratra.pnlclass_teacher.other.adapter.ClassRoomQuitClassAdapter;
import com.renratra.pnlclass_teacher.other.adapter.MarkingAdapter;
import com.renratra.pnlclass_teacher.other.adapter.SuperRecyclerAdapter;
import com.renratra.pnlclass_teacher.other.adapter.ViewPagerCallBackAdapter;
import com.renratra.pnlclass_teacher.other.adapter.ZanAnimListAdapter;
import com.renratra.pnlclass_teacher.other.constans.AppFileConstants;
import com.renratra.pnlclass_teacher.other.constans.VideoChatType;
import com.renratra.pnlclass_teacher.other.data_adapter.DataAdapter;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.TrailInfoBean;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.VideoInfoBean;
import com.renratra.pnlclass_teacher.other.db.greendao.management.DaoUtils;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.just_for_this_project.util.DownloadMusicVideoManage;
import com.renratra.pnlclass_teacher.other.linktask.LinkTask;
import com.renratra.pnlclass_teacher.other.music.PlayerAudio;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.sdk.okgo.ResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.qiniu.IUploadListener;
import com.renratra.pnlclass_teacher.other.sdk.qiniu.QiNiuUtil;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.sdk.video.JZMediaIjkplayer;
import com.renratra.pnlclass_teacher.other.sdk.video.MyJZVideoPlayerStandard;
import com.renratra.pnlclass_teacher.other.threadPool.ThreadPoolProxyFactory;
import com.renratra.pnlclass_teacher.other.time.SubscribeTimeManage;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.AnimUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppFileUtil;
import com.renratra.pnlclass_teacher.other.utils.AppImageUtil;
import com.renratra.pnlclass_teacher.other.utils.AppMd5Util;
import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.renratra.pnlclass_teacher.other.utils.AppStrUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.other.utils.CountDownTimerUtil;
import com.renratra.pnlclass_teacher.other.utils.DialogManage;
import com.renratra.pnlclass_teacher.other.utils.ImgGifUtil;
import com.renratra.pnlclass_teacher.other.utils.JsonTools;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.ListDataSave;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.TeachingPromptManage;
import com.renratra.pnlclass_teacher.other.utils.ViewUtil;
import com.renratra.pnlclass_teacher.other.utils.flutter.PageRouter;
import com.renratra.pnlclass_teacher.other.widgets.CallPhoneDialog;
import com.renratra.pnlclass_teacher.other.widgets.ClassRequirementDialog;
import com.renratra.pnlclass_teacher.other.widgets.HVScrollView;
import com.renratra.pnlclass_teacher.other.widgets.ImgListener;
import com.renratra.pnlclass_teacher.other.widgets.LogDownloadListener;
import com.renratra.pnlclass_teacher.other.widgets.MoveTextView;
import com.renratra.pnlclass_teacher.other.widgets.NotSlideViewPager;
import com.renratra.pnlclass_teacher.other.widgets.TremPopupWindow;
import com.renratra.pnlclass_teacher.other.widgets.TuYaView.DrawPathWeb;
import com.renratra.pnlclass_teacher.other.widgets.TuYaView.TuYaView;
import com.renratra.pnlclass_teacher.other.widgets.UpOkListener;
import com.renratra.pnlclass_teacher.other.widgets.VerticalSeekBar;
import com.renratra.pnlclass_teacher.other.widgets.circleimageview.CircleImageView;
import com.renratra.pnlclass_teacher.other.widgets.class_room_window.IClassHelp;
import com.renratra.pnlclass_teacher.other.widgets.class_room_window.QuestionSolveDialog;
import com.renratra.pnlclass_teacher.other.widgets.class_room_window.SelectQuestionDialog;
import com.renratra.pnlclass_teacher.other.widgets.dialog.ClassUploadYuePuDialog;
import com.renratra.pnlclass_teacher.other.widgets.dialog.CourseYuePuDialog;
import com.renratra.pnlclass_teacher.other.widgets.dialog.FishDialog;
import com.renratra.pnlclass_teacher.other.widgets.dialog.LensExplainDialog;
import com.renratra.pnlclass_teacher.other.widgets.dialog.SelectJingTouDialog;
import com.renratra.pnlclass_teacher.other.widgets.dialog.ShowJieTudialog;
import com.renratra.pnlclass_teacher.other.widgets.dialog.ShuangZhiYingDaoDialog;
import com.renratra.pnlclass_teacher.other.widgets.easy_popup_window.EasyPopup;
import com.renratra.pnlclass_teacher.other.widgets.evaluation.EvaluationSumbitDialog;
import com.renratra.pnlclass_teacher.other.widgets.mkScaleView;
import com.renratra.pnlclass_teacher.other.widgets.mkYuepuView;
import com.renratra.pnlclass_teacher.presenter.ClassRoomPresenter;
import com.renratra.pnlclass_teacher.presenter.LookEvaluationPresenter;
import com.renratra.pnlclass_teacher.presenter.LookKeDanPresenter;
import com.renratra.pnlclass_teacher.presenter.MusicBookPresenter;
import com.renratra.pnlclass_teacher.presenter.PushPresenter;
import com.renratra.pnlclass_teacher.presenter.UnNewH5UrlPresenter;
import com.renratra.pnlclass_teacher.presenter.classroom.JieTuPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.ClassRequirementActivity;
import com.renratra.pnlclass_teacher.view.CurriculumRequirementActivity;
import com.renratra.pnlclass_teacher.view.EditClassReportH5Activity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.LoginActivity;
import com.renratra.pnlclass_teacher.view.MyMusicBookActivity;
import com.renratra.pnlclass_teacher.view.StudentRecordDetailActivity;
import com.renratra.pnlclass_teacher.view.StudentRecordDetailOldActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IClassRoomView;
import com.renratra.pnlclass_teacher.view.iview.IDialogFourView;
import com.renratra.pnlclass_teacher.view.iview.IDialogThreeView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.renratra.pnlclass_teacher.view.iview.IDialogView;
import com.renratra.pnlclass_teacher.view.music_library.AddedClassMusicActivity;
import com.renratra.pnlclass_teacher.view.music_library.MusicLibraryFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiaomi.mipush.sdk.MiPushClient;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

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


    @Override
    public void initView() {
        listDataSave = new ListDataSave(this);
        activity_class_room2 = findViewById(R.id.activity_class_room2);
        image = findViewById(R.id.image);
        image1 = findViewById(R.id.image1);

        member1Iv = findViewById(R.id.member1Iv);
        member2Iv = findViewById(R.id.member2Iv);

        closeCourseTv=findViewById(R.id.closeCourseTv);
        howToStartTv=findViewById(R.id.howToStartTv);
        titleLayout=findViewById(R.id.titleLayout);

        teacherNetIv = findViewById(R.id.teacherNetIv);
        studentNetIv = findViewById(R.id.studentNetIv);
        markingGv = findViewById(R.id.markingGv);
        vedioTv = findViewById(R.id.vedioTv);
        disablePaintTv = findViewById(R.id.disablePaintTv);
        cheanAllTv = findViewById(R.id.cheanAllTv);
        teacherPenTv = findViewById(R.id.teacherPenTv);
        rubberTv = findViewById(R.id.rubberTv);
        perfectTv = findViewById(R.id.perfectTv);
        courseMusicTv = findViewById(R.id.courseMusicTv);
        moreTv = findViewById(R.id.moreTv);
        guidanceTv = findViewById(R.id.guidanceTv);
        teacherPenImg = findViewById(R.id.teacherPenImg);
        rubberImg = findViewById(R.id.rubberImg);
        cheanAllImg = findViewById(R.id.cheanAllImg);
        guidanceImg = findViewById(R.id.guidanceImg);
        vedioImg = findViewById(R.id.vedioImg);


        perfectImg = findViewById(R.id.perfectImg);
        perfectTest = findViewById(R.id.perfectTest);//点赞文字
        disablePaintImg = findViewById(R.id.disablePaintImg);
        tapeTv = findViewById(R.id.tapeTv);
        courseSummary = findViewById(R.id.courseSummary);
        closeCourseSummary = findViewById(R.id.closeCourseSummary);
        painting1 = findViewById(R.id.painting1);
        painting2 = findViewById(R.id.painting2);
        painting_c1 = findViewById(R.id.painting_c1);
        painting_c2 = findViewById(R.id.painting_c2);
        tape = findViewById(R.id.tape);
        tapeimg = findViewById(R.id.tapeimg);
        disablePaint = findViewById(R.id.disablePaint);
        jinyinTv = findViewById(R.id.jinyinTv);
        videoplayer = findViewById(R.id.videoplayer);
        zhidaoTv = findViewById(R.id.zhidaoTv);
        imgSaveTv = findViewById(R.id.imgSaveTv);
        imgSave = findViewById(R.id.imgSave);
        lastYuePuIv = findViewById(R.id.lastYuePuIv);
        answerIv = findViewById(R.id.answerIv);
        vedioLayout = findViewById(R.id.vedioLayout);
        nextYuePuIv = findViewById(R.id.nextYuePuIv);
        yuepuVp = findViewById(R.id.yuepuVp);
        refuseVedioIv = findViewById(R.id.refuseVedioIv);
        closeVedioIv = findViewById(R.id.closeVedioIv);
        screenshotNumberTv = findViewById(R.id.screenshotNumberTv);
        callStudentBtn = findViewById(R.id.callStudentBtn);
        quietLayout = findViewById(R.id.quietLayout);
        waitStudentLayout = findViewById(R.id.waitStudentLayout);
        selectorByYuepuTv = findViewById(R.id.selectorByYuepuTv);
        lookDesTv = findViewById(R.id.lookDesTv);
        waitLongTimeLayout = findViewById(R.id.waitLongTimeLayout);
        timeOutLayout = findViewById(R.id.timeOutLayout);
        callClientServerTv = findViewById(R.id.callClientServerTv);
        reSetClassRoomTv = findViewById(R.id.reSetClassRoomTv);
        pleaseHelpMeLayout = findViewById(R.id.pleaseHelpMeLayout);
        studentLeaveLayout = findViewById(R.id.studentLeaveLayout);
        noYuePuLayout = findViewById(R.id.noYuePuLayout);

        /***********************鱼眼界面初始化****************************/
        frameLayout = findViewById(R.id.frameLayout);
        seekBar = findViewById(R.id.seekBar);
        // The thumb size is given in pt, 24 by 36, and converted to pixels for the current screen.
        seekBar.setThumbSize(AdaptScreenUtils.pt2Px(24), AdaptScreenUtils.pt2Px(36));
        fisheyeVedioLayout = findViewById(R.id.fisheyeVedioLayout);
        rlFishView = findViewById(R.id.rlFishView);
        ivCloseFish = findViewById(R.id.ivCloseFish);
        scFishView = findViewById(R.id.scFishView);
        guideIv = findViewById(R.id.guideIv);
        ivFishGuide = findViewById(R.id.ivFishGuide);

        doodelLayout = findViewById(R.id.doodelLayout);
        doodelLayout.setIsCanTouch(true);

        yuepuIv = findViewById(R.id.yuepuIv);
        ivSyncFish = findViewById(R.id.ivSyncFish);
        /***********************鱼眼界面初始化****************************/

        managementTv = findViewById(R.id.managementTv);
        markingTv = findViewById(R.id.markingTv);
        markingRl = findViewById(R.id.markingRl);
        downLayout = findViewById(R.id.down_layout);
        musicNameTv = findViewById(R.id.MusicName_tv);
        promptTv = findViewById(R.id.Prompt_tv);
        againdownTv = findViewById(R.id.Againdown_tv);
        downTv = findViewById(R.id.down_tv);
        viewBg = findViewById(R.id.view_bg);
        extraLayout = findViewById(R.id.extraLayout);
        classTimeIntervalTv = findViewById(R.id.classTimeIntervalTv);
        zhidaoTv_red = findViewById(R.id.zhidaoTv_red);
        down_tv_red = findViewById(R.id.down_tv_red);
        // Both red-dot fields are looked up from the same view id.
        Againdown_tv_red = findViewById(R.id.down_tv_red);
        ivReduceFish = findViewById(R.id.ivReduceFish);
        smallFishViewLayout = findViewById(R.id.smallFishViewLayout);

        ivMultiple = findViewById(R.id.ivMultiple);
        clFishViewTierod = findViewById(R.id.clFishViewTierod);
        rlFishView2 = findViewById(R.id.rlFishView2);
        scFishView2 = findViewById(R.id.scFishView2);
        fisheyeVedioLayout2 = findViewById(R.id.fisheyeVedioLayout2);
        ivMultiple2 = findViewById(R.id.ivMultiple2);
        ivCloseFish2 = findViewById(R.id.ivCloseFish2);

        // 模式
        imgZfzdShouqi = findViewById(R.id.imgZfzdShouqi);
        selectSpTypeLayout = findViewById(R.id.selectSpTypeLayout);
        imgSelectSpClose = findViewById(R.id.imgSelectSpClose);
        imgMoRen = findViewById(R.id.imgMoRen);
        imgZhuanye = findViewById(R.id.imgZhuanye);
        shipingHint = findViewById(R.id.shipingHint);
        imgShipingHintClose = findViewById(R.id.imgShipingHintClose);
        ivLRlagan = findViewById(R.id.ivLRlagan);
        txZfzdTeacher = findViewById(R.id.txZfzdTeacher);
        txZfzdStudent = findViewById(R.id.txZfzdStudent);
        txVedio = findViewById(R.id.txVedio);
        jietuHintLayout = findViewById(R.id.jietuHintLayout);
        imgJietuClose = findViewById(R.id.imgJietuClose);
        imgJietuClose.setOnClickListener(this);

        fishViewLine = findViewById(R.id.fishViewLine);
        finshWhiteLine = findViewById(R.id.finshWhiteLine);

        imgShipingHintClose.setOnClickListener(this);
        imgSelectSpClose.setOnClickListener(this);
        imgMoRen.setOnClickListener(this);
        imgZhuanye.setOnClickListener(this);

        txtTeaGaoPing = findViewById(R.id.txtTeaGaoPing);
        txtStuGaoPing = findViewById(R.id.txtStuGaoPing);
        txtStuGaoPing.setOnClickListener(this);
        txtTeaGaoPing.setOnClickListener(this);
        txtTeaQiehuan = findViewById(R.id.txtTeaQiehuan);
        txtStuQiehuan = findViewById(R.id.txtStuQiehuan);
        txtTeaQuanPing = findViewById(R.id.txtTeaQuanPing);
        txtStuQuanPing = findViewById(R.id.txtStuQuanPing);

        // Both camera frames are inflated with no root, so they are not part of this screen until
        // added somewhere. Layout attributes on each inflated file's root are not applied.
        viewStudentVideo = LayoutInflater.from(this).inflate(R.layout.layout_student_classroom_camera, null).findViewById(R.id.viewStudentVideo);

        viewTeacherVideo = LayoutInflater.from(this).inflate(R.layout.layout_teacher_classroom_camera, null).findViewById(R.id.viewTeacherVideo);


        txtTeaQiehuan.setOnClickListener(this);
        txtStuQiehuan.setOnClickListener(this);
        txtTeaQuanPing.setOnClickListener(this);
        txtStuQuanPing.setOnClickListener(this);
        shexiangtouTv = findViewById(R.id.shexiangtouTv);
        shexiangtouTv.setOnClickListener(this);
        bigVideoSplitScreenIv = findViewById(R.id.bigVideoSplitScreenIv);
        bigVideoSplitScreenIv.setOnClickListener(this);

        layoutTeacherCallTovideo = findViewById(R.id.layout_teacher_call_tovideo);
        ivTeacherIconInvite = findViewById(R.id.ivTeacherIconInvite);
        teacherCallContentTv = findViewById(R.id.teacherCallContentTv);
        studentCamFRl = findViewById(R.id.studentCamFRl);
        teacherCamFRl = findViewById(R.id.teacherCamFRl);
        fpFloatingWindow = findViewById(R.id.fpFloatingWindow);
        fpFullScreeIv = findViewById(R.id.fpFullScreeIv);
        btnRejectVideo = findViewById(R.id.btnRejectVideo);
        rlShowVideo = findViewById(R.id.rlShowVideo);
        btnOpenBigVideo = findViewById(R.id.btnOpenBigVideo);

        btnRejectVideo.setOnClickListener(this);
        fpFloatingWindow.setOnClickListener(this);
        fpFullScreeIv.setOnClickListener(this);
        btnOpenBigVideo.setOnClickListener(this);

        // The background view uses the theme color at half opacity.
        int color = getResources().getColor(R.color.view_color);
        viewBg.setBackgroundColor(changeAlpha(color, 0.5f));

        againdownTv.setOnClickListener(this);
        downTv.setOnClickListener(this);
        ivCloseFish.setOnClickListener(this);
        guidanceTv.setOnClickListener(this);
        lastYuePuIv.setOnClickListener(this);
        nextYuePuIv.setOnClickListener(this);
        vedioTv.setOnClickListener(this);
        disablePaintTv.setOnClickListener(this);
        jinyinTv.setOnClickListener(this);
        zhidaoTv.setOnClickListener(this);
        imgSaveTv.setOnClickListener(this);
        closeCourseTv.setOnClickListener(this);
        answerIv.setOnClickListener(this);
        refuseVedioIv.setOnClickListener(this);
        closeVedioIv.setOnClickListener(this);
        callStudentBtn.setOnClickListener(this);
        // This listener is written inline instead of using the shared handler. The explicit
        // trackViewOnClick call records the tap for Sensors analytics after the video is enlarged.
        vedioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                videoBig();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        teacherPenTv.setOnClickListener(this);
        rubberTv.setOnClickListener(this);
        perfectTv.setOnClickListener(this);
        tapeTv.setOnClickListener(this);
        courseMusicTv.setOnClickListener(this);
        moreTv.setOnClickListener(this);
        cheanAllTv.setOnClickListener(this);
        lookDesTv.setOnClickListener(this);
        selectorByYuepuTv.setOnClickListener(this);
        callClientServerTv.setOnClickListener(this);
        reSetClassRoomTv.setOnClickListener(this);
        ivSyncFish.setOnClickListener(this);
        markingTv.setOnClickListener(this);
        ivReduceFish.setOnClickListener(this);
        smallFishViewLayout.setOnClickListener(this);
        ivMultiple.setOnClickListener(this);
        ivMultiple2.setOnClickListener(this);
        ivCloseFish2.setOnClickListener(this);
        imgZfzdShouqi.setOnClickListener(this);

        btnSmallSize = findViewById(R.id.btnSmallSize);
        btnSmallSize.setOnClickListener(this);

        // Swipe paging is turned off on yuepuVp. lastYuePuIv and nextYuePuIv are wired to the
        // shared click handler above.
        yuepuVp.setNoScroll(true);

        //判断是否有播放视频权限，没有则隐藏指导和语音
        if (!isVideoAuthority) {
            zhidaoTv.setVisibility(View.GONE);
            hideDownLoadStatus();
        }
        LogUtil.i("initView--headIcon:" + headIcon);
        // userBean must already be set before initView runs, or this line throws
        // NullPointerException. headIcon is used for the student avatar and also for
        // ivTeacherIconInvite below.
        GlideUtil.loadRoundImg(this, userBean.getHeadIcon(), member1Iv, R.mipmap.icon_teacher_default);//服务老师头像
        GlideUtil.loadRoundImg(this, headIcon, member2Iv, R.mipmap.icon_user);//学生头像
        GlideUtil.loadGifImg(this, R.drawable.pic_boring, image);
        GlideUtil.loadGifImg(this, R.drawable.pic_boring, image1);
        GlideUtil.loadImg(this, headIcon, ivTeacherIconInvite, R.mipmap.icon_user);
        // With zero or negative likes, the label keeps whatever text the layout gives it. Only a
        // positive count is appended, for example "点赞(3)".
        if (laudcount > 0) {
            perfectTest.setText("点赞(" + laudcount + ")");
        }
        // Measured sizes are still zero while initView runs. Posting to frameLayout defers the
        // sizing until after its first layout pass, so getHeight and getWidth return real values.
        frameLayout.post(new Runnable() {

            @Override
            public void run() {
                LogUtil.i("开始计算画板比例");
                // Usable height is the frame minus the extraLayout strip above the sheet and a 4dp
                // gap. Example: a 1500px frame, 59px extraLayout and 4dp at density 1 leave
                // 1437px.
                int hight = frameLayout.getHeight() - extraLayout.getHeight() - AppUtil.dip2px(ClassRoomActivity.this, 4);
                int wight = frameLayout.getWidth();
                // pmWidth keeps the whole frame width, not the fitted newW.
                pmWidth = wight;
                // 按 1.4369 的高宽比适配可用区域
                int scaledW = (int) (1.0 * hight / 1.4369);
                int newW;
                int newH;
                // If the full-height width does not fit, width becomes the limit. Example: with a
                // frame width of 800 and scaledW of 1000, the result is 800 x (int)(800 * 1.4369)
                // = 800 x 1149. The chosen box always fits inside both limits.
                if (scaledW > wight) {
                    newW = wight;
                    newH = (int) (wight * 1.4369);
                } else {
                    newW = scaledW;
                    newH = hight;
                }

                // These casts assume yuepuIv and yuepuVp sit in a RelativeLayout and doodelLayout
                // in a ConstraintLayout. Moving any of them to another parent type throws
                // ClassCastException here.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) yuepuIv.getLayoutParams();
                lp.width = newW;
                lp.height = newH;
                yuepuIv.setLayoutParams(lp);

                RelativeLayout.LayoutParams lp_vp = (RelativeLayout.LayoutParams) yuepuVp.getLayoutParams();
                lp_vp.width = newW;
                lp_vp.height = newH;
                yuepuVp.setLayoutParams(lp_vp);

                //画板的高度和乐谱的高度是匹配的
                ConstraintLayout.LayoutParams lp_drawView = (ConstraintLayout.LayoutParams) doodelLayout.getLayoutParams();
                lp_drawView.width = newW;
                lp_drawView.height = newH;
                lp_drawView.setMargins(0, extraLayout.getHeight(), 0, 0);
                doodelLayout.setLayoutParams(lp_drawView);
                // If the presenter is not yet assigned when this runnable runs, it never receives
                // the board size from this method.
                if (classRoomPresenter != null) {
                    classRoomPresenter.setWidthAndHeight(newW, newH);
                }

            }
        });

        // The waiting-for-student overlay is visible from the start. Other code hides it later.
        waitStudentLayout.setVisibility(View.VISIBLE);

        // The marking grid appears only when the course exists, tagTypeList is non-null and
        // openIntelligentClassroom equals 1. An empty tag list still shows an empty grid. In every
        // other case both the marking button and its panel are hidden.
        if (courseBean != null) {
            if (tagTypeList != null && courseBean.getOpenIntelligentClassroom() == 1) {
                markingAdapter = new MarkingAdapter(this);
                markingGv.setAdapter(markingAdapter);
                markingAdapter.setDatas(tagTypeList);
            } else {
                markingTv.setVisibility(View.GONE);
                markingRl.setVisibility(View.GONE);
            }
        } else {
            markingTv.setVisibility(View.GONE);
            markingRl.setVisibility(View.GONE);
        }


        // The voice fetch runs only when the course exists, teacherInTime is zero or negative, and
        // isStudentIn is non-empty and not "1". A null or empty isStudentIn skips it.
        if (courseBean != null && courseBean.getTeacherInTime() <= 0) {
            if (!TextUtils.isEmpty(courseBean.getIsStudentIn()) && !courseBean.getIsStudentIn().equals("1")) {
                GetVoice();
            }
        }

        //兼容提示
        if (AppConfigFileImpl.getBooleanParams(ClassRoomActivity.this, "is_show_hint_one")) {
            isHint1 = false;
        } else {
            AppConfigFileImpl.saveParams(ClassRoomActivity.this, "is_show_hint_one", true);
            isHint1 = true;
        }
        if (AppConfigFileImpl.getBooleanParams(ClassRoomActivity.this, "is_show_hint_two")) {
            isHint2 = false;
        } else {
            AppConfigFileImpl.saveParams(ClassRoomActivity.this, "is_show_hint_two", true);
            isHint2 = true;
        }

        // Returning false leaves the long press unconsumed. The ordinary click on imgSaveTv, set
        // above with the shared listener, can still fire when the finger lifts, so both handlers
        // may run for one press.
        imgSaveTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickJieTu();
                return false;
            }
        });

    }

    /**
     * 获取长按截图列表
     */
    private void longClickJieTu() {
        // The dialog and its listener are built only once and reused. Every call shows the dialog
        // and then reloads the list, so it never shows stale data.
        LogUtil.i("长按截图----longClickJieTu--");
        if (showJieTudialog == null) {
            showJieTudialog = new ShowJieTudialog(mContext);
            showJieTudialog.setListener(new ShowJieTudialog.ClickListener() {
                @Override
                public void cancel(String id, int position) {
                    showProgressDialog("提交中...");
                    jieTuPresenter.deleteJieTu(0, classId + "", id + "", new IBaseView<Object>() {
                        @Override
                        public void succeed(Object o) {
                            hideProgressDialog();
                            // The badge is hidden once the count reaches 0 or below. The dialog
                            // row is removed only after the server confirms the delete.
                            recordImageCount--;
                            if (recordImageCount > 0) {
                                screenshotNumberTv.setVisibility(View.VISIBLE);
                                screenshotNumberTv.setText(recordImageCount + "");
                            } else {
                                screenshotNumberTv.setVisibility(View.GONE);
                            }
                            showJieTudialog.deleteOk(position);
                        }

                        @Override
                        public void error(String err) {
                            hideProgressDialog();
                            bottomToast(err);
                        }

                    });
                }

                @Override
                public void onSure(View view) {
                    saveScreenshot(view, new UpOkListener() {
                        @Override
                        public void onOk() {
                            // The list is refreshed only when the save reports success. Nothing
                            // happens on onNo.
                            getJietuList();
                        }

                        @Override
                        public void onNo() {
                        }
                    });
                }

                @Override
                public void onClose() {

                }

            });
        }
        showJieTudialog.show();
        getJietuList();
    }

    /**
     * 加载截图列表
     */
    private void getJietuList() {
        showProgressDialog("加载中...");
        // Without a score there is nothing to query. The progress dialog is still hidden so it
        // does not stay open.
        if (courseYuepu != null) {
            jieTuPresenter.getJieTuList(classId, courseYuepu.getCourseType(), courseYuepu.getName(), courseYuepu.getCourseId() + "", 0, new IBaseView<GetJIeTuListBean>() {
                @Override
                public void succeed(GetJIeTuListBean bean) {
                    hideProgressDialog();
                    // A null result leaves the dialog's current data unchanged.
                    if (bean != null) {
                        showJieTudialog.setData(courseYuepu.getCourseName(), bean.getImageList());
                    }

                }

                @Override
                public void error(String err) {
                    hideProgressDialog();
                    bottomToast(err);
                }
            });
        } else {
            hideProgressDialog();
        }
    }

    /**
     * 设置透明度
     *
     * @param alpha       0-1
     */
    public int changeAlpha(int sourceColor, float alpha) {
        int red = Color.red(sourceColor);
        int green = Color.green(sourceColor);
        int blue = Color.blue(sourceColor);
        // This scales the existing alpha rather than replacing it. For example, 255 × 0.5 gives
        // 127 because the cast truncates. Red, green and blue are kept as they are.
        int alphaT = (int) (Color.alpha(sourceColor) * alpha);
        return Color.argb(alphaT, red, green, blue);
    }

    private boolean initClassRoom() {

        //校验权限
        //android 6.0以上需要动态申请权限
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(this,
                    "android.permission.RECORD_AUDIO")
                    != PackageManager.PERMISSION_GRANTED) {
                dialog("缺少必要权限", new IDialogView() {
                    @Override
                    public void onSure() {
                        finish();
                    }
                });
                LogUtil.i("缺少必要权限");
            } else {
                LogUtil.i("有权限");
            }
        } else {
            LogUtil.i("有权限");
        }

        // A missing course aborts before any session is joined or created.
        if (courseBean == null) {
            toast("当前教室数据有误，请退出应用重试");
            return false;
        }

        LogUtil.i("line:" + courseBean.getLine());

        // A known room URL and type means joining an existing session. Otherwise a session is
        // created from the line. Types or lines other than 4 and 5 do nothing, yet the method
        // still returns true.
        if (!TextUtils.isEmpty(confUri) && !TextUtils.isEmpty(courseBean.getRoomUrlType())) {
            switch (courseBean.getRoomUrlType()) {
                case "4":
                    joinSession(confUri, 4);
                    break;
                case "5":
                    joinSession(confUri, 5);
                    break;
            }
        } else {
            switch (courseBean.getLine()) {
                case 4:
                    createSession(4);
                    break;
                case 5:
                    createSession(5);
                    break;
            }
        }

        // These login checks run whether or not a session was started, and they report each failed
        // line separately.
        if (!AgroaSignalModel.getInstance().isAgoraLogin) {
            sendMessage("老师声网线路异常");
        }
        if (!TencentIMModel.getInstance().isLiteavLogin) {
            sendMessage("老师腾讯线路异常");
        }

        return true;
    }

    /**
     * 初始化乐谱显示区域
     */
    private void initYuepuViewPage() {
        yuepuIVListAdapter = new ViewPagerCallBackAdapter();
        yuepuIVListAdapter.setPageViewListener(new ViewPagerCallBackAdapter.IPageViewListener() {
            @Override
            public View instantiateItem(int position) {
                // Pages come straight from yuepuIVList, so it must hold a view for every position
                // the adapter reports.
                return yuepuIVList.get(position);
            }
        });
        yuepuVp.setAdapter(yuepuIVListAdapter);

        List<SelfCourseBean> list = new ArrayList<>();
        list.add(null);
        showYuepuImg(list);
    }


    @Override
    public void bindEvent() {




        yuepuVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                //判断左右滑动的UI显示问题
                isShowLastNextBtn();
                // Guards against a page index past the end of the list and against null entries
                // before loading that page's image.
                if (null != yuepuUrlList && yuepuUrlList.size() > i && null != yuepuUrlList.get(i)) {
                    LogUtil.i("乐谱地址:" + yuepuUrlList.get(i));
                    GlideUtil.loadImgRotateHadLoadAgain(ClassRoomActivity.this, yuepuUrlList.get(i).getUrl(), yuepuIv, R.mipmap.ic_load_yuepu_img, R.mipmap.ic_load_error_reload, yuepuUrlList.get(i).getRotate(), new ImgListener() {
                        @Override
                        public void onOk(String url) {

                        }

                        @Override
                        public void onNoShow(String url, String error) {
                            // Called when the score image fails to load.
                            ReShwoImg();

                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        classstrated = 0;


        // Must run before starWtaitTime() below, which reads weitTime.
        if (courseBean != null && courseBean.getWaitTime() != 0) {
            LogUtil.i("接口拿到的等待时长:" + courseBean.getWaitTime());
            weitTime = courseBean.getWaitTime() * 60;
        }
        LogUtil.i("等待时长为：" + weitTime);

        starWtaitTime();

        seekBar.setVerticalSeekBarInterFace(new VerticalSeekBar.VerticalSeekBarInterFace() {
            @Override
            public void seekTo(int progress) {
                if (isShowVedio) {
                    ViewGroup.MarginLayoutParams pl = (ViewGroup.MarginLayoutParams) doodelLayout.getLayoutParams();
                    // The 1.0 forces floating-point math; integer division would give 0 for any
                    // progress below 100. Progress 100 gives margin 0, and progress 25 on an 800
                    // px layout gives 600.
                    pl.topMargin = (int) ((100 - progress) * 1.0 / 100 * layoutTeacherCallTovideo.getHeight());
                    doodelLayout.setLayoutParams(pl);
                } else {
                    ViewGroup.MarginLayoutParams pl = (ViewGroup.MarginLayoutParams) doodelLayout.getLayoutParams();
                    pl.topMargin = (int) ((100 - progress) * 1.0 / 100 * extraLayout.getHeight());
                    doodelLayout.setLayoutParams(pl);
                }

            }
        });

        if (markingAdapter != null) {

            markingAdapter.setOnItemEvent(new MarkingAdapter.OnItemEvent<CourseBean.TagListBean>() {
                @Override
                public void onItemClick(View view, CourseBean.TagListBean tagListBean, int position) {
                    if (isPencilSelected) {
                        // Both coordinates at 0 means no paint point has been recorded yet, so a
                        // tag click does nothing.
                        if (lastPaintX == 0 && lastPaintY == 0) {
                            return;
                        }
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        int[] PaintLocation = new int[2];
                        doodelLayout.getLocationOnScreen(PaintLocation);

                        newMarking = addMarking(lastPaintX, lastPaintY, position);
                        // The hint shows only once; the flag is cleared as soon as it is
                        // displayed.
                        if (isHint2) {
                            painting2.setVisibility(View.VISIBLE);
                            isHint2 = false;
                            painting_c2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    painting2.setVisibility(View.GONE);
                                }
                            });
                        }
                    }

                }

                @Override
                public void onItemLongClikc(View view, CourseBean.TagListBean tagListBean, int position) {

                }
            });

            markingGv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });


        }


        //鱼眼移动
        scFishView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // In classroom type 2 this listener ignores every gesture, including rotation.
                // Returning false, as all branches here do, leaves scrolling to the scroll view.
                if (courseBean.getClassRoomType() == 2) {
                    return false;
                }
                // Masking is required for ACTION_POINTER_DOWN to match. The raw action also
                // carries the pointer index.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        zhifazhidaoBtnShowTime = 0;
                        isShowZFZDbtn(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        autoSyncFishEye();
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN://多点触碰
                        // Records the two-finger angle and the view's current rotation once, when
                        // the second finger lands. Every MOVE is measured against this pair.
                        oldRotation = rotation(event);
                        viewOldRotation = getFishViewRotate();
                        LogUtil.i("oldRotation:" + oldRotation + "--viewOldRotation:" + viewOldRotation);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //必须两个点都按住屏幕才可以
                        if (rotation(event) != -1) {
                            // Target angle is the current finger angle minus the start angle plus
                            // the view's start rotation. With a start of 30, a view at 90 and
                            // fingers now at 75, the result is 135. The % 360 keeps the result
                            // between -360 and 360 and keeps its sign, so 380 becomes 20.
                            float newRotation = rotation(event) - oldRotation + viewOldRotation;
                            newRotation = newRotation % 360;


                            // A result of exactly 0 is never sent. The int cast drops the fraction
                            // toward zero.
                            if (newRotation != 0) {
                                LogUtil.i("旋转：" + newRotation);
                                classRoomPresenter.renderRotate((int) newRotation);
                            }
                        }

                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // Same two-finger rotation as above, but for the local fish view, and with no
        // classroom-type check.
        scFishView2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        zhifazhidaoBtnShowTime = 0;
                        isShowZFZDbtn(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        autoSyncFishEyeLocal();
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN://多点触碰
                        oldRotation = rotation(event);
                        viewOldRotation = getFishViewRotateLocal();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //必须两个点都按住屏幕才可以
                        if (rotation(event) != -1) {
                            float newRotation = rotation(event) - oldRotation + viewOldRotation;
                            newRotation = newRotation % 360;


                            if (newRotation != 0) {
                                LogUtil.i("旋转：" + newRotation);
                                classRoomPresenter.renderRotateLocal((int) newRotation);
                            }
                        }

                        break;
                    default:
                        break;
                }
                return false;
            }
        });


        videoplayer.setOnCloseListener(new MyJZVideoPlayerStandard.OnCloseListener() {
            @Override
            public void onChangeSpeed(float speed) {
                if (speed == 1) {
                    sendMessage("视频演示正常播放");
                } else if (speed == 0.5f) {
                    sensorTrack("t_click_slow");
                    sendMessage("视频演示慢速播放");
                } else {
                    sendMessage("视频播放速度:" + speed);
                }
            }

            @Override
            public void onPlaying(int where) {
                // Pause (1) and resume (2) call mute with opposite values. Any other value sends
                // nothing.
                if (where == 1) {
                    sendMessage("暂停视频演示");
                    mute(false);
                } else if (where == 2) {
                    sendMessage("恢复视频演示");
                    mute(true);
                }
            }

            @Override
            public void onStateError(String where) {
                try {
                    for (int i = 0; i < Studentlist.size(); i++) {
                        if (Studentlist.get(i).equals(MusicId + "")) {
                            Studentlist.remove(i);
                        }
                    }
                    // Downloads and the Studentlist entries are keyed by MusicId as a string.
                    DownloadTask task = OkDownload.getInstance().getTask(MusicId + "");
                    if (task != null) {
                        task.remove();
                    }


                    // The video record is looked up by the address the player reported. The file
                    // is deleted before the record because its path comes from the record. Any
                    // exception in this cleanup is swallowed.
                    VideoInfoBean infoBean = DaoUtils.getVideoInfoManager().GetInfoByAddress(where);
                    if (infoBean != null) {

                        File file = new File(infoBean.getVideoAddress());
                        if (file.exists()) {
                            file.delete();
                        }
                        DaoUtils.getVideoInfoManager().deleteByID(infoBean.getId());

                        changeDowdLoadVideoCode();
                    }
                } catch (Exception e) {

                }
            }


            @Override
            public void onDuration(long Duration) {
                sendMessage("进度条拖动:" + Duration);
            }

            @Override
            public void onClose() {
                sendMessage("关闭视频演示");
                cancelFishVideoView();
                hideDownLoadStatus();
            }

            @Override
            public void onProgressChanged(int progress) {

            }
        });

        smallFishViewLayout.setOnTouchListener(new View.OnTouchListener() {
            // This counter belongs to this listener only and is separate from the activity's
            // moveCount used by the two video views.
            private int moveCount;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        moveCount++;
                        int x = (int) event.getRawX() + smallFishViewLayout.getWidth() / 2;
                        // Converts raw screen Y to content coordinates by removing half the view
                        // height, the title bar and the status bar.
                        int y = (int) event.getRawY() - smallFishViewLayout.getHeight() / 2 - titleLayout.getHeight() - AppUtil.getStatusBarHeight(ClassRoomActivity.this);
                        smallFishMove(x, y);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        moveCount = 0;
                        break;
                    case MotionEvent.ACTION_UP:
                        // More than 10 MOVE events count as a drag, and the UP is consumed. Fewer
                        // count as a tap and the UP passes through.
                        if (moveCount > 10) {
                            return true;
                        } else {
                            return false;
                        }

                }
                return false;
            }
        });


        viewTeacherVideo.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Mode 2 leaves all touches to other handlers. Dragging and tap-to-maximize below
                // happen only in mode 1.
                if (splitorFull == 2) {
                    return false;
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:

                        LogUtil.i("滑动--motionEvent.getRawX():" + event.getRawX() + "--motionEvent.getRawY():" + event.getRawY());
                        LogUtil.i("---viewTeacherVideo.getWidth() / 2:" + viewTeacherVideo.getWidth() / 2 + "--viewTeacherVideo.getHeight() / 2:" + viewTeacherVideo.getHeight() / 2);

                        if (splitorFull != 1) {
                            return false;
                        }

                        // Shares moveCount with the student view. Each view resets it on its own
                        // ACTION_DOWN.
                        moveCount++;
                        int x = (int) event.getRawX() + viewTeacherVideo.getWidth() / 2;
                        int y = (int) event.getRawY() - viewTeacherVideo.getHeight() / 2 - titleLayout.getHeight() - AppUtil.getStatusBarHeight(ClassRoomActivity.this);

                        teacherVideoMove(viewTeacherVideo, x, y);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        LogUtil.i("按下");
                        shipingBtnShowTime = 0;
                        isShowSPbtn(true);
                        moveCount = 0;
                        break;
                    case MotionEvent.ACTION_UP:
                        LogUtil.i("抬起");
                        if (splitorFull != 1) {
                            return false;
                        }
                        if (moveCount > 10) {
                            return true;
                        }

                        // A tap maximizes the teacher video only when bigIsTeacher is 1.
                        if (bigIsTeacher == 1) {
                            teacherVideoMaximize();

                        }
                        LogUtil.i("小于10等于点击了");

                        break;

                }
                // Consuming ACTION_DOWN is what makes this view receive the following MOVE and UP
                // events.
                return true;
            }
        });


        viewStudentVideo.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (splitorFull == 2) {
                    return false;
                }


                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        LogUtil.i("滑动");


                        if (splitorFull != 1) {
                            return false;
                        }


                        moveCount++;

                        // Unlike the teacher view, the student view starts moving only after 10
                        // MOVE events, so small jitter during a tap does not shift it.
                        if (moveCount > 10) {
                            int x = (int) event.getRawX() + viewStudentVideo.getWidth() / 2;
                            int y = (int) event.getRawY() - viewStudentVideo.getHeight() / 2 - titleLayout.getHeight() - AppUtil.getStatusBarHeight(ClassRoomActivity.this);

                            teacherVideoMove(viewStudentVideo, x, y);
                        }

                        break;
                    case MotionEvent.ACTION_DOWN:
                        LogUtil.i("按下");
                        moveCount = 0;
                        shipingBtnShowTime = 0;
                        isShowSPbtn(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        LogUtil.i("抬起");
                        if (splitorFull != 1) {
                            return false;
                        }
                        if (moveCount > 10) {
                            return true;
                        }


                        // A tap maximizes the student video only when bigIsTeacher is 0.
                        if (bigIsTeacher == 0) {
                            studentVideoMaximize();

                        }
                        LogUtil.i("小于10等于点击了");
                        break;
                }
                return true;
            }
        });


        doodelLayout.setScaleListener(new mkScaleView.ScaleListener() {
            @Override
            public void scale() {
                showShuangZhiYiDongHint();

            }
        });


        ivLRlagan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides this button and reveals the video layout in its place.
                ivLRlagan.setVisibility(View.GONE);
                vedioLayout.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * 计算 second 相对于 first 旋转的角度(如果 first 开始的角度为0,则返回值就为second旋转的角度)
     */
    private float rotation(MotionEvent event) {
        try {

            // atan2 of the vector from pointer 1 to pointer 0 gives degrees in the range -180 to
            // 180.
            double deltaX = (event.getX(0) - event.getX(1));
            double deltaY = (event.getY(0) - event.getY(1));
            // Returns -1 when the second pointer reads x = 0, or when reading it throws, such as
            // with only one finger down. Callers skip rotation on -1.
            if (event.getX(1) == 0) {
                return -1;
            }

            double radians = Math.atan2(deltaY, deltaX);
            return (float) Math.toDegrees(radians);
        } catch (Exception e) {

            return -1;
        }
    }


    /**
     * 获取fish视图的旋转角度
     */
    private float getFishViewRotate() {
        try {
            // getChildAt returns null when there is no child. The resulting exception is caught,
            // and 0 is returned.
            return fisheyeVedioLayout.getChildAt(0).getRotation();
        } catch (Exception e) {
            LogUtil.i("没有拿到控件");
        }
        return 0;
    }


    /**
     * 获取fish视图的旋转角度
     */
    private float getFishViewRotateLocal() {
        try {
            // Same as getFishViewRotate, but reads the local fish view's first child.
            return fisheyeVedioLayout2.getChildAt(0).getRotation();
        } catch (Exception e) {
            LogUtil.i("没有拿到控件");
        }
        return 0;
    }


    /**
     * Builds a fresh listener each time. createSession and joinSession call it before constructing
     * a new presenter.
     */
    private void sesstionListener2() {
        iClassRoomView = new IClassRoomView() {
            @Override
            public void paintBackStudent() {
                // Replayed only for students on the old version. Newer students get notes through
                // the mark-record requests instead.
                if (studentOldVersion) ClassRoomActivity.this.paintBackStudent();
            }

            @Override
            public void drawAPenOutside(Path path, List<MarkRecordBean.PointArrayBean> penList) {
                ClassRoomActivity.this.drawAPenOutside(path, penList);
            }

            @Override
            public void createSesstionSucceed() {
            }

            @Override
            public void joinClassRoom() {
                ClassRoomActivity.this.joinClassRoom();
            }

            @Override
            public void leaveClassRoom() {
                // Leave events are ignored while a line switch is in progress.
                if (isSwitchLinePorgress) {
                } else {
                    ClassRoomActivity.this.leaveClassRoom();
                }
            }

            @Override
            public void handleTeacherMessage(final String messageString) {
                // The session callback can arrive off the main thread. Message handling touches
                // views, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClassRoomActivity.this.handleTeacherMessage(messageString);
                    }
                });

            }

            @Override
            public void intoSesstionSucceed() {
                submitTeacherJoinClassLog();
            }

            @Override
            public void netWorkStatus(String teacherNetStatus, String studentNetStatus) {
                ClassRoomActivity.this.netWorkStatus(teacherNetStatus, studentNetStatus);
            }

            @Override
            public void openFishVideo() {

            }

            @Override
            public void disconnect(String errorString) {
                // Any disconnect triggers a full reset of the classroom session.
                LogUtil.i(errorString);
                reJoinSession();
            }

            @Override
            public void sendMessage(String error) {
                ClassRoomActivity.this.sendMessage(error);
            }

            @Override
            public void setOutSidePenType(int type) {
                ClassRoomActivity.this.setOutSidePenType(type);
            }

            @Override
            public void intoErrorSesstion() {

            }
        };
    }

    /**
     * Records the line first, so the rest of the activity sees the line being joined. Success
     * marks the session joined and keeps the returned conference URI.
     */
    private void createSession(int line) {
        this.line = line;
        sesstionListener2();
        classRoomPresenter = new ClassRoomPresenter(ClassRoomActivity.this, classId, studentMobile, studentId, courseBean, line, iClassRoomView);
        classRoomPresenter.createAndJoinSession(new IBaseView<String>() {
            @Override
            public void succeed(String resultT) {
                isJionSession = true;
                confUri = resultT;
                ClassRoomActivity.this.hideProgressDialog();
            }

            @Override
            public void error(String errorString) {
                ClassRoomActivity.this.hideProgressDialog();
                // True when at least two of the four providers have their small flag at 1, so
                // another line exists to fall back to. Example: Agora=1 and Liteav=1 triggers an
                // automatic switch. With only one provider open, the timeout layout is shown
                // instead.
                if ((courseBean.getJustalkSmallOpen() == 1 && courseBean.getYunxinSmallOpen() == 1) ||
                        (courseBean.getJustalkSmallOpen() == 1 && courseBean.getAgoraSmallOpen() == 1) ||
                        (courseBean.getYunxinSmallOpen() == 1 && courseBean.getAgoraSmallOpen() == 1) ||
                        (courseBean.getJustalkSmallOpen() == 1 && courseBean.getLiteavSmallOpen() == 1) ||
                        (courseBean.getYunxinSmallOpen() == 1 && courseBean.getLiteavSmallOpen() == 1) ||
                        (courseBean.getAgoraSmallOpen() == 1 && courseBean.getLiteavSmallOpen() == 1)) {
                    toast("当前线路不稳定，自动帮您切换到另一个线路");
                    switchLine2(new IBaseView<Boolean>() {
                        @Override
                        public void succeed(Boolean resultT) {
                        }

                        @Override
                        public void error(String errorString) {
                            ClassRoomActivity.this.timeOutLayout.setVisibility(View.VISIBLE);

                        }
                    });
                } else {
                    ClassRoomActivity.this.timeOutLayout.setVisibility(View.VISIBLE);
                }

            }
        });
        LogUtil.i("sesstionListener");
    }


    /*获取当前笔记*/
    private void getMarkRecordsCur() {
        // Old-version students get no mark records. The null check means one successful fetch
        // serves the whole class. A failed or empty response leaves the field null, so the fetch
        // can run again.
        if (studentOldVersion) return;
        if (recordBeansCur == null) {
            classRoomPresenter.getMarkRecordsCur(new ResponseCallback() {
                @Override
                public void onResponseSuccess(ResponseBean responseBean) {
                    if (responseBean != null) {
                        MarkRecordListBean markRecordListBean = responseBean.getData(MarkRecordListBean.class);
                        LogUtil.i("the markRecordListBean is " + markRecordListBean);
                        if (markRecordListBean != null) {
                            recordBeansCur = markRecordListBean.getTrailList();
                            if (courseYuepu != null) {
                                // Only the page currently shown is drawn. This assumes yuepuIVList
                                // is indexed the same way as the pager's items.
                                int currentItem = yuepuVp.getCurrentItem();
                                View rootView = yuepuIVList.get(currentItem);
                                TuYaView tuYaView = rootView.findViewById(R.id.doodleView);
                                // Skipped when the page already holds current notes or the list is
                                // empty.
                                if (tuYaView != null && !tuYaView.isLoadCurrent() && recordBeansCur != null && recordBeansCur.size() > 0) {
                                    // Course type 1 keys the notes by course id. Other scores use
                                    // their name.
                                    if (courseYuepu.getCourseType() == 1) {
                                        loadMarkRecordsCur(tuYaView, recordBeansCur, String.valueOf(courseYuepu.getCourseId()), currentItem);
                                    } else {
                                        loadMarkRecordsCurSelf(tuYaView, recordBeansCur, courseYuepu.getName(), currentItem);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onResponseFail(String errorString) {
                    LogUtil.i("errorString is " + errorString);
                }
            });
        }

    }

    /*对比是否加载上节课笔记*/
    private void loadPreClass(String classId) {
        // Loads previous notes only when the local record for this class allows it. A missing
        // record means nothing is loaded.
        TrailInfoBean trailInfoBean = DaoUtils.getTrailInfoManager().getTrainInfoBean(classId);
        if (trailInfoBean != null && trailInfoBean.getCanLoad()) {
            loadPreMarkRecord();
        }
    }

    /*对比是否加载上节课笔记*/
    private void checkLoadPreClass(String classId) {
        // Same check as loadPreClass, but also tells the other side that the previous notes were
        // loaded.
        TrailInfoBean trailInfoBean = DaoUtils.getTrailInfoManager().getTrainInfoBean(classId);
        if (trailInfoBean != null && trailInfoBean.getCanLoad()) {
            loadPreMarkRecord();
            sendMessage("载入上节课笔记");
        }
    }


    private void showLoadDialog() {
        // Needs the student in the room and on the new version.
        if (bStudentJoined && !studentOldVersion) {
            checkLoadPreClass(classId);
        }
    }


    /*获取上节课笔记*/
    private void loadPreMarkRecord() {
        // Fetched at most once per activity while the result is non-null. Uses isLoad(), not
        // isLoadCurrent(), to avoid drawing the previous notes twice.
        if (recordBeansPre == null) {
            classRoomPresenter.getPreMarkRecord(new ResponseCallback() {
                @Override
                public void onResponseSuccess(ResponseBean responseBean) {
                    if (responseBean != null) {
                        MarkRecordListBean markRecordListBean = responseBean.getData(MarkRecordListBean.class);
                        LogUtil.i("the markRecordListBean is " + markRecordListBean);
                        if (markRecordListBean != null) {
                            recordBeansPre = markRecordListBean.getTrailList();
                        }
                        if (courseYuepu != null) {
                            if (markRecordListBean != null) {
                                int currentItem = yuepuVp.getCurrentItem();
                                View rootView = yuepuIVList.get(currentItem);
                                TuYaView tuYaView = rootView.findViewById(R.id.doodleView);
                                if (tuYaView != null && !tuYaView.isLoad() && recordBeansPre != null && recordBeansPre.size() > 0) {
                                    if (courseYuepu.getCourseType() == 1) {
                                        loadMarkRecordsPre(tuYaView, recordBeansPre, String.valueOf(courseYuepu.getCourseId()), currentItem);
                                    } else {
                                        // Non-type-1 scores draw the previous notes through the
                                        // same name-keyed loader as current notes.
                                        loadMarkRecordsCurSelf(tuYaView, recordBeansPre, courseYuepu.getName(), currentItem);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onResponseFail(String errorString) {
                    LogUtil.i("errorString is " + errorString);
                }
            });
        }

    }

    /**
     * Variant that draws previous notes only for course type 1. Other scores just store the list.
     */
    private void loadPreMarkRecord2() {
        if (recordBeansPre == null) {
            classRoomPresenter.getPreMarkRecord(new ResponseCallback() {
                @Override
                public void onResponseSuccess(ResponseBean responseBean) {
                    if (responseBean != null) {
                        MarkRecordListBean markRecordListBean = responseBean.getData(MarkRecordListBean.class);
                        LogUtil.i("the markRecordListBean is " + markRecordListBean);
                        if (markRecordListBean != null) {
                            recordBeansPre = markRecordListBean.getTrailList();
                            if (courseYuepu != null && courseYuepu.getCourseType() == 1) {
                                int currentItem = yuepuVp.getCurrentItem();
                                View rootView = yuepuIVList.get(currentItem);
                                TuYaView tuYaView = rootView.findViewById(R.id.doodleView);
                                if (tuYaView != null && !tuYaView.isLoad() && recordBeansPre != null && recordBeansPre.size() > 0) {
                                    loadMarkRecordsPre(tuYaView, recordBeansPre, String.valueOf(courseYuepu.getCourseId()), currentItem);
                                }

                            }
                        }
                    }
                }

                @Override
                public void onResponseFail(String errorString) {
                    LogUtil.i("errorString is " + errorString);
                }
            });
        }

    }


    /**
     * Joins an existing session using `data`, with the same line bookkeeping and failure fallback
     * as createSession.
     */
    private void joinSession(String data, int line) {
        this.line = line;
        sesstionListener2();
        classRoomPresenter = new ClassRoomPresenter(ClassRoomActivity.this, classId, studentMobile, studentId, courseBean, line, iClassRoomView);
        classRoomPresenter.intoSession(data, new IBaseView<String>() {
            @Override
            public void succeed(String resultT) {
                isJionSession = true;
                confUri = resultT;
                ClassRoomActivity.this.hideProgressDialog();
            }

            @Override
            public void error(String errorString) {
                ClassRoomActivity.this.hideProgressDialog();
                // Same rule as in createSession: an automatic switch happens only when two or more
                // providers are open. Otherwise the timeout layout is shown.
                if ((courseBean.getJustalkSmallOpen() == 1 && courseBean.getYunxinSmallOpen() == 1) ||
                        (courseBean.getJustalkSmallOpen() == 1 && courseBean.getAgoraSmallOpen() == 1) ||
                        (courseBean.getYunxinSmallOpen() == 1 && courseBean.getAgoraSmallOpen() == 1) ||
                        (courseBean.getJustalkSmallOpen() == 1 && courseBean.getLiteavSmallOpen() == 1) ||
                        (courseBean.getYunxinSmallOpen() == 1 && courseBean.getLiteavSmallOpen() == 1) ||
                        (courseBean.getAgoraSmallOpen() == 1 && courseBean.getLiteavSmallOpen() == 1)) {
                    toast("当前线路不稳定，自动帮您切换到另一个线路");
                    switchLine2(new IBaseView<Boolean>() {
                        @Override
                        public void succeed(Boolean resultT) {

                        }

                        @Override
                        public void error(String errorString) {
                            ClassRoomActivity.this.timeOutLayout.setVisibility(View.VISIBLE);

                        }
                    });
                } else {
                    ClassRoomActivity.this.timeOutLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void reJoinSession() {
        if (AppUtil.isNetworkAvailable(ClassRoomActivity.this)) {
            showProgressDialog("重置教室中...", R.mipmap.ic_upload);
            // Recording is stopped and the button reset before the presenter is destroyed below,
            // because stopRecord goes through that presenter.
            if (isTape) {
                isTape = false;
                classRoomPresenter.stopRecord(false, null);
                tape.setText("课程总结");
                tapeimg.setImageResource(R.mipmap.icon_tape_p);
            }
            // The notice is sent while the old presenter still exists, ahead of onDestroy.
            if (classRoomPresenter != null) {
                sendMessage("切换线路");
            }
            if (classRoomPresenter != null) {
                classRoomPresenter.onDestroy();
            }
            // Returns without creating a new session. The old presenter has already been destroyed
            // by this point.
            if (courseBean == null) {
                ClassRoomActivity.this.toast("当前教室数据有误，请退出应用重试");
                return;
            }

            // Waits 1.5 s before building the new session, so the old presenter torn down above is
            // gone before a new one is created. Inside the runnable, `line` still holds the old
            // line until createSession runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (line == 4) {
                        classRoomPresenter.postSW(classId, userBean.getUid(), "重置教室", "1");
                    }
                    confUri = "";
                    // The line the room is on (a student's line error sets it) is kept unless the other one is open.
                    courseBean.setLine(line);
                    switch (line) {
                        case 4:
                            if (courseBean.getLiteavSmallOpen() == 1) {
                                courseBean.setLine(5);
                            }
                            break;
                        case 5:
                            if (courseBean.getAgoraSmallOpen() == 1) {
                                courseBean.setLine(4);


                            }
                            break;
                    }
                    createSession(courseBean.getLine());
                    if (switchLineTv3 != null && tvSwitchLine4 != null) {


                        if (courseBean.getAgoraSmallOpen() == 1) {//声网线路
                            switchLineTv3.setVisibility(View.VISIBLE);
                        }
                        if (courseBean.getLiteavSmallOpen() == 1) {
                            tvSwitchLine4.setVisibility(View.VISIBLE);
                        }
                        // By now createSession has updated `line` to the new value, so this hides
                        // the button for the line just joined. The button for the other enabled
                        // line stays visible.
                        switch (line) {
                            case 4:
                                switchLineTv3.setVisibility(View.GONE);
                                break;

                            case 5:
                                tvSwitchLine4.setVisibility(View.GONE);
                                break;
                        }
                    }
                    if (classRoomPresenter != null) {
                        classRoomPresenter.setWidthAndHeight(doodelLayout.getWidth(), doodelLayout.getHeight());
                    }
                }
            }, 1500);
        } else {
            dialog("您的网络不通了，您可以去打开网络后，再重新进入教室", "知道了", "打开网络", new IDialogTwoView() {
                @Override
                public void onSure() {
                    AppUtil.openWifiSeting(ClassRoomActivity.this);
                }

                @Override
                public void cancel() {

                }
            });
        }
    }


    private void registerBroadcastReceiver() {
        // Registered at most once per activity instance.
        if (myNetReceiver == null) {
            myNetReceiver = new NetWorkReceiver(new Handler());
            registerReceiver(myNetReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    /**
     * A string outside the listed five leaves the icon unchanged. The student value stays -1 and
     * matches no case. A null string throws, as with any switch on String.
     */
    private void netWorkStatus(String teacher, String student) {
        int studentStatusInt = -1;
        switch (teacher) {
            case "正常":
                teacherNetIv.setImageResource(R.mipmap.ic_net_good);
                break;
            case "很好":
                teacherNetIv.setImageResource(R.mipmap.ic_net_good);
                break;
            case "一般":
                teacherNetIv.setImageResource(R.mipmap.ic_net_general);
                break;
            case "很差":
                teacherNetIv.setImageResource(R.mipmap.ic_net_error);
                break;
            case "非常差":
                teacherNetIv.setImageResource(R.mipmap.ic_net_error);
                break;
        }

        switch (student) {
            case "正常":
                studentStatusInt = 1;
                break;
            case "很好":
                studentStatusInt = 0;
                break;
            case "一般":
                studentStatusInt = 2;
                break;
            case "很差":
                studentStatusInt = 3;
                break;
            case "非常差":
                studentStatusInt = 4;
                break;
        }
        // 0 and 1 share the good icon, 2 is general, and 3 and 4 share the error icon.
        switch (studentStatusInt) {
            case 0:
                studentNetIv.setImageResource(R.mipmap.ic_net_good);
                break;
            case 1:
                studentNetIv.setImageResource(R.mipmap.ic_net_good);
                break;

            case 2:
                studentNetIv.setImageResource(R.mipmap.ic_net_general);

                break;
            case 3:
                studentNetIv.setImageResource(R.mipmap.ic_net_error);

                break;
            case 4:
                studentNetIv.setImageResource(R.mipmap.ic_net_error);


                break;
        }

    }


    /*当前时间大于开始时间*/
    private boolean isClassTime() {
        if (courseBean != null) {
            // Class times are in seconds. The 1000L keeps the product in long, so a large seconds
            // value cannot overflow int before the comparison.
            long classStartMillis = courseBean.getClassStart() * 1000L;
            if (System.currentTimeMillis() >= classStartMillis) {
                return true;
            }
        }
        return false;
    }

    private boolean isClassOver() {
        // courseTimeLong starts at 0, so this reports the class as over as soon as courseBean is
        // set, until a remaining time is assigned.
        return courseBean != null && courseTimeLong <= 0;
    }

    /*是否为课程结束时间1分钟*/
    private boolean isClassEndMM() {
        if (courseBean != null) {
            long classEndTime = courseBean.getClassEnd() * 1000L;
            long alongTime = classEndTime - System.currentTimeMillis();
            // True only from 60,000 ms before the end up to the end itself. Example: 30 s left
            // gives true, and 1 s past the end gives false.
            if (alongTime <= 1000 * 60 && alongTime >= 0) {
                return true;
            }
        }
        return false;

    }

    /*是否为课程结束时间5分钟*/
    private boolean isClassEnd5MM() {
        if (courseBean != null) {
            long classEndTime = courseBean.getClassEnd() * 1000L;
            long alongTime = classEndTime - System.currentTimeMillis();
            // Window is 0 to 300,000 ms before the end. After the end it is false.
            if (alongTime <= 1000 * 60 * 5 && alongTime >= 0) {
                return true;
            }
        }
        return false;

    }

    /*是否为课程结束时间5分钟*/
    private boolean isClassEnd5MMNew() {
        if (courseBean != null) {
            long classEndTime = courseBean.getClassEnd() * 1000L;
            long alongTime = classEndTime - System.currentTimeMillis();
            // Unlike isClassEnd5MM there is no lower bound, so this stays true after the class has
            // ended.
            if (alongTime <= 1000 * 60 * 5) {
                return true;
            }
        }
        return false;

    }


    private void isDrawFlag(boolean isDrawFlag) {
        if (yuepuIVList == null) {
            return;
        }
        // Applies to every score page. Each page view must contain a doodleView that is a
        // TuYaView, or the cast or call fails.
        for (View v : yuepuIVList) {
            View doodleView = v.findViewById(R.id.doodleView);
            TuYaView tuYaView = (TuYaView) doodleView;
            tuYaView.setDrawFlag(isDrawFlag);
        }
    }

	private void joinClassRoom() {

		LogUtil.i("joinClassRoom----有成员加入");
		// Students on the old version never set bStudentJoined and do not preload the previous
		// class.
		if (!studentOldVersion) {
			bStudentJoined = true;
			checkLoadPreClass(classId);
		}

        // 学生加入时同步课堂麦克风状态
        if (!isMicrophoneEnable) {
            mute(true);
        }
		if (classRequirementDialog != null && classRequirementDialog.isShowing()) {
			classRequirementDialog.dismiss();
		}

		// The dialog was just dismissed above, so this runs whenever a requirement dialog was ever
		// built, unless the fallback requirement screen was opened.
		if (classRequirementDialog != null && classRequirementDialog.isShowing() == false && IsRequirement == false) {
			showLoadDialog();
		}

		if (isVideoAuthority && !privateUrl.equals("")) {
			showDownLoadStatus();
		}

		if(isVideo){
			cancelFishVideoView();
		}

		if(isShowVedio){
			studentCloseVideo();
		}

		isStudentAtClassRoom = true;
		studentJoinErrorSum = 0;

		waitStudentLayout.setVisibility(View.GONE);
		callStudentBtn.setVisibility(View.GONE);
		waitLongTimeLayout.setVisibility(View.GONE);
		timeOutLayout.setVisibility(View.GONE);
		pleaseHelpMeLayout.setVisibility(View.GONE);
		studentLeaveLayout.setVisibility(View.GONE);

		if (playerAudio != null) {
			playerAudio.stopPlayer();
		}

		teacherWaitTime = 0;
		howToStartTv.setVisibility(View.VISIBLE);
		member2Iv.setVisibility(View.VISIBLE);
		studentNetIv.setVisibility(View.VISIBLE);

		LogUtil.i("学生加入了教室");

		if (musicBookPresenter != null) {
			// Both outcomes call syncYuepu. On error the version fields are cleared, so stale
			// values from an earlier join are not reused.
			musicBookPresenter.otherSideVersion(studentId, classId, new IBaseView<otherSideVersionBean>() {
				@Override
				public void succeed(otherSideVersionBean bean) {
					if (bean != null) {
						isAhaVersion = bean.getIsAhaVersion();
						userVersion = bean.getUserVersion();
					}
					syncYuepu();
				}

				@Override
				public void error(String msg) {
					isAhaVersion = "";
					userVersion = "";
					syncYuepu();
				}
			});
		}

		// Code "16" is logged 3 seconds after the join. It is posted on a new Handler and is not
		// cancelled if the student leaves first.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				classRoomPresenter.submmitTeacherClassLog(classId, "16");
			}
		}, 3 * 1000);

		// The camera state (1 on, 0 off) is re-sent on every join, so a student who rejoins gets
		// the current setting.
		if (shexiangtouStatus == 0) {
			sendMessage("老师禁用摄像头");
		} else {
			sendMessage("老师启用摄像头");
		}


	}

	private void leaveClassRoom() {

		if(isVideo){
	   		cancelFishVideoView();
		}

		if(isVideoAuthority){
			hideDownLoadStatus();
		}

		if(isShowVedio){
			studentCloseVideo();
		}

		// Leaving during a summary recording discards it (stopRecord with false) and resets the
		// button to its record state.
		if (isTape) {
			toast("课程总结录音保存失败，可重新录制或到课后单中录制");
			isTape = false;
			classRoomPresenter.stopRecord(false, null);
			tape.setText("课程总结");
			tapeimg.setImageResource(R.mipmap.icon_tape_p);
		}


		isStudentAtClassRoom = false;
		isHint = false;


		teacherWaitTime = 0;
		howToStartTv.setVisibility(View.GONE);
		studentLeaveLayout.setVisibility(View.VISIBLE);
		studentNetIv.setVisibility(View.INVISIBLE);
		member2Iv.setVisibility(View.INVISIBLE);

		isStudentExceptionOut();


		if(isshowFishEyeVideo){
			cancelFishEyeVideo();
		}


		// A height of 0 hides managementTv; requestLayout is needed because changing the params
		// alone does not re-measure.
		managementTv.getLayoutParams().height = 0;
		managementTv.requestLayout();

		toast("学生退出了教室");
	}

	private void isStudentExceptionOut(){
		if (courseBean != null) {
			try {
				// classStart and classEnd are in seconds; the long literal keeps the multiply by
				// 1000 from overflowing int. Any exception here skips the log instead of escaping.
				if (AppDateUtil.isCurrentTimeInBetween(courseBean.getClassStart() * 1000l, courseBean.getClassEnd() * 1000l)) {
					if (courseBean != null) {
						// Code "4" is logged only when the student leaves inside the scheduled
						// class window.
						classRoomPresenter.submmitTeacherClassLog(classId, "4");
					}
				}
			} catch (Exception e) {
			}
		}
	}

	public void GetVoice(){

		showProgressDialog("获取课程要求中...");
		new MyCourseModel().GetVoice(classId, new DataResponseCallback<VoiceTextBean>() {

			@Override
			public void onResponseSuccess(VoiceTextBean data) {
				hideProgressDialog();
				VoiceText = data.getText();

				// The requirement dialog is shown only while the student is absent. Once they have
				// joined, the text is stored but not shown.
				if (!isStudentAtClassRoom) {//学生还没进入教室

					// Each classId is shown at most once. The id is recorded under "Requirement"
					// before the dialog opens.
					if (listDataSave.IsRead(courseBean.getClassId())
							|| TextUtils.isEmpty(VoiceText)) {//没有课程要求或者已读
						return;
					}
					List<String> dataList = listDataSave.getDataList("Requirement");
					dataList.add(courseBean.getClassId());
					listDataSave.setDataList("Requirement", dataList);

					classRequirementDialog = new ClassRequirementDialog.Builder(ClassRoomActivity.this,
							courseBean.getStudentId(), courseBean.getClassId(), VoiceText, "2").show().create();
					classRequirementDialog.setCanceledOnTouchOutside(true);
					classRequirementDialog.setCancelable(false);
					classRequirementDialog.show();
				}
			}

			@Override
			public void onResponseFail(String errorMsg) {
				hideProgressDialog();

				// On failure the separate requirement screen opens with request code 2030.
				// IsRequirement then blocks the load dialog in joinClassRoom.
				Intent intent = new Intent(ClassRoomActivity.this, ClassRequirementActivity.class);
				intent.putExtra("ClassId", classId);
				intent.putExtra("StudentId", studentId);
				intent.putExtra("isNewStudent", 0);
				intent.putExtra("Page", 0);
				startActivityForResult(intent, 2030);
				IsRequirement = true;
			}
		});

	}

	@Override
	public void loadData() {
		// Any exception stops the rest of loading, including push registration, and is only
		// printed.
		try {
			if (classId != null) {

				if (!studentOldVersion) {
					loadPreClass(classId);
				}

				if(notNewStudentVersionTwo()){
					videoplayer.setNewVersion(false);
				}else{
					videoplayer.setNewVersion(true);
				}
				getMarkRecordsCur();

				if (AppConfigFileImpl.getBooleanParams(getApplicationContext(), "isBubber")) {
					otherType = 2;
				} else {
					otherType = 1;
				}

				// An old-version student forces otherType to 1, whatever the "isBubber" setting
				// says.
				if(studentOldVersion){
					otherType = 1;
				}

				// A saved self audio turns the tape button into a delete action.
				if (!TextUtils.isEmpty(courseBean.getSelfAudio())) {
					tape.setText("删除总结");
					tapeimg.setImageResource(R.mipmap.icon_zongjie);
				} else {
					tape.setText("课程总结");
					tapeimg.setImageResource(R.mipmap.icon_tape_p);
				}
			}

			classRoomPresenter.getQuitCauseList(new IBaseView<List<QuitCauseBean>>() {
				@Override
				public void succeed(List<QuitCauseBean> data) {

					quitCauseList = data;

					// The "取消" entry is added last and only to a non-empty list, so an empty
					// result never shows a lone cancel option.
					if (quitCauseList != null && quitCauseList.size() > 0) {

						QuitCauseBean quitCauseBean = new QuitCauseBean();
						quitCauseBean.setOutName("取消");

						quitCauseList.add(quitCauseBean);
					}
				}

				@Override
				public void error(String msg) {

				}
			});

			showProgressDialog("获取教室资源...");
			musicBookPresenter.getCourseList(classId, new IBaseView<CourseListBean>() {
				@Override
				public void succeed(CourseListBean data) {
					hideProgressDialog();
					if (data != null) {

						courseYuepuList = new ArrayList<CourseListBean.RowsBean>();
						courseYuepuList.addAll(data.getRows());
						// getClassProcess runs before the empty check, so it is requested even
						// when there is no sheet music.
						getClassProcess();
						TeachingPromptManage.getInstance().getClassNotice(classRoomPresenter, classId, classstrated);
						if (courseYuepuList == null || courseYuepuList.size() == 0) {
							noYuePuLayout.setVisibility(View.VISIBLE);
							hideDownLoadStatus();
							zhidaoTv.setVisibility(View.GONE);
							zhidaoTv_red.setVisibility(View.GONE);
						}else{

							noYuePuLayout.setVisibility(View.GONE);

							// Download status appears here only if the student is already present,
							// video is authorised, a URL is set and the fish-eye video is not
							// showing.
							if (isStudentAtClassRoom && isVideoAuthority && !privateUrl.equals("") && !isVideo) {
								showDownLoadStatus();
								zhidaoTv.setVisibility(View.VISIBLE);
								zhidaoTv_red.setVisibility(View.VISIBLE);
							}
						}

					}
				}

				@Override
				public void error(String msg) {
					hideProgressDialog();
				}
			});



			// Push registration runs only on KitKat and later.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				String clientId2 = AppConfigFileImpl.getStringParams(getApplicationContext(), "clientId2");
				if (TextUtils.isEmpty(clientId2)) {
					clientId2 = "";
				}
				String deviceModel = android.os.Build.BRAND + " " + android.os.Build.VERSION.RELEASE;
				String brandName = "0";//厂商标识

				// Huawei is checked first, so a device matching more than one check reports the
				// earlier code.
				if (RomUtils.isHuawei()) {
					brandName = "2";
				} else if (RomUtils.isXiaomi()) {
					brandName = "1";
				} else if (MzSystemUtils.isBrandMeizu(getApplicationContext())) {
					brandName = "4";
				} else if (RomUtils.isOppo()) {
					brandName = "3";
				}

				boolean ok = AppUtil.isNotificationEnabled(getApplicationContext());
				String pushStatus = "";// 推送状态 0 打开 1关闭
				if (ok) {
					pushStatus = "0";
				} else {
					pushStatus = "1";
				}
				TimeZone tz = TimeZone.getDefault();
				// The offset now in effect, daylight time included, in hours: UTC+8 gives
				// 28800000 / 3600000 = 8, sent as "+8.0"; UTC-5 gives "-5.0"; UTC+5:30 gives "+5.5".
				double d = tz.getOffset(System.currentTimeMillis()) / (1000 * 60 * 60.0);
				String timeZone = "";
				if (d >= 0) {
					timeZone = "+" + d;
				} else {
					timeZone = "" + d;
				}

				// The push status is saved before the report, whatever the report's result.
				AppConfigFileImpl.saveParams(getApplicationContext(), "isNotification", pushStatus);
				PushPresenter pushPresenter = new PushPresenter();
				// This report is sent even when clientId2 is empty. The second report below is
				// sent only when it is set.
				pushPresenter.userLoginReport(userBean.getUid() + "", "2",
						AppUtil.getDeviceId(getApplicationContext()), clientId2, timeZone,
						pushStatus, deviceModel, "0", brandName, 3, new IBaseView<PushMsg>() {
							@Override
							public void succeed(PushMsg data) {

							}

							@Override
							public void error(String msg) {

							}
						});
				String clientId = AppConfigFileImpl.getStringParams(getApplicationContext(), "clientId2");
				if (!TextUtils.isEmpty(clientId)) {
					HashMap<String, Object> params2 = new HashMap<String, Object>();
					params2.put("userId", userBean.getUid() + "");
					params2.put("clientType", "2");
					params2.put("deviceId", AppUtil.getDeviceId(getApplicationContext()));
					params2.put("clientId", clientId);
					params2.put("timeZone", timeZone);
					params2.put("pushStatus", pushStatus);
					params2.put("deviceModel", deviceModel);
					params2.put("platformType", "0");

					params2.put("channelType", "0");//通道方式 0-默认
					params2.put("channelStatus", "1");//通道状态   0-打开 1-关闭

					pushPresenter.userLoginReport2(params2, 3);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	private void getClassProcess(){
		classRoomPresenter.getClassProcess(classId, new IBaseView<ClassProcessBean>() {
			@Override
			public void succeed(ClassProcessBean data) {

				if (data != null) {

					// A song recorded in the class process (by id or name) takes priority over the
					// first entry of the course list.
					if ((data.getNowSongId() != null && !"".equals(data.getNowSongId())) || (data.getNowSongName() != null && !"".equals(data.getNowSongName()))) {
						LogUtil.i("开始加载记录的图片");
						getYuepuImgByIdAndName(data.getNowSongId(), data.getNowSongName());

						CourseListBean.RowsBean rowsBean = new CourseListBean.RowsBean();
						// A non-numeric or missing id is treated as 0. Type 1 means the sheet is
						// found by id, type 2 by name.
						rowsBean.setCourseId(AppStrUtil.str2Int(data.getNowSongId()));
						rowsBean.setName(data.getNowSongName());
						if (rowsBean.getCourseId() != 0) {
							rowsBean.setCourseType(1);
						} else {
							rowsBean.setCourseType(2);
						}

						courseYuepu = rowsBean;

					} else if (courseYuepuList != null && courseYuepuList.size() > 0) {

						// Type 1 entries load by id, all others by name.
						if (courseYuepuList.get(0).getCourseType() == 1) {
							getYuepuImgByIdAndName(courseYuepuList.get(0).getCourseId() + "", null);
						} else {
							getYuepuImgByIdAndName(null, courseYuepuList.get(0).getName());
						}

						courseYuepu = courseYuepuList.get(0);
					}

					managementTv.getLayoutParams().height = 0;
					managementTv.requestLayout();

					// classStarted is kept as returned. The log line shows it multiplied by 1000.
					classstrated = data.getClassStarted();
					LogUtil.i("恢复计时:" + classstrated * 1000);
				} else {
					if (courseYuepuList == null || courseYuepuList.size() <= 0) {
						return;
					}

					if (courseYuepuList.get(0).getCourseType() == 1) {
						getYuepuImgByIdAndName(courseYuepuList.get(0).getCourseId() + "", null);
					} else {
						getYuepuImgByIdAndName(null, courseYuepuList.get(0).getName());
					}

					courseYuepu = courseYuepuList.get(0);
				}
			}

			@Override
			public void error(String msg) {
				if (courseYuepuList != null && courseYuepuList.size() > 0 && courseYuepuList.get(0) != null) {

					if (courseYuepuList.get(0).getCourseType() == 1) {
						getYuepuImgByIdAndName(courseYuepuList.get(0).getCourseId() + "", null);
					} else {
						getYuepuImgByIdAndName(null, courseYuepuList.get(0).getName());
					}

					courseYuepu = courseYuepuList.get(0);
				}

			}
		});
	}

    /**
     * 更新乐谱列表
     */
    private void updateMusicBookList() {
        musicBookPresenter.getCourseList(classId, new IBaseView<CourseListBean>() {
            @Override
            public void succeed(CourseListBean bean) {
                if (bean != null) {
                    // The comparison must run before courseYuepuList is replaced below, because it
                    // diffs the fresh rows against the list from the previous refresh. The flag is
                    // cleared first, so a single request produces at most one prompt.
                    if (isGoAddYuePu) {
                        isGoAddYuePu = false;//注意还原
                        isShowAddYuepuDialog(bean.getRows(), courseYuepuList);
                    }
                    // A fresh list is built on each success, so a list handed out earlier is not
                    // changed in place.
                    courseYuepuList = new ArrayList<>();
                    courseYuepuList.addAll(bean.getRows());
                    if (courseYuepuList != null && courseYuepuList.size() != 0) {
                        noYuePuLayout.setVisibility(View.GONE);
                    }
                }
                // The open dialog is refreshed even when the response was null, and it then keeps
                // the previous list.
                if (courseYuePuDialog != null && courseYuePuDialog.isShowing()) {
                    courseYuePuDialog.setData(courseYuepuList);
                }
            }

            @Override
            public void error(String arg0) {
                isGoAddYuePu = false;//注意还原
            }
        });
    }

    /**
     * sameDataList counts matching pairs, not distinct rows. For example, with 3 new rows of which
     * 2 share a courseId with an old row, the count is 2, and since 2 < 3 the prompt is shown.
     * With no old data, any non-empty new list shows it.
     */
    private void isShowAddYuepuDialog(List<CourseListBean.RowsBean> newData, List<CourseListBean.RowsBean> oldData) {
        if (newData != null && newData.size() > 0) {//请求完课程列表
            if (oldData != null && oldData.size() > 0) {//之前有数据
                List<Boolean> sameDataList = new ArrayList<>();
                for (int i = 0; i < newData.size(); i++) {//遍历循环统计相同数据
                    for (int j = 0; j < oldData.size(); j++) {
                        LogUtil.i("newData.get(i).getCourseId()" + newData.get(i).getCourseId() + "--oldData.get(j).getCourseId():" + oldData.get(j).getCourseId());
                        if (newData.get(i).getCourseId() == oldData.get(j).getCourseId()) {
                            sameDataList.add(true);
                        }
                    }
                }
                LogUtil.i("sameDataList.size():" + sameDataList.size() + "--newData.size():" + newData.size());
                if (sameDataList.size() < newData.size()) {//有新增乐谱时弹出添加弹窗
                    showAddYuepuDialog(newData, oldData);
                }
            } else {//之前没有数据
                showAddYuepuDialog(newData, oldData);
            }
        }
    }

    private void showAddYuepuDialog(List<CourseListBean.RowsBean> newData, List<CourseListBean.RowsBean> oldData) {
        // The dialog and its listener are built once and reused, so later calls only re-show it
        // with new data.
        if (classUploadYuePuDialog == null) {
            classUploadYuePuDialog = new ClassUploadYuePuDialog(mContext);
            classUploadYuePuDialog.setListener(new ClassUploadYuePuDialog.ClickListener() {
                @Override
                public void switchYuePu(CourseListBean.RowsBean bean) {
                    classUploadYuePuDialog.dismiss();
                    ClassRoomActivity.this.switchYuePu(bean);
                }

                @Override
                public void seeYuePu() {
                    classUploadYuePuDialog.dismiss();
                    showYuepuDialog();
                }

                @Override
                public void onClose() {

                }
            });
        }
        classUploadYuePuDialog.show();
        // Only the last row of the new list is offered, and it is set after show().
        classUploadYuePuDialog.setData(newData.get(newData.size() - 1));//只显示后台添加的最新乐谱
    }

    /**
     * 清空当前页并重新加载mark
     */
    private void paintBackStudent() {
        if (yuepuIVList == null)
            return;
        // An index beyond yuepuIVList or a page without a doodleView is swallowed by the catch,
        // and the method does nothing.
        int currentItem = yuepuVp.getCurrentItem();
        try {
            TuYaView doodleView = yuepuIVList.get(currentItem).findViewById(R.id.doodleView);
            doodleView.clearImage();
            syncCurrentRecordBeans(doodleView, currentItem);//清除完后重新加载数据
        } catch (Exception e) {
        }
    }

    /**
     * Course type 1 keys records by courseId, and every other type keys them by name. The stale
     * student record is removed before loading, so the page is redrawn without it.
     */
    private void syncCurrentRecordBeans(TuYaView doodleView, int currentItem) {
        if (courseYuepu != null) {
            if (courseYuepu.getCourseType() == 1) {//1.音乐乐谱
                removeStudentCurrentMusicRecord(currentItem);//删除当前记录再装载
                loadMarkRecordsCur(doodleView, recordBeansCur, String.valueOf(courseYuepu.getCourseId()), currentItem);
            } else {//自编乐谱
                removeStudentCurrentSelfRecord(currentItem);//删除当前记录再装载
                loadMarkRecordsCurSelf(doodleView, recordBeansCur, courseYuepu.getName(), currentItem);
            }
        }
    }

    /**
     * 删除学生当前音乐乐谱mark
     */
    private void removeStudentCurrentMusicRecord(int currentItem) {
        // Only student marks with role "0" are removed. The list is scanned from the end and stops
        // at the first match, so only the newest record for this song and page is dropped. Page is
        // the zero-based ViewPager index as a string.
        if (!(recordBeansCur != null && recordBeansCur.size() > 0))
            return;
        for (int i = recordBeansCur.size() - 1; i >= 0; i--) {
            if (recordBeansCur.get(i).getRole() != null
                    && recordBeansCur.get(i).getRole().equals("0")
                    && recordBeansCur.get(i).getSongId() != null
                    && recordBeansCur.get(i).getSongId().equals(String.valueOf(courseYuepu.getCourseId()))
                    && recordBeansCur.get(i).getPage() != null
                    && recordBeansCur.get(i).getPage().equals(String.valueOf(currentItem))) {
                recordBeansCur.remove(i);
                return;
            }
        }
    }

    /**
     * 删除学生当前自编乐谱mark
     */
    private void removeStudentCurrentSelfRecord(int currentItem) {
        if (!(recordBeansCur != null && recordBeansCur.size() > 0))
            return;
        if (!(recordBeansCur != null && recordBeansCur.size() > 0))
            return;
        // This is the same rule as the music variant, but the song is matched by name instead of
        // courseId.
        for (int i = recordBeansCur.size() - 1; i >= 0; i--) {
            if (recordBeansCur.get(i).getRole() != null
                    && recordBeansCur.get(i).getRole().equals("0")
                    && recordBeansCur.get(i).getSongName() != null
                    && recordBeansCur.get(i).getSongName().equals(courseYuepu.getName())
                    && recordBeansCur.get(i).getPage() != null
                    && recordBeansCur.get(i).getPage().equals(String.valueOf(currentItem))) {
                recordBeansCur.remove(i);
                return;
            }
        }
    }

    private void paintSelfBackTeaCher() {
        if (yuepuIVList == null)
            return;
        int currentItem = yuepuVp.getCurrentItem();
        try {
            TuYaView doodleView = yuepuIVList.get(currentItem).findViewById(R.id.doodleView);
        } catch (Exception e) {
        }
    }

    /**
     * 清空全部
     */
    private void paintClearAll() {
        if (yuepuIVList == null)
            return;
        int currentItem = yuepuVp.getCurrentItem();
        try {
            TuYaView doodleView = yuepuIVList.get(currentItem).findViewById(R.id.doodleView);
            doodleView.clearImage();
        } catch (Exception e) {
        }
    }

    /**
     * 清除本页数据，同时获取其optionId
     */
    private List<String> removeAndGetIDCurrentSelfRecord(int currentItem) {
        List<String> messageIds = new ArrayList<>();
        if (recordBeansPre != null && recordBeansPre.size() > 0) {
            Iterator<MarkRecordBean> iterator = recordBeansPre.iterator();
            while (iterator.hasNext()) {
                MarkRecordBean next = iterator.next();
                if (next.getSongName() != null && next.getSongName().equals(courseYuepu.getName())
                        && next.getPage() != null && next.getPage().equals(String.valueOf(currentItem))) {
                    messageIds.add(next.getOptionId());
                    iterator.remove();
                }
            }
        }
        if (recordBeansCur != null && recordBeansCur.size() > 0) {
            Iterator<MarkRecordBean> iterator = recordBeansCur.iterator();
            while (iterator.hasNext()) {
                MarkRecordBean next = iterator.next();
                if (next.getSongName() != null && next.getSongName().equals(courseYuepu.getName())
                        && next.getPage() != null && next.getPage().equals(String.valueOf(currentItem))) {
                    messageIds.add(next.getOptionId());
                    iterator.remove();
                }
            }
        }
        return messageIds;
    }

    /**
     * 清除本页数据，同时获取其optionId
     */
    private List<String> removeAndGetIDCurrentMusicRecord(int currentItem) {
        List<String> messageIds = new ArrayList<>();
        if (recordBeansPre != null && recordBeansPre.size() > 0) {
            Iterator<MarkRecordBean> iterator = recordBeansPre.iterator();
            while (iterator.hasNext()) {
                MarkRecordBean next = iterator.next();
                if (next.getSongId() != null && next.getSongId().equals(String.valueOf(courseYuepu.getCourseId()))
                        && next.getPage() != null && next.getPage().equals(String.valueOf(currentItem))) {
                    messageIds.add(next.getOptionId());
                    iterator.remove();
                }
            }
        }
        if (recordBeansCur != null && recordBeansCur.size() > 0) {
            Iterator<MarkRecordBean> iterator = recordBeansCur.iterator();
            while (iterator.hasNext()) {
                MarkRecordBean next = iterator.next();
                if (next.getSongId() != null && next.getSongId().equals(String.valueOf(courseYuepu.getCourseId()))
                        && next.getPage() != null && next.getPage().equals(String.valueOf(currentItem))) {
                    messageIds.add(next.getOptionId());
                    iterator.remove();
                }
            }
        }
        return messageIds;
    }

    /**
     * 在当前页画外设笔迹并保存学生mark记录
     */
    private void drawAPenOutside(Path path, List<MarkRecordBean.PointArrayBean> pointArrayBeans) {
        if (yuepuIVList == null || !(yuepuIVList.size() > 0))
            return;
        int currentItem = yuepuVp.getCurrentItem();
        // The stroke is drawn whenever a path is given. A record is kept only when points exist
        // and a course is selected.
        if (currentItem < yuepuIVList.size()) {
            TuYaView doodleView = yuepuIVList.get(currentItem).findViewById(R.id.doodleView);
            if (path != null)
                doodleView.drawAPenOutside(path);
            if (pointArrayBeans != null && pointArrayBeans.size() > 0) {
                if (courseYuepu != null) {
                    //保存学生mark记录
                    MarkRecordBean markRecordBean = classRoomPresenter.saveStudentMarkRecordPath(pointArrayBeans, doodleView.getOutSideMode(), currentItem, courseYuepu);
                    if (markRecordBean != null) {
                        if (recordBeansCur == null)
                            recordBeansCur = new ArrayList<>();
                        recordBeansCur.add(markRecordBean);
                    }
                    //判断是否开启电子乐谱上传
                    if (!uploadFlag) {
                        uploadFlag = true;
                        classRoomPresenter.beginUploadMarkRecord();
                    }
                    tuYaFlag = true;
                }
            }
        }
    }

    private void setTuYaViewMode(int mode) {
        if (yuepuIVList == null)
            return;
        try {
            // Every page is re-enabled for drawing. An exception on one page stops the loop, so
            // later pages keep their old mode.
            for (View item : yuepuIVList) {
                TuYaView doodleView = item.findViewById(R.id.doodleView);
                doodleView.setDrawFlag(true);
                doodleView.setMode(mode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理IM接收过来的消息-主要更新页面、图像等
     */
    public void handleTeacherMessage(final String messageString) {
        LogUtil.i("收到IM消息：" + messageString);
        //注意：回调都不是在安卓主线程上
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (TextUtils.isEmpty(messageString)) {
                    return;
                }
                // Only the first matching prefix is handled. A new prefix that begins with an
                // existing one must be placed before it.
                if (messageString.startsWith("学生加入会议室失败")) {
                    studentJoinError();
                } else if (messageString.startsWith("学生开启指法指导")) {
                    showFishEyeVideo();
                } else if (messageString.startsWith("学生关闭指法指导")) {
                    if (isshowFishEyeVideo)
                        cancelFishEyeVideo();
                } else if (messageString.startsWith("关闭视频演示")) {
                    cancelFishVideoView();
                } else if (messageString.startsWith("学生开始播放视频演示")) {
                    //接受视频请求数据:学生开始播放视频演示:001
                    String videoId = messageString.split(":")[1];
                    if (!TextUtils.isEmpty(videoId))
                        studentPlayVideo(Integer.parseInt(videoId));
                } else if (messageString.startsWith("学生接受视频")) {
                    studentAnswerVideo();
                } else if (messageString.startsWith("学生关闭视频")) {
                    if (isShowVedio) {
                        studentCloseVideo();
                        toast("已结束视频通话", R.mipmap.ic_prompt);
                    }
                } else if (messageString.startsWith("学生请求视频")) {
                    studentRequestAVideo();
                } else if (messageString.startsWith("学生上传乐谱")) {
                    getSelfCourse();
                } else if (messageString.startsWith("指法指导:")) {
                    studentSyncFishEye(messageString);
                } else if (messageString.startsWith("下载视频演示")) {
                    String type = messageString.split(":")[1];
                    studentDowVideo(Integer.parseInt(type));
                } else if (messageString.startsWith("下载演示视频失败")) {
                    String type = messageString.split(":")[1];
                    studentDowVideoError(Integer.parseInt(type));
                } else if (messageString.startsWith("下载演示视频成功")) {
                    String type = messageString.split(":")[1];
                    studentDowVideoOK(Integer.parseInt(type));
                } else if (messageString.startsWith("学生justalk线路异常") || messageString.startsWith("学生云信线路异常")) {
                    // 这两种线路异常不做处理
                } else if (messageString.startsWith("学生声网线路异常")) {
                    // 声网异常通话
                    studentSWError();
                } else if (messageString.startsWith("学生腾讯线路异常")) {
                    // 腾讯异常通话
                    studentLiteavError();
                } else if (messageString.startsWith("同步乐谱")) {
                    syncYuepu();
                } else if (messageString.startsWith("学生当前classid:")) {
                    //学生当前classid:1164A
                    studentLoadYuePuError(messageString);
                } else if (messageString.startsWith("学生画笔类型")) {
                    // Pen type 1 stores isBubber false, and type 2 stores it true.
                    AppConfigFileImpl.saveParams(getApplicationContext(), "isBubber", false);
                    setOutSidePenType(1);
                } else if (messageString.startsWith("学生橡皮类型")) {
                    AppConfigFileImpl.saveParams(getApplicationContext(), "isBubber", true);
                    setOutSidePenType(2);
                } else if (messageString.startsWith("学生进入上传电子乐谱页")) {
                    isStudentUpload = true;
                } else if (messageString.startsWith("学生退出上传电子乐谱页")) {
                    isStudentUpload = false;
                } else if (messageString.startsWith("当前classId:")) {
                    //后台发送的当前classid，如果不一致，提醒老师课程中学生已经在教室
                    String currentClassId = messageString.split(":")[1];
                    if (!(TextUtils.isEmpty(currentClassId)) && !currentClassId.equals(classId)) {
                        // classEnd is compared with the current time in seconds, so it is an
                        // epoch-seconds value. If this class has already ended, the teacher is
                        // reminded. Otherwise this side echoes its own classId back.
                        if (courseBean.getClassEnd() < System.currentTimeMillis() / 1000) {
                            showremindClassDialog("上课提醒", "下节课学生已进入教室，请注意上课时间", "知道了");
                        } else {
                            sendMessage("当前classId:" + classId);
                        }
                    }
                } else if (messageString.startsWith("学生移动学生指法指导:")) {
                    studentSyncFishEye(messageString);
                } else if (messageString.startsWith("指法指导学生放大学生:")) {
                    // The zoom level is stored as one less than the sent value, so "...:3" gives
                    // 2. If the value does not parse, it steps down by one but never goes below 1.
                    String substring = messageString.substring("指法指导学生放大学生:".length());
                    LogUtil.i("substring:" + substring);
                    try {
                        int multiple = Integer.parseInt(substring);
                        fishViewMultiple = multiple - 1;
                    } catch (Exception e) {
                        if (fishViewMultiple > 1)
                            fishViewMultiple = fishViewMultiple - 1;
                    }
                    multipleEnlargeFish();
                }
                // Playback is stopped for every non-empty message, including prefixes that match
                // no branch above.
                if (playerAudio != null) {
                    if (playerAudio.isPlay)
                        playerAudio.stopPlayer();
                }

            }
        });
    }

    /**
     * 设置外设笔类型
     */
    private void setOutSidePenType(int otherType) {
        // The type is stored even when there are no pages yet.
        this.otherType = otherType;
        if (yuepuIVList == null)
            return;
        try {
            for (View item : yuepuIVList) {
                TuYaView doodleView = item.findViewById(R.id.doodleView);
                doodleView.setOutSdePenType(otherType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 学生加载乐谱错误
     */
    private void studentLoadYuePuError(String messageString) {
        String currentClassId = messageString.split(":")[1];
        // classId must be non-null here, and the message must contain ':'.
        if (!classId.equals(currentClassId)) {
            dialog("您和学生不在同一个教室,乐谱不能同步,请在和学生沟通后,选择”结束课程”退出教室重新连接!");
        }
    }

    private void studentSWError() {
        if (courseBean != null)
            courseBean.setAgoraSmallOpen(0);
        if (line != 5) {
            line = 4;
            reJoinSession();
        }
    }

    private void studentLiteavError() {
        if (courseBean != null)
            courseBean.setLiteavSmallOpen(0);
        // The session is rejoined only when line is not already 4.
        if (line != 4) {
            line = 4;
            reJoinSession();
        }
    }

    private void studentJoinError() {
        // This runs from the UI-thread runnable, so the Handler posts to the main looper.
        // Rejoining waits 1000 ms, and the error count is reset after the rejoin call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reJoinSession();
                studentJoinErrorSum = 0;
            }
        }, 1000);
    }

    //学生端视频下载中
    private void studentDowVideo(int musicId) {
        // Events for any other music id are ignored. StudentDownCode is 1 while downloading, 2 on
        // error and 0 when finished.
        if (musicId == MusicId) {
            //学生端视频在下载
            StudentDownCode = 1;
            // The buttons and prompt change only when TeacherDownCode is 0. Otherwise only
            // StudentDownCode is updated.
            if (TeacherDownCode==0){
                downTv.setVisibility(View.VISIBLE);
                downTv.setText("取消下载");
                againdownTv.setVisibility(View.GONE);
                promptTv.setText("学生视频下载中,请稍后...");
                promptTv.setTextColor(getResources().getColor(R.color.toast_tv_color2));
            }
        }
    }
    private void studentDowVideoError(int musicId) {
        if (musicId == MusicId) {
            if (TeacherDownCode==0){
                againdownTv.setVisibility(View.VISIBLE);
                againdownTv.setText("重新下载");
                Againdown_tv_red.setVisibility(View.VISIBLE);
                downTv.setVisibility(View.GONE);
                promptTv.setText("学生视频下载异常,请重新下载");
                promptTv.setTextColor(Color.parseColor("#FF4F4D"));
            }
            StudentDownCode = 2;
        }
    }
    private void studentDowVideoOK(int musicId) {
        if (musicId == MusicId) {
            //学生端视频下载完毕
            StudentDownCode = 0;
            // Each success event appends the id again, so repeated events leave duplicates in
            // Studentlist.
            Studentlist.add("" + musicId);


            if (TeacherDownCode==0){
                downTv.setVisibility(View.VISIBLE);
                down_tv_red.setVisibility(View.VISIBLE);
                downTv.setText("开始播放");
                againdownTv.setVisibility(View.GONE);
                promptTv.setText("视频下载完成");
                promptTv.setTextColor(getResources().getColor(R.color.toast_tv_color2));



            }
        }
    }

    /**
     * 学生端同步老师鱼眼移动到对应位置
     *
     * @param str 格式为 "...:位置,角度"
     */
    private void studentSyncFishEye(String str) {
        // Expects "prefix:location,angle", as built by syncFishEye. A message with a missing part
        // or a non-numeric value is swallowed by the empty catch.
        try {
            String[] prefixAndData = str.split("\\:");
            String[] locationAndAngle = prefixAndData[1].split("\\,");
            String location = locationAndAngle[0];
            String angle = locationAndAngle[1];
            LogUtil.i("位置:" + location + ",角度:" + angle);
            LogUtil.i("需要滑动的距离" + ((int) ((fisheyeVedioLayout.getHeight() - scFishView.getHeight()) * Double.parseDouble(location))));
            // Turns the received fraction back into pixels of the current scrollable range. For
            // example, content 600 and viewport 200 give 400, and location 0.5 scrolls to 200. If
            // the angle part fails to parse, this scroll has already happened and only the
            // rotation is skipped.
            scFishView.scrollTo(0, (int) ((fisheyeVedioLayout.getHeight() - scFishView.getHeight()) * Double.parseDouble(location)));

            // The angle arrives in radians and renderRotate takes degrees. For example, 1.5708
            // becomes 90.
            classRoomPresenter.renderRotate((int) (Double.parseDouble(angle) * (180 / Math.PI)));

        } catch (Exception e) {
        }
    }

    //显示指法指导视频
    private void showFishEyeVideo() {
        if (tremPopupWindow != null && tremPopupWindow.isShowing())
            tremPopupWindow.dismiss();
        vedioImg.setImageResource(R.mipmap.icon_shiping_p);
        txVedio.setText("关闭视频");
        isshowFishEyeVideo = true;
        if (shexiangtouStatus == 1) {
            sendMessage("老师启用摄像头");
        } else {
            sendMessage("老师禁用摄像头");
        }
        showTapeHint2();
        hideDownLoadStatus();

        ConstraintLayout.LayoutParams layoutParamsrlFishView;
        layoutParamsrlFishView = (ConstraintLayout.LayoutParams) rlFishView.getLayoutParams();
        layoutParamsrlFishView.height = AppUtil.dip2px(this, 140);
        rlFishView.setLayoutParams(layoutParamsrlFishView);

        zfzdVideoType = 1;
        isShowZFZDbtn(true);

        // Both counters are set to 0 so the increment inside each enlarge call lands on 1,
        // resetting both views to the small size.
        fishViewMultiple = 0;
        multipleEnlargeFish();//重置为小图
        fishViewMultiple2 = 0;
        multipleEnlargeFishLocal();//重置为小图
        fishViewLine.setVisibility(View.VISIBLE);
        ivReduceFish.setVisibility(View.GONE);

        ivMultiple.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams layoutParams;
        layoutParams = (ConstraintLayout.LayoutParams) rlFishView2.getLayoutParams();
        layoutParams.height = AppUtil.dip2px(this, 140);
        rlFishView2.setLayoutParams(layoutParams);
        ivMultiple2.setVisibility(View.VISIBLE);
        rlFishView.setVisibility(View.VISIBLE);
        rlFishView2.setVisibility(View.VISIBLE);
        clFishViewTierod.setVisibility(View.VISIBLE);
        // The doodle margin is set in a nested post so extraLayout.getHeight() is read after the
        // visibility and height changes above have been queued for layout, not before.
        rlFishView2.post(new Runnable() {
            @Override
            public void run() {
                rlFishView.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams layoutParams = doodelLayout.getLayoutParams();
                        ((ConstraintLayout.LayoutParams) layoutParams).setMargins(0, extraLayout.getHeight(), 0, 0);
                        doodelLayout.setLayoutParams(layoutParams);
                    }
                });

            }
        });
        classRoomPresenter.showFishEyeVideo(fisheyeVedioLayout, fisheyeVedioLayout2);

        DisplayMetrics displayMetrics = AppUtil.getScreenSize(this);

        int width = displayMetrics.widthPixels * 1;
        LogUtil.i("extraLayout.getHeight():" + extraLayout.getHeight() + "---screenSize.heightPixels:" + displayMetrics.heightPixels + "--frameLayout.getHeight:" + frameLayout.getHeight());
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(width, frameLayout.getHeight());
        fisheyeVedioLayout.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(width, frameLayout.getHeight());
        fisheyeVedioLayout2.setLayoutParams(layoutParams2);
        seekBar.setVisibility(View.VISIBLE);

        // Centres the viewport once the new size is laid out by scrolling half the overflow on
        // each axis. For example, content 1296 and viewport 1080 give 108.
        fisheyeVedioLayout.post(new Runnable() {
            @Override
            public void run() {
                scFishView.scrollTo((int) ((fisheyeVedioLayout.getWidth() - scFishView.getWidth()) * 0.5), (int) ((fisheyeVedioLayout.getHeight() - scFishView.getHeight()) * 0.5));
            }
        });
        fisheyeVedioLayout2.post(new Runnable() {
            @Override
            public void run() {
                scFishView2.scrollTo((int) ((fisheyeVedioLayout2.getWidth() - scFishView2.getWidth()) * 0.5), (int) ((fisheyeVedioLayout2.getHeight() - scFishView2.getHeight()) * 0.5));
            }
        });
        zhifazhidaoBtnShowTime = 0;
        // When the camera status is 0, the video is still set up and then handed to
        // hideShowBigFishEyeVideo(1).
        if (shexiangtouStatus == 0) {
            hideShowBigFishEyeVideo(1);
        }
    }

    /**
     * 关闭指法指导视频
     */
    private void cancelFishEyeVideo() {
        vedioImg.setImageResource(R.mipmap.icon_video);
        txVedio.setText("视频");
        isshowFishEyeVideo = false;
        closeBigFishEyeVideo();
    }

    /**
     * 关闭指法指导大窗口
     */
    private void closeBigFishEyeVideo() {
        rlFishView.setVisibility(View.GONE);
        rlFishView2.setVisibility(View.GONE);
        clFishViewTierod.setVisibility(View.GONE);
        rlFishView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = doodelLayout.getLayoutParams();
                ((ConstraintLayout.LayoutParams) layoutParams).setMargins(0, extraLayout.getHeight(), 0, 0);
                doodelLayout.setLayoutParams(layoutParams);

            }
        });
        classRoomPresenter.stopFishEyeVideo(fisheyeVedioLayout, fisheyeVedioLayout2);
        seekBar.setVisibility(View.GONE);
        // Makes zhidaoTv clickable again whenever the large window closes.
        zhidaoTv.setClickable(true);
    }

    /**
     * 关闭小窗口
     */
    private void closeSmallFishEyeVideo() {
        // Stops playback into the small window and the local view together, then hides the small
        // window.
        classRoomPresenter.stopFishEyeVideo(smallFishViewLayout, fisheyeVedioLayout2);
        smallFishViewLayout.setVisibility(View.GONE);
    }


    /**
     * 延时2秒自动同步指法指导,同步进行中时不重复发送
     */
    private void autoSyncFishEye() {
        // isSynching is shared with autoSyncFishEyeLocal. While either delay is pending, calls to
        // both are dropped, and the values sent are read when the delay ends, not when the call
        // was made.
        if (!isSynching) {
            isSynching = true;
            // A Handler built without a Looper binds to the calling thread's Looper, so this must
            // be called from a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    syncFishEye();
                    isSynching = false;
                }
            }, 2000);
        }
    }


    /**
     * 同步鱼眼滚动位置
     */
    private void syncFishEye() {
        LogUtil.i("scFishView.getScrollY():" + scFishView.getScrollY() + "--fisheyeVedioLayout.getHeight():" + fisheyeVedioLayout.getHeight() + "--scFishView.getHeight():" + scFishView.getHeight());
        double d;
        // With no vertical overflow the range is zero. This branch sends 0 instead of the NaN or
        // Infinity that double division would give.
        if (fisheyeVedioLayout.getHeight() - scFishView.getHeight() != 0) {
            // Position as a fraction of the scrollable range, so the receiver can map it to its
            // own view size. For example, scrollY 100 over a range 400 gives 0.25.
            d = scFishView.getScrollY() * 1.0 / (fisheyeVedioLayout.getHeight() - scFishView.getHeight());
        } else {
            d = 0;
        }

        int scrollX = scFishView.getScrollX();
        // 水平宽
        int fisheyeVedioLayoutWidth = fisheyeVedioLayout.getWidth();
        int scFishViewWidth = scFishView.getWidth();

        float rotate = getFishViewRotate();
        // The rotation is sent in radians, and studentSyncFishEye converts it back. The prefix and
        // the ":" and "," separators must match that parser.
        String str = "指法指导:" + d + "," + (rotate * (float) (Math.PI / 180));
        if (classRoomPresenter != null) {
            sendMessage(str);
        }

    }

    /**
     * 放大缩小鱼眼镜头
     */
    private void multipleEnlargeFish() {
        // Cycles 1 → 2 → 3 and then back to 1: at 3 the counter is set to 0, so the next call
        // makes it 1. Setting it to 0 before calling this forces the small size.
        this.fishViewMultiple++;

        LogUtil.i("extraLayout.getHeight():" + extraLayout.getHeight() + "--frameLayout.getHeight:" + frameLayout.getHeight() + "--frameLayout.getHeight()*1.1:" + (frameLayout.getHeight() * 1.1) + "-frameLayout.getHeight()*1.2:" + (int) (frameLayout.getHeight() * 1.2));

        if (fishViewMultiple == 1) {
            int width = AppUtil.getScreenSize(ClassRoomActivity.this).widthPixels * 1;
            int height = frameLayout.getHeight();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            fisheyeVedioLayout.setLayoutParams(layoutParams);
            ivMultiple.setImageResource(R.mipmap.but_multiple);
        } else if (fishViewMultiple == 2) {
            // Medium size is 1.1 times the screen width and frame height. For example, a width of
            // 1080 becomes 1188.
            int width = (int) (AppUtil.getScreenSize(ClassRoomActivity.this).widthPixels * 1.1F);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) (frameLayout.getHeight() * 1.1));
            fisheyeVedioLayout.setLayoutParams(layoutParams);
            ivMultiple.setImageResource(R.mipmap.but_multiple_1);
        } else if (fishViewMultiple >= 3) {
            // Large size is 1.2 times. For example, a width of 1080 becomes 1296.
            int width = (int) (AppUtil.getScreenSize(ClassRoomActivity.this).widthPixels * 1.2F);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) (frameLayout.getHeight() * 1.2));
            fisheyeVedioLayout.setLayoutParams(layoutParams);
            ivMultiple.setImageResource(R.mipmap.but_multiple_2);
            fishViewMultiple = 0;
        }
    }

    /**
     * 延时2秒自动同步老师端指法指导,同步进行中时不重复发送
     */
    private void autoSyncFishEyeLocal() {
        if (!isSynching) {
            isSynching = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    syncFishEyeLocal();
                    isSynching = false;
                }
            }, 2000);
        }
    }

    /**
     * 同步鱼眼滚动位置
     */
    private void syncFishEyeLocal() {


        double d;
        if (fisheyeVedioLayout2.getHeight() - scFishView2.getHeight() != 0) {
            d = scFishView2.getScrollY() * 1.0 / (fisheyeVedioLayout2.getHeight() - scFishView2.getHeight());
        } else {
            d = 0;
        }

        int scrollX = scFishView2.getScrollX();
        // 水平宽
        int fisheyeVedioLayoutWidth = fisheyeVedioLayout2.getWidth();
        int scFishViewWidth = scFishView2.getWidth();

        float rotate = getFishViewRotateLocal();
        // The prefix differs from syncFishEye so the receiver can tell which fish-eye view moved.
        // The payload format is the same.
        String str = "老师移动老师指法指导:" + d + "," + (rotate * (float) (Math.PI / 180));
        if (classRoomPresenter != null) {
            sendMessage(str);
        }

    }

    /**
     * 放大缩小鱼眼镜头
     */
    private void multipleEnlargeFishLocal() {
        // Same 1 → 2 → 3 cycle as multipleEnlargeFish, applied to fisheyeVedioLayout2 and tracked
        // separately by fishViewMultiple2.
        fishViewMultiple2++;
        if (fishViewMultiple2 == 1) {
            int width = AppUtil.getScreenSize(ClassRoomActivity.this).widthPixels * 1;
            int height = frameLayout.getHeight();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            fisheyeVedioLayout2.setLayoutParams(layoutParams);
            ivMultiple2.setImageResource(R.mipmap.but_multiple);
        } else if (fishViewMultiple2 == 2) {
            int width = (int) (AppUtil.getScreenSize(ClassRoomActivity.this).widthPixels * 1.1F);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) (frameLayout.getHeight() * 1.1));
            fisheyeVedioLayout2.setLayoutParams(layoutParams);
            ivMultiple2.setImageResource(R.mipmap.but_multiple_1);
        } else if (fishViewMultiple2 >= 3) {
            int width = (int) (AppUtil.getScreenSize(ClassRoomActivity.this).widthPixels * 1.2F);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) (frameLayout.getHeight() * 1.2));
            fisheyeVedioLayout2.setLayoutParams(layoutParams);
            ivMultiple2.setImageResource(R.mipmap.but_multiple_2);
            fishViewMultiple2 = 0;
        }
    }

    /**
     * 显示鱼眼小窗口
     */
    private void showSmallFishCameraView() {
        classRoomPresenter.showFishEyeVideo(smallFishViewLayout, fisheyeVedioLayout2);
        smallFishViewLayout.setVisibility(View.VISIBLE);
        rlFishView.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        rlFishView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = doodelLayout.getLayoutParams();
                ((ConstraintLayout.LayoutParams) layoutParams).setMargins(0, extraLayout.getHeight(), 0, 0);
                doodelLayout.setLayoutParams(layoutParams);
            }
        });
        if (courseBean != null) {
            int classRoomType = courseBean.getClassRoomType();
        }
    }

    /**
     * 显示鱼眼大窗口
     */
    private void showBigFishCameraView() {
        classRoomPresenter.showFishEyeVideo(fisheyeVedioLayout, fisheyeVedioLayout2);
        smallFishViewLayout.setVisibility(View.GONE);
        rlFishView.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.VISIBLE);
        rlFishView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = doodelLayout.getLayoutParams();
                ((ConstraintLayout.LayoutParams) layoutParams).setMargins(0, extraLayout.getHeight(), 0, 0);
                doodelLayout.setLayoutParams(layoutParams);
            }
        });
        if (courseBean != null) {
            int classRoomType = courseBean.getClassRoomType();
        }
    }

    /**
     * 小图移动
     */
    private void smallFishMove(int x, int y) {
        // x is the window's right edge, because the right margin is frame width − x. Clamping x to
        // at least the window width keeps the left edge on screen. For example, frame 1920, window
        // 400 and x 100 give x 400 and a right margin of 1520.
        if (x < smallFishViewLayout.getWidth()) {
            x = smallFishViewLayout.getWidth();
        }
        // Keeps the window's bottom inside the frame, since y is used as the top margin.
        if (y > frameLayout.getHeight() - smallFishViewLayout.getHeight()) {
            y = frameLayout.getHeight() - smallFishViewLayout.getHeight();
        }

        ViewGroup.LayoutParams layoutParams = smallFishViewLayout.getLayoutParams();
        ((ConstraintLayout.LayoutParams) layoutParams).setMargins(0, y, frameLayout.getWidth() - x, 0);
        smallFishViewLayout.setLayoutParams(layoutParams);

    }

    /**
     * Opens the student's performance video. The guide and mute buttons are locked, log event 17
     * is submitted, and storage permission is required before anything plays.
     */
    private void showFishVideoView() {

        zhidaoTv.setEnabled(false);
        jinyinTv.setClickable(false);
        classRoomPresenter.submmitTeacherClassLog(classId, "17");

        isVideo = true;
        AppPermissionUtil.requestPermissions(this, 2111, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, new AppPermissionUtil.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                try {
                    seekBar.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.VISIBLE);
                    videoplayer.setVisibility(View.VISIBLE);

                    // Posted so the margin is read after the layout pass, when extraLayout has its
                    // measured height. Read earlier, the height can still be 0.
                    videoplayer.post(new Runnable() {
                        @Override
                        public void run() {
                            ConstraintLayout.LayoutParams doodleParams = (ConstraintLayout.LayoutParams) doodelLayout.getLayoutParams();
                            doodleParams.topMargin = extraLayout.getHeight();
                            doodelLayout.setLayoutParams(doodleParams);
                        }
                    });

                    // Any player already running is released before this one is set up.
                    JZVideoPlayer.releaseAllVideos();
                    VideoInfoBean bean = DaoUtils.getVideoInfoManager().getVideoInfoBean(MusicId);
                    if (bean != null) {
                        // Only a record with music type 5 is played. With a missing record or any
                        // other type, the player stays visible but empty.
                        if (bean.getMusicType() == 5) {
                            videoplayer.setUp(bean.getVideoAddress(), 0, "");
                            // The media interface is set after setUp and before startVideo.
                            JZVideoPlayer.setMediaInterface(new JZMediaIjkplayer());
                            videoplayer.startVideo();
                        }
                    }


                } catch (Exception e) {
                }
            }

            @Override
            public void onPermissionDenied() {
                toast("没有文件访问权限\n不可使用视频播放");
            }
        });

        // The watch log is sent only for courses of type 1. Stage "2" is sent when opening and "3"
        // when closing.
        if (null != courseYuepu) {//约谱课记录观看视频日志
            if (courseYuepu.getCourseType() == 1) {
                classRoomPresenter.videoGrayLog(classId, "" + courseYuepu.getCourseId(), "2", "" + MusicId);
            }
        }

        // The microphone is muted only if it is currently enabled.
        if (isMicrophoneEnable) {
            mute(true);
        }

    }

    /**
     * Reverses showFishVideoView: unlocks the buttons, submits log event 18, releases the player
     * and hides it.
     */
    private void cancelFishVideoView() {

        jinyinTv.setClickable(true);
        zhidaoTv.setEnabled(true);
        isStateFrame = true;
        classRoomPresenter.submmitTeacherClassLog(classId, "18");

        isVideo = false;
        seekBar.setVisibility(View.GONE);
        videoplayer.dismissSpeedPopupWindow();
        videoplayer.releaseAllVideos();
        videoplayer.setVisibility(View.GONE);

        videoplayer.post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams doodleParams = (ConstraintLayout.LayoutParams) doodelLayout.getLayoutParams();
                doodleParams.setMargins(0, extraLayout.getHeight(), 0, 0);
                doodelLayout.setLayoutParams(doodleParams);
            }
        });


        if (null != courseYuepu) {//约谱课记录观看视频日志
            if (courseYuepu.getCourseType() == 1) {
                classRoomPresenter.videoGrayLog(classId, "" + courseYuepu.getCourseId(), "3", "" + MusicId);
            }
        }
        // Unmutes without checking isMicrophoneEnable.
        mute(false);
    }

    /**
     * 学生提交弹钢琴视频视频
     *
     * @param type
     */
    private void studentPlayVideo(int type) {
        hideDownLoadStatus();
        showFishVideoView();
        zhidaoTv_red.setVisibility(View.GONE);
    }

    //显示视频
    public void showVideo() {
        classRoomPresenter.showVideo(viewStudentVideo, viewTeacherVideo);
        isShowDuiFang = true;
    }

    //显示针对老师的的视频
    public void showPronounCamera() {
        if (isShowDuiFang) {
            isShowDuiFang = false;
            classRoomPresenter.showPronounCamera(viewStudentVideo);
        } else {
            showVideo();
        }
    }

    private void answerVideo() {
        btnSmallSize.setVisibility(View.VISIBLE);

        refuseVedioIv.setVisibility(View.INVISIBLE);
        answerIv.setVisibility(View.INVISIBLE);
        closeVedioIv.setVisibility(View.VISIBLE);
        // Request code 2008 is also used by studentAnswerVideo. The accept message is sent only
        // after camera permission is granted.
        AppPermissionUtil.requestPermissions(this, 2008, new String[]{
                Manifest.permission.CAMERA,
        }, new AppPermissionUtil.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                showVideo();

                sendMessage("老师接受视频");
            }

            @Override
            public void onPermissionDenied() {
                toast("没权限相机权限，无法正常开启视频");
            }
        });

    }

    /**
     * The split-screen layout is shown before the camera permission result arrives. Video is
     * started only after the permission is granted.
     */
    private void studentAnswerVideo() {

        isShiPingTongHua = true;
        shipingBtnShowTime = 0;
        btnSmallSize.setVisibility(View.VISIBLE);

        refuseVedioIv.setVisibility(View.INVISIBLE);
        answerIv.setVisibility(View.INVISIBLE);
        closeVedioIv.setVisibility(View.VISIBLE);
        showVideoSplitScreen();

        AppPermissionUtil.requestPermissions(this, 2008, new String[]{
                Manifest.permission.CAMERA,
        }, new AppPermissionUtil.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                showVideo();
            }

            @Override
            public void onPermissionDenied() {
                toast("没权限相机权限，无法正常开启视频");
            }
        });
    }

    //老师学生视频分屏
    private void showVideoSplitScreen() {
        shipingBtnShowTime = 0;
        splitorFull = 0;
        if (rlShowVideo.getChildCount() > 0) {
            rlShowVideo.removeAllViews();
        }
        if (studentCamFRl.getChildCount() > 0) {
            studentCamFRl.removeAllViews();
        }
        if (teacherCamFRl.getChildCount() > 0) {
            teacherCamFRl.removeAllViews();
        }
        studentCamFRl.addView(viewStudentVideo);
        teacherCamFRl.addView(viewTeacherVideo);

        // With pmWidth 1920, each half is 960 wide and the teacher pane starts 960 from the left.
        ConstraintLayout.LayoutParams slParams = (ConstraintLayout.LayoutParams) studentCamFRl.getLayoutParams();
        slParams.setMargins(0, 0, 0, 0);
        slParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        slParams.width = pmWidth / 2;

        ConstraintLayout.LayoutParams tlParams = (ConstraintLayout.LayoutParams) teacherCamFRl.getLayoutParams();
        tlParams.setMargins(pmWidth / 2, 0, 0, 0);
        tlParams.width = pmWidth / 2;
        tlParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        teacherCamFRl.setLayoutParams(tlParams);

        // When the teacher camera is off (status 0), the student pane moves in by pmWidth / 4 (480
        // for 1920) and the teacher view is hidden. The student params are applied only after this
        // branch, so the shifted margin takes effect.
        if (shexiangtouStatus == 1) {
            viewTeacherVideo.setVisibility(View.VISIBLE);
        } else {
            viewTeacherVideo.setVisibility(View.GONE);
            slParams.setMargins(pmWidth / 4, 0, 0, 0);
            slParams.leftToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        }

        studentCamFRl.setLayoutParams(slParams);
        tsVideoDivide();

        findViewById(R.id.layout_teacher_call_tovideo).setVisibility(View.VISIBLE);
        vedioLayout.setVisibility(View.GONE);
        ivTeacherIconInvite.setVisibility(View.GONE);
        teacherCallContentTv.setVisibility(View.GONE);
        fpFloatingWindow.setVisibility(View.VISIBLE);
        fpFullScreeIv.setVisibility(View.VISIBLE);
        teacherCamFRl.setVisibility(View.VISIBLE);
        studentCamFRl.setVisibility(View.VISIBLE);

        btnRejectVideo.setVisibility(View.VISIBLE);
        setYuePuWeizhi(true);
    }

    /**
     * Any open popup is dismissed even when the request is then ignored. The request is ignored
     * while video is already showing or fingering guidance is active.
     */
    private void studentRequestAVideo() {

        if (null != tremPopupWindow && tremPopupWindow.isShowing()) {
            tremPopupWindow.dismiss();
        }

        if (isShowVedio) {
            return;
        }
        if (isshowFishEyeVideo) {
            return;
        }
        isShowVedio = true;
        vedioLayout.setVisibility(View.VISIBLE);
        refuseVedioIv.setVisibility(View.VISIBLE);
        closeVedioIv.setVisibility(View.GONE);
        btnSmallSize.setVisibility(View.GONE);

        answerIv.setVisibility(View.VISIBLE);

        vedioImg.setImageResource(R.mipmap.icon_shiping_p);
        txVedio.setText("关闭视频");
    }

    private void requestAVideo() {

        if (isShowVedio) {
            toast("已打开视频!", R.mipmap.ic_prompt);
            return;
        }
        if (isshowFishEyeVideo) {
            toast("指法指导时\n不能开启视频通话!", R.mipmap.ic_prompt);
            return;
        }

        // The camera state message is sent before the request message.
        if (shexiangtouStatus == 1) {
            sendMessage("老师启用摄像头");
        } else {
            sendMessage("老师禁用摄像头");
        }

        isShowShiPingTongHua = true;

        vedioImg.setImageResource(R.mipmap.icon_shiping_p);
        txVedio.setText("关闭视频");
        sensorTrack("t_click_video");
        isShowVedio = true;
        isShiPingTongHua = false;
        ivTeacherIconInvite.setVisibility(View.VISIBLE);
        teacherCallContentTv.setVisibility(View.VISIBLE);
        btnRejectVideo.setVisibility(View.VISIBLE);
        fpFloatingWindow.setVisibility(View.GONE);
        fpFullScreeIv.setVisibility(View.GONE);
        teacherCamFRl.setVisibility(View.GONE);
        studentCamFRl.setVisibility(View.GONE);
        layoutTeacherCallTovideo.setVisibility(View.VISIBLE);
        btnSmallSize.setVisibility(View.GONE);
        closeVedioIv.setVisibility(View.GONE);
        answerIv.setVisibility(View.GONE);

        sendMessage("老师请求视频");

        setYuePuWeizhi(true);
    }

    /**
     * True pushes the doodle layer below the call bar and shows the font seek bar. False removes
     * the top margin and hides the seek bar. The margin is set in a post so the call bar's height
     * is known.
     */
    private void setYuePuWeizhi(boolean isBaohan) {
        if (isBaohan) {
            layoutTeacherCallTovideo.post(new Runnable() {
                @Override
                public void run() {
                    ConstraintLayout.LayoutParams doodleParams = (ConstraintLayout.LayoutParams) doodelLayout.getLayoutParams();
                    doodleParams.setMargins(0, layoutTeacherCallTovideo.getHeight(), 0, 0);
                    doodelLayout.setLayoutParams(doodleParams);
                }
            });
            seekBar.setVisibility(View.VISIBLE);
        } else {
            layoutTeacherCallTovideo.post(new Runnable() {
                @Override
                public void run() {
                    ConstraintLayout.LayoutParams doodleParams = (ConstraintLayout.LayoutParams) doodelLayout.getLayoutParams();
                    doodleParams.setMargins(0, 0, 0, 0);
                    doodelLayout.setLayoutParams(doodleParams);
                }
            });
            seekBar.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the video UI and notifies the other side, but does not call stopVideo.
     */
    private void cancelVideo() {
        vedioImg.setImageResource(R.mipmap.icon_video);
        txVedio.setText("视频");
        isShowVedio = false;
        isShiPingTongHua = false;
        vedioLayout.setVisibility(View.GONE);
        findViewById(R.id.layout_teacher_call_tovideo).setVisibility(View.GONE);
        sendMessage("老师关闭视频");
    }

    /**
     * 老师 老师停止所有视频
     */
    private void closeVedio() {
        vedioImg.setImageResource(R.mipmap.icon_video);
        txVedio.setText("视频");
        isShowVedio = false;
        isShiPingTongHua = false;
        vedioLayout.setVisibility(View.GONE);
        layoutTeacherCallTovideo.setVisibility(View.GONE);
        sendMessage("老师关闭视频");
        stopVideo();
    }

    /*** 学生 停止所有视频*/
    private void studentCloseVideo() {
        vedioImg.setImageResource(R.mipmap.icon_video);
        txVedio.setText("视频");
        isShowVedio = false;
        isShiPingTongHua = false;
        vedioLayout.setVisibility(View.GONE);
        findViewById(R.id.layout_teacher_call_tovideo).setVisibility(View.GONE);
        stopVideo();
    }

    //缩小视频
    private void shrinkVideo() {
        shipingBtnShowTime = 0;
        splitorFull = 2;
        if (rlShowVideo.getChildCount() > 0) {
            rlShowVideo.removeAllViews();
        }
        if (studentCamFRl.getChildCount() > 0) {
            studentCamFRl.removeAllViews();
        }
        if (teacherCamFRl.getChildCount() > 0) {
            teacherCamFRl.removeAllViews();
        }

        if (shexiangtouStatus == 0) {
            bigIsTeacher = 1;
        }

        // Both views fill rlShowVideo, so the one added last draws on top. When bigIsTeacher is 0
        // the student view is added first, and the teacher view covers it.
        if (bigIsTeacher == 0) {
            rlShowVideo.addView(viewStudentVideo);
            rlShowVideo.addView(viewTeacherVideo);
        } else {
            rlShowVideo.addView(viewTeacherVideo);
            rlShowVideo.addView(viewStudentVideo);
        }

        tsVideoDivide();

        // Width and height are converted from dp, but the 50 margins are raw pixels. The window is
        // pinned to the parent's top-right corner.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);

        layoutParams.width = AppUtil.dip2px(this, 100);
        layoutParams.height = AppUtil.dip2px(this, 150);
        layoutParams.setMargins(0, 50, 50, 0);

        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;

        vedioLayout.setLayoutParams(layoutParams);

        btnSmallSize.setVisibility(View.GONE);
        btnOpenBigVideo.setVisibility(View.VISIBLE);
        closeVedioIv.setVisibility(View.GONE);
        bigVideoSplitScreenIv.setImageResource(R.mipmap.icon_small_split_screen);
        bigVideoSplitScreenIv.setVisibility(View.VISIBLE);
        layoutTeacherCallTovideo.setVisibility(View.GONE);
        vedioLayout.setVisibility(View.VISIBLE);

        // Returning true on ACTION_UP only after more than 10 move events consumes the release, so
        // a drag does not also count as a tap. A short press returns false and is handled as a
        // normal touch.
        vedioLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //按下事件
                        LogUtil.i("按下");
                        moveCount = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //滑动事件
                        LogUtil.i("滑动");
                        moveCount++;

                        // The raw touch point is shifted into the layout's coordinates. X is
                        // offset by half the window width. Y is reduced by half the window height,
                        // the title bar and the status bar. With rawY 600, height 300, title 80
                        // and status bar 60, the result is 600-150-80-60 = 310.
                        smallVideoMove((int) motionEvent.getRawX() + vedioLayout.getWidth() / 2,
                                (int) motionEvent.getRawY() - vedioLayout.getHeight() / 2 - titleLayout.getHeight() - AppUtil.getStatusBarHeight(ClassRoomActivity.this));

                        break;
                    case MotionEvent.ACTION_UP:
                        LogUtil.i("抬起");
                        if (moveCount > 10) {
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
        setYuePuWeizhi(false);
    }

    //老师分屏时全屏
    private void videoBig() {

        shipingBtnShowTime = 0;
        splitorFull = 1;
        btnSmallSize.setVisibility(View.VISIBLE);
        bigVideoSplitScreenIv.setVisibility(View.VISIBLE);
        btnOpenBigVideo.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams vParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        vParams.setMargins(0, 0, 0, 0);

        vedioLayout.setLayoutParams(vParams);
        vedioLayout.setVisibility(View.VISIBLE);
        ivLRlagan.setVisibility(View.GONE);
        closeVedioIv.setVisibility(View.VISIBLE);

        viewTeacherVideo.setVisibility(View.VISIBLE);
        bigVideoSplitScreenIv.setImageResource(R.mipmap.icon_big_split_screen);
        layoutTeacherCallTovideo.setVisibility(View.GONE);

        if (rlShowVideo.getChildCount() > 0) {
            rlShowVideo.removeAllViews();
        }
        if (studentCamFRl.getChildCount() > 0) {
            studentCamFRl.removeAllViews();
        }
        if (teacherCamFRl.getChildCount() > 0) {
            teacherCamFRl.removeAllViews();
        }
        rlShowVideo.addView(viewTeacherVideo);
        rlShowVideo.addView(viewStudentVideo);

        if (shexiangtouStatus == 0) {//老师摄像头是禁用状态
            bigIsTeacher = 1;
            viewTeacherVideo.setVisibility(View.GONE);
        } else {
            viewTeacherVideo.setVisibility(View.VISIBLE);
        }

        if (bigIsTeacher == 0) {
            teacherVideoMaximize();//老师视频最大化
        } else {
            studentVideoMaximize();//学生视频最大化
        }
        setYuePuWeizhi(false);
    }

    //学生视频最大化
    private void studentVideoMaximize() {
        bigIsTeacher = 1;
        RelativeLayout.LayoutParams lpd = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        viewStudentVideo.setLayoutParams(lpd);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewTeacherVideo.getLayoutParams();
        lp.setMargins(50, 50, 0, 0);
        lp.width = AppUtil.dip2px(this, 100);
        lp.height = AppUtil.dip2px(this, 150);
        viewTeacherVideo.setLayoutParams(lp);

        viewTeacherVideo.bringToFront();
    }

    //老师视频最大化
    private void teacherVideoMaximize() {
        bigIsTeacher = 0;


        RelativeLayout.LayoutParams lpd = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        viewTeacherVideo.setLayoutParams(lpd);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewStudentVideo.getLayoutParams();
        lp.setMargins(50, 50, 0, 0);
        lp.width = AppUtil.dip2px(this, 100);
        lp.height = AppUtil.dip2px(this, 150);
        viewStudentVideo.setLayoutParams(lp);


        viewStudentVideo.bringToFront();
    }

    //老师学生视频都铺满各自的容器
    private void tsVideoDivide() {

        RelativeLayout.LayoutParams lpd = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        viewTeacherVideo.setLayoutParams(lpd);


        RelativeLayout.LayoutParams lpp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        viewStudentVideo.setLayoutParams(lpp);

    }


    /**
     * Treats x as the right edge of the video window and y as its top margin. The top margin is
     * kept between 0 and the frame height minus the window height. Another 100dp is kept free
     * while a page button shows. Dragging past either side hides the window and puts the edge
     * handle at that side, 30dp lower than y.
     */
    private void smallVideoMove(int x, int y) {

        //videoview移动距离
        LogUtil.i("x:" + x + "---y:" + y);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) ivLRlagan.getLayoutParams();
        if(y <= 0) {
            y=0;
        }

        if(nextYuePuIv.getVisibility() == View.VISIBLE
                || lastYuePuIv.getVisibility() == View.VISIBLE) {
            // Example: frame 1000px, window 300px, 100dp = 200px, so y is capped at 500.
            if(y > frameLayout.getHeight() - vedioLayout.getHeight() -AppUtil.dip2px(this, 100.0)) {
                y=frameLayout.getHeight() - vedioLayout.getHeight() -AppUtil.dip2px(this, 100.0);
            }
        } else {

            if(y > frameLayout.getHeight() - vedioLayout.getHeight() ) {
                y=frameLayout.getHeight() - vedioLayout.getHeight() ;
            }
        }


        // The left clamp keeps the right margin no larger than frame width minus window width,
        // even though the window is hidden here.
        if(x < vedioLayout.getWidth()) {
            x = vedioLayout.getWidth();
            params2.setMargins(0, AppUtil.dip2px(mContext, 30.0) + y, 0, 0);
            ivLRlagan.setLayoutParams(params2);
            ivLRlagan.setVisibility(View.VISIBLE);
            ivLRlagan.setImageResource(R.mipmap.img_right_tianbi);
            vedioLayout.setVisibility(View.GONE);
        }
        if(x >= frameLayout.getWidth()) {
            x = frameLayout.getWidth();
            params2.setMargins(frameLayout.getWidth() - AppUtil.dip2px(mContext, 30.0), AppUtil.dip2px(mContext, 30.0) + y, 0, 0);

            LogUtil.i("frameLayout.getWidth():"+frameLayout.getWidth() + "--ivLRlagan.getWidth():"+ivLRlagan.getWidth());
            LogUtil.i("frameLayout.getWidth() - ivLRlagan.getWidth():"+(frameLayout.getWidth() - ivLRlagan.getWidth()) + "--yy:" + y);

            ivLRlagan.setLayoutParams(params2);
            ivLRlagan.setVisibility(View.VISIBLE);
            ivLRlagan.setImageResource(R.mipmap.img_left_tianbian);
            vedioLayout.setVisibility(View.GONE);

        }
        LogUtil.i("-----yy:" + y + "-----xx:" + x);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) vedioLayout.getLayoutParams();
        // Right margin from x. Example: frame 1200, x 900 gives a 300px right margin.
        params.setMargins(0, y, frameLayout.getWidth() - x, 0);
        vedioLayout.setLayoutParams(params);

    }

    /**
     * x is the right edge of the view and y its top. The view is kept inside vedioLayout.
     */
    private void teacherVideoMove(View view,int x,int y) {
        //videoview移动距离
        if(x < view.getWidth()) {
            x = view.getWidth();
        }

        // The cap comes before the floor at 0, so y ends at 0 rather than negative when the view
        // is taller than its container.
        if(y  > vedioLayout.getHeight() - view.getHeight() ) {
            y = vedioLayout.getHeight() - view.getHeight() ;
        }

        if(x >= vedioLayout.getWidth()) {
            x = vedioLayout.getWidth();
        }
        if(y <= 0) {
            y=0;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Left margin from the right edge. Example: x 400, view 150 wide gives 250.
        params.setMargins(x - view.getWidth(), y, 0, 0);
        view.setLayoutParams(params);
    }

                    
            
    
                private void getSelfCourse(){
                        updateMusicBookList();
        toast("学生上传乐谱成功", R.mipmap.ic_upload);
        }

            
            /* 切换乐谱*/
            private void getYuepuImgByIdAndName(String musicBookId, final String name) {
        noYuePuLayout.setVisibility(View.GONE);
        // Null, empty or "0" means no score id. The score is then loaded by name as a
        // self-uploaded course. That path has no guide video, so the download status and guide
        // button are hidden.
        if (musicBookId == null || "0".equals(musicBookId) || "".equals(musicBookId)) {
            hideDownLoadStatus();
            zhidaoTv.setVisibility(View.GONE);
            zhidaoTv_red.setVisibility(View.GONE);
            classRoomPresenter.getSelfCourse(classId, name, new IBaseView<List<SelfCourseBean>>() {
                @Override
                public void succeed(List<SelfCourseBean> yuepuUrlList) {
                    if (yuepuUrlList != null && yuepuUrlList.size() > 0) {
                        showYuepuImg2(null, yuepuUrlList, name);
                        // beanList is cleared so nothing from the previous id-based score stays in
                        // use.
                        beanList = null;
                        //乐谱切换，同步给学生端
                        String message = "同步乐谱:乐谱名字:" + name + ";page:0";
                        LogUtil.i("乐谱切换：" + message);
                        sendMessage(message);
                        privateUrl = "";
                        // The screenshot count comes only from the first item.
                        recordImageCount = yuepuUrlList.get(0).getRecordImageCount();
                        if (recordImageCount > 0) {
                            screenshotNumberTv.setVisibility(View.VISIBLE);
                            screenshotNumberTv.setText(recordImageCount + "");
                        } else {
                            screenshotNumberTv.setVisibility(View.GONE);
                        }
                    }
                    // Reset on any successful reply, even an empty list. On error nothing changes
                    // except the log.
                    tuYaFlag = false;
                }

                @Override
                public void error(String msg) {
                    LogUtil.i("获取乐谱图片失败：" + msg);
                }
            });
        } else {
            classRoomPresenter.getYuepuImgById(musicBookId, new IBaseView<MusicBookIdGetBean>() {
                @Override
                public void succeed(MusicBookIdGetBean musicBookIdGetBean) {
                    if (musicBookIdGetBean != null && musicBookIdGetBean.getMusicData() != null && musicBookIdGetBean.getMusicData().size() > 0) {
                        recordImageCount = musicBookIdGetBean.getRecordImageCount();
                        if (recordImageCount > 0) {
                            screenshotNumberTv.setVisibility(View.VISIBLE);
                            screenshotNumberTv.setText(recordImageCount + "");
                        } else {
                            screenshotNumberTv.setVisibility(View.GONE);
                        }

                        // Must be set before ProcesVideo, which reads beanList.get(0).
                        beanList = musicBookIdGetBean.getMusicData();
                        showYuepuImg2(musicBookIdGetBean, DataAdapter.strList2SelfCourseList(musicBookIdGetBean.getMusicData()), null);
                                                String message = "同步乐谱:乐谱ID:" + musicBookId + ";page:0";
                        LogUtil.i("乐谱切换：" + message);
                        sendMessage(message);

                        ProcesVideo(musicBookIdGetBean);

                    } else {
                        hideDownLoadStatus();
                    }
                    tuYaFlag = false;
                }

                @Override
                public void error(String msg) {
                    LogUtil.i("获取乐谱图片失败：" + msg);
                }
            });
        }
    }

    /**
     * Expects beanList to be non-null with at least one item. The private URL of the first item
     * decides whether a guide video exists.
     */
    public void ProcesVideo(MusicBookIdGetBean musicBookIdGetBean) {
        privateUrl = beanList.get(0).getPrivateUrl();
        musicNameTv.setText(musicBookIdGetBean.getSongName());
        SongName = musicBookIdGetBean.getSongName();
        musicNameTv.setText(SongName);
        if (privateUrl.equals("")) {
            hideDownLoadStatus();
            zhidaoTv.setVisibility(View.GONE);
            zhidaoTv_red.setVisibility(View.GONE);
        } else {
            MusicId = beanList.get(0).getMusicId();
            // getSongId must hold decimal digits, or parseInt throws NumberFormatException.
            SongId = Integer.parseInt(musicBookIdGetBean.getSongId());
            oldUrl = beanList.get(0).getOldUrl();
            // The guide button shows only when the student is in the room, video authority is
            // granted and isVideo is false. It can be clicked only while the fish-eye video is not
            // showing.
            if (isStudentAtClassRoom) {
                if (isVideoAuthority) {
                    if (!isVideo) {
                        zhidaoTv.setVisibility(View.VISIBLE);
                        zhidaoTv_red.setVisibility(View.VISIBLE);
                        zhidaoTv.setClickable(false);
                        if (!isshowFishEyeVideo) {
                            showDownLoadStatus();
                            zhidaoTv.setClickable(true);
                        } 
                    }
                }
            }
            if (Studentlist.size() != 0) {
                // Stops at the first match so a later entry cannot overwrite the 0. An empty list
                // gives 3.
                for (int i = 0; i < Studentlist.size(); i++) {
                    if (Studentlist.get(i).equals(MusicId + "")) {
                        StudentDownCode = 0;
                        break;
                    }else{
                        StudentDownCode = 3;
                    }
                }
            }else{
                StudentDownCode = 3;
            }
            changeDowdLoadVideoCode();
        }
    }

            /**
             * 显示/隐藏 标注功能区
             * @param visible true 显示 false 隐藏
             */
            private void showAndHideMarkingView(boolean visible){
                // Has no effect unless both courseBean and tagTypeList are set and the intelligent
                // classroom flag is 1. Showing also needs courseYuepu.
                if(courseBean != null && tagTypeList != null) {
                        if (courseBean.getOpenIntelligentClassroom() == 1) {
                        if (visible) {
                            if (courseYuepu != null) {
                                markingRl.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // INVISIBLE keeps the area's layout space while hidden.
                            markingRl.setVisibility(View.INVISIBLE);
                        }
                    }
                }

            }

    /**
         * 展示乐谱图片数据
    *
         * @param yuRows 乐谱集合实体
         */
                    private void showYuepuImg(List<SelfCourseBean> yuRows) {
        // This empties the list object held so far before it is replaced. Passing yuepuUrlList
        // itself would leave no pages.
        yuepuUrlList.clear();
        yuepuUrlList = yuRows;
                // Old doodle views are released while they are still listed. Clearing the list
                // first would lose them.
                releaseDoodleResource();
        yuepuIVList.clear();
                        for (final SelfCourseBean yuRow : yuRows) {
                            View view = View.inflate(this, R.layout.list_item_doodle_yuepu, null);
                            final TuYaView tuya = view.findViewById(R.id.doodleView);

                            tuya.setOnTuYaDrawing(new TuYaView.OnTuYaDrawing() {

                                @Override
                                public void onStartDraw() {
                                    showAndHideMarkingView(false);
                                }

                                @Override
                                public void onDrawing(DrawPathWeb drawPathWeb) {
                        // The tool type is sent before each stroke. The pencil wins if both flags
                        // are set. With neither set, nothing is sent, but the last point is still
                        // stored.
                        if(isPencilSelected){
                                sendMessage("老师画笔类型");
                            }else if(isRubberSelected){
                                                sendMessage("老师橡皮类型");
                            }
                                    if(isPencilSelected){
                                sendOneDoodle(drawPathWeb,1);
                            }else if(isRubberSelected){      //橡皮
                                sendOneDoodle(drawPathWeb,2);
                            }
                                    // Takes the path's last point. The path needs at least one
                                    // point, and point_x and point_y must be Float.
                                    lastPaintX = (int) ((float) drawPathWeb.getMaps().get(drawPathWeb.getMaps().size()-1).get("point_x"));
                                    lastPaintY = (int) ((float) drawPathWeb.getMaps().get(drawPathWeb.getMaps().size()-1).get("point_y"));
                        if(courseYuepu != null) {
                                        // The stroke is saved against the page currently shown,
                                        // not the page of the view that raised the callback.
                                        int lastPaintPageNum = yuepuVp.getCurrentItem();

                                        TuYaView tuyaView = yuepuIVList.get(lastPaintPageNum).findViewById(R.id.doodleView);
                                        MarkRecordBean markRecordBean = classRoomPresenter.saveTeacherMarkRecordPath(drawPathWeb,
                                            tuyaView.getmMode(), lastPaintPageNum, courseYuepu);
                                        if(markRecordBean!=null){
                                            if(recordBeansCur==null){
                                                recordBeansCur =  new ArrayList<MarkRecordBean>();
                                            }
                                            recordBeansCur.add(markRecordBean);
                                        }
                                        // Only the first recorded stroke while uploadFlag is false
                                        // starts the upload.
                                        if(!uploadFlag){
                                                uploadFlag = true;
                                                classRoomPresenter.beginUploadMarkRecord();
                                        }
                            tuYaFlag = true;
                        }
                                }

                                @Override
                                public void onEndDraw() {
                                    showAndHideMarkingView(true);

                                }
                            });
                            // Every new page starts with drawing on. isDrawFlag runs after all
                            // pages exist.
                            tuya.setDrawFlag(true);

                            yuepuIVList.add(view);

                        }

                    // Clears the previous score image before the new one loads. Only the first
                    // page goes into yuepuIv.
                    yuepuIv.setImageResource(0);
                    if (yuRows != null && yuRows.size() > 0 && yuRows.get(0) != null) {

            //重置图片尺寸
            doodelLayout.setInitScale();
                        GlideUtil.loadImgRotateHadLoadAgain(ClassRoomActivity.this, yuRows.get(0).getUrl(), yuepuIv,
            R.mipmap.ic_load_yuepu_img, R.mipmap.ic_load_error_reload, yuRows.get(0).getRotate(), new ImgListener() {
                                @Override
                                public void onNoShow(String type, String msg) {
                // Called when the image cannot be shown.
                ReShwoImg();
                                }

                                @Override
                                public void onOk(String type) {

                                }
                            });
                        LogUtil.i("乐谱地址:" + String.valueOf(yuRows.get(0)));
                showAndHideMarkingView(true);
                    } else {
                showAndHideMarkingView(false);
                    }

        //页数
                    yuepuIVListAdapter.setCount(yuRows.size());
                    //页数
                    yuepuVp.setCurrentItem(0);

                    //隐藏上下页按钮
        isShowLastNextBtn();
                    isDrawFlag(isTeacherCanUsePaint);
                    switchMusics();
     }

                /**
                 * 释放画板资源
                 */
                private void releaseDoodleResource() {
                        //释放ViewPage所有View
                        if(yuepuIVList != null && yuepuIVList.size() > 0){
                                for (View view : yuepuIVList ) {
                                        TuYaView mTuYaView = view.findViewById(R.id.doodleView);
                                        mTuYaView.releaseViewResource();
                                }
                        }
                }

            /**
             * Same as showYuepuImg, and also restores saved marks on each page. name is null for a
             * score loaded by id and set for a self course.
             */
            private void showYuepuImg2(MusicBookIdGetBean musicBookIdGetBean, List<SelfCourseBean> yuRows, String name) {
                showShuangZhiFangDaHint();
        yuepuUrlList.clear();
                    yuepuUrlList = yuRows;

                    releaseDoodleResource();
                    yuepuIVList.clear();
        for (final SelfCourseBean yuRow : yuRows) {

            View view = View.inflate(this, R.layout.list_item_doodle_yuepu, null);
                            final TuYaView tuya = view.findViewById(R.id.doodleView);

                            tuya.setOnTuYaDrawing(new TuYaView.OnTuYaDrawing() {

                                 @Override
                                public void onStartDraw() {
                                    showAndHideMarkingView(false);
                }

                                 @Override
                                public void onDrawing(DrawPathWeb drawPathWeb) {
                        if(isPencilSelected){
                                sendMessage("老师画笔类型");
                }else if(isRubberSelected){
                                sendMessage("老师橡皮类型");
                }
                        if(isPencilSelected){
                                sendOneDoodle(drawPathWeb,1);
                }else if(isRubberSelected){      //橡皮
                                sendOneDoodle(drawPathWeb, 2);
                }
                        lastPaintX = (int) ((float) drawPathWeb.getMaps().get(drawPathWeb.getMaps().size() - 1).get("point_x"));
                        lastPaintY = (int) ((float) drawPathWeb.getMaps().get(drawPathWeb.getMaps().size() - 1).get("point_y"));
                        if (courseYuepu != null) {
                            int lastPaintPageNum = yuepuVp.getCurrentItem();

                            TuYaView tuyaView = yuepuIVList.get(lastPaintPageNum).findViewById(R.id.doodleView);
                            MarkRecordBean markRecordBean = classRoomPresenter.saveTeacherMarkRecordPath(drawPathWeb,
                                    tuyaView.getmMode(), lastPaintPageNum, courseYuepu);
                            if (markRecordBean != null) {
                                if (recordBeansCur == null) {
                                    recordBeansCur = new ArrayList<MarkRecordBean>();
                                }
                                recordBeansCur.add(markRecordBean);
                            }
                            if (!uploadFlag) {
                                uploadFlag = true;
                                classRoomPresenter.beginUploadMarkRecord();
                            }
                            tuYaFlag = true;
                        }
                    }

                    @Override
                    public void onEndDraw() {
                                    showAndHideMarkingView(true);

                                }
                            });
                            tuya.setDrawFlag(true);

            // Marks are not restored for a student on the old version.
            if (!studentOldVersion) {
                if (yuRows != null && yuRows.size() > 0 && yuRows.get(0) != null) {
                    if (TextUtils.isEmpty(name)) {
                        // Previous marks are drawn before current ones, so current marks land on
                        // top. This branch reads getSongId and needs musicBookIdGetBean to be
                        // non-null.
                        if (recordBeansPre != null && recordBeansPre.size() > 0) {
                            // indexOf returns the first equal item, so duplicate entries all get
                            // the first one's page index.
                            loadMarkRecordsPre(tuya, recordBeansPre, musicBookIdGetBean.getSongId(), yuRows.indexOf(yuRow));
                        }

                        if (recordBeansCur != null && recordBeansCur.size() > 0) {
                            loadMarkRecordsCur(tuya, recordBeansCur, musicBookIdGetBean.getSongId(), yuRows.indexOf(yuRow));
                        }
                    } else {
                        if (recordBeansCur != null && recordBeansCur.size() > 0) {
                            // Self courses have no song id, so current marks are matched by name.
                            loadMarkRecordsCurSelf(tuya, recordBeansCur, name, yuRows.indexOf(yuRow));
                        }
                    }
                }
            }

                    yuepuIVList.add(view);
        }

                    yuepuIv.setImageResource(0);
                    if (yuRows != null && yuRows.size() > 0 && yuRows.get(0) != null) {
            //重置图片尺寸
            doodelLayout.setInitScale();
                        GlideUtil.loadImgRotateHadLoadAgain(ClassRoomActivity.this, yuRows.get(0).getUrl(), yuepuIv,
            R.mipmap.ic_load_yuepu_img, R.mipmap.ic_load_error_reload, yuRows.get(0).getRotate(), new ImgListener() {
                                @Override
                                public void onNoShow(String type, String msg) {
                ReShwoImg();
                                }

                                @Override
                                public void onOk(String type) {
                                }
                            });
                        LogUtil.i("乐谱地址:" + String.valueOf(yuRows.get(0)));
                showAndHideMarkingView(true);
                    } else {
                showAndHideMarkingView(false);
                    }

        //页数
                    yuepuIVListAdapter.setCount(yuRows.size());
                    //页数
                    yuepuVp.setCurrentItem(0);
        //隐藏上下页按钮
        isShowLastNextBtn();
                    isDrawFlag(isTeacherCanUsePaint);
                    switchMusics();
    }

    private void switchMusics() {
        // The rubber takes precedence over the pencil. If neither is selected, the drawing mode is
        // left unchanged.
        setOutSidePenType(otherType);
        if (isRubberSelected) {
            setTuYaViewMode(2);
        } else if (isPencilSelected) {
            setTuYaViewMode(1);
        }
    }

    /**
     * 当切换乐谱的时候，加载当前乐谱，改变监听后，监听之前有的回执原来的东西，所以，在当前乐谱的基础上，先加载之前的乐谱
     */
    private void loadMarkRecordsPre(TuYaView mTuYaView, List<MarkRecordBean> tmpMarkRecords, String songId, int pageNo) {
        try {
            if (mTuYaView != null && tmpMarkRecords != null && tmpMarkRecords.size() != 0) {
                for (MarkRecordBean markRecordBean : tmpMarkRecords) {
                    String tmpSongId = markRecordBean.getSongId();
                    String tmpPage = markRecordBean.getPage();
                    if (tmpSongId == null || tmpPage == null) continue;
                    // Page is compared as text, so pageNo 2 matches "2" but not "02". Records
                    // without a song, page or points are skipped.
                    if (tmpSongId.equals(songId) && tmpPage.equals(String.valueOf(pageNo)) && markRecordBean.getPointArray() != null && markRecordBean.getPointArray().size() != 0) {
                        // A markColor that is not an integer throws, and the catch then ends the
                        // loop, so the remaining records are not drawn.
                        mTuYaView.drawMarkRecordPath(classRoomPresenter.markRecordToPath(markRecordBean.getPointArray()), Integer.valueOf(markRecordBean.getMarkColor()));
                        // This marks the previously loaded records, while loadMarkRecordsCur marks
                        // the current ones with setLoadCurrent.
                        mTuYaView.setLoad(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当切换乐谱的时候，加载当前乐谱
     */
    private void loadMarkRecordsCur(TuYaView mTuYaView, List<MarkRecordBean> tmpMarkRecords, String songId, int pageNo) {
        try {
            if (mTuYaView != null && tmpMarkRecords != null && tmpMarkRecords.size() != 0) {
                for (MarkRecordBean markRecordBean : tmpMarkRecords) {
                    String tmpSongId = markRecordBean.getSongId();
                    String tmpPage = markRecordBean.getPage();
                    if (tmpSongId == null || tmpPage == null) continue;
                    if (tmpSongId.equals(songId) && tmpPage.equals(String.valueOf(pageNo)) && markRecordBean.getPointArray() != null && markRecordBean.getPointArray().size() != 0) {
                        mTuYaView.drawMarkRecordPath(classRoomPresenter.markRecordToPath(markRecordBean.getPointArray()), Integer.valueOf(markRecordBean.getMarkColor()));
                        mTuYaView.setLoadCurrent(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载自建
     */
    private void loadMarkRecordsCurSelf(TuYaView mTuYaView, List<MarkRecordBean> tmpMarkRecords, String songId, int pageNo) {
        try {
            if (mTuYaView != null && tmpMarkRecords != null && tmpMarkRecords.size() != 0) {
                for (MarkRecordBean markRecordBean : tmpMarkRecords) {
                    // Self-built scores are matched by song name, not id, in the same way
                    // syncYuepu and onDeleYP use the name when courseType is not 1.
                    String tmpSongId = markRecordBean.getSongName();
                    String tmpPage = markRecordBean.getPage();
                    if (tmpSongId == null || tmpPage == null) continue;
                    if (tmpSongId.equals(songId) && tmpPage.equals(String.valueOf(pageNo)) && markRecordBean.getPointArray() != null && markRecordBean.getPointArray().size() != 0) {
                        mTuYaView.drawMarkRecordPath(classRoomPresenter.markRecordToPath(markRecordBean.getPointArray()), Integer.valueOf(markRecordBean.getMarkColor()));
                        mTuYaView.setLoadCurrent(true);
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否显示上一页下一页
     */
    private void isShowLastNextBtn() {
        // Fewer than two pages, including an empty list, hides both buttons.
        if (yuepuIVList.size() < 2){
            lastYuePuIv.setVisibility(View.GONE);
            nextYuePuIv.setVisibility(View.GONE);
        }else{
            lastYuePuIv.setVisibility(View.VISIBLE);
            nextYuePuIv.setVisibility(View.VISIBLE);
            int currIndex = yuepuVp.getCurrentItem();
            if (currIndex==0){
                lastYuePuIv.setVisibility(View.GONE);
            }else if(yuepuIVList.size() == ++currIndex){
                nextYuePuIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 停止视频
     */
    private void stopVideo() {
        ivLRlagan.setVisibility(View.GONE);
        showOpenShiPingHint();
        //更多界面开启视频的状态改变
        isShowShiPingTongHua = false;
        //关闭两方视频
        classRoomPresenter.stopVideo(viewStudentVideo,viewTeacherVideo);
        //改变视频图标样式
        vedioImg.setImageResource(R.mipmap.icon_video);
        txVedio.setText("视频");
        //调整乐谱位置
        setYuePuWeizhi(false);
    }

    /** 点击切换线路*/
    private void switchLineDlg(){
        // These checks run in priority order, and the first blocking state decides the message.
        // Blocked states return and leave the more popup open. The in-progress case and a normal
        // switch both dismiss it.
        sensorTrack("t_switch");
        if(isshowFishEyeVideo){
            toast("指法指导时\n不能切换线路",R.mipmap.ic_prompt);
            return;
        }else if(isVideo){
            toast("演示开启时\n不能切换线路", R.mipmap.ic_prompt);
            return;
        }else if(isTape){
            toast("课程总结录音中\n暂无法进行该操作", R.mipmap.ic_prompt);
            return;
        }else if(isShowVedio){
            toast("视频开启时，不能切换线路", R.mipmap.ic_prompt);
            return;
        }else if(isStudentUpload){
            toast("学生正在上传乐谱\n暂时无法进行该操作" ,R.mipmap.ic_prompt);
            return;
        }else if(isSwitchLinePorgress){
            toast("切换线路过于频繁\n请稍后重试" ,R.mipmap.ic_prompt);
        }else{
            switchLineDialog();
        }
        popupWindowMore.dismiss();
    }

    private void switchLineDialog(){
        // While the video window shows, confirming only hangs up the video; the line is not
        // switched, and the user has to choose switch again.
        if (vedioLayout.getVisibility() ==View.VISIBLE ){
            dialogNew("需要挂断视频才能切换线路！确定挂断", "确定", new IDialogTwoView() {
                @Override
                public void onSure() {
                    closeVedio();
                }

                @Override
                public void cancel() {

                }
            });
        }else{
            dialogNew("是否切换到" + title, "确定", new IDialogTwoView() {
                @Override
                public void onSure() {
                    switchLine(null);
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    private void switchLine(final IBaseView<Boolean> iBaseView){
        //可用线路不足时不切换
        if(!TextUtils.isEmpty(courseBean.getClassImOpen()) && courseBean.getClassImOpen().equals("1")){
            if((courseBean.getYunxinSmallOpen() == 0 && courseBean.getAgoraSmallOpen() == 0 && courseBean.getLiteavSmallOpen() == 0
                        || courseBean.getAgoraAudioOpen().equals("0")) && courseBean.getYunxinSmallOpen() == 0 && courseBean.getJustalkSmallOpen() == 0
                    || (courseBean.getYunxinSmallOpen() == 0 && courseBean.getAgoraSmallOpen() == 0 && courseBean.getLiteavSmallOpen() == 0
                        || courseBean.getAgoraAudioOpen().equals("0")) && courseBean.getLiteavSmallOpen() == 0 && courseBean.getJustalkSmallOpen() == 0
                    || (courseBean.getYunxinSmallOpen() == 0 && courseBean.getAgoraSmallOpen() == 0 && courseBean.getLiteavSmallOpen() == 0
                        || courseBean.getAgoraAudioOpen().equals("0")) && courseBean.getYunxinSmallOpen() == 0 && courseBean.getLiteavSmallOpen() == 0
                    || courseBean.getYunxinSmallOpen() == 0 && courseBean.getLiteavSmallOpen() == 0 && courseBean.getJustalkSmallOpen() == 0){
                if(iBaseView!=null) {
                    iBaseView.error("");
                }
                return;
            }
        }else{
            // Without the IM flag, any three of the four small-line flags being 0 refuses the
            // switch.
            if(courseBean.getYunxinSmallOpen() == 0 && courseBean.getJustalkSmallOpen() == 0 && courseBean.getAgoraSmallOpen() == 0
                    || courseBean.getJustalkSmallOpen() == 0 && courseBean.getAgoraSmallOpen() == 0 && courseBean.getLiteavSmallOpen() == 0 || courseBean.getYunxinSmallOpen() == 0
                    && courseBean.getAgoraSmallOpen() == 0 && courseBean.getLiteavSmallOpen() == 0 || courseBean.getYunxinSmallOpen() == 0 && courseBean.getLiteavSmallOpen() == 0 && courseBean.getJustalkSmallOpen() == 0){
                if(iBaseView!=null) {
                    iBaseView.error("");
                }
                return;
            }
        }
        showProgressDialog("切换线路中...", R.mipmap.ic_upload, false);
        // This flag is set before the asynchronous setLine call and cleared in both succeed and
        // error. Until then, switchLineDlg rejects new switch attempts as too frequent.
        isSwitchLinePorgress = true;
        LogUtil.i("当前线路:" + line);
        if(line == 4){
            classRoomPresenter.postSW(classId,userBean.getUid(),"切换线路","1");
        }
        switch (title) {
            case "线路三":
                line = 4;
                switchLineXL(iBaseView, line);
                break;
            case "线路四":
                line = 5;
                switchLineXL(iBaseView, line);
                break;
        }
    }

    private void switchLine2(final IBaseView<Boolean> iBaseView){
        showProgressDialog("切换线路中...", R.mipmap.ic_upload, false);
        isSwitchLinePorgress = true;
        LogUtil.i("当前线路:" + line);
        int newLine;
        //两条线路都开启时，在4和5之间切换
        if (courseBean.getAgoraSmallOpen() == 1 && courseBean.getLiteavSmallOpen() == 1) {
            if (line == 4) {
                newLine = 5;
                line = newLine;
                switchLineXL(iBaseView,newLine);
            } else {
                newLine = 4;
                line = newLine;
                switchLineXL(iBaseView,newLine);
            }
        }
    }

    /** 切换线路*/
    private void switchLineXL(final IBaseView<Boolean> iBaseView,final int newLine){
        //根据新的线路修改数据库课程信息-line
        classRoomPresenter.setLine(newLine, new IBaseView<Integer>() {
            @Override
            public void succeed(Integer integer) {
                isSwitchLinePorgress = false;
                hideProgressDialog();
                // The line the presenter reports replaces the value set before the call.
                line = integer;
                toast("已切换到" + title, R.mipmap.ic_successed);
                // If the caller passed a callback, the caller gets the result and the line buttons
                // are left untouched. Otherwise the buttons for the open lines are shown here and
                // the current line's button is hidden.
                if(iBaseView!=null){
                    iBaseView.succeed(true);
                }else{
                    // The line buttons may not exist yet; the switch still counts as done.
                    if(switchLineTv3 == null || tvSwitchLine4 == null){
                        return;
                    }
                    //显示另外的线路
                    if (courseBean.getAgoraSmallOpen() == 1) {
                        switchLineTv3.setVisibility(View.VISIBLE);
                    }
                    if (courseBean.getLiteavSmallOpen() == 1) {
                        tvSwitchLine4.setVisibility(View.VISIBLE);
                    }
                    switch (integer) {
                        case 4://线路三
                            switchLineTv3.setVisibility(View.GONE);
                            break;
                        case 5://线路四
                            tvSwitchLine4.setVisibility(View.GONE);
                            break;
                    }
                }
            }

            @Override
            public void error(String msg) {
                isSwitchLinePorgress = false;
                hideProgressDialog();
                toast("切换线路失败，请稍后\n再次尝试", R.mipmap.ic_prompt);
                if(iBaseView!=null){
                    iBaseView.error("");
                }
            }
        });
    }

    /** 同步乐谱*/
    private void syncYuepu(){
        if(courseYuepu!=null) {
            LogUtil.i("同步乐谱");
            String path;
            // courseType 1 scores sync by id, others by name. The page is the zero-based pager
            // index, e.g. "同步乐谱:乐谱ID:12;page:0". With no score selected, as on a blank board,
            // nothing is sent.
            if (courseYuepu.getCourseType() == 1) {
                path = "同步乐谱:乐谱ID:" + courseYuepu.getCourseId() + ";page:" + yuepuVp.getCurrentItem();
            } else {
                path = "同步乐谱:乐谱名字:" + courseYuepu.getName() + ";page:" + yuepuVp.getCurrentItem();
            }
            LogUtil.i("乐谱同步：" + path);
            sendMessage(path);
        }
    }

    private void showZanDialog(View view){
        // The popup and its adapter are built once. The position passed to zanStudent is the index
        // into the three icons, 0 to 2.
        if (popupWindowZan == null) {
            popupWindowZan = new EasyPopup(this)
                    .setContentView(R.layout.dialog_zan)
                    .setFocusAndOutsideEnable(true)
                    .createPopup();
            RecyclerView zanRecyclerView = (RecyclerView) popupWindowZan.getView(R.id.zanRv);
            zanRecyclerView.setHasFixedSize(true);
            LinearLayoutManager zanAnimListLLM = new LinearLayoutManager(this);
            zanAnimListLLM.setOrientation(LinearLayoutManager.HORIZONTAL);
            zanRecyclerView.setLayoutManager(zanAnimListLLM);
            List<Integer> zanAnimList = new ArrayList<>();
            zanAnimList.add(R.mipmap.ic_zan1);
            zanAnimList.add(R.mipmap.ic_zan2);
            zanAnimList.add(R.mipmap.ic_zan3);
            ZanAnimListAdapter zanAnimListAdapter = new ZanAnimListAdapter(this,zanAnimList);
            zanRecyclerView.setAdapter(zanAnimListAdapter);
            zanAnimListAdapter.setOnItemClick(new SuperRecyclerAdapter.OnItemClick<Integer>() {
                @Override
                public void onItemClick(View view, Integer o, int position) {
                    zanStudent(position);
                    popupWindowZan.dismiss();
                }
            });
        }
        // Both listeners are set again on every call, before showing.
        popupWindowZan.setOnAttachedWindowListener(new EasyPopup.OnAttachedWindowListener() {
            @Override
            public void onAttachedWindow(int windowWidth, int windowHeight, EasyPopup popup) {
                sensorTrack("t_click_like_enable");
            }
        });
        popupWindowZan.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sensorTrack("t_click_like_disable");
            }
        });

        // The popup is shifted 3dp upward, converted to pixels for this screen.
        popupWindowZan.showAtAnchorView(view, 1, 0, 0, AppUtil.dip2px(this,-3));

    }


    private void showYuepuDialog(){
        // The score list is refreshed before the dialog shows, and setData then fills it with
        // courseYuepuList.
        updateMusicBookList();
        // The dialog and its listener are created once and reused on later calls.
        if(courseYuePuDialog==null) {
            courseYuePuDialog = new CourseYuePuDialog(mContext);
            courseYuePuDialog.setListener(new CourseYuePuDialog.ClickListener() {
                @Override
                public void onCreateHuaBan() {//创建画板
                    courseYuePuDialog.dismiss();
                    hideDownLoadStatus();
                    zhidaoTv.setVisibility(View.GONE);
                    zhidaoTv_red.setVisibility(View.GONE);
                    paintClearAll();
                    List yuepuUrlList = new ArrayList<>();
                    // A single null entry gives one blank drawing page.
                    yuepuUrlList.add(null);//空白画板
                    showYuepuImg(yuepuUrlList);
                    // With courseYuepu null, syncYuepu sends nothing until a score is chosen
                    // again.
                    courseYuepu = null;
                    delAllMarking();
                    noYuePuLayout.setVisibility(View.GONE);
                    sendMessage("新建白板");
                    courseYuePuDialog.dismiss();
                    // The count is reset to 0, so the branch below always hides the photo count.
                    recordImageCount = 0;
                    if (recordImageCount > 0) {
                        screenshotNumberTv.setVisibility(View.VISIBLE);
                        screenshotNumberTv.setText("" + recordImageCount);
                    } else {
                        screenshotNumberTv.setVisibility(View.GONE);
                    }
                }
                @Override
                public void onYuePuKu() {//跳转乐谱库
                    courseYuePuDialog.dismiss();
                    if(courseBean!=null){
                        Intent intent = new Intent(mContext,AddedClassMusicActivity.class);
                        intent.putExtra("class_id",classId);
                        intent.putExtra(MusicLibraryFragment.IS_CLASS_JOIN,1);
                        // Both score pickers use request code 2030, so their results arrive the
                        // same way. Only this path sets IsRequirement.
                        startActivityForResult(intent, 2030);
                        IsRequirement = true ;
                        isGoAddYuePu = true;
                    }
                }
                @Override
                public void onMyYuePu() {//我的乐谱
                    courseYuePuDialog.dismiss();
                    Intent intent = new Intent(mContext,MyMusicBookActivity.class);
                    intent.putExtra(MyMusicBookActivity.CLASSID,""+classId);
                    // Unlike onYuePuKu, this path reads courseBean without a null check.
                    intent.putExtra(MyMusicBookActivity.INSTRUMENT_ID,""+courseBean.getInstrumentId());
                    intent.putExtra(MyMusicBookActivity.STUDENT_ID,""+courseBean.getStudentId());
                    startActivityForResult(intent, 2030);
                    isGoAddYuePu = true;
                }

                @Override
                public void onSwichYP(CourseListBean.RowsBean yuepu) {
                    courseYuePuDialog.dismiss();
                    switchYuePu(yuepu);
                }
                @Override
                public void onDeleYP(final int position, final CourseListBean.RowsBean data) {
                    final String courseId;
                    // Deletion follows the same rule as syncing: courseType 1 deletes by course
                    // id, others by name.
                    if (data.getCourseType() == 1){
                        courseId = ""+ data.getCourseId();
                    }else{
                        courseId = ""+ data.getName();
                    }
                    dialog("是否确认删除乐谱？", "取消", "删除", new IDialogTwoView() {
                        @Override
                        public void onSure() {
                            showProgressDialog("删除中...");
                            //这里执行删除操作
                            if (data.getCourseType() == 1){
                                DeleteMusic(position,classId,courseId);
                            }else{
                                DeleteselfMusic(position,classId,courseId);
                            }
                        }
                        @Override
                        public void cancel() {

                        }
                    });
                }

                @Override
                public void onClose() {

                }
            });
        }
        courseYuePuDialog.show();
        courseYuePuDialog.setData(courseYuepuList);
    }

    /**
     * On success, the cached music book id list loses SongId and is written back. Removal is
     * skipped when the list is null or empty, but the write-back always runs.
     */
    private void DeleteMusic(final int postion, String songName, String SongId) {
        IBaseView iBaseView = new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean aBoolean) {
                updateMusicBookList();
                courseYuePuDialog.deleteOk(postion);
                List<String> strings = musicBookPresenter.getMusicBookList(mContext);
                if (strings != null && strings.size() > 0) {
                    // This removes by value, so only the first matching id is removed. A missing
                    // id leaves the list unchanged.
                    strings.remove("" + SongId);
                }
                musicBookPresenter.updateMusicBookList(mContext, strings);//更新内存 乐谱ID
                hideProgressDialog();
            }

            @Override
            public void error(String info) {
                centerToast(info);
                hideProgressDialog();
            }
        };
        musicBookPresenter.deleteYuePu(songName, SongId, 0, iBaseView);
    }

    /**
     * 删除自制乐谱书
     *
     * @param postion  指定要删除的位置
     */
    public void DeleteselfMusic(final int postion, String songName, String musicurl) {
        IBaseView iBaseView = new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean aBoolean) {
                updateMusicBookList();
                courseYuePuDialog.deleteOk(postion);
                List<String> strings = musicBookPresenter.getMusicBookList(mContext);
                if (strings != null && strings.size() > 0) {
                    // The self-made sheet is keyed by its music url in the same cached list.
                    strings.remove("" + musicurl);
                }
                musicBookPresenter.updateMusicBookList(mContext, strings);//更新内存 乐谱ID
                hideProgressDialog();
            }

            @Override
            public void error(String info) {
                centerToast(info);
                hideProgressDialog();
            }
        };
        musicBookPresenter.deleteZiZhuYuePu(songName, musicurl, iBaseView);
    }

    /**
     * 显示更多选项
     *
     * @param view
     */
    private void showMoreDialog(View view) {
        // The menu is built only on its first show and then reused, so the line-entry visibility
        // and the help entry are fixed by the state at that first build. Later changes to line,
        // courseBean or helpListSwitchBean do not reach an already built menu.
        if (popupWindowMore == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View ll = inflater.inflate(R.layout.dialog_class_room_more, null);
            // Integer division runs before the multiply, so an anchor 100 px tall gives 100 / 3 *
            // 2 = 33 * 2 = 66 px of bottom padding, not 66.67.
            ll.setPadding(0, 0, AdaptScreenUtils.pt2Px(8), view.getHeight() / 3 * 2);
            popupWindowMore = new PopupWindow(ll);
            popupWindowMore.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindowMore.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindowMore.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1a000000")));
            TextView reSetClassRoomTv = ll.findViewById(R.id.reSetClassRoomTv);
            switchLineTv3 = ll.findViewById(R.id.switchLineTv3);
            tvSwitchLine4 = ll.findViewById(R.id.switchLineTv4);
            TextView lookDesTv = ll.findViewById(R.id.lookDesTv);
            TextView lookPinTv = ll.findViewById(R.id.lookThisPLDTv);
            TextView helpToHelp = ll.findViewById(R.id.helpCustomerService);
            TextView homeworkToTv = ll.findViewById(R.id.homeworkToTv);
            TextView syncYuepuTv = ll.findViewById(R.id.syncYuepuTv);
            TextView tremTv = ll.findViewById(R.id.tv_trem);
            //判断要不要隐藏线路三与线路四
            if (courseBean.getAgoraSmallOpen() == 0 || courseBean.getLiteavSmallOpen() == 0) {
                switchLineTv3.setVisibility(View.GONE);
                tvSwitchLine4.setVisibility(View.GONE);
            }
            //当前使用的是那一条线
            switch (line) {
                case 4:
                    switchLineTv3.setVisibility(View.GONE);
                    break;
                case 5:
                    tvSwitchLine4.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // Taps on the root's padding area, outside the items, close the menu.
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindowMore.dismiss();
                }
            });
            reSetClassRoomTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sensorTrack("t_click_reset_classroom");
                    // The checks run in order and only the first blocking state shows its toast.
                    // Returning early leaves the menu open; otherwise it is dismissed as soon as
                    // the confirm dialog is shown, not when the user confirms.
                    if (isshowFishEyeVideo) {
                        toast("指法指导时\n不能重置教室", R.mipmap.ic_prompt);
                        return;
                    }
                    if (isVideo) {
                        toast("演示开启时\n不能重置教室", R.mipmap.ic_prompt);
                        return;
                    }
                    if (isTape) {
                        toast("课程总结录音中\n暂无法进行该操作", R.mipmap.ic_prompt);
                        return;
                    }
                    if (isShowVedio) {
                        toast("视频开启时，不能重置教室", R.mipmap.ic_prompt);
                        return;
                    }
                    if (isStudentUpload) {
                        toast("学生正在上传乐谱\n暂时无法进行该操作", R.mipmap.ic_prompt);
                        return;
                    }
                    dialogNew("是否重置教室？", "确定", new IDialogTwoView() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void onSure() {
                            reJoinSession();
                        }
                    });
                    popupWindowMore.dismiss();
                }
            });
            /** 切换线路 */
            switchLineTv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // title keeps the label of the last chosen line. The menu stays open here.
                    title = "线路三";
                    switchLineDlg();
                }
            });
            tvSwitchLine4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    title = "线路四";
                    switchLineDlg();
                }
            });
            // 同步乐谱
            syncYuepuTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sensorTrack("t_click_syn_score");
                    // The menu is closed first so it closes in both branches.
                    popupWindowMore.dismiss();
                    if (courseYuepu != null) {
                        syncYuepu();
                        toast("同步乐谱中", R.mipmap.ic_upload);
                    } else {
                        toast("您还没有选择乐谱呢", R.mipmap.ic_prompt);
                    }
                }
            });
            tremTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new window is created on every tap rather than reused.
                    tremPopupWindow = new TremPopupWindow(ClassRoomActivity.this);
                    tremPopupWindow.showAtLocation((View) findViewById(R.id.activity_class_room2), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    popupWindowMore.dismiss();
                }
            });
            lookDesTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            lookPinTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sensorTrack("t_click_previous_after_class");
                    if (isVideo) {
                        toast("演示开启时\n不能查看最近上课课后单", R.mipmap.ic_prompt);
                        return;
                    }
                    if (isTape) {
                        toast("课程总结录音中\n暂无法进行该操作", R.mipmap.ic_prompt);
                        return;
                    }
                    getLatestRecord();
                    popupWindowMore.dismiss();
                }
            });

            homeworkToTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Assigning homework is allowed only when isClassEnd5MMNew returns true. The
                    // class id goes to the assign page as classId.
                    if (!isClassEnd5MMNew()) {
                        toast("现在还不可布置作业", 0);
                    } else {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("from", "inClassroomToTaskAssgin");
                        params.put("classId", classId);
                        PageRouter.openPageByUrl(mContext, "TaskAssginDetail", params);
                    }

                }
            });
            // A null helpListSwitchBean at first build keeps the help entry hidden for as long as
            // this menu instance lives, because the menu is never rebuilt.
            if(helpListSwitchBean == null){
                helpToHelp.setVisibility(View.GONE);
            }else if("1".equals(helpListSwitchBean.getIsInWhiteList())){
                helpToHelp.setVisibility(View.VISIBLE);
                helpToHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindowMore.dismiss();
                        showProgress("获取中...");
                        StudentModel.getInstance().getHelpListSwitch(courseBean.getClassId(),new DataResponseCallback<HelpListSwitchBean>() {
                            @Override
                            public void onResponseSuccess(HelpListSwitchBean data) {
                                cancelProgress();
                                // Only "0" opens question selection. Any other value, including
                                // null, shows the "already being handled" dialog.
                                if("0".equals(data.getIsWorkOrder())){
                                    showSelectQuestionDialog();
                                }else{
                                    workOrder("您反馈的问题我们已在排查，请耐心等待","","查看解决办法","知道了", new IDialogTwoView() {
                                        @Override
                                        public void cancel() {
                                            // Only this branch opens the solution dialog; the
                                            // other one just records the tracking event.
                                            showQuestionSolve();
                                            helpTrack(ClassRoomActivity.this.getClass().getName(),"查看解决办法");
                                        }

                                        @Override
                                        public void onSure() {
                                            helpTrack(ClassRoomActivity.this.getClass().getName(),"知道了");
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onResponseFail(String msg) {
                                cancelProgress();
                                toast(msg);
                                LogUtil.e(msg);
                            }
                        });
                        // This is tracked as soon as the request is sent, before any response
                        // arrives.
                        helpTrack(ClassRoomActivity.this.getClass().getName(),"求助教务");
                    }
                });
            }else{
                helpToHelp.setVisibility(View.GONE);
            }
        }
        // These are reapplied on every show. With a background drawable set, a touch outside the
        // popup dismisses it.
        popupWindowMore.setFocusable(true);
        popupWindowMore.setTouchable(true);
        popupWindowMore.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The position comes from the root layout's bottom-right corner (8 pt right, 49 pt
        // bottom), not from the tapped view.
        popupWindowMore.showAtLocation(activity_class_room2, Gravity.BOTTOM | Gravity.RIGHT, AdaptScreenUtils.pt2Px(8), AdaptScreenUtils.pt2Px(49));
    }

    private void showQuestionSolve() {
        QuestionSolveDialog dialog = new QuestionSolveDialog();
        dialog.setHelpListSwitchBean(helpListSwitchBean);
        // The solution dialog opens at position 0 with no prior selection.
        dialog.setPosition(0);
        dialog.setSelect(null);
        dialog.setClassHelp(this);
        dialog.show(getSupportFragmentManager(), getClass().getName());
    }

    private void showSelectQuestionDialog() {
        SelectQuestionDialog dialog = new SelectQuestionDialog();
        dialog.setHelpListSwitchBean(helpListSwitchBean);
        dialog.setClassHelp(this);
        dialog.show(getSupportFragmentManager(), getClass().getName());
    }

    /**
     * 开始课程总结录音
     */
    private void startTapeStudent(ImageView view) {
        // The message is sent on every call, but recording starts only once. isTape then blocks
        // reset and the latest-record view.
        sendMessage("课程总结开始");
        if (!isTape) {
            isTape = true;
            classRoomPresenter.startRecord();
            tape.setText("录音中");
            GlideUtil.loadGifImg(this, R.drawable.ly, view);
        }
    }

    /**
     * If doodling is on, the current page of the old sheet is saved before anything changes. Type
     * 1 sheets are saved by course name and id, others by name with id 0.
     */
    private void switchYuePu(CourseListBean.RowsBean entity) {
        try {
            if (courseYuepu != null) {
                if (tuYaFlag) {
                    if (courseYuepu.getCourseType() == 1) {
                        saveImg(yuepuVp.getCurrentItem(), 1, courseYuepu.getCourseName(), classId, (int) courseYuepu.getCourseId(), null, true);
                    } else {
                        saveImg(yuepuVp.getCurrentItem(), 1, courseYuepu.getName(), classId, 0, null, true);
                    }
                }
            }
            yuepuIv.setImageResource(R.mipmap.ic_load_yuepu_img);
            // Choosing the sheet that is already current (by equals) skips the reload, the mark
            // clearing and the reassignment.
            if (entity != null && !entity.equals(courseYuepu)) {
                // Local mark records are dropped only for students on the old version. For
                // everyone else they are left to delAllMarking.
                if (studentOldVersion) {
                    if (null != recordBeansCur && recordBeansCur.size() > 0) {
                        recordBeansCur.clear();
                    }
                }
                paintClearAll();
                if (entity.getCourseType() == 1) {
                    getYuepuImgByIdAndName(entity.getCourseId() + "", null);
                } else {
                    getYuepuImgByIdAndName(null, entity.getName());
                }
                // The current sheet is replaced only after the image request for the new one has
                // been issued.
                courseYuepu = entity;
                delAllMarking();
            }
        } catch (Exception e) {
            // Any exception is swallowed, so a failure partway through can leave courseYuepu
            // pointing at the previous sheet.
            e.printStackTrace();
        }
    }

    /**
     * Ends the lesson-summary recording. Exactly one of three paths finishes it: the error
     * callback, the success callback, or the 60-second timeout. Each first checks isTape and
     * clears it, so whichever runs second does nothing.
     */
    private void stopTapeStudent(final ImageView tapeStu) {
        sendMessage("课程总结关闭");
        if (isTape) {
            showProgressDialog("课程总结上传中...", R.mipmap.ic_upload, false);
            classRoomPresenter.stopRecord(true, new IBaseView<String>() {

                @Override
                public void error(final String msg) {
                    // This callback posts its UI updates to the main thread before touching the
                    // views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isTape) return;
                            isTape = false;
                            hideProgressDialog();
                            toast(msg);
                            tape.setText("课程总结");
                            tapeStu.setImageResource(R.mipmap.icon_tape_p);
                        }
                    });
                }

                @Override
                public void succeed(String msg) {
                    if (!isTape) return;

                    isTape = false;
                    hideProgressDialog();
                    toast("课程总结录音成功,已同步至课后单", R.mipmap.ic_successed);
                    tapeStu.setImageResource(R.mipmap.icon_zongjie);
                    tape.setText("删除总结");

                    // Records that a summary audio now exists, matching the "delete summary" label
                    // set above.
                    courseBean.setSelfAudio("1");
                }
            });

            // Backstop if stopRecord never answers. The delay is uptimeMillis + 60 * 1000, so it
            // fires 60000 ms after posting. The activity is the token, so the Handler can remove
            // the runnable by that token.
            handlerAtTime.postAtTime(new Runnable() {
                @Override
                public void run() {
                    // An earlier callback already finished the upload, so there is nothing to
                    // undo.
                    if (!isTape) {
                        isTape = false;
                        return;
                    }
                    isTape = false;
                    hideProgressDialog();
                    // Stops again with no callback, so this path leaves the summary marked as
                    // failed, not uploaded.
                    classRoomPresenter.stopRecord(false, null);
                    toast("课程总结录音保存失败，可重新录制或到课后单中录制");
                    tape.setText("课程总结");
                    tapeStu.setImageResource(R.mipmap.icon_tape_p);
                }
            }, ClassRoomActivity.this, SystemClock.uptimeMillis() + 60 * 1000);
        }


    }

    //根据标签类型添加标签


    private MoveTextView addMarking(int x, int y, int pos) {
        if (tagTypeList == null) {
            return null;
        }
        final CourseBean.TagListBean bean = tagTypeList.get(pos);

        final MoveTextView mv = ((MoveTextView) View.inflate(this, R.layout.layout_marking_item, null));
        mv.setText(bean.getTag_name());
        // Stays hidden until it is positioned after layout, so it never appears briefly at the
        // container origin.
        mv.setVisibility(View.INVISIBLE);
        if (yuepuIVList == null) return null;
        int currentItem = yuepuVp.getCurrentItem();
        final AbsoluteLayout markingContainerAl;
        try {
            markingContainerAl = yuepuIVList.get(currentItem).findViewById(R.id.markingContainerAl);
        } catch (Exception e) {
            return null;
        }

        markingContainerAl.addView(mv);

        //布局完成后再定位，标签限制在容器范围内
        mv.post(new Runnable() {
            @Override
            public void run() {
                int xx = x;
                // Runs after layout, so the tag's size is known. It is centred vertically on y and
                // clamped inside the container. Example: container 800 wide, tag 120 wide, x 750
                // gives 680. If the tag is wider than the container, the upper clamp runs last and
                // x becomes negative.
                int yy = y - mv.getHeight() / 2;//高度减半
                xx = xx < 0 ? 0 : xx;//消除负数
                xx = xx > markingContainerAl.getWidth() - mv.getWidth() ? markingContainerAl.getWidth() - mv.getWidth() : xx;//最大坐标
                yy = yy < 0 ? 0 : yy;//消除负数
                yy = yy > markingContainerAl.getHeight() - mv.getHeight() ? markingContainerAl.getHeight() - mv.getHeight() : yy;//最大坐标

                mv.setPosition(xx, yy);
                mv.setVisibility(View.VISIBLE);
            }
        });

        final MarkingItemBean itemBean = new MarkingItemBean();
        itemBean.setMoveTextView(mv);
        itemBean.setTagBean(bean);
        markingViewList.add(itemBean);
        //上报
        if (courseYuepu.getCourseType() == 1) {
            classRoomPresenter.addClassTimeInterval(classId, bean.getTag_code(), System.currentTimeMillis() / 1000, 1, String.valueOf(courseYuepu.getCourseId()), courseYuepu.getCourseName());
        } else {
            classRoomPresenter.addClassTimeInterval(classId, bean.getTag_code(), System.currentTimeMillis() / 1000, 2, String.valueOf(courseYuepu.getCourseId()), courseYuepu.getName());
        }

        //标签删除操作
        mv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogNew("确定删除此标签吗？", "确定", new IDialogTwoView() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void onSure() {
                        // Removes both the view and its list entry. Only this exact item is
                        // removed, so other tags with the same name stay.
                        markingContainerAl.removeView(mv);
                        markingViewList.remove(itemBean);
                    }
                });
            }
        });
        return mv;
    }

    //标签缩小移动逻辑
    private void moveNewMarking(MotionEvent event) {
        //40是偏移距离，从光标位置上面开始放置按钮
        newMarking.moveView(event.getRawX(), event.getRawY() - AppUtil.dip2px(this, 40));
    }

    /**
     * Only forgets the tags. Their views stay in the page containers, so later show or hide calls
     * no longer reach them.
     */
    private void delAllMarking() {
        //清空标签集合，并不真正删除，因为点击单独标签也视为一种主动删除，所以也清除集合
        markingViewList.clear();
        markingTv.setText("隐藏标记");
        ViewUtil.setTextViewDrawable(this, markingTv, R.mipmap.ic_wrong, 1);
        isShowMarking = true;
        //重置选中坐标
        lastPaintX = 0;
        lastPaintY = 0;
    }

    //隐藏显示标签
    private void showAndHideAllMarking(boolean show) {

        if (show) {
            sensorTrack("t_click_hide_tag");
        } else {
            sensorTrack("t_click_show_tag");
        }

        // The button label and icon are updated inside the loop. With no tags the button keeps its
        // current state.
        for (MarkingItemBean bean : markingViewList) {
            if (show) {
                bean.getMoveTextView().setVisibility(View.VISIBLE);
                markingTv.setText("隐藏标记");
                ViewUtil.setTextViewDrawable(this, markingTv, R.mipmap.ic_wrong, 1);
            } else {
                bean.getMoveTextView().setVisibility(View.GONE);
                markingTv.setText("显示标记");
                ViewUtil.setTextViewDrawable(this, markingTv, R.mipmap.ic_wrong_no, 1);
            }
        }
    }

    //显示下载状态栏，乐谱区域下移
    private void showDownLoadStatus() {
        downLayout.setVisibility(View.VISIBLE);
        isStateFrame = true;
        // Posted so the margin is read after the status bar's visibility change has been laid out.
        // The score area is then pushed below extraLayout's new height.
        downLayout.post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) doodelLayout.getLayoutParams();
                layoutParams.setMargins(0, extraLayout.getHeight(), 0, 0);
                doodelLayout.setLayoutParams(layoutParams);
            }
        });
        seekBar.setVisibility(View.VISIBLE);
    }

    //隐藏下载状态栏
    private void hideDownLoadStatus() {
        downLayout.setVisibility(View.GONE);
        isStateFrame = false;
        // Layout and seek bar are changed only when no video view is showing. Otherwise the
        // current offset is kept.
        if (!isVideo && !isshowFishEyeVideo && !isShowVedio) {
            downLayout.post(new Runnable() {
                @Override
                public void run() {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) doodelLayout.getLayoutParams();
                    layoutParams.setMargins(0, extraLayout.getHeight(), 0, 0);
                    doodelLayout.setLayoutParams(layoutParams);
                }
            });
            seekBar.setVisibility(View.GONE);
        }
    }

    //查看最近一次课后单
    private void getLatestRecord() {
        lookKeDanPresenter.getLatestClassDetail(classId, new IBaseView<StudentCourseBean.RecordListBean>() {
            @Override
            public void succeed(final StudentCourseBean.RecordListBean recordListBean) {
                // A null record means there is no earlier after-class report, and nothing is
                // shown.
                if (recordListBean != null) {
                    LogUtil.d("recordListBean is ==" + recordListBean.getClassId());
                    LogUtil.d("recordListBean is ==" + recordListBean.getRecordId());
                    LogUtil.d("recordListBean is ==" + recordListBean.getClassStart());
                    LogUtil.d("recordListBean is ==" + recordListBean.getClassEnd());
                    showProgressDialog("加载中...");
                    new UnNewH5UrlPresenter().newH5Url(recordListBean.getClassId(), new DataResponseCallback<UnNewH5UrlBean>() {
                        @Override
                        public void onResponseSuccess(UnNewH5UrlBean bean) {
                            hideProgressDialog();
                            // Without an H5 address, falls back to the native detail page.
                            // useNewData 1 picks the newer page and any other value picks the old
                            // one.
                            if (TextUtils.isEmpty(bean.getH5Url())) {
                                if (recordListBean.getUseNewData() == 1) {
                                    Intent intent = new Intent(ClassRoomActivity.this, StudentRecordDetailActivity.class);
                                    AfterClassItemBean itemBean = new AfterClassItemBean();
                                    itemBean.setClassId(recordListBean.getClassId());
                                    itemBean.setRecordId(recordListBean.getRecordId());
                                    itemBean.setSmallClassIcon(headIcon);
                                    itemBean.setClassName(studentNick);
                                    // Start and end times are narrowed to int for the item bean.
                                    itemBean.setClassStart((int) recordListBean.getClassStart());
                                    itemBean.setClassEnd((int) recordListBean.getClassEnd());
                                    intent.putExtra("data", itemBean);
                                    intent.putExtra("lastPage", 1);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(ClassRoomActivity.this, StudentRecordDetailOldActivity.class);
                                    AfterClassItemBean itemBean = new AfterClassItemBean();
                                    itemBean.setClassId(recordListBean.getClassId());
                                    itemBean.setRecordId(recordListBean.getRecordId());
                                    itemBean.setSmallClassIcon(headIcon);
                                    itemBean.setClassName(studentNick);
                                    itemBean.setClassStart((int) recordListBean.getClassStart());
                                    itemBean.setClassEnd((int) recordListBean.getClassEnd());
                                    intent.putExtra("data", itemBean);
                                    intent.putExtra("lastPage", 1);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(ClassRoomActivity.this, EditClassReportH5Activity.class);
                                // Only "0" means check_zs. Any other value, including null, opens
                                // it as check_ty.
                                if ("0".equals(bean.getIsExclass())) {
                                    intent.putExtra("from", "check_zs");
                                } else {
                                    intent.putExtra("from", "check_ty");
                                }
                                intent.putExtra("url", bean.getH5Url());
                                intent.putExtra("isExClass", bean.getIsExclass());
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onResponseFail(String msg) {
                            LogUtil.e(msg);
                            hideProgressDialog();
                        }
                    });
                }
            }

            @Override
            public void error(String msg) {
                toast(msg);
            }
        });
    }

    //课堂评价
    private void querySubjectOption() {
        lookEvaluationPresenter.querySubjectOption(classId, new IBaseView<EvaluationBean>() {
            @Override
            public void succeed(EvaluationBean bean) {
                // The dialog is created once. While the field holds it, later results don't open a
                // second one.
                if (bean != null && evaluationSumbitDialog == null) {
                    evaluationSumbitDialog = new EvaluationSumbitDialog.Builder(ClassRoomActivity.this, bean).create();
                    evaluationSumbitDialog.show();
                    evaluationSumbitDialog.setOnClickListener(new EvaluationSumbitDialog.onClickListener() {
                        @Override
                        public void onOK(String result) {
                            // The submit outcome is ignored either way.
                            lookEvaluationPresenter.evaluationSumbit(classId, result, new IBaseView<String>() {
                                @Override
                                public void error(String msg) {
                                }

                                @Override
                                public void succeed(String msg) {
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void error(String msg) {
                toast(msg);
            }
        });
    }


    /**
     * currentItem must index beanList. The title shows it as a 1-based page: index 2 shows "第3页".
     */
    public void PageTurn(int currentItem) {
        if (beanList != null) {
            musicNameTv.setText(SongName + "-" + "第" + (currentItem + 1) + "页");
            MusicId = beanList.get(currentItem).getMusicId();
            SongId = (int) courseYuepu.getCourseId();
            oldUrl = beanList.get(currentItem).getOldUrl();
            privateUrl = beanList.get(currentItem).getPrivateUrl();

            // Video controls change only when the user has video authority. An empty privateUrl
            // means this page has no video.
            if (isVideoAuthority) {
                if (privateUrl.equals("")) {//当前页乐谱无视频
                    hideDownLoadStatus();
                    zhidaoTv.setVisibility(View.GONE);
                    zhidaoTv_red.setVisibility(View.GONE);
                } else {
                    if (!isVideo && !isshowFishEyeVideo) {
                        showDownLoadStatus();
                        zhidaoTv.setVisibility(View.VISIBLE);
                        zhidaoTv_red.setVisibility(View.VISIBLE);
                    }

                }
            }
            // StudentDownCode becomes 0 when this page's MusicId appears in Studentlist as text
            // (for example 15 matches "15"), otherwise 3. The initial 4 only survives until the
            // first page turn with a score list.
            if (Studentlist.size() != 0) {
                for (int i = 0; i < Studentlist.size(); i++) {
                    if (Studentlist.get(i).equals(MusicId + "")) {
                        StudentDownCode = 0;
                        break;
                    } else {
                        StudentDownCode = 3;
                    }
                }
            } else {
                StudentDownCode = 3;
            }
            changeDowdLoadVideoCode();
        }

    }

    //上一页乐谱
    private void lastYuepu() {
        // Zoom is reset on every call, even on the first page where no page change follows.
        doodelLayout.setInitScale();//页面变换就恢复图纸
        int currentItem = yuepuVp.getCurrentItem();
        //先触发保存
        if (courseYuepu != null && tuYaFlag) {
            if (courseYuepu.getCourseType() == 1) {
                saveImg(currentItem, 1, courseYuepu.getCourseName(), classId, (int) courseYuepu.getCourseId(), null, false);
            } else {
                saveImg(currentItem, 1, courseYuepu.getName(), classId, 0, null, false);
            }
        }

        //再切换页面
        if (currentItem > 0) {
            // On the first page nothing moves, but the save and the reset below still happen.
            yuepuVp.setCurrentItem(--currentItem);

            if (courseYuepu != null) {
                String msg = "";

                if (courseYuepu.getCourseType() == 1) {
                    TuYaView doodle = yuepuIVList.get(currentItem).findViewById(R.id.doodleView);
                    // Earlier and current marks are each loaded once per page; the isLoad and
                    // isLoadCurrent flags keep repeat visits from drawing them twice. Older
                    // student versions never get them.
                    if (!studentOldVersion && doodle != null && !doodle.isLoad() && recordBeansPre != null && recordBeansPre.size() > 0) {
                        loadMarkRecordsPre(doodle, recordBeansPre, String.valueOf(courseYuepu.getCourseId()), currentItem);
                    }
                    if (!studentOldVersion && doodle != null && !doodle.isLoadCurrent() && recordBeansCur != null && recordBeansCur.size() > 0) {
                        loadMarkRecordsCur(doodle, recordBeansCur, String.valueOf(courseYuepu.getCourseId()), currentItem);
                    }
                    msg = "同步乐谱:" + "乐谱ID:" + courseYuepu.getCourseId() + ";page:" + currentItem;
                } else {
                    //自传谱
                    TuYaView doodle = yuepuIVList.get(currentItem).findViewById(R.id.doodleView);
                    // Self-uploaded scores are matched by name and load both record sets on every
                    // visit, without the load-once flags.
                    if (!studentOldVersion && !TextUtils.isEmpty(courseYuepu.getName())) {
                        loadMarkRecordsCurSelf(doodle, recordBeansCur, courseYuepu.getName(), currentItem);
                    }
                    if (!studentOldVersion && !TextUtils.isEmpty(courseYuepu.getName())) {
                        loadMarkRecordsCurSelf(doodle, recordBeansPre, courseYuepu.getName(), currentItem);
                    }
                    msg = "同步乐谱:" + "乐谱名字:" + courseYuepu.getName() + ";page:" + currentItem;
                    downLayout.setVisibility(View.GONE);
                }
                LogUtil.i("上一页乐谱：" + msg);
                // Tells the other side which page to show, keyed by ID for course scores and by
                // name for self-uploaded ones.
                sendMessage(msg);

                PageTurn(currentItem);
            }
        }

        //重置选中坐标
        lastPaintX = 0;
        lastPaintY = 0;
        // The new page starts as not drawn on, so leaving it without drawing skips the save.
        tuYaFlag = false;
    }

    private void nextYuepu() {
        // The zoom is reset before the save below because saveImg draws doodelLayout into a bitmap
        // right away, so the capture is taken at the initial scale.
        doodelLayout.setInitScale();
        int currentPage = yuepuVp.getCurrentItem();
        // The save runs before setCurrentItem so that the capture shows the page being left. The
        // bitmap is taken on this thread, and only the upload is queued.
        if (courseYuepu != null && tuYaFlag) {
            if (courseYuepu.getCourseType() == 1) {
                saveImg(currentPage, 1, courseYuepu.getCourseName(), classId, (int) courseYuepu.getCourseId(), null, false);
            } else {
                saveImg(currentPage, 1, courseYuepu.getName(), classId, 0, null, false);
            }
        }
        // On the last page nothing turns and no sync message is sent, but the save above still
        // runs and the flags below are still reset.
        if (currentPage < yuepuIVList.size() - 1) {
            yuepuVp.setCurrentItem(currentPage + 1);
            if (courseYuepu != null) {
                String message;
                if (courseYuepu.getCourseType() == 1) {
                    TuYaView tuYaView = yuepuIVList.get(currentPage + 1).findViewById(R.id.doodleView);
                    // Earlier marks are loaded only once per page view, only when records exist,
                    // and never for a student on the old version.
                    if (!studentOldVersion && tuYaView != null && !tuYaView.isLoad() && recordBeansPre != null && recordBeansPre.size() > 0) {
                        loadMarkRecordsPre(tuYaView, recordBeansPre, String.valueOf(courseYuepu.getCourseId()), currentPage + 1);
                    }
                    // Current marks follow the same once-only rule, tracked by a separate loaded
                    // flag.
                    if (!studentOldVersion && tuYaView != null && !tuYaView.isLoadCurrent() && recordBeansCur != null && recordBeansCur.size() > 0) {
                        loadMarkRecordsCur(tuYaView, recordBeansCur, String.valueOf(courseYuepu.getCourseId()), currentPage + 1);
                    }
                    //同步教师更换乐谱
                    message = "同步乐谱:乐谱ID:" + courseYuepu.getCourseId() + ";page:" + (currentPage + 1);
                } else {
                    TuYaView tuYaView = yuepuIVList.get(currentPage + 1).findViewById(R.id.doodleView);
                    // Scores without a course id load both mark lists by song name. Current marks
                    // load first, then earlier ones.
                    if (!studentOldVersion && !TextUtils.isEmpty(courseYuepu.getName())) {
                        loadMarkRecordsCurSelf(tuYaView, recordBeansCur, courseYuepu.getName(), currentPage + 1);
                    }
                    if (!studentOldVersion && !TextUtils.isEmpty(courseYuepu.getName())) {
                        loadMarkRecordsCurSelf(tuYaView, recordBeansPre, courseYuepu.getName(), currentPage + 1);
                    }
                    //同步教师更换乐谱
                    message = "同步乐谱:乐谱名字:" + courseYuepu.getName() + ";page:" + (currentPage + 1);
                }
                LogUtil.i("下一页乐谱：" + message);
                // The message is sent so the student's side turns to the same score page. PageTurn
                // then follows with the new index.
                sendMessage(message);
                PageTurn(currentPage + 1);
            }
        }
        // The paint state is cleared so that the next page is saved only after new drawing sets
        // tuYaFlag again.
        lastPaintX = 0;
        lastPaintY = 0;
        tuYaFlag = false;
    }

    /**
     * 保存截图
     */
    private void saveImg(final int index, final int isUp, final String SongName, final String classId, final int SongId, final UpOkListener upOkListener, final boolean isQieHuanYp) {
        LogUtil.i("saveImg---");
        bottomToast("已自动截图");
        final String imgKey = classId + SongName + SongId;
        // imgByte is reset first, so a capture that throws leaves an empty array rather than the
        // previous screenshot's bytes. The upload step reads this field when it runs, not a copy
        // made here.
        imgByte = new byte[]{};
        try {
            Bitmap viewBitmap = AppImageUtil.getViewBitmap(doodelLayout);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            viewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            imgByte = output.toByteArray();
            // The JPEG bytes are already in output at this point, so the bitmap can be freed.
            viewBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            System.gc();
        }
        // This runs on a pool thread as a LinkTask chain. The upload step runs only when the token
        // step calls next.next, so a failed or unparsed token request ends the chain with nothing
        // uploaded.
        Runnable runnabl = new Runnable() {
            @Override
            public void run() {
                linkTask.start(new LinkTask.Task() {
                    @Override
                    public void task(LinkTask.Next next, Object data) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "2");
                        OkGoUtil.postByJava("/tripartite/get-qiniu-token", map, new DataResponseCallback<String>() {
                            @Override
                            public void onResponseSuccess(String response) {
                                QINiuTokenBean qiNiuTokenBean = JsonUtil.getBean(response, QINiuTokenBean.class);
                                if (qiNiuTokenBean != null) {
                                    // imgToken is a shared field written here and read by the
                                    // upload step that follows.
                                    imgToken = qiNiuTokenBean.getToken();
                                    next.next("");
                                }
                            }

                            @Override
                            public void onResponseFail(String message) {
                                LogUtil.i(message);
                                bottomToast("截图保存失败");
                            }
                        });
                    }
                }).next(new LinkTask.Task() {
                    @Override
                    public void task(final LinkTask.Next next, Object data) {
                        // A nonzero SongId names the key by course id, and a zero SongId names it
                        // by song name. The same zero test picks courseType "1" or "2" below.
                        String key = SongId != 0 ? SongId + "" : SongName;
                        QiNiuUtil.uploadFile(imgByte, qiNiuImgKey(key, index), imgToken, new IUploadListener() {
                            @Override
                            public void succeed(String key) {
                                faceUrl = key;
                                final List<UpdateImg> updateImgList = new ArrayList<>();
                                final List<UpdateImgName> updateImgNameList = new ArrayList<>();
                                UpdateImg updateImg = new UpdateImg();
                                updateImg.setPath(faceUrl);
                                updateImg.setPage(index);
                                updateImg.setClassId(classId);
                                updateImg.setSongName(SongName);
                                updateImgList.add(updateImg);
                                UpdateImgName updateImgName = new UpdateImgName();
                                updateImgName.setSongName(SongName);
                                updateImgName.setClassId(classId);
                                updateImgName.setSongId(SongId);
                                updateImgNameList.add(updateImgName);
                                String postPath = JsonUtil.getJsonString(updateImgList);
                                String postName = JsonUtil.getJsonString(updateImgNameList);
                                // Only isUp == 1 records the uploaded image with the server. With
                                // any other value the file is uploaded but no record is posted.
                                if (isUp == 1) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("type","0");
                                    map.put("path", postPath);
                                    map.put("name", SongName == null || SongName.equals("") ? "" : SongName);
                                    map.put("classId", classId);
                                    map.put("from", "0");
                                    if (SongId != 0) {
                                        map.put("courseId", SongId + "");
                                        map.put("courseType", "1");
                                    } else {
                                        map.put("courseType", "2");
                                    }
                                    OkGoUtil.postByJava("/recordImage/addRecordImageNew", map, new DataResponseCallback<AddRecoedImageBean>() {
                                        @Override
                                        public void onResponseSuccess(AddRecoedImageBean response) {
                                            //如果切换乐谱自动保存的不需要刷新截图数量
                                            if (!isQieHuanYp) {
                                                recordImageCount = response.getRecordImageCount();
                                                screenshotNumberTv.setVisibility(View.VISIBLE);
                                                screenshotNumberTv.setText(recordImageCount + "");
                                            }
                                            if (upOkListener != null) {
                                                upOkListener.onOk();
                                            }
                                        }

                                        @Override
                                        public void onResponseFail(String message) {
                                            if (upOkListener != null) {
                                                upOkListener.onNo();
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void error(String message) {
                                LogUtil.i(message);
                                bottomToast("截图保存失败");
                            }
                        });
                    }
                });
            }
        };
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(runnabl);
    }

    /**
     * 获取七牛云图片上传地址key值
     */
    public String qiNiuImgKey(String SongName, int page) {
        Random rand = new Random();
        // The time and a random number from 0 to 9999 keep repeated shots of the same page from
        // sharing a key. For key "12" and page 3, the hashed text is "<millis>-<rand>12-3".
        String key = AppDateUtil.getSystemDateLong() + "-" + rand.nextInt(10000) + SongName + "-" + page;
        // The MD5 gives a fixed 32-character lowercase hex name under the "reord/image/" prefix,
        // whatever the song name holds.
        key = "reord/image/" + AppMd5Util.MD5(key).toLowerCase();
        return key;
    }

    private void saveScreenshot(final View v, final UpOkListener upOkListener) {
        try {
            // These guards quietly skip saving when there are no page views or the pager index is
            // past the list.
            if (yuepuIVList == null) {
                return;
            }
            if (yuepuVp.getCurrentItem() > yuepuIVList.size() - 1) {
                return;
            }
            if (courseYuepu != null) {
                imgSave.setImageResource(R.mipmap.icon_screenshot_p);
                // The button stays disabled until a success or failure callback re-enables it, so
                // a second tap cannot start an overlapping upload.
                v.setEnabled(false);
                showClassProgressDialog("截图上传中...");
                // Course type 1 keys the screenshot by course id, and any other type by name with
                // id 0.
                if (courseYuepu.getCourseType() == 1) {
                    saveScreenshotNew(yuepuVp.getCurrentItem(), courseYuepu.getCourseName(), classId, (int) courseYuepu.getCourseId(), v, upOkListener);
                } else {
                    saveScreenshotNew(yuepuVp.getCurrentItem(), courseYuepu.getName(), classId, 0, v, upOkListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only the icon is restored here. The progress dialog and the disabled view are reset
            // by the upload callbacks.
            imgSave.setImageResource(R.mipmap.icon_screenshot);
        }
    }


    /**
     * 新的截图
     */
    private void saveScreenshotNew(final int index, final String SongName, final String classId, final int SongId, final View v, final UpOkListener upOkListener) {
        imgByte = new byte[]{};
        try {
            Bitmap viewBitmap = AppImageUtil.getViewBitmap(doodelLayout);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            viewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            imgByte = output.toByteArray();
            viewBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            System.gc();
        }
        Runnable runnabl = new Runnable() {
            @Override
            public void run() {
                linkTask.start(new LinkTask.Task() {
                    @Override
                    public void task(LinkTask.Next next, Object data) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "2");
                        OkGoUtil.postByJava("/tripartite/get-qiniu-token", map, new DataResponseCallback<String>() {
                            @Override
                            public void onResponseSuccess(String response) {
                                QINiuTokenBean qiNiuTokenBean = JsonUtil.getBean(response, QINiuTokenBean.class);
                                if (qiNiuTokenBean != null) {
                                    imgToken = qiNiuTokenBean.getToken();
                                    next.next("");
                                } else {
                                    // An unparsed token response still restores the button, the
                                    // dialog and the icon, the same as a failed request.
                                    bottomToast("截图保存失败");
                                    v.setEnabled(true);
                                    hideProgressDialog();
                                    imgSave.setImageResource(R.mipmap.icon_screenshot);
                                }
                            }

                            @Override
                            public void onResponseFail(String message) {
                                bottomToast("截图保存失败");
                                v.setEnabled(true);
                                hideProgressDialog();
                                LogUtil.i(message);
                                imgSave.setImageResource(R.mipmap.icon_screenshot);
                            }
                        });
                    }
                }).next(new LinkTask.Task() {
                    @Override
                    public void task(LinkTask.Next next, Object data) {
                        String key = SongId != 0 ? SongId + "" : SongName;
                        QiNiuUtil.uploadFile(imgByte, qiNiuImgKey(key, index), imgToken, new IUploadListener() {
                            @Override
                            public void succeed(String key) {
                                faceUrl = key;
                                final List<UpdateImg> updateImgList = new ArrayList<>();
                                UpdateImg updateImg = new UpdateImg();
                                updateImg.setPath(faceUrl);
                                updateImg.setPage(index);
                                updateImg.setClassId(classId);
                                updateImg.setSongName(SongName);
                                updateImgList.add(updateImg);
                                String postPath = JsonUtil.getJsonString(updateImgList);
                                HashMap<String, String> map = new HashMap<>();
                                // Manual screenshots post type "1", while automatic saves from
                                // saveImg post type "0". Both go to the same endpoint.
                                map.put("type", "1");
                                map.put("path", postPath);
                                map.put("name", SongName == null || SongName.equals("") ? "" : SongName);
                                map.put("classId", classId);
                                map.put("from", "0");
                                if (SongId != 0) {
                                    map.put("courseId", SongId + "");
                                    map.put("courseType", "1");
                                } else {
                                    map.put("courseType", "2");
                                }
                                OkGoUtil.postByJava("/recordImage/addRecordImageNew", map, new DataResponseCallback<AddRecoedImageBean>() {
                                    @Override
                                    public void onResponseSuccess(AddRecoedImageBean response) {
                                        hideProgressDialog();
                                        bottomToast("截图保存成功");
                                        recordImageCount = response.getRecordImageCount();
                                        screenshotNumberTv.setVisibility(View.VISIBLE);
                                        screenshotNumberTv.setText(recordImageCount + "");
                                        v.setEnabled(true);
                                        imgSave.setImageResource(R.mipmap.icon_screenshot);
                                        if (upOkListener != null) {
                                            upOkListener.onOk();
                                        }
                                    }

                                    @Override
                                    public void onResponseFail(String message) {
                                        hideProgressDialog();
                                        bottomToast("截图保存失败");
                                        v.setEnabled(true);
                                        imgSave.setImageResource(R.mipmap.icon_screenshot);
                                    }
                                });
                            }

                            @Override
                            public void error(String message) {
                                // Views are touched here, so this work is posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        v.setEnabled(true);
                                        bottomToast("截图保存失败");
                                        hideProgressDialog();
                                        imgSave.setImageResource(R.mipmap.icon_screenshot);
                                    }
                                });
                                LogUtil.i(message);
                            }
                        });
                    }
                });
            }
        };
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(runnabl);
    }

    /**
     * Entry point of every exit. It shows a plain confirmation when no reason list is loaded, and
     * otherwise a bottom sheet of exit reasons.
     */
    private void closeCourse() {
        // While recording, every exit route, including the back key, stops here until the
        // recording is stopped.
        if (isTape) {
            toast("上课录音时" + "\n" + "请先停止录音再退出教室", R.mipmap.ic_prompt);
            return;
        }
        sensorTrack("t_click_quit");
        if (quitCauseList == null) {
            dialogNew("确定要退出教室吗？", "确定", new IDialogTwoView() {
                @Override
                public void onSure() {
                    // A screenshot is uploaded only when a course is loaded and doodling is on.
                    // The exit follows on both success and failure.
                    if (courseYuepu != null && tuYaFlag) {
                        showClassProgressDialog("截图上传中...");
                        if (courseYuepu.getCourseType() == 1) {
                            saveImg(yuepuVp.getCurrentItem(), 1, courseYuepu.getCourseName(), classId,
                                    (int) courseYuepu.getCourseId(), new UpOkListener() {
                                        @Override
                                        public void onOk() {
                                            // Upload callbacks are moved onto the UI thread before
                                            // they touch the dialog, toast and finish().
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideProgressDialog();
                                                    toast("截图上传成功", R.mipmap.ic_successed);
                                                    exitClasssRoom1();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onNo() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideProgressDialog();
                                                    toast("截图上传失败", R.mipmap.ic_successed);
                                                    exitClasssRoom1();

                                                }
                                            });
                                        }
                                    }, false);
                        } else {
                            saveImg(yuepuVp.getCurrentItem(), 1, courseYuepu.getName(), classId,
                                    0, new UpOkListener() {
                                        @Override
                                        public void onOk() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideProgressDialog();
                                                    toast("截图上传成功", R.mipmap.ic_successed);
                                                    exitClasssRoom1();

                                                }
                                            });
                                        }

                                        @Override
                                        public void onNo() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideProgressDialog();
                                                    toast("截图上传失败", R.mipmap.ic_successed);
                                                    exitClasssRoom1();

                                                }
                                            });
                                        }
                                    }, false);
                        }

                        //防止卡在截图上传中,超时后直接进行退出
                        final Handler timeHandler = new Handler();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    exitClasssRoom1();
                                }
                            }
                        };
                        // If the upload never reports back, this exits after 6000 ms anyway. The
                        // isFinishing check stops a second exit when a callback has already called
                        // finish().
                        timeHandler.postDelayed(runnable, 6000);
                    } else {
                        exitClasssRoom1();
                    }
                }

                @Override
                public void cancel() {

                }
            });
            return;
        } else {
            View view = View.inflate(this, R.layout.dialog_close_coure, null);
            // Not cancelable, so the sheet closes only through the exit button or a reason row.
            dialogExit = new AlertDialog.Builder(this).setView(view).create();
            dialogExit.setCancelable(false);
            Window dialogWindow = dialogExit.getWindow();
            if (null != dialogWindow) {
                dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(R.style.ios_bottom_dialog_anim);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                //设置宽度
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
            }
            // A failure to show the sheet is ignored. The listeners below are still attached to
            // the view.
            try {
                dialogExit.show();
            } catch (Exception e) {
            }
            TextView exit = view.findViewById(R.id.exit);
            // The copy keeps quitCauseList whole. The last cause becomes the label of the exit
            // button and is removed here, so list positions match the adapter and the cause rows
            // only. On an empty list, the button keeps its layout text and no rows are shown.
            List<QuitCauseBean> list = new ArrayList<>();
            list.addAll(quitCauseList);
            if (list.size() > 0) {
                exit.setText(list.get(list.size() - 1).getOutName());
                list.remove(list.size() - 1);
            }
            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The exit button only closes the sheet. No reason is recorded and the
                    // activity stays open.
                    dialogExit.dismiss();
                }
            });

            ListView listView = view.findViewById(R.id.listView);
            final ClassRoomQuitClassAdapter causeAdapter = new ClassRoomQuitClassAdapter(this, list);
            // The adapter gets 1 when the class is over and 0 when not, matching the row 0 rule
            // below.
            causeAdapter.setIsInClass(isClassOver() ? 1 : 0);
            listView.setAdapter(causeAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    long continueTime = System.currentTimeMillis() / 1000;
                    continueTime = courseBean.getClassEnd() - continueTime;
                    // Row 0 ends the class. It does nothing before the class is over, and after
                    // that it needs a second confirmation.
                    if (!isClassOver() && position == 0) {
                        return;
                    }
                    if (position == 0) {
                        dialogNotCancelWithTitle("确认下课", "退出后将不再进入教室,确认退出？", "取消", "下课", new IDialogTwoView() {
                            @Override
                            public void onSure() {
                                quitClass(position, causeAdapter);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    } else {
                        quitClass(position, causeAdapter);
                    }
                }
            });
        }
    }

    /**
     * Uploads the current page screenshot when doodling is on, then exits with the reason at this
     * position.
     */
    private void quitClass(int position, ClassRoomQuitClassAdapter causeAdapter) {
        if (courseYuepu != null && tuYaFlag) {
            showClassProgressDialog("截图上传中...");
            if (courseYuepu.getCourseType() == 1) {
                saveImg(yuepuVp.getCurrentItem(), 1, courseYuepu.getCourseName(), classId,
                        (int) courseYuepu.getCourseId(), new UpOkListener() {
                            @Override
                            public void onOk() {
                                ClassRoomActivity.this.hideProgressDialog();
                                toast("截图上传成功", R.mipmap.ic_successed);
                                exitClasssRoom2(position, dialogExit, causeAdapter);
                            }

                            @Override
                            public void onNo() {
                                ClassRoomActivity.this.hideProgressDialog();
                                toast("截图上传失败", R.mipmap.ic_successed);
                                exitClasssRoom2(position, dialogExit, causeAdapter);
                            }
                        }, false);
            } else {
                saveImg(yuepuVp.getCurrentItem(), 1, courseYuepu.getName(), classId,
                        0, new UpOkListener() {
                            @Override
                            public void onOk() {
                                ClassRoomActivity.this.hideProgressDialog();
                                toast("截图上传成功", R.mipmap.ic_successed);
                                exitClasssRoom2(position, dialogExit, causeAdapter);
                            }

                            @Override
                            public void onNo() {
                                ClassRoomActivity.this.hideProgressDialog();
                                toast("截图上传失败", R.mipmap.ic_successed);
                                exitClasssRoom2(position, dialogExit, causeAdapter);
                            }
                        }, false);
            }
            //防止卡在截图上传中,超时后直接进行退出
            final Handler timeHandler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        exitClasssRoom2(position, dialogExit, causeAdapter);
                    }
                }
            };
            // Same 6000 ms fallback as in the plain exit path: exit with the chosen reason if no
            // upload callback has finished the activity yet.
            timeHandler.postDelayed(runnable, 6000);


        } else {
            exitClasssRoom2(position, dialogExit, causeAdapter);
        }
    }

    //保存课程记录
    private void exitClasssRoom1() {
        // The confirmation-only exit, used when no reason list is loaded, always records type 8.
        quitCauseType = 8;
        saveClassProcess();
        finish();
    }

    //保存课程记录
    private void exitClasssRoom2(int position, Dialog dialogExit, ClassRoomQuitClassAdapter causeAdapter) {
        // Downloads are paused before leaving so none keep running for a closed classroom.
        OkDownload.getInstance().pauseAll();
        Outposition = position;
        // Position 0 means ending the class. It tells the other side the class has ended, and the
        // caller gets CLASS_ROOM_RESULT with the class id only when the class is already over.
        if (position == 0) {
            dialogExit.dismiss();
            sendMessage("结束课程");
            // The reason type comes from the adapter row at the same position, so it must be read
            // before the adapter changes.
            quitCauseType = causeAdapter.getItem(position).getType();
            saveClassProcess();
            //下课
            if (isClassOver()) {
                Intent intent = new Intent();
                intent.putExtra("resultClassId", classId);
                setResult(CLASS_ROOM_RESULT, intent);
            }
            finish();
        } else {
            dialogExit.dismiss();
            quitCauseType = causeAdapter.getItem(position).getType();
            saveClassProcess();
            finish();
        }
    }

    //记录老师进入教室
    private void submitTeacherJoinClassLog() {
        try {
            // Without a user, no log is submitted. Exceptions are only printed so logging cannot
            // break entering the class.
            if (userBean == null) {
                return;
            }
            classRoomPresenter.submmitTeacherClassLog(classId, "3");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //提交退出教室的原因
    private void submmitQuitCause(int causeType) {
        try {
            // Without a user, no reason is submitted. Exceptions are only printed.
            if (userBean == null) {
                return;
            }
            classRoomPresenter.submmitTeacherClassLog(classId, causeType + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //保存上课进度
    private void saveClassProcess() {
        // Progress is saved only when a course is loaded and it is class time. Otherwise the exit
        // goes on without saving.
        if (courseYuepu == null) {
            return;
        }
        //如果课还没开始直接退出不需要保存
        if (!isClassTime()) {
            return;
        }
        SaveClassProcessWebBean saveClassProcessWebBean = new SaveClassProcessWebBean();
        saveClassProcessWebBean.setClassId(classId);
        // Exactly one of song name and song id is filled. For course type 1 it is the id, for
        // other types the name.
        if (courseYuepu.getCourseType() == 1) {
            saveClassProcessWebBean.setNowSongName("");
            saveClassProcessWebBean.setNowSongId(courseYuepu.getCourseId() + "");
        } else {
            saveClassProcessWebBean.setNowSongName(courseYuepu.getName());
            saveClassProcessWebBean.setNowSongId("");
        }
        // The elapsed class counter is sent as a string, e.g. 125 is sent as "125".
        saveClassProcessWebBean.setClassStarted(classstrated + "");
        LogUtil.i("保存计时:" + classstrated);
        classRoomPresenter.saveClassProcess(saveClassProcessWebBean, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean aBoolean) {
                LogUtil.i("保存上课记录成功");
            }

            @Override
            public void error(String error) {
                LogUtil.i("保存上课记录失败：" + error);
            }
        });
    }

    /**
     * 呼叫学生
     */
    private void callStudent() {
        try {
            // The player is created once and reused for later calls.
            if (playerAudio == null) {
                playerAudio = new PlayerAudio(this);
            }
            // The button stays disabled until the call fails or the countdown finishes, so the
            // student cannot be called twice at once.
            callStudentBtn.setEnabled(false);
            classRoomPresenter.callStudent(studentId, classId, new IBaseView<Boolean>() {
                @Override
                public void succeed(Boolean aBoolean) {
                    toast("呼叫成功");
                    countDownTimerUtil = new CountDownTimerUtil(callStudentBtn);
                    // %1$s is filled with the countdown value in the button label.
                    countDownTimerUtil.timer("呼叫学生(%1$s)");
                    countDownTimerUtil.setOnCountDownFinish(new CountDownTimerUtil.OnCountDownFinish() {
                        @Override
                        public void finish() {
                            callStudentBtn.setEnabled(true);
                            playerAudio.stopPlayer();
                        }
                    });
                    playerAudio.startPlayer(R.raw.call_stuent, false);
                }

                @Override
                public void error(String error) {
                    toast("呼叫失败:" + error);
                    callStudentBtn.setEnabled(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void zanStudent(int position) {
        switch (position) {
            case 0:
                sensorTrack("t_click_like_pic1");
                break;
            case 1:
                sensorTrack("t_click_like_pic2");
                break;
            case 2:
                sensorTrack("t_click_like_pic3");
                break;
            default:
                break;
        }
        // The position is appended to the message, e.g. position 2 sends "老师为你点了个赞:2". Tracking
        // events exist only for 0 to 2, but other positions are still sent and submitted.
        sendMessage("老师为你点了个赞:" + position);
        toast("点赞数量-1", R.mipmap.ic_successed);
        classRoomPresenter.addLaud(studentId, classId, position + "");
    }

    private void timeStartAnim() {
        // There is no flip while the interval text is empty, so the start hint stays visible.
        if ("".equals(classTimeIntervalTv.getText().toString())) {
            return;
        }
        // It flips whenever the counter is a multiple of 4, e.g. 4, 8, 12. isShowClassTime records
        // which of the two views is shown so the next flip reverses it.
        if (classstrated % 4 == 0) {
            if (isShowClassTime == 0) {
                isShowClassTime = 1;
                AnimUtil.flipAnimatorXViewShow(howToStartTv, classTimeIntervalTv, 800);
            } else {
                isShowClassTime = 0;
                AnimUtil.flipAnimatorXViewShow(classTimeIntervalTv, howToStartTv, 800);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // After returning from request 2030, the book list is refreshed. The recording hint is
            // shown only the first time, because the flag is saved, and later returns show the
            // load dialog.
            case 2030:
                updateMusicBookList();
                IsRequirement = false;
                if (!AppConfigFileImpl.getBooleanParams(this, "is_show_tape_hint")) {
                    AppConfigFileImpl.saveParams(this, "is_show_tape_hint", true);
                    showTapeHint();
                } else {
                    showLoadDialog();
                }
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed on key up and always goes through the exit flow, so it never
        // closes the classroom directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeCourse();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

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

    /**
     * 0开始播放
     * 1取消下载
     * 2再次下载
     * 3立即下载
     * 4教室同步状态，
     */


    //removePageMark
    private void removePageMark() {
        // yuepuVp must already be set up here, since its current page picks which marks are
        // removed.
        if (yuepuIVList == null) return;
        int position = yuepuVp.getCurrentItem();
        List<String> optionIdList=null;
        if (courseYuepu != null) {
            if (courseYuepu.getCourseType() == 1) {//音乐课
                optionIdList = removeAndGetIDCurrentMusicRecord(position);
            } else {//自研
                optionIdList = removeAndGetIDCurrentSelfRecord(position);
            }
            // A null list means nothing to remove. An empty list sends no request either.
            if (optionIdList==null) return;
            if(optionIdList.size()>0){
                // While uploadFlag is set, the request goes out 5000 ms later on this thread's
                // looper instead of at once.
                if(uploadFlag){
                    // optionIdList is assigned more than once, so the anonymous Runnable needs
                    // this final copy.
                    List<String> finalOptionIdList = optionIdList;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            classRoomPresenter.removePageMark(finalOptionIdList);
                        }
                    },5000);

                }else{
                    classRoomPresenter.removePageMark(optionIdList);
                }
            }
        }
    }

    /**
     * Returns true for a student app older than 110 (when getIsAhaVersion() is 1) or 270
     * (otherwise). The version string has its dots stripped before parsing, so "2.6.9" becomes 269
     * and counts as old. A null or non-numeric version throws, is caught, and yields false.
     */
    private boolean notNewStudentVersion(){
        try{
            int version=Integer.parseInt(AppStrUtil.replaceSpecialStr(courseBean.getStudentVersion().replace(".","")));
            if(courseBean.getIsAhaVersion()==1){
                if(version<110){
                    return true;
                }
            }else{
                if(version<270){
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same parsing as notNewStudentVersion, with higher thresholds: 160 and 310.
     */
    private boolean notNewStudentVersionTwo(){
        try{
            int version=Integer.parseInt(AppStrUtil.replaceSpecialStr(courseBean.getStudentVersion().replace(".","")));
            if(courseBean.getIsAhaVersion()==1){
                if(version<160){
                    return true;
                }
            }else{
                if(version<310){
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //下载视频
    public void DownButton() {
        try {
            // Every action needs the student in the classroom and no summary recording running.
            if (!isStudentAtClassRoom) {
                toast("学生不在教室，暂不可操作",R.mipmap.ic_prompt);
                return;
            }
            if (isTape) {
                toast("课程总结录音中\n暂无法进行该操作",R.mipmap.ic_prompt);
                return;
            }
            down_tv_red.setVisibility(View.GONE);
            // Both sides hold the video, so the click starts the demo. This is refused while video
            // is shown or the student is uploading a score.
            if (TeacherDownCode == 0 && StudentDownCode == 0) {
                if(isShowVedio){
                    toast("视频开启时，演示暂不可用",R.mipmap.ic_prompt);
                    return;
                }
                if(isStudentUpload){
                    toast("学生正在上传乐谱\n暂时无法进行该操作",R.mipmap.ic_prompt);
                    return;
                }
                DaoUtils.init(getApplicationContext());
                VideoInfoBean videoInfoBea = DaoUtils.getVideoInfoManager().getVideoInfoBean(MusicId);
                // Playback is requested only if the stored record still points to an existing
                // file. Otherwise the stale task and record are dropped and the state is derived
                // again.
                if(videoInfoBea != null && AppFileUtil.existsFile(videoInfoBea.getVideoAddress())){
                    sendMessage("开启视频演示:" + MusicId);
                }else{
                    DownloadTask task = OkDownload.getInstance().getTask(MusicId + "");
                    if (task != null) task.remove();
                    if (videoInfoBea != null) {
                        DaoUtils.getVideoInfoManager().deleteByID(videoInfoBea.getId());
                    }
                    changeDowdLoadVideoCode();
                }


            } else {//学生端没在播放
                // The student branch and the teacher switch below both run on the same click. Each
                // acts on its own code.
                if (StudentDownCode == 3 && TeacherDownCode == 0) {
                    downTv.setText("取消下载");
                    sendMessage("下载视频演示:" + MusicId);
                    StudentDownCode = 1;
                    promptTv.setText("学生视频下载中,请稍后...");
                    promptTv.setTextColor(getResources().getColor(R.color.toast_tv_color2));
                } else if (StudentDownCode == 1) {
                    // Cancelling the student download removes this MusicId from Studentlist so
                    // that changeDowdLoadVideoCode cannot report it as finished.
                    StudentDownCode = 3;
                    for (int i = 0; i < Studentlist.size(); i++) {
                        if (Studentlist.get(i).equals(MusicId + "")) {
                            Studentlist.remove(i);
                        }
                    }
                    sendMessage("取消视频下载:" + MusicId);
                    if (TeacherDownCode != 1) {
                        changeDowdLoadVideoCode();
                    }
                }


                switch (TeacherDownCode) {//老师端的,演示没开
                    case 3: {//第一次下载
                        // Only one teacher download runs at a time. If another is active, the
                        // dialog asks whether to replace it.
                        if (Downlist.size() == 0) { //没有正在下载
                            PutBean();
                            Downlist.add(MusicId + "");//选中要下载的视频,改变状态
                            TeacherDownCode = 1;
                            downTv.setText("取消下载");
                            promptTv.setText("视频下载中,请稍后...");
                            promptTv.setTextColor(getResources().getColor(R.color.toast_tv_color2));
                            StudentDownCode = 1;//下载中
                            sendMessage("下载视频演示:" + MusicId);
                        } else {
                            showDownload();
                        }
                    }
                    break;
                    case 1: {//取消下载

                        if (TeacherDownCode == 1) {//取消下载状态
                            TeacherDownCode = 3;
                            Downlist.clear();
                            videoDownModle.RemoveVideo(MusicId);
                        }
                        changeDowdLoadVideoCode();//取消下载以后，判断
                    }
                    break;
                    case 2: {//再次下载
                        if (TeacherDownCode == 2) {
                            TeacherDownCode = 3;
                            Downlist.clear();
                            videoDownModle.RemoveVideo(MusicId);
                        }
                        changeDowdLoadVideoCode();
                    }
                    break;
                }

            }
        } catch (Exception ex) {
        }
    }

    /**
     * Derives both codes and the button texts from the stored record for MusicId. These steps run
     * in order, and each later check overrides an earlier one.
     */
    public void changeDowdLoadVideoCode() {
        try {
            DaoUtils.init(getApplicationContext());
            VideoInfoBean videoInfoBean = DaoUtils.getVideoInfoManager().getVideoInfoBean(MusicId);

            // A record with musicType 5 sets the teacher code to 0. The button then offers the
            // student download only if the student code is still 3.
            if (videoInfoBean != null && videoInfoBean.getMusicType() == 5) {
                TeacherDownCode = 0;
            }
            if (videoInfoBean != null && videoInfoBean.getMusicType() == 5 && StudentDownCode == 3) {
                TeacherDownCode = 0;
                downTv.setText("学生下载");
                down_tv_red.setVisibility(View.VISIBLE);
                downTv.setVisibility(View.VISIBLE);
                againdownTv.setVisibility(View.GONE);
                promptTv.setText("老师已有下载视频,学生尚未下载视频");
            } else {
                // No record, or musicType 4, resets the teacher to 3. Any other musicType leaves
                // the teacher code as it was.
                if (videoInfoBean == null) {
                    TeacherDownCode = 3;//立即下载
                    this.downTv.setText("立即下载");
                    down_tv_red.setVisibility(View.VISIBLE);
                    downTv.setVisibility(View.VISIBLE);
                    againdownTv.setVisibility(View.GONE);
                    promptTv.setText("下载视频即可使用演示功能");
                    promptTv.setTextColor(getResources().getColor(R.color.toast_tv_color2));
                } else if (videoInfoBean != null && videoInfoBean.getMusicType() == 4) {
                    TeacherDownCode = 3;
                    this.downTv.setText("立即下载");
                    down_tv_red.setVisibility(View.VISIBLE);
                    downTv.setVisibility(View.VISIBLE);
                    againdownTv.setVisibility(View.GONE);
                    promptTv.setText("下载视频即可使用演示功能");
                    promptTv.setTextColor(getResources().getColor(R.color.toast_tv_color2));
                }
            }
            // An entry in Downlist overrides the stored record, so an active download always shows
            // as cancellable.
            for (int i = 0; i < Downlist.size(); i++) {
                if (Downlist.get(i).equals(MusicId + "")) {
                    TeacherDownCode = 1;
                    downTv.setText("取消下载");
                    promptTv.setText("视频下载中,请稍后...");
                    promptTv.setTextColor(getResources().getColor(R.color.toast_tv_color2));

                }
            }

            // The student is marked ready (0) only when the student has finished this video and
            // the teacher holds it too.
            for (int i = 0; i < Studentlist.size(); i++) {
                if (Studentlist.get(i).equals(MusicId + "")) {
                    if (TeacherDownCode == 0) {
                        StudentDownCode = 0;
                        downTv.setText("开始播放");
                        down_tv_red.setVisibility(View.VISIBLE);
                        downTv.setVisibility(View.VISIBLE);
                        againdownTv.setVisibility(View.GONE);
                        promptTv.setText("视频下载完成");
                        promptTv.setTextColor(getResources().getColor(R.color.toast_tv_color2));
                    }
                }
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    /**
     * Starts the teacher download with the current privateUrl, MusicId and oldUrl, and reports
     * progress to listener.
     */
    public void PutBean() {

        ListBean bean = new ListBean();
        bean.setPrivateUrl(privateUrl);
        bean.setMusicId(MusicId);
        bean.setOldUrl(oldUrl);
        videoDownModle.VideoDownload(bean, listener);

    }


    //取消与保留弹窗
    private void showDownload() {
        // This dialog cannot be cancelled, so one of its two buttons must be pressed.
        View view = View.inflate(this, R.layout.dialog_course_download, null);
        final Dialog dialog = new AlertDialog.Builder(this, R.style.transparencyDialog)
                .setView(view)
                .create();
        dialog.setCancelable(false);
        dialog.show();

        Button cancel_btn = view.findViewById(R.id.btn_cancel_download);
        Button ok_btn = view.findViewById(R.id.btn_download_ok);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // All running OkDownload tasks are paused before the new one starts, and Downlist
                // is reset to hold only this MusicId.
                OkDownload.getInstance().pauseAll();
                PutBean();
                TeacherDownCode = 1;
                downTv.setText("取消下载");
                Downlist.clear();
                Downlist.add(MusicId + "");

                sendMessage("下载视频演示");
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showMarkingHint() {
        // This hint shows once per install. The flag is saved before the dialog appears, so it
        // won't show again even if this dialog never completes.
        boolean isShow = AppConfigFileImpl.getBooleanParams(this, "is_show_marking_hint_two");
        if (isShow) {
            return;
        }
        AppConfigFileImpl.saveParams(this, "is_show_marking_hint_two", true);
        Dialog dialog = new Dialog(this, R.style.transparencyDialog);
        dialog.setCancelable(false);
        dialogManage.addDialog(dialog, 3);

        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_marking_hint_two, null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        ImageView closeIv = contentView.findViewById(R.id.closeIv);
        TextView iSeeTv = contentView.findViewById(R.id.iSeeTv);
        TextView nextTv = contentView.findViewById(R.id.nextTv);
        TextView nextTv2 = contentView.findViewById(R.id.nextTv2);
        Group group1 = contentView.findViewById(R.id.group1);
        Group group2 = contentView.findViewById(R.id.group2);
        Group group3 = contentView.findViewById(R.id.group3);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                showLoadDialog();
                if (courseBean != null) {
                    if (courseBean.getTeacherInTime() <= 0) {
                        Intent intent = new Intent(ClassRoomActivity.this, ClassRequirementActivity.class);
                        intent.putExtra("ClassId", classId);
                        intent.putExtra("StudentId", studentId);
                        intent.putExtra("isNewStudent", 0);
                        intent.putExtra("Page", 0);
                        startActivityForResult(intent, 2030);
                        IsRequirement = true;
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Advances the hint by hiding group1 and showing group3.
                group1.setVisibility(View.GONE);
                group3.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        iSeeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                showLoadDialog();
                if (courseBean != null) {
                    //老师准备时间未填写。
                    if (courseBean.getTeacherInTime() <= 0) {
                        Intent intent = new Intent(ClassRoomActivity.this, ClassRequirementActivity.class);
                        intent.putExtra("ClassId", classId);
                        intent.putExtra("StudentId", studentId);
                        intent.putExtra("isNewStudent", 0);
                        intent.putExtra("Page", 0);
                        startActivityForResult(intent, 2030);
                        IsRequirement = true;
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    //录音背景框
    private void showTapeHint() {
        Dialog dialog = new Dialog(this, R.style.transparencyDialog);
        dialog.setCancelable(false);
        dialogManage.addDialog(dialog, 2);

        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_video_hint2, null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        ImageView closeIv = contentView.findViewById(R.id.closeIv);
        ConstraintLayout clDialog = contentView.findViewById(R.id.cl_dialog);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tapping the close icon or anywhere on the background both dismiss the hint and
                // show the loading dialog.
                dialog.dismiss();
                showLoadDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        clDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                showLoadDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showTapeHint2() {
        // Without a classId, no per-class marker can be kept, so nothing is shown.
        if(TextUtils.isEmpty(classId)){
            return;
        }
        boolean isShow = true;
        // This hint shows at most once per class and for at most three classes. ZFZDKey stores the
        // class ids joined by "&,". For example, after "c1", "c1&,c2" and "c1&,c2&,c3", a fourth
        // class splits into 3 entries and is skipped. That class is still marked as seen.
        boolean isShowTag=TextUtils.isEmpty(AppConfigFileImpl.getStringParams(mContext,classId+"showzfzd"));
        if (isShowTag) {
            AppConfigFileImpl.saveParams(mContext,classId+"showzfzd",classId);
            String showzfzdValue = AppConfigFileImpl.getStringParams(mContext,ZFZDKey);
            if (TextUtils.isEmpty(showzfzdValue)) {
                AppConfigFileImpl.saveParams(mContext,ZFZDKey,classId);
            } else {
                LogUtil.i("showzfzdValue:"+showzfzdValue);
                String[] lessons = showzfzdValue.split("&,");
                if (lessons.length < 3) {
                    AppConfigFileImpl.saveParams(mContext,ZFZDKey,showzfzdValue + "&," + classId);
                } else {
                    isShow = false;
                }
            }
        } else {
            isShow = false;
        }
        if (isShow) {
            Dialog dialog = new Dialog(this, R.style.transparencyDialog);
            dialog.setCancelable(false);
            dialogManage.addDialog(dialog, 2);

            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_video_hint3, null);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            // Unlike the other hints, this one guards against a null window.
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
            }
            ConstraintLayout clDialog = contentView.findViewById(R.id.cl_dialog);
            clDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog.dismiss();
                    // Dismissing this hint also records isShowedFishGuide.
                    AppConfigFileImpl.saveParams(ClassRoomActivity.this, "isShowedFishGuide", true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    //老师静音
    private void mute(boolean isMute) {
        try {
            // With no presenter, neither audio nor the mute label changes. Mute and unmute each
            // submit their own class log code.
            if (isMute) {
                if (classRoomPresenter != null) {
                    classRoomPresenter.stopSendAudio();
                    isMicrophoneEnable = false;
                    jinyinTv.setText("已静音");
                    ViewUtil.setTextViewDrawable(this, jinyinTv, R.mipmap.ic_quiet1, 1);
                    classRoomPresenter.submmitTeacherClassLog(classId, "19");
                }

            } else {
                if (classRoomPresenter != null) {
                    classRoomPresenter.startSendAudio();
                    isMicrophoneEnable = true;
                    jinyinTv.setText("静音");
                    ViewUtil.setTextViewDrawable(this, jinyinTv, R.mipmap.icon_jy, 1);
                    classRoomPresenter.submmitTeacherClassLog(classId, "20");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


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
        final ImageView closeIv = view.findViewById(R.id.closeIv);
        final TextView nextTv = view.findViewById(R.id.nextTv);
        final TextView next2Tv = view.findViewById(R.id.next2Tv);
        final TextView iSeeTv = view.findViewById(R.id.iSeeTv);
        final Group firstGroup = view.findViewById(R.id.group);
        final Group secondGroup = view.findViewById(R.id.group2);
        final Group thirdGroup = view.findViewById(R.id.group3);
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
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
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

    /**
     * 神策数据埋点
     */
    private void sensorTrack(String eventId) {
        // Any exception, including a null courseBean, is caught so analytics tracking never
        // interrupts the class.
        try {
            JSONObject sensorsData = new JSONObject();
            sensorsData.put("t_course_id", classId);
            sensorsData.put("t_course_instrument_type", courseBean.getInstrumentName());
            // Score fields are added only when a score is chosen. Library scores send their id and
            // other scores send their name.
            if (courseYuepu != null) {
                if (courseYuepu.getCourseType() == 1) {
                    sensorsData.put("t_score_id", courseYuepu.getCourseId());
                    sensorsData.put("t_music_attribute", "乐谱库上传乐谱");
                } else {
                    sensorsData.put("t_song_name", courseYuepu.getName());
                    sensorsData.put("t_music_attribute", "自主上传乐谱");
                }
            }
            SensorsDataUtil.track(eventId, sensorsData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启定位
     */
    private void locationPermissions() {
        // Positioning starts only from the granted callback. A denial is only logged.
        AppPermissionUtil.requestPermissions(this, 2018, new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, new AppPermissionUtil.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                TeachingPromptManage
                        .getInstance()
                        .startPositioning(classRoomPresenter, classId,
                                studentId);
            }//定位权限申请通过后再开始定位

            @Override
            public void onPermissionDenied() {
                LogUtil.i("定位权限未开启");
            }
        });
    }

    /**
     * 获取新乐谱
     */
    public void ReShwoImg() {
        // The update request is made at most once per activity. The flag is set only in the
        // success callback, so a failed request is tried again on the next call.
        if (isUpDateUrlConfig == 1) {
            return;
        }
        if (courseYuepu != null) {
            // Library scores (course type 1) use type 1 and every other course type uses 2. The
            // value is sent as a string.
            int type = 1;
            if (courseYuepu.getCourseType() == 1) {
                type = 1;
            } else {
                type = 2;
            }
            musicBookPresenter.upDateUrlConfig(type + "", new IBaseView<String>() {
                @Override
                public void succeed(String bean) {
                    isUpDateUrlConfig = 1;
                    // The field is read again here because this callback runs later, and
                    // courseYuepu may be null by then.
                    if (courseYuepu != null) {
                        if (courseYuepu.getCourseType() == 1) {
                            getYuepuImgByIdAndName(courseYuepu.getCourseId() + "", null);
                        } else {
                            getYuepuImgByIdAndName(null, courseYuepu.getName());
                        }

                        // 走接口获取乐谱等信息
                        if (courseYuepu.getCourseType() == 1) {
                            // 内部乐谱
                            classRoomPresenter.getYuepuImgById(courseYuepu.getCourseId() + "", new IBaseView<MusicBookIdGetBean>() {
                                @Override
                                public void succeed(MusicBookIdGetBean imgBean) {
                                    // The page list is replaced only when the response has at
                                    // least one page. A null or empty response keeps the images
                                    // already shown.
                                    if (imgBean != null && imgBean.getMusicData() != null && imgBean.getMusicData().size() > 0) {
                                        recordImageCount = imgBean.getRecordImageCount();
                                        if (recordImageCount > 0) {
                                            screenshotNumberTv.setVisibility(View.VISIBLE);
                                            screenshotNumberTv.setText(recordImageCount + "");
                                        } else {
                                            screenshotNumberTv.setVisibility(View.GONE);
                                        }
                                        beanList = imgBean.getMusicData();
                                        yuepuUrlList.clear();
                                        yuepuUrlList = DataAdapter.strList2SelfCourseList(imgBean.getMusicData());
                                        // The pager's current index is reused on the new list, so
                                        // the new list must have more entries than that index.
                                        int index = yuepuVp.getCurrentItem();
                                        GlideUtil.loadImgRotateHadLoadAgain2(ClassRoomActivity.this,
                                                yuepuUrlList.get(index).getUrl(), yuepuIv, R.mipmap.ic_load_yuepu_img, R.mipmap.ic_load_error_reload,
                                                yuepuUrlList.get(index).getRotate());
                                    }
                                }

                                @Override
                                public void error(String msg) {
                                    LogUtil.i("获取乐谱图片失败：" + msg);
                                }
                            });
                        } else {
                            // 自主乐谱
                            classRoomPresenter.getSelfCourse(classId, courseYuepu.getName(), new IBaseView<List<SelfCourseBean>>() {
                                @Override
                                public void succeed(List<SelfCourseBean> bean) {
                                    if (bean != null && bean.size() > 0) {
                                        yuepuUrlList.clear();
                                        yuepuUrlList = bean;
                                        // beanList is filled only for library scores. It is
                                        // cleared here so it no longer holds the pages of an
                                        // earlier library score.
                                        beanList = null;
                                        int index = yuepuVp.getCurrentItem();
                                        GlideUtil.loadImgRotateHadLoadAgain2(ClassRoomActivity.this,
                                                yuepuUrlList.get(index).getUrl(), yuepuIv, R.mipmap.ic_load_yuepu_img, R.mipmap.ic_load_error_reload,
                                                yuepuUrlList.get(index).getRotate());
                                        // For self-uploaded scores the screenshot count is taken
                                        // from the first entry only.
                                        recordImageCount = bean.get(0).getRecordImageCount();
                                        if (recordImageCount > 0) {
                                            screenshotNumberTv.setVisibility(View.VISIBLE);
                                            screenshotNumberTv.setText(recordImageCount + "");
                                        } else {
                                            screenshotNumberTv.setVisibility(View.GONE);
                                        }
                                    }
                                }

                                @Override
                                public void error(String msg) {
                                    LogUtil.i("获取乐谱图片失败：" + msg);
                                }
                            });
                        }
                    }
                }

                @Override
                public void error(String msg) {
                }
            });
        }
    }

    @Override
    public void showProgress(String title) {
        showProgressDialog(title);
    }

    @Override
    public void cancelProgress() {
        hideProgressDialog();
    }

    @Override
    public CourseBean getCouresDetail() {
        return courseBean;
    }

    @Override
    public boolean getIsMicrophoneEnable() {
        return isMicrophoneEnable;
    }

    @Override
    public void workOrder(String title, String detail, String commitTips, String cancelTips, IDialogTwoView dialogTwoView) {
        dialogNotCancel(title, commitTips, cancelTips, dialogTwoView);
    }

    @Override
    public void helpTrack(String msg, String msg2) {
        // A null userBean or a failed JSON put is caught here and the event is dropped.
        try {
            JSONObject sensorsData = new JSONObject();
            sensorsData.put("t_course_id", classId);
            sensorsData.put("t_teacher_id", userBean.getUid());
            sensorsData.put("title", "教室");
            sensorsData.put("screen_name", msg);
            sensorsData.put("element_content", msg2);
            SensorsDataUtil.track("TAppCLick", sensorsData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换老师
     */
    @Subscriber(tag = "SWITCH_class")
    public void switchClass(String day) {
        try {
            switchTeacherBean bean = JsonTools.getBean(day, switchTeacherBean.class);
            if (bean != null) {
                if (userBean != null) {
                    // Only the teacher being replaced sees the exit dialog. A uid that is not an
                    // integer throws, the exception is caught below, and no dialog is shown.
                    if (bean.getOldTeacherId() == Integer.parseInt(userBean.getUid())) {
                        showOutClassDialog("课程已更换老师", "很抱歉，本课程已更换为其他老师 5秒后将为您退出教室");
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 课程结束提示(替换老师)
     */
    private void showOutClassDialog(String title, String content) {
        try {
            View view = View.inflate(this, R.layout.dialog_with_title_sw, null);
            // Unlike the reminder dialog, this one is always built, even while another dialog held
            // in dialogTH is showing. It then replaces that reference.
            dialogTH = new AlertDialog.Builder(this)
                    .setView(view)
                    .create();
            dialogTH.setCancelable(false);
            dialogTH.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A failure to show is ignored so the button and countdown are still set up, and the
            // activity still finishes when the countdown ends.
            try {
                dialogTH.show();
            } catch (Exception e) {
            }
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            TextView msgTv = view.findViewById(R.id.msgTv);
            tvTitle.setText(title);
            msgTv.setText(content);
            TextView ok = view.findViewById(R.id.ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button is disabled on the first click so repeated taps do not call
                    // finish again.
                    view.setEnabled(false);
                    finish();
                }
            });
            // Counts 5 down to 0 linearly over 5000 ms, about one step per second, and the button
            // label shows the remaining seconds. Reaching 0 finishes the activity without any
            // click.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(5, 0);
            valueAnimator.setDuration(5000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int v = (int) animation.getAnimatedValue();
                    ok.setText("直接退出(" + v + "s)");
                    if (v == 0) {
                        finish();
                    }
                }
            });
            valueAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 提示弹窗，已有弹窗显示时不再弹出
     */
    private void showremindClassDialog(String title, String content, String btnContent) {
        try {
            // dialogTH is shared with the replaced-teacher dialog, so a reminder is dropped while
            // either dialog is on screen.
            if (dialogTH != null && dialogTH.isShowing()) {
                return;
            }
            View view = View.inflate(this, R.layout.dialog_with_title_sw, null);
            dialogTH = new AlertDialog.Builder(this)
                    .setView(view)
                    .create();
            dialogTH.setCancelable(false);
            dialogTH.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            try {
                dialogTH.show();
            } catch (Exception e) {
            }
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            TextView msgTv = view.findViewById(R.id.msgTv);
            tvTitle.setText(title);
            msgTv.setText(content);
            TextView ok = view.findViewById(R.id.ok);
            ok.setText(btnContent);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setEnabled(false);
                    // This dismisses whatever dialogTH holds at click time.
                    dialogTH.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 返回转换过后的文本
     */
    public String sendOneDoodleLine(DrawPathWeb bean, int penType) {
        // Point coordinates are turned into fractions of the drawing size so the other side can
        // scale them to its own view. For example, x = 300 on a width of 1200 becomes 0.25. Width
        // and height must be non-zero, and every point map must hold both "point_x" and "point_y",
        // because a missing key unboxes null and throws.
        if (bean.getMaps() != null) {
            List<Map<String, Object>> maps = new ArrayList<>();
            for (Map<String, Float> m : bean.getMaps()) {
                // 正确的值
                float truelyX = m.get("point_x");
                float truelyY = m.get("point_y");
                // 对比值
                float COMPARISON_X = truelyX / bean.getWidth();
                float COMPARISON_Y = truelyY / bean.getHeight();
                Map<String, Object> m1 = new HashMap<>();
                m1.put("pointx", COMPARISON_X);
                m1.put("pointy", COMPARISON_Y);
                maps.add(m1);
            }
            // Message text is "whiteboard:" followed by JSON of the form
            // {"type":4,"penType":n,"data":[{"pointx":..,"pointy":..}, ...]}. Points keep the
            // order of getMaps().
            return "whiteboard:{\"type\":4,\"penType\":" + penType + ",\"data\":" + JSONArray.parseArray(JSON.toJSONString(maps)) + "}";
        }
        // Without points there is no text, and sendOneDoodle then sends nothing.
        return null;
    }

    /**
     * 发送单条涂鸦
     */
    public void sendOneDoodle(DrawPathWeb bean, int penType) {
        // One SendMsgBean is reused for every outgoing message, and its fields are overwritten on
        // each call. The id is the current time in milliseconds, so two sends in the same
        // millisecond share an id.
        if (sendMsgBean == null) {
            sendMsgBean = new SendMsgBean();
        }
        sendMsgBean.setMessageId(System.currentTimeMillis() + "");
        sendMsgBean.setMessageContent(sendOneDoodleLine(bean, penType));
        sendMsgBean.setClassId(classId);
        // The fields are set before this check, so an empty doodle leaves its id and null content
        // in the shared bean without sending anything.
        if (TextUtils.isEmpty(sendMsgBean.getMessageContent())) {
            return;
        }
        classRoomPresenter.sendNewMessage(JsonUtil.getJsonString(sendMsgBean));
    }

    /**
     * 消息发送
     */
    public void sendMessage(String content) {
        if (sendMsgBean == null) {
            sendMsgBean = new SendMsgBean();
        }
        sendMsgBean.setMessageId(System.currentTimeMillis() + "");
        sendMsgBean.setMessageContent(content);
        sendMsgBean.setClassId(classId);
        classRoomPresenter.sendNewMessage(JsonUtil.getJsonString(sendMsgBean));
    }

    /**
     * 弹窗
     */
    public void dialogNew(String content, String cancelTipsBtn, IDialogTwoView callback) {
        View view = View.inflate(this, R.layout.dialog_currency2, null);
        Dialog alertDialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        alertDialog.setCancelable(false);
        Window dialogWindow = alertDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Pads the dialog content by 100 px on the left and right sides.
            dialogWindow.getDecorView().setPadding(100, 0, 100, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }

        try {
            alertDialog.show();
        } catch (Exception e) {
        }
        Button cancelCallBtn = view.findViewById(R.id.cancelCallBtn);
        Button sureBtn = view.findViewById(R.id.sureBtn);
        TextView msgTv = view.findViewById(R.id.msgTv);
        msgTv.setText(content);
        sureBtn.setText(cancelTipsBtn);
        cancelCallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                alertDialog.dismiss();
                callback.cancel();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                alertDialog.dismiss();
                callback.onSure();
            }
        });
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The three levels are separate constants, so a single call matches at most one branch.
        // Hiding the UI only logs a monitor entry.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            if (classRoomPresenter != null) {
                classRoomPresenter.logMonitor();
            }
        }

        // 当内存不足
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            // Low and moderate memory both upload an SDK log tagged "内存不足" with code 502,
            // including the class start and end times.
            if (classRoomPresenter != null) {
                classRoomPresenter.uploadSDKLog(classId, "", userBean.getUserName(), userBean.getNickName(),
                        "内存不足", courseBean.getClassStart() + "", courseBean.getClassEnd() + "", 502);
            }
        }

        if (level == ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            if (classRoomPresenter != null) {
                classRoomPresenter.uploadSDKLog(classId, "", userBean.getUserName(), userBean.getNickName(),
                        "内存不足", courseBean.getClassStart() + "", courseBean.getClassEnd() + "", 502);
            }
        }

    }

    /**
     * 账号在其他设备登录，强制下线
     */
    @Override
    @Subscriber(tag = "offline")
    public void offline(String msg) {
        // The presenter is destroyed before the dialog appears, so the class session stops even if
        // the dialog cannot be shown.
        if (classRoomPresenter != null) {
            classRoomPresenter.onDestroy();
        }
        dialogNoCancelBtnNoCancelWithTitle("下线通知", "您的账号已在其他设备登陆,您将无法正常上课,请退出重新登录!", "重新登录", new IDialogTwoView() {

            /**
             * 实际上去登录页
             */
            @Override
            public void cancel() {
                Intent intent = new Intent(ClassRoomActivity.this, LoginActivity.class);
                // Both buttons open the login screen in a cleared task, which removes this
                // classroom activity from the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void onSure() {
                Intent intent = new Intent(ClassRoomActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }


    /**
     * Only the erWai choice saves "isShowFishEyeYinDao" as false. Closing, cancelling or
     * confirming leaves it true, so the explanation dialog appears again next time. Every path
     * sends the start message before calling showFishEyeVideo.
     */
    private void showFishExplainDialog() {
        if (AppConfigFileImpl.getBooleanParams(mContext, "isShowFishEyeYinDao", true)) {
            LensExplainDialog dialog = new LensExplainDialog.Builder(this).show(new IDialogFourView() {
                @Override
                public void onClose() {
                    LogUtil.i("onClose");
                    sendMessage("老师开启指法指导");
                    showFishEyeVideo();                    //显示指法视频


                }

                @Override
                public void erWai() {
                    sendMessage("老师开启指法指导");
                    showFishEyeVideo();                    //显示指法视频
                    LogUtil.i("erWai");
                    AppConfigFileImpl.saveParams(mContext, "isShowFishEyeYinDao", false);
                }

                @Override
                public void cancel() {
                    LogUtil.i("cancel");//去开启指法

                    // Only this path asks for CAMERA (request code 2007) before starting. If it is
                    // denied, nothing is sent or started.
                    AppPermissionUtil.requestPermissions(mContext, 2007,
                            new String[]{"android.permission.CAMERA"}, new AppPermissionUtil.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    sendMessage("老师开启指法指导");
                                    showFishEyeVideo();

                                }

                                @Override
                                public void onPermissionDenied() {
                                    toast("必须开启相机权限才可以开启鱼眼镜头");
                                }
                            });


                }

                @Override
                public void onSure() {
                    LogUtil.i("onSure");//去显示弹窗指导


                    // The dialog is built once and reused by later calls. Its close button starts
                    // the fingering video the same way the other choices do.
                    if (fishDialog == null) {
                        fishDialog = new FishDialog.Builder(ClassRoomActivity.this)
                                .setCancelable(false)
                                .setCloseButton(new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        fishDialog.dismiss();
                                        if (fishDialog != null) {

                                            fishDialog.closeScroll(fishDialog);
                                        }
                                        sendMessage("老师开启指法指导");
                                        showFishEyeVideo();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                                    }
                                }).create();
                    }
                    fishDialog.show();


                }
            }).create();
            dialog.setCancelable(false);
            dialog.show();


        } else {
            sendMessage("老师开启指法指导");
            showFishEyeVideo();
        }
    }

    //判断是否是选择开启指法还是开启视频
    private void showSelectJingTouDialog() {
        // The same entry point works as a toggle. An active video call or fingering guidance is
        // closed instead of offering the picker, and the call is checked first.
        if (isShowShiPingTongHua) {
            closeVedio();
            return;
        }
        if (isshowFishEyeVideo) {
            closeZhiFaZhiDao();
            return;
        }

        new SelectJingTouDialog.Builder(mContext).show(new IDialogThreeView() {
            @Override
            public void cancel() {//指法指导
                closeSelectShiPing();
                openZhiFaZhiDao();
            }

            @Override
            public void onSure() {//视频通话
                closeSelectShiPing();
                openShiPing();

            }

            @Override
            public void onClose() {

            }
        }).create().show();
    }

    //打开指法指导
    private void openZhiFaZhiDao() {
        // Tracking fires before any check, so blocked attempts are counted too. When several
        // conditions block, the order of the checks decides which toast appears.
        sensorTrack("t_click_finger");
        if (isshowFishEyeVideo) {
            return;
        }
        if (!isStudentAtClassRoom) {
            toast("学生不在教室，暂不可操作", R.mipmap.ic_prompt);
            return;
        }
        if (isVideo) {
            toast("演示开启时\n指法指导暂不可用", R.mipmap.ic_prompt);
            return;
        }
        if (isShowVedio) {
            toast("视频开启时，不能开启指法指导", R.mipmap.ic_prompt);
            return;
        }
        if (isTape) {
            toast("课程总结录音中\n暂无法进行该操作", R.mipmap.ic_prompt);
            return;
        }
        if (isStudentUpload) {
            toast("学生正在上传乐谱\n暂时无法进行该操作", R.mipmap.ic_prompt);
            return;
        }
        hideDownLoadStatus();

        showFishExplainDialog();

    }

    //打开视频通话
    public void openShiPing() {
        // The checks mirror openZhiFaZhiDao, except for the microphone step below and the absence
        // of an isShowVedio check.
        if (!isStudentAtClassRoom) {
            toast("学生不在教室，暂不可操作", R.mipmap.ic_prompt);
            return;
        }
        if (isVideo) {
            toast("演示开启时\n视频暂不可用", R.mipmap.ic_prompt);
            return;
        }
        if (isshowFishEyeVideo) {
            toast("指法指导时\n不能开启视频", R.mipmap.ic_prompt);
            return;
        }
        if (isTape) {
            toast("课程总结录音中\n暂无法进行该操作", R.mipmap.ic_prompt);
            return;
        }
        if (isStudentUpload) {
            toast("学生正在上传乐谱\n暂时无法进行该操作", R.mipmap.ic_prompt);
            return;
        }
        // When isMicrophoneEnable is false, mute(false) is called before the call is requested.
        if (!isMicrophoneEnable) {
            mute(false);
        }
        requestAVideo();
    }

    //关闭指法指导
    private void closeZhiFaZhiDao() {
        sendMessage("老师关闭指法指导");        //发送消息，老师关闭指法


        cancelFishEyeVideo();            //关闭指法视频


    }


    /**
     * Mode 1 cycles between both views, one view and none. Mode 2 hides the student first, then
     * the teacher, and reopens when both are gone. Mode 3 never hides anything here; it only
     * reopens a view.
     */
    private void zfzdSLBtnClick() {        //收起展开指法指导视频
        if (zfzdVideoType == 1) {    //再屏的时候展开收起按钮控制

            if (rlFishView.getVisibility() == View.VISIBLE && rlFishView2.getVisibility() == View.VISIBLE) {
                //双显时隐藏学生
                hideShowBigFishEyeVideo(1);
            } else if (rlFishView.getVisibility() == View.GONE && rlFishView2.getVisibility() == View.GONE) {
                //显示老师
                hideShowBigFishEyeVideo(5);

            } else if (rlFishView.getVisibility() == View.VISIBLE) {
                //显示学生
                hideShowBigFishEyeVideo(4);
            } else if (rlFishView2.getVisibility() == View.VISIBLE) {
                //显示老师
                hideShowBigFishEyeVideo(5);
            }
        } else if (zfzdVideoType == 2) {//高屏的右下角按钮控制

            if (rlFishView2.getVisibility() == View.VISIBLE) {//隐藏学生
                hideShowBigFishEyeVideo(1);
            } else if (rlFishView.getVisibility() == View.VISIBLE) {//隐藏老师
                hideShowBigFishEyeVideo(2);
            } else {
                if (zfzdLastShowRole == 1) {
                    hideShowBigFishEyeVideo(5);
                } else {
                    if (shexiangtouStatus == 1) {//显示学生
                        hideShowBigFishEyeVideo(4);
                    } else {
                        hideShowBigFishEyeVideo(5);
                    }
                }
            }

        } else if (zfzdVideoType == 3) {//全屏的右下角按钮控制

            if (zfzdLastShowRole == 1) {
                hideShowBigFishEyeVideo(5);
            } else {
                if (shexiangtouStatus == 1) {//显示学生
                    hideShowBigFishEyeVideo(4);
                } else {
                    hideShowBigFishEyeVideo(5);
                }
            }

        }


    }


    /**
     * type is 1 to hide the student, 2 to hide the teacher, 3 to hide both, 4 to show the student
     * and 5 to show the teacher. Any other value changes no visibility but still refreshes the
     * margin and the button state.
     */
    private void hideShowBigFishEyeVideo(int type) {
        if (type == 1) {//隐藏学生
            rlFishView2.setVisibility(View.GONE);
        } else if (type == 2) {//隐藏老师
            rlFishView.setVisibility(View.GONE);
        } else if (type == 3) {//全部隐藏
            rlFishView.setVisibility(View.GONE);
            rlFishView2.setVisibility(View.GONE);
        } else if (type == 4) {//显示学生
            // When the camera status is 0, type 4 leaves the student view hidden. The button state
            // is still refreshed afterwards.
            if (shexiangtouStatus == 1) {//是不是要显示学生
                rlFishView2.setVisibility(View.VISIBLE);
            }
        } else if (type == 5) {//显示老师
            rlFishView.setVisibility(View.VISIBLE);
        }

        //根据位置获取mkscaleView的布局位置设置布局
        rlFishView.post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) doodelLayout.getLayoutParams();
                layoutParams.setMargins(0, extraLayout.getHeight(), 0, 0);
                doodelLayout.setLayoutParams(layoutParams);
            }
        });

        // The heights read here come from the last layout pass, not from the changes just made.
        // GONE does not reset getHeight() until layout runs again, so the mode is classified by
        // the height before this call.
        if (zfzdVideoType == 2 || zfzdVideoType == 3) {
            if (rlFishView.getVisibility() == View.VISIBLE || rlFishView2.getVisibility() == View.VISIBLE) {//有视频显示时按高度重新判断类型

                // The teacher view wins when both are visible. At density 2.0, 140dp is 280px and
                // 280dp is 560px. A 400px view gives mode 2, and a 600px view gives mode 3.
                if (rlFishView.getVisibility() == View.VISIBLE) {//老师在屏,通过老师的高度判断
                    int height = rlFishView.getHeight();
                    int zaiping = AppUtil.dip2px(mContext, 140.0);
                    int gaoping = AppUtil.dip2px(mContext, 280.0);
                    LogUtil.i("height:" + height + "--zaiping:" + zaiping + "--gaoping:" + gaoping);

                    // Falling back to mode 1 also forces both views to 140dp, so each view matches
                    // the small mode even if one was taller before.
                    if (height <= zaiping) {//再屏
                        zfzdVideoType = 1;

                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rlFishView.getLayoutParams();
                        params.height = AppUtil.dip2px(this, 140.0);
                        rlFishView.setLayoutParams(params);

                        params = (ConstraintLayout.LayoutParams) rlFishView2.getLayoutParams();
                        params.height = AppUtil.dip2px(this, 140.0);
                        rlFishView2.setLayoutParams(params);

                    } else if (height <= gaoping) {
                        zfzdVideoType = 2;
                    } else {
                        zfzdVideoType = 3;
                    }
                } else if (rlFishView2.getVisibility() == View.VISIBLE) {    //学生在屏,通过学生的高度判断
                    int height = rlFishView2.getHeight();
                    int zaiping = AppUtil.dip2px(mContext, 140.0);
                    int gaoping = AppUtil.dip2px(mContext, 280.0);
                    LogUtil.i("height:" + height + "--zaiping:" + zaiping + "--gaoping:" + gaoping);
                    if (height <= zaiping) {//再屏
                        zfzdVideoType = 1;

                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rlFishView.getLayoutParams();
                        params.height = AppUtil.dip2px(this, 140.0);
                        rlFishView.setLayoutParams(params);

                        params = (ConstraintLayout.LayoutParams) rlFishView2.getLayoutParams();
                        params.height = AppUtil.dip2px(this, 140.0);
                        rlFishView2.setLayoutParams(params);

                    } else if (height <= gaoping) {
                        zfzdVideoType = 2;
                    } else {
                        zfzdVideoType = 3;
                    }
                }
                // The guidance button is forced visible only when mode 2 or 3 still has a view on
                // screen.
                isShowZFZDbtn(true);
            }
        }

        showZfzdSlBtnStatus();


    }

    /**
     * Sets the collapse and expand icon and the tie-rod bar from the mode and the current
     * visibilities. The divider line shows only in mode 1. In mode 3 with a view visible, the bar
     * is hidden.
     */
    private void showZfzdSlBtnStatus() {
        if (zfzdVideoType == 1) {
            fishViewLine.setVisibility(View.VISIBLE);
            if (rlFishView.getVisibility() == View.VISIBLE && rlFishView2.getVisibility() == View.VISIBLE) {//双显
                imgZfzdShouqi.setImageResource(R.mipmap.img_zd_shouqi);//显示收起
                clFishViewTierod.setVisibility(View.VISIBLE);
            } else if (rlFishView.getVisibility() == View.GONE && rlFishView2.getVisibility() == View.GONE) {
                imgZfzdShouqi.setImageResource(R.mipmap.img_zd_zhangkai_sp);//显示展开
                clFishViewTierod.setVisibility(View.VISIBLE);
            } else {//单显

                imgZfzdShouqi.setImageResource(R.mipmap.img_zd_zhangkai);//显示展开
                if (shexiangtouStatus == 1) {//显示学生
                    clFishViewTierod.setVisibility(View.VISIBLE);
                } else {
                    clFishViewTierod.setVisibility(View.GONE);
                }
            }
        } else if (zfzdVideoType == 2) {
            fishViewLine.setVisibility(View.GONE);
            if (rlFishView.getVisibility() == View.GONE && rlFishView2.getVisibility() == View.GONE) {//没有视频全部隐藏，显示展开
                imgZfzdShouqi.setImageResource(R.mipmap.img_zd_zhangkai_sp);//显示展开
                clFishViewTierod.setVisibility(View.VISIBLE);
            } else {//有视频显示
                imgZfzdShouqi.setImageResource(R.mipmap.img_zd_shouqi);//显示收起
                clFishViewTierod.setVisibility(View.VISIBLE);
            }
        } else if (zfzdVideoType == 3) {
            fishViewLine.setVisibility(View.GONE);
            if (rlFishView.getVisibility() == View.GONE && rlFishView2.getVisibility() == View.GONE) {//没有视频全部隐藏，显示展开
                imgZfzdShouqi.setImageResource(R.mipmap.img_zd_zhangkai_sp);//显示展开
                clFishViewTierod.setVisibility(View.VISIBLE);
            } else {//有视频显示
                clFishViewTierod.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the pinch-zoom guide at most once per class and for at most three classes in total.
     * szfdKey holds class ids joined by "&,". For example, "a&,b" splits into 2 parts, so class c
     * sees the guide and the value becomes "a&,b&,c". From then on the split gives 3 parts and no
     * later class sees it.
     */
    private void showShuangZhiFangDaHint() {//显示双指进行放大引导提示
        LogUtil.i("showShuangZhiFangDaHint----");
        // With no classId there is no key to record against, so nothing is stored or shown.
        if (TextUtils.isEmpty(classId)) return;
        boolean isShowYinDao = false;//是否在该班级，第一次出现引导
        // The per-class marker is saved before the count check, so a class that missed the guide
        // because the limit was reached is never checked again.
        if (TextUtils.isEmpty(AppConfigFileImpl.getStringParams(mContext, classId + "szfd"))) {//为空说明该班级第一次显示
            AppConfigFileImpl.saveParams(mContext, classId + "szfd", classId);
            String szfdValue = AppConfigFileImpl.getStringParams(mContext, szfdKey);
            if (!TextUtils.isEmpty(szfdValue)) {
                LogUtil.i("szfdValue:" + szfdValue);
                String[] szfds = szfdValue.split("&,");
                if (szfds.length < 3) {
                    isShowYinDao = true;
                    AppConfigFileImpl.saveParams(mContext, szfdKey, szfdValue + "&," + classId);
                }
            } else {
                isShowYinDao = true;
                AppConfigFileImpl.saveParams(mContext, szfdKey, classId);
            }
        }
        if (isShowYinDao) {
            ShuangZhiYingDaoDialog dialog = new ShuangZhiYingDaoDialog.Builder(mContext).show(new IDialogThreeView() {
                @Override
                public void onSure() {

                }

                @Override
                public void onClose() {

                }

                @Override
                public void cancel() {

                }
            }, 1).create();
            dialog.setCancelable(true);
            dialog.show();

        }

    }

    /**
     * Types 1 and 2 show a single view at 280dp. Types 3 and 4 do the same thing: both views at
     * 140dp, with the student view shown only when the camera status is 1. Other types only
     * refresh the margin and the buttons.
     */
    private void showGaoFishEyeVideoStatus(int type) {
        LogUtil.i("gaoPingShowFishEyeVideo----type:" + type);

        if (type == 1) {//隐藏老师显示学生
            rlFishView.setVisibility(View.GONE);

            rlFishView2.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rlFishView2.getLayoutParams();
            params.height = AppUtil.dip2px(this, 280.0);
            rlFishView2.setLayoutParams(params);

        } else if (type == 2) {//隐藏学生显示老师

            rlFishView2.setVisibility(View.GONE);
            rlFishView.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rlFishView.getLayoutParams();
            params.height = AppUtil.dip2px(this, 280.0);
            rlFishView.setLayoutParams(params);

        } else if (type == 3) {//再屏双显
            rlFishView.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rlFishView.getLayoutParams();
            params.height = AppUtil.dip2px(this, 140.0);
            rlFishView.setLayoutParams(params);

            params = (ConstraintLayout.LayoutParams) rlFishView2.getLayoutParams();
            params.height = AppUtil.dip2px(this, 140.0);
            rlFishView2.setLayoutParams(params);
            if (shexiangtouStatus == 1) {//是不是显示学生
                rlFishView2.setVisibility(View.VISIBLE);
            } else {
                rlFishView2.setVisibility(View.GONE);
            }

        } else if (type == 4) {//全部展开，根据摄像头的状态显示学生
            rlFishView.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rlFishView.getLayoutParams();
            params.height = AppUtil.dip2px(this, 140.0);
            rlFishView.setLayoutParams(params);

            params = (ConstraintLayout.LayoutParams) rlFishView2.getLayoutParams();
            params.height = AppUtil.dip2px(this, 140.0);
            rlFishView2.setLayoutParams(params);
            if (shexiangtouStatus == 1) {//是不是要显示学生
                rlFishView2.setVisibility(View.VISIBLE);
            } else {
                rlFishView2.setVisibility(View.GONE);
            }

        }
        rlFishView.post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) doodelLayout.getLayoutParams();
                layoutParams.setMargins(0, extraLayout.getHeight(), 0, 0);
                doodelLayout.setLayoutParams(layoutParams);
            }
        });
        showZfzdSlBtnStatus();
        isShowZFZDbtn(true);

    }

    /**
     * Uses frameLayout's current height, so the view gets 0 if frameLayout has not been laid out
     * yet. Types other than 1 and 2 leave visibility untouched.
     */
    private void showQuanFishEyeVideoStatus(int type) {

        if (type == 1) {//隐藏老师显示学生
            rlFishView.setVisibility(View.GONE);

            rlFishView2.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rlFishView2.getLayoutParams();
            params.height = frameLayout.getHeight();
            rlFishView2.setLayoutParams(params);

        } else if (type == 2) {//隐藏学生显示老师

            rlFishView2.setVisibility(View.GONE);
            rlFishView.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rlFishView.getLayoutParams();
            params.height = frameLayout.getHeight();
            rlFishView.setLayoutParams(params);

        }
        rlFishView.post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) doodelLayout.getLayoutParams();
                layoutParams.setMargins(0, extraLayout.getHeight(), 0, 0);
                doodelLayout.setLayoutParams(layoutParams);
            }
        });

        isShowZFZDbtn(true);

    }

    private void showShuangZhiYiDongHint() {
        LogUtil.i("showShuangZhiYiDongHint----");
        // Without a class id nothing is recorded and no hint is shown.
        if (TextUtils.isEmpty(classId)) {
            return;
        }
        boolean needShowSZYDTip = false;
        // The per-class marker makes this run at most once per class id. The marker is saved
        // before the cap check, so a class that hits the cap is never asked again.
        boolean hasIdHint = !TextUtils.isEmpty(AppConfigFileImpl.getStringParams(mContext, classId + "szyd"));
        if (!hasIdHint) {
            AppConfigFileImpl.saveParams(mContext, classId + "szyd", classId);
            String szydValue = AppConfigFileImpl.getStringParams(mContext, szydKey);
            //存在
            if (!TextUtils.isEmpty(szydValue)) {
                LogUtil.i("szydValue:" + szydValue);
                // The stored value is a "&,"-joined list of class ids. For example, "a&,b" splits
                // into 2 entries, so c is appended and the hint shows. "a&,b&,c" splits into 3, so
                // it stays hidden. The hint appears for at most three classes.
                String[] vs = szydValue.split("&,");
                //次数小于3
                if (vs.length < 3) {
                    AppConfigFileImpl.saveParams(mContext, szydKey, szydValue + "&," + classId);
                    needShowSZYDTip = true;
                }
            } else {//不存在
                AppConfigFileImpl.saveParams(mContext, szydKey, classId);
                needShowSZYDTip = true;
            }
        }
        if (needShowSZYDTip) {
            ShuangZhiYingDaoDialog dialog = new ShuangZhiYingDaoDialog.Builder(mContext).
                    show(new IDialogThreeView() {
                        @Override
                        public void onSure() {

                        }

                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void onClose() {

                        }
                    }, 2).create();
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    private void showOpenShiPingHint() {
        LogUtil.i("showOpenShiPingHint----");
        if (TextUtils.isEmpty(classId)) {
            return;
        }
        boolean needShowOpenSpTip = false;
        // This uses the same once-per-class, three-class cap as the dual-screen hint, under its
        // own keys.
        boolean hasIdHint = !TextUtils.isEmpty(AppConfigFileImpl.getStringParams(mContext, classId + "osph"));
        if (!hasIdHint) {
            AppConfigFileImpl.saveParams(mContext, classId + "osph", classId);
            String szydValue = AppConfigFileImpl.getStringParams(mContext, OpenSpHintKey);
            //存在
            if (!TextUtils.isEmpty(szydValue)) {
                LogUtil.i("osphValue:" + szydValue);
                String[] vs = szydValue.split("&,");
                //次数小于3
                if (vs.length < 3) {
                    AppConfigFileImpl.saveParams(mContext, OpenSpHintKey, szydValue + "&," + classId);
                    needShowOpenSpTip = true;
                }
            } else {//不存在
                AppConfigFileImpl.saveParams(mContext, OpenSpHintKey, classId);
                needShowOpenSpTip = true;
            }
        }
        if (needShowOpenSpTip) {
            shipingHint.setVisibility(View.VISIBLE);
            // This cast requires the hint's parent to be a RelativeLayout; any other parent throws
            // ClassCastException.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) shipingHint.getLayoutParams();
            int[] location = new int[2];
            vedioTv.getLocationInWindow(location);
            int x, y;
            x = location[0];
            y = location[1];
            // This centres the hint under the video button, clamped at the left edge. For example,
            // a button at x=100 that is 80 wide gives a centre of 140, and a 200-wide hint gets
            // left=40. Before layout, getWidth() is 0, so left is simply the button's centre.
            int center = x + vedioTv.getWidth() / 2;
            int left = center - shipingHint.getWidth() / 2 >= 0 ? center - shipingHint.getWidth() / 2 : 0;
            // The top margin is the button's window y, so the hint's top lines up with the
            // button's top.
            lp.setMargins(left, y, 0, 0);
            shipingHint.setLayoutParams(lp);
        }
    }

    private void closeSelectShiPing() {
        if (selectSpTypeLayout.getVisibility() == View.VISIBLE) {
            selectSpTypeLayout.setVisibility(View.GONE);
        }
        // This is posted so it runs after the pending layout pass, when extraLayout.getHeight()
        // reflects the hidden selector rather than a stale or zero height.
        rlFishView.post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) doodelLayout.getLayoutParams();
                lp.setMargins(0, extraLayout.getHeight(), 0, 0);
                doodelLayout.setLayoutParams(lp);
            }
        });
    }

    private void showOpenJieTuHint() {
        LogUtil.i("showOpenShiPingHint----");
        if (TextUtils.isEmpty(classId)) {
            return;
        }
        boolean needShowOpenSpTip = false;
        // The screenshot hint follows the same three-class cap, using the "jietuhint" keys.
        boolean hasIdHint = !TextUtils.isEmpty(AppConfigFileImpl.getStringParams(mContext, classId + "jietuhint"));
        if (!hasIdHint) {
            AppConfigFileImpl.saveParams(mContext, classId + "jietuhint", classId);
            String szydValue = AppConfigFileImpl.getStringParams(mContext, showJieTuKey);
            //存在
            if (!TextUtils.isEmpty(szydValue)) {
                LogUtil.i("jietuhintValue:" + szydValue);
                String[] vs = szydValue.split("&,");
                //次数小于3
                if (vs.length < 3) {
                    AppConfigFileImpl.saveParams(mContext, showJieTuKey, szydValue + "&," + classId);
                    needShowOpenSpTip = true;
                }
            } else {//不存在
                AppConfigFileImpl.saveParams(mContext, showJieTuKey, classId);
                needShowOpenSpTip = true;
            }
        }
        if (needShowOpenSpTip) {
            jietuHintLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) jietuHintLayout.getLayoutParams();
            int[] location = new int[2];
            imgSaveTv.getLocationInWindow(location);
            int x, y;
            x = location[0];
            y = location[1];
            int center = x + imgSaveTv.getWidth() / 2;
            // The hint is centred under the save button the same way, clamped so it never starts
            // left of 0.
            int left = center - jietuHintLayout.getWidth() / 2 >= 0 ? center - jietuHintLayout.getWidth() / 2 : 0;
            lp.setMargins(left, y, 0, 0);
            jietuHintLayout.setLayoutParams(lp);
            // This runs on mHandler, so the hide still fires after 3000 ms even if the hint was
            // laid out again in the meantime.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    jietuHintLayout.setVisibility(View.GONE);
                }
            }, 3000);//3秒自动消失
        }
    }

    @Subscriber(tag = "dialogFinishClass")
    public void getFaceType(String message) {

    }

    public interface OnShowFinsh {
        void onClickFinsh();
    }

    public class NetWorkReceiver extends BroadcastReceiver {
        private final Handler handler;

        public NetWorkReceiver(Handler handler) {
            super();
            this.handler = handler;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager manager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // This returns null when there is no active network, which is treated the same as
                // unavailable.
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isAvailable()) {
                    String name = activeNetwork.getTypeName();
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE || activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    } else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    }
                    LogUtil.i("有网络了");
                    // isCloseNet records that a disconnect was seen and clears once a network is
                    // available again.
                    if (isCloseNet) {
                        isCloseNet = false;
                    }
                } else { // 无网络
                    LogUtil.i("网络断开了");
                    // The toast repeats on every disconnected broadcast, not just the first.
                    toast("网络断开了！", R.mipmap.ic_prompt);
                    isCloseNet = true;
                }
            }
        }
    }

    /**
     * The mobile number is passed straight to the dialog without any check here.
     */
    private void callPhone(String mobile) {
        new CallPhoneDialog.Builder(mContext).show(mobile).create().show();
    }

    private void opentLastKeDan() {

    }

    private boolean notWithinLastFiveMinute() {
        return false;
    }
}
