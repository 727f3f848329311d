/*
 * Runs the teacher's side of a multi-person live class. It keeps a horizontal list of participant
 * video tiles, a drawing board laid over score pages, courseware pages or a blackboard, and audio
 * and video playback panels, and it mirrors each teacher action to the others through
 * ManyPeoplePresenter channel attributes and messages. Presenter callbacks (membersToJoin,
 * attributeChangesListener, groupAttributeChangesListener, drawAPenOutside) feed remote changes
 * back into the adapter list and the single TuYaView. The state all of this shares is: index and
 * yuepuUrlList for the current page; courseYuepu, showCourseWareImageBean and isShowBlackBord for
 * which content is current; and recordBeansPre and recordBeansCur for stroke records. When
 * tuYaFlag shows that strokes were made, the board is captured and uploaded before the content or
 * page changes. A one-second timer counts down courseTimeLong, and closing the class runs through
 * closeCourse, then quitClass, then exitClasssRoom2.
 */
package com.renratra.pnlclass_teacher.view.classroom;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.AfterClassItemBean;
import com.renratra.pnlclass_teacher.bean.BlackInfoBean;
import com.renratra.pnlclass_teacher.bean.ClassRoomCourseWareBean;
import com.renratra.pnlclass_teacher.bean.GetClassCoursewareImageBean;
import com.renratra.pnlclass_teacher.bean.GetOneLastResourceBean;
import com.renratra.pnlclass_teacher.bean.ManyClassRoomBean;
import com.renratra.pnlclass_teacher.bean.MarkRecordBean;
import com.renratra.pnlclass_teacher.bean.MarkRecordListBean;
import com.renratra.pnlclass_teacher.bean.MusicBookIdGetBean;
import com.renratra.pnlclass_teacher.bean.QINiuTokenBean;
import com.renratra.pnlclass_teacher.bean.QuitCauseBean;
import com.renratra.pnlclass_teacher.bean.ResponseBean;
import com.renratra.pnlclass_teacher.bean.SelfCourseBean;
import com.renratra.pnlclass_teacher.bean.SendCourseImgBean;
import com.renratra.pnlclass_teacher.bean.SendMsgBean;
import com.renratra.pnlclass_teacher.bean.StudentCourseBean;
import com.renratra.pnlclass_teacher.bean.UnNewH5UrlBean;
import com.renratra.pnlclass_teacher.bean.UpdateImg;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.bean.classroom.AddRecoedImageBean;
import com.renratra.pnlclass_teacher.bean.classroom.GetJIeTuListBean;
import com.renratra.pnlclass_teacher.bean.music.CourseListBean;
import com.renratra.pnlclass_teacher.other.adapter.ClassRoomQuitClassAdapter;
import com.renratra.pnlclass_teacher.other.adapter.VideoTunnelAdapter;
import com.renratra.pnlclass_teacher.other.data_adapter.DataAdapter;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.TrailInfoBean;
import com.renratra.pnlclass_teacher.other.db.greendao.management.DaoUtils;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.linktask.LinkTask;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.sdk.okgo.ResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.qiniu.IUploadListener;
import com.renratra.pnlclass_teacher.other.sdk.qiniu.QiNiuUtil;
import com.renratra.pnlclass_teacher.other.threadPool.ThreadPoolProxyFactory;
import com.renratra.pnlclass_teacher.other.time.SubscribeTimeManage;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppImageUtil;
import com.renratra.pnlclass_teacher.other.utils.AppMd5Util;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.ViewUtil;
import com.renratra.pnlclass_teacher.other.utils.flutter.PageRouter;
import com.renratra.pnlclass_teacher.other.widgets.DensityUtil;
import com.renratra.pnlclass_teacher.other.widgets.ImgListener;
import com.renratra.pnlclass_teacher.other.widgets.ManyStudentSettingDialog;
import com.renratra.pnlclass_teacher.other.widgets.ManyTeacherSettingDialog;
import com.renratra.pnlclass_teacher.other.widgets.TremPopupWindow;
import com.renratra.pnlclass_teacher.other.widgets.TuYaView.DrawPathWeb;
import com.renratra.pnlclass_teacher.other.widgets.TuYaView.TuYaView;
import com.renratra.pnlclass_teacher.other.widgets.UpOkListener;
import com.renratra.pnlclass_teacher.other.widgets.VerticalSeekBar;
import com.renratra.pnlclass_teacher.other.widgets.dialog.EditorSingeAfterTipsDialog;
import com.renratra.pnlclass_teacher.other.widgets.dialog.ShowJieTudialog;
import com.renratra.pnlclass_teacher.other.widgets.mkScaleView;
import com.renratra.pnlclass_teacher.other.widgets.mkYuepuView;
import com.renratra.pnlclass_teacher.presenter.LookKeDanPresenter;
import com.renratra.pnlclass_teacher.presenter.UnNewH5UrlPresenter;
import com.renratra.pnlclass_teacher.presenter.classroom.JieTuPresenter;
import com.renratra.pnlclass_teacher.presenter.courseware.CheckCourseWareDetailsPresenter;
import com.renratra.pnlclass_teacher.presenter.many_people.ManyPeoplePresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.EditClassReportH5Activity;
import com.renratra.pnlclass_teacher.view.StudentRecordDetailActivity;
import com.renratra.pnlclass_teacher.view.StudentRecordDetailOldActivity;
import com.renratra.pnlclass_teacher.view.fragment.ManyInteractiveListDialog;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IClassRoomMP;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.renratra.pnlclass_teacher.view.manyPeople.EnvelopeActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.simple.eventbus.Subscriber;

/**
 * Acts as the view for ManyPeoplePresenter through IClassRoomMP, as the click handler for every
 * button bound in initView, and as the SurfaceHolder callback for the courseware video SurfaceView
 * made in getClassRoomCourseWare. Its surface callbacks do nothing.
 */
public class ManyPeopleClassRoomActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, IClassRoomMP {
    private mkYuepuView yuepuIv;
    private LinearLayout moreLl;
    private LinearLayout remindLl;
    private ImageView closeVideoIv;
    private ConstraintLayout videoCl;
    private SeekBar videoSb;
    private SeekBar audioSb;
    private TextView startAudioTimeTv;
    private TextView endAudioTimeTv;
    private ImageView audioPlayIv;
    private ConstraintLayout audioCl;
    private TextView audioNameTv;
    private ImageView closeAudioIv;
    private TextView envelopeTv;
    private FrameLayout demoVideo;
    private VideoTunnelAdapter videoTunnelAdapter;
    private TextView removeAllTv;
    private LinearLayout jinyinLl;
    private ImageView muteAudioIv;
    private LinearLayout shexiangtouLl;
    private ImageView cameraIv;
    /**
     * Parsed from the intent JSON in getIntentData. loadData inserts the teacher at index 0 of its
     * student list before handing it to the presenter, so adapter position 0 is treated as the
     * teacher throughout, for example by jinyinLl, shexiangtouLl and the moreIv item click.
     */
    private ManyClassRoomBean manyClassRoomBean;
    private String classId;
    private String audioUrl;
    private ManyPeoplePresenter manyPeoplePresenter;
    /**
     * Adapter position of the tile whose SurfaceView currently sits in fullScreenFl.
     * closeFullCallvedio writes the bean back at this position, and membersToJoin clears full
     * screen when an update targets it.
     */
    private int fullVideoPostion;
    private mkScaleView doodelLayout;
    private ConstraintLayout manyPeopleCl;
    /**
     * Current page within yuepuUrlList. It also serves as the page number in score stroke records
     * and as the row index into showCourseWareImageBean.getRows(), so it must stay within
     * yuepuUrlList's bounds.
     */
    private int index;
    private ConstraintLayout frameLayout;
    private ImageView lastYuePuIv;
    private ImageView nextYuePuIv;
    /**
     * Bean of the participant shown full screen. fullVideo sets it, and closeFullCallvedio and the
     * full-screen moreIv button read it, so they rely on fullVideo having run first.
     */
    private ManyClassRoomBean.StudentListBean showStudentListBean;
    private ImageView fullScreenCameraIv;
    private TextView fullScreenName;
    private TextView fullScreenZanNumTv;
    private ImageView fullScreenMicIv;
    private ConstraintLayout fullVideoCl;
    private ImageView fullScreenZanIv;
    private TextView isTeacherTv;
    private ImageView cancelFullScreenIv;
    private ImageView moreIv;
    private TextView handRemindTv;
    private ConstraintLayout clvideoCallTierod;
    private ImageView imgZfzdShouqi;
    private FrameLayout fullScreenFl;
    private LinearLayout closeCourseLl;
    /**
     * True while the courseware video plays. Clicking videoPlayIv toggles it and passes it to
     * pauseOrPlayVideo.
     */
    private boolean pauseOrPlayVedio = false;
    /**
     * True while shared audio plays. The timer only pushes audio progress into the UI while it is
     * true, and the audio button sends "3|name" when it is true and "1|name" when it is false.
     */
    private boolean pauseOrPlayAudio = false;
    private int audioClHeight;
    private int videoClHeight;
    private int videoCallListHeight;
    private VerticalSeekBar seekBar;
    private byte[] imgByte;
    private String imgToken;
    private String faceUrl;
    private UserBean userBean;
    private PopupWindow mPopupWindow;
    private TextView howToStartTv;
    private boolean isTeacherCanUsePaint = false;
    /**
     * Remaining class time, decremented once per timer tick. loadData sets it to classEnd minus
     * timeNow. isClassOver is true once it reaches 0, and homework can only be assigned while it
     * is below 300.
     */
    private long courseTimeLong = 0;
    private List<QuitCauseBean> quitCauseList;
    private Dialog dialogExit;
    private RecyclerView videoCallList;
    private TextView pageTv;
    /**
     * Selects the blackboard as current content. While it is true, strokes, records and
     * screenshots use blackboard type 3 or 4 and ignore courseYuepu and the courseware.
     */
    private boolean isShowBlackBord = false;
    /**
     * Pages of the current score or courseware. Loads replace the reference with a new list, and
     * setShowBlackBord clears it, which hides the page buttons.
     */
    private List<SelfCourseBean> yuepuUrlList = new ArrayList<>();
    private LinearLayout noYuePuLayout;
    /**
     * Set whenever a local or remote stroke is recorded, and reset after a content load or page
     * move. While it is true, leaving the page, the content or the class first captures and
     * uploads the board.
     */
    private boolean tuYaFlag;
    private ImageView blackBoardIv;
    private TextView brushTv;
    private RelativeLayout amplificationGuide;
    private TextView rubberTv;
    private TextView screenshotNumberTv;
    private RelativeLayout screenshotsRl;
    private TextView screenshotsTv;
    private ImageView blackboardTieRodIv;
    private ImageView backCourseWareIv;
    /**
     * Chains the two upload steps in saveImg, so the upload only starts after the token callback
     * calls next.
     */
    private LinkTask linkTask = new LinkTask();
    /**
     * Guards beginUploadMarkRecord so that the first recorded stroke starts it and later strokes
     * do not start it again.
     */
    private boolean uploadFlag;
    /**
     * One bean reused for every outgoing message. Each send overwrites its id with the current
     * millisecond time, its content and the classId.
     */
    private SendMsgBean sendMsgBean = null;
    /**
     * Stroke records from the previous class, loaded once by loadPreMarkRecord when the local
     * trail info allows it. They are drawn with setLoad rather than setLoadCurrent.
     */
    private List<MarkRecordBean> recordBeansPre;
    /**
     * Stroke records of this class: fetched once by getMarkRecordsCur and appended to by every
     * local or remote stroke. It is created lazily because a stroke can arrive before the fetch
     * returns.
     */
    private List<MarkRecordBean> recordBeansCur;
    private int quitCauseType = 0; //退出课堂原因
    private String showCoursewareName;
    private TuYaView showImgTuyaView;
    private ShowJieTudialog showJieTudialog;
    /**
     * Pencil and rubber are mutually exclusive. Selecting one in onClick clears the other, and
     * switchMusics reapplies the selected one's mode after each page load.
     */
    private boolean isPencilSelected;
    private boolean isRubberSelected;
    private LinearLayout showImgLl;
    private GetClassCoursewareImageBean showCourseWareImageBean;
    /**
     * Content to return to when leaving the blackboard. switchYuePu sets blackCourse and clears
     * blackCourseWare; a successful courseware load does the reverse.
     */
    CourseListBean.RowsBean blackCourse;
    ClassRoomCourseWareBean.RowsBean blackCourseWare;
    /**
     * Current score. It is non-null only when no courseware is current, because each loader nulls
     * the other kind, and strokes and records use courseYuepu.getCourseType() to choose between
     * id-based and name-based lookups.
     */
    private CourseListBean.RowsBean courseYuepu;
    private ClassRoomCourseWareBean.RowsBean classRoomCourseWareBean;
    private JieTuPresenter jieTuPresenter;
    private TextView tvAmplificationGuide;
    private RelativeLayout interactiveRl;
    ManyInteractiveListDialog manyInteractiveListDialog;
    private TextView startTimeTv;
    private TextView endTimeTv;
    private ConstraintLayout tipsCl;
    private ImageView ivAmplificationGuide;
    private ImageView ivFileBagEntrance;
    /**
     * Last pen type reported by a student message (1 or 2). switchMusics reapplies it after each
     * page is shown.
     */
    private int otherType;
    /**
     * Tick counter: every 120 ticks it resets and calls timeOutClass.
     */
    private int classStartTime;
    private ImageView pauseOrPlayVideoIv;
    private String videoUrl;
    /**
     * Number of screenshots shown in the long-press dialog. getJietuList sets it from the list
     * size, and a successful delete lowers it by one.
     */
    int recordImageCount = 0;

    /**
     * Registered by starWtaitTime and removed by stopWtaitTime. Each tick lowers courseTimeLong,
     * mirrors the audio position into the label and the seek bar while audio plays, and calls
     * timeOutClass every 120 ticks.
     */
    SubscribeTimeManage.OnTimeListener onTimeListener = new SubscribeTimeManage.OnTimeListener() {
        @Override
        public void oneSecond() {
            courseTimeLong--;
            if (pauseOrPlayAudio) {
                int audioPosition = manyPeoplePresenter.agoraMPPresenter.getAudioPosition();
                startAudioTimeTv.setText(AppDateUtil.secToTime(audioPosition));
                audioSb.setProgress(audioPosition);
                LogUtil.d("音频进度：" + audioPosition);
            }

            classStartTime += 1;
            // At tick 120 the counter returns to 0, so timeOutClass fires at ticks 120, 240, 360
            // and so on.
            if (classStartTime >= 120) {
                classStartTime = 0;
                manyPeoplePresenter.timeOutClass();
            }
        }
    };

    /**
     * Only sets the layout. The remaining setup is in the BaseActivity hooks getIntentData,
     * initView, bindEvent and loadData below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_many_people_class_room);
    }

    @Override
    public void getIntentData() {
        userBean = UserinfoUtil.getUserData(mContext);
        String oneClassRoomData = getIntent().getStringExtra("manyClassRoomData");
        manyClassRoomBean = JsonUtil.getBean(oneClassRoomData, ManyClassRoomBean.class);
        // The class id is kept as a String because presenter callbacks, local guide keys and
        // request parameters all compare or send it as text.
        classId = manyClassRoomBean.getClassId() + "";
    }

    @Override
    public void initView() {
        amplificationGuide = findViewById(R.id.amplificationGuide);
        amplificationGuide.setOnClickListener(this);
        ivAmplificationGuide = findViewById(R.id.ivAmplificationGuide);
        tvAmplificationGuide = findViewById(R.id.tvAmplificationGuide);
        tipsCl = findViewById(R.id.tipsCl);
        tipsCl.setOnClickListener(this);
        isTeacherTv = findViewById(R.id.isTeacherTv);
        pageTv = findViewById(R.id.pageTv);
        moreIv = findViewById(R.id.moreIv);
        moreIv.setOnClickListener(this);
        howToStartTv = findViewById(R.id.howToStartTv);
        howToStartTv.setText(manyClassRoomBean.getClassName());
        manyPeopleCl = findViewById(R.id.manyPeopleCl);
        cancelFullScreenIv = findViewById(R.id.cancelFullScreenIv);
        cancelFullScreenIv.setOnClickListener(this);
        fullVideoCl = findViewById(R.id.fullVideoCl);
        fullVideoCl.setOnClickListener(this);
        closeCourseLl = findViewById(R.id.closeCourseLl);
        closeCourseLl.setOnClickListener(this);
        videoCallList = findViewById(R.id.videoCallList);
        videoCallList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        videoTunnelAdapter = new VideoTunnelAdapter(mContext);
        // Each video tile's zcWidth is set to 121 dp converted to pixels.
        videoTunnelAdapter.zcWidth = DensityUtil.dp2px(this, 121);
        videoCallList.setAdapter(videoTunnelAdapter);
        fullScreenFl = findViewById(R.id.ceshi);
        fullScreenName = findViewById(R.id.fullScreenName);
        removeAllTv = findViewById(R.id.removeAllTv);
        removeAllTv.setOnClickListener(this);
        jinyinLl = findViewById(R.id.jinyinLl);
        jinyinLl.setOnClickListener(this);
        muteAudioIv = findViewById(R.id.muteAudioIv);
        shexiangtouLl = findViewById(R.id.shexiangtouLl);
        shexiangtouLl.setOnClickListener(this);
        cameraIv = findViewById(R.id.cameraIv);
        fullScreenZanNumTv = findViewById(R.id.fullScreenZanNumTv);
        fullScreenCameraIv = findViewById(R.id.fullScreenCameraIv);
        fullScreenMicIv = findViewById(R.id.fullScreenMicIv);
        fullScreenZanIv = findViewById(R.id.fullScreenZanIv);
        interactiveRl = findViewById(R.id.interactiveRl);
        interactiveRl.setOnClickListener(this);
        handRemindTv = findViewById(R.id.handRemindTv);
        moreLl = findViewById(R.id.moreLl);
        moreLl.setOnClickListener(this);
        remindLl = findViewById(R.id.remindLl);
        remindLl.setOnClickListener(this);
        demoVideo = findViewById(R.id.demoVideo);
        videoSb = findViewById(R.id.videoSb);
        pauseOrPlayVideoIv = findViewById(R.id.videoPlayIv);
        pauseOrPlayVideoIv.setOnClickListener(this);
        startTimeTv = findViewById(R.id.startTimeTv);
        endTimeTv = findViewById(R.id.endTimeTv);
        closeVideoIv = findViewById(R.id.closeVideoIv);
        closeVideoIv.setOnClickListener(this);
        videoCl = findViewById(R.id.videoCl);
        audioPlayIv = findViewById(R.id.audioPlayIv);
        audioPlayIv.setOnClickListener(this);
        endAudioTimeTv = findViewById(R.id.endAudioTimeTv);
        startAudioTimeTv = findViewById(R.id.startAudioTimeTv);
        audioSb = findViewById(R.id.audioSb);
        audioCl = findViewById(R.id.audioCl);
        videoNameTv = findViewById(R.id.videoNameTv);
        audioNameTv = findViewById(R.id.audioNameTv);
        closeAudioIv = findViewById(R.id.closeAudioIv);
        closeAudioIv.setOnClickListener(this);
        envelopeTv = findViewById(R.id.envelopeTv);
        envelopeTv.setOnClickListener(this);
        frameLayout = findViewById(R.id.frameLayout);
        yuepuIv = findViewById(R.id.yuepuIv);
        doodelLayout = findViewById(R.id.doodelLayout);
        doodelLayout.setIsCanTouch(true);
        lastYuePuIv = findViewById(R.id.lastYuePuIv);
        lastYuePuIv.setOnClickListener(this);
        nextYuePuIv = findViewById(R.id.nextYuePuIv);
        nextYuePuIv.setOnClickListener(this);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setThumbSize(AdaptScreenUtils.pt2Px(16), AdaptScreenUtils.pt2Px(32));
        noYuePuLayout = findViewById(R.id.noYuePuLayout);
        rubberTv = findViewById(R.id.rubberTv);
        rubberTv.setOnClickListener(this);
        brushTv = findViewById(R.id.brushTv);
        brushTv.setOnClickListener(this);
        screenshotNumberTv = findViewById(R.id.screenshotNumberTv);
        screenshotsRl = findViewById(R.id.screenshotsRl);
        screenshotsTv = findViewById(R.id.screenshotsTv);
        screenshotsRl.setOnClickListener(this);
        blackboardTieRodIv = findViewById(R.id.blackboardTieRodIv);
        blackboardTieRodIv.setOnClickListener(this);
        backCourseWareIv = findViewById(R.id.backCourseWareIv);
        backCourseWareIv.setOnClickListener(this);
        blackBoardIv = findViewById(R.id.blackBoardIv);
        clvideoCallTierod = findViewById(R.id.clvideoCallTierod);
        imgZfzdShouqi = findViewById(R.id.imgZfzdShouqi);
        imgZfzdShouqi.setOnClickListener(this);
        //涂鸦相关
        showImgLl = findViewById(R.id.showImgLl);
        ivFileBagEntrance = findViewById(R.id.ivFileBagEntrance);
        ivFileBagEntrance.setOnClickListener(this);
        // The file-bag hint shows only while the saved flag is 0. Saving 1 right away keeps it
        // hidden on later launches.
        if (AppConfigFileImpl.getIntParams(this, "fileBagEntrance") == 0) {
            ivFileBagEntrance.setVisibility(View.VISIBLE);
            AppConfigFileImpl.saveParams(this, "fileBagEntrance", 1);
        }
        // The inflated item holds the only TuYaView in use. Local drawing, remote strokes, stored
        // records and clearing all go through showImgTuyaView.
        View inflate = View.inflate(this, R.layout.list_item_doodle_yuepu, null);
        showImgTuyaView = inflate.findViewById(R.id.doodleView);
        showImgLl.addView(inflate);
        // Drawing is disabled until the teacher picks the pencil or the rubber.
        isDrawFlag(false);
        // Posting defers this until after layout, when getHeight and getWidth return real sizes
        // instead of 0.
        frameLayout.post(new Runnable() {
            @Override
            public void run() {
                audioClHeight = audioCl.getHeight();
                videoClHeight = videoCl.getHeight();
                videoCallListHeight = videoCallList.getHeight();
                LogUtil.i("开始计算画板比例");
                int height = frameLayout.getHeight();
                int width = frameLayout.getWidth();
                // Fits a page of ratio 1 : 1.4369 into the frame. A 1000-high, 800-wide frame
                // gives width 695 and keeps height 1000. A 1000-high, 600-wide frame gives 695,
                // which is too wide, so the width becomes 600 and the height 862.
                width = (int) (height * 1.0 / 1.4369);
                if (width > frameLayout.getWidth()) {
                    width = frameLayout.getWidth();
                    height = (int) (width * 1.4369);
                }

                // The page image and the board get the same size so that strokes stay aligned with
                // the page underneath.
                RelativeLayout.LayoutParams layoutParamsYuepu = (RelativeLayout.LayoutParams) yuepuIv.getLayoutParams();
                layoutParamsYuepu.width = width;
                layoutParamsYuepu.height = height;
                yuepuIv.setLayoutParams(layoutParamsYuepu);

                RelativeLayout.LayoutParams layoutParamsShowImgLl = (RelativeLayout.LayoutParams) showImgTuyaView.getLayoutParams();
                layoutParamsShowImgLl.width = width;
                layoutParamsShowImgLl.height = height;
                showImgTuyaView.setLayoutParams(layoutParamsShowImgLl);

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) doodelLayout.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                // The board's top margin starts at the video list's height, so the page begins
                // below the tiles.
                layoutParams.setMargins(0, videoCallList.getHeight(), 0, 0);
                doodelLayout.setLayoutParams(layoutParams);
                // The presenter is created in loadData and may not exist yet when this runs, so
                // the size is only passed to it when it does.
                if (manyPeoplePresenter != null)
                    manyPeoplePresenter.setWidthAndHeight(width, height);
            }
        });
    }

    @Override
    public void bindEvent() {
        videoTunnelAdapter.setOnItemClick(new VideoTunnelAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view, String tag, ManyClassRoomBean.StudentListBean studentListBean, int position) {
                switch (view.getId()) {
                    case R.id.surface:
                        fullVideo(studentListBean, position);
                        break;
                    // Position 0 is the teacher's own tile, so it gets the teacher dialog. Every
                    // other position gets the student dialog.
                    case R.id.moreIv:
                        if (position != 0)
                            showSettingStudentDialog(studentListBean, position);
                        else
                            showSettingTeacherDialog(studentListBean, position);
                        break;
                }
            }
        });

        videoSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only on release, not on each progress change, so dragging does
                // not issue a stream of seeks.
                manyPeoplePresenter.seekVideo();
            }
        });

        audioSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The audio bar's progress is the same position value the timer writes into it
                // from getAudioPosition, so it can be passed back directly.
                manyPeoplePresenter.agoraMPPresenter.setAudioPosition(seekBar.getProgress());
            }
        });

        seekBar.setVerticalSeekBarInterFace(new VerticalSeekBar.VerticalSeekBarInterFace() {
            @Override
            public void seekTo(int index) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) doodelLayout.getLayoutParams();
                // Maps the vertical bar to a top margin: progress 100 gives 0, and progress 0
                // gives the full list height. With a 300 px list, progress 25 gives (100 - 25) /
                // 100 * 300 = 225 px.
                layoutParams.topMargin = (int) ((100 - index) * 1.0 / 100 * videoCallList.getHeight());
                doodelLayout.setLayoutParams(layoutParams);
            }
        });

        screenshotsRl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the click handler does not also run
                // on release.
                longClickJieTu();
                return true;
            }
        });

        showImgTuyaView.setOnTuYaViewClick(new TuYaView.OnTuYaViewClick() {
            @Override
            public void onClick() {

            }
        });

        showImgTuyaView.setOnTuYaDrawing(new TuYaView.OnTuYaDrawing() {
            @Override
            public void onDrawing(DrawPathWeb pathWeb) {
                if (isPencilSelected) {
                    sendOneDoodle(pathWeb, 1);
                } else if (isRubberSelected) {
                    sendOneDoodle(pathWeb, 2);
                }
                MarkRecordBean markRecordBean = null;
                if (!isShowBlackBord) {
                    if (courseYuepu != null) {
                        markRecordBean = manyPeoplePresenter.saveTeacherMarkRecordPath(pathWeb, showImgTuyaView.getmMode(), index, courseYuepu, 1);
                    }
                    if (showCourseWareImageBean != null)
                        markRecordBean = manyPeoplePresenter.saveTeacherMarkRecordPath(pathWeb, showImgTuyaView.getmMode(), showCourseWareImageBean.getRows().get(index).getId(), null, 2);
                } else {
                    markRecordBean = manyPeoplePresenter.saveTeacherMarkRecordPath(pathWeb, showImgTuyaView.getmMode(), 0, null, 3);
                }

                if (markRecordBean != null) {
                    if (recordBeansCur == null) {
                        recordBeansCur = new ArrayList<>();
                    }
                    recordBeansCur.add(markRecordBean);
                }

                // The first recorded stroke starts the presenter's mark-record upload. Later
                // strokes only add to recordBeansCur.
                if (!uploadFlag) {
                    uploadFlag = true;
                    manyPeoplePresenter.beginUploadMarkRecord();
                }
                tuYaFlag = true;
            }

            @Override
            public void onStartDraw() {

            }

            @Override
            public void onEndDraw() {

            }
        });

        doodelLayout.setScaleListener(new mkScaleView.ScaleListener() {
            @Override
            public void scale() {
                // Shows the two-finger move guide while isGotGuide still returns 0 for this class.
                // See isGotGuide for when that stops.
                if (isGotGuide("mkScaleViewTouch") == 0) {
                    amplificationGuide.setVisibility(View.VISIBLE);
                    ivAmplificationGuide.setImageResource(R.mipmap.img_shuangzhi_yidong);
                    tvAmplificationGuide.setText("在放大的乐谱上可以双指移动乐谱");
                }
            }
        });

    }

    /**
     * Assigned in initView and read when a courseware video starts.
     */
    private TextView videoNameTv;

    @Override
    public void loadData() {
        //自己
        ManyClassRoomBean.StudentListBean data = new ManyClassRoomBean.StudentListBean();
        data.setStudentName(userBean.getNickName());
        data.setStudentHeadIcon(userBean.getHeadIcon());
        data.setStudentId(userBean.getUid());
        data.setTeacher(true);
        data.setDisableAudio(true);
        // In this code a true isDisableVideo and isDisableAudio mean the camera and microphone are
        // on. fullVideo refuses tiles whose isDisableVideo is false, and enableLocalVideo and
        // setMute are passed values derived directly from these flags.
        data.setDisableVideo(true);
        manyClassRoomBean.getStudentList().add(0, data);
        starWtaitTime();
        manyPeoplePresenter = new ManyPeoplePresenter(mContext, classId, this, manyClassRoomBean);
        manyPeoplePresenter.joinclass();
        submmitQuitCause(3);
        jieTuPresenter = new JieTuPresenter(mContext);
        //初始化剩余课时时间
        courseTimeLong = manyClassRoomBean.getClassEnd() - manyClassRoomBean.getTimeNow();
        //提前加载标记记录
        loadPreClass(classId);
        getMarkRecordsCur();
        //获取退出课堂选项
        manyPeoplePresenter.getQuitCauseList(new IBaseView<List<QuitCauseBean>>() {
            @Override
            public void succeed(List<QuitCauseBean> data) {
                quitCauseList = data;
                // A cancel entry is appended to non-empty lists only. closeCourse uses the last
                // entry as the exit button's text and lists the rest, so 3 server causes become 3
                // rows plus a button reading 取消. An empty list stays empty and gets no extra
                // entry.
                if (quitCauseList != null && quitCauseList.size() > 0) {
                    QuitCauseBean qc = new QuitCauseBean();
                    qc.setOutName("取消");
                    quitCauseList.add(qc);
                }
            }

            @Override
            public void error(String errorMsg) {

            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.amplificationGuide:
                amplificationGuide.setVisibility(View.GONE);
                break;
            case R.id.tipsCl:
                tipsCl.setVisibility(View.GONE);
                break;
            case R.id.closeCourseLl:
                closeCourse();
                break;
            case R.id.ivFileBagEntrance:
                ivFileBagEntrance.setVisibility(View.GONE);
                break;
            case R.id.imgZfzdShouqi:
                // After toggling the tile list, setMusicAnchorPoint recomputes the board's top
                // margin from the panels that are now visible.
                if (videoCallList.getVisibility() == View.VISIBLE) {
                    videoCallList.setVisibility(View.GONE);
                    imgZfzdShouqi.setImageResource(R.mipmap.img_zd_zhangkai_sp);
                } else {
                    videoCallList.setVisibility(View.VISIBLE);
                    imgZfzdShouqi.setImageResource(R.mipmap.img_zd_shouqi);
                }
                setMusicAnchorPoint();
                break;
            case R.id.closeVideoIv:
                // Clearing videoUrl tells getClassRoomCourseWare that no video needs closing next
                // time. The "share" attribute value "0|" is the same value sent when audio is
                // closed.
                videoUrl = null;
                pauseOrPlayVedio = false;
                manyPeoplePresenter.closeVideo();
                manyPeoplePresenter.sendChannelAttributes("share", "0|");
                videoCl.setVisibility(View.GONE);
                if (demoVideo.getChildCount() > 0)
                    demoVideo.removeAllViews();
                videoCallList.setVisibility(View.VISIBLE);
                clvideoCallTierod.setVisibility(View.VISIBLE);
                setMusicAnchorPoint();
                break;
            case R.id.audioPlayIv:
                // Sends "3|name" when pauseOrPlayAudio becomes true and "1|name" when it becomes
                // false, matching the "3|" that getClassRoomCourseWare sends when audio starts.
                pauseOrPlayAudio = !pauseOrPlayAudio;
                audioPlayIv.setImageResource(pauseOrPlayAudio ? R.mipmap.icon_class_room_audio_play : R.mipmap.icon_class_room_audio_pause);
                manyPeoplePresenter.agoraMPPresenter.pauseAudio(pauseOrPlayAudio);
                if (pauseOrPlayAudio) {
                    manyPeoplePresenter.sendChannelAttributes("share", "3|" + audioNameTv.getText().toString());
                } else {
                    manyPeoplePresenter.sendChannelAttributes("share", "1|" + audioNameTv.getText().toString());
                }

                break;
            case R.id.envelopeTv:
                Intent intent = new Intent(mContext, EnvelopeActivity.class);
                intent.putExtra("classId", classId);
                startActivity(intent);
                break;

            case R.id.closeAudioIv:
                audioUrl = null;
                pauseOrPlayAudio = false;
                audioCl.setVisibility(View.GONE);
                manyPeoplePresenter.agoraMPPresenter.stopAudio();
                manyPeoplePresenter.sendChannelAttributes("share", "0|");
                videoCallList.setVisibility(View.VISIBLE);
                clvideoCallTierod.setVisibility(View.VISIBLE);
                setMusicAnchorPoint();
                break;
            case R.id.jinyinLl:
                // Flips tile 0's isDisableAudio and passes the flipped value to setMute. If it was
                // true (microphone on), isMute becomes true and the muted icon icon_jy shows.
                boolean isMute = !videoTunnelAdapter.getAllData().get(0).isDisableAudio();
                manyPeoplePresenter.agoraMPPresenter.setMute(isMute);
                videoTunnelAdapter.getAllData().get(0).setDisableAudio(isMute);
                if (isMute)
                    muteAudioIv.setImageResource(R.mipmap.icon_jy);
                else {
                    muteAudioIv.setImageResource(R.mipmap.ic_quiet1);
                }
                break;
            case R.id.shexiangtouLl:
                // Flips tile 0's isDisableVideo and passes the new value to enableLocalVideo. When
                // the camera goes off while the teacher's tile is full screen, full screen closes
                // first so no blank surface stays enlarged.
                boolean isDisableVideo = !videoTunnelAdapter.getAllData().get(0).isDisableVideo();
                manyPeoplePresenter.agoraMPPresenter.enableLocalVideo(isDisableVideo);
                videoTunnelAdapter.getAllData().get(0).setDisableVideo(isDisableVideo);
                if (isDisableVideo)
                    cameraIv.setImageResource(R.mipmap.ic_sp_video_open);
                else {
                    cameraIv.setImageResource(R.mipmap.ic_sp_video_close);
                    if (videoTunnelAdapter.getAllData().get(0).isIsfull())
                        closeFullCallvedio();
                }
                videoTunnelAdapter.notifyItemChanged(0);
                break;
            case R.id.videoPlayIv:
                pauseOrPlayVedio = !pauseOrPlayVedio;
                manyPeoplePresenter.pauseOrPlayVideo(pauseOrPlayVideoIv, pauseOrPlayVedio);
                break;
            case R.id.cancelFullScreenIv:
                closeFullCallvedio();
                break;
            case R.id.interactiveRl:
                // The dialog gets the adapter's own list, so the changes made in these listeners
                // show in both places. The hand-raise hints are hidden because opening the list
                // acknowledges them.
                handRemindTv.setVisibility(View.GONE);
                tipsCl.setVisibility(View.GONE);
                manyInteractiveListDialog = new ManyInteractiveListDialog();
                manyInteractiveListDialog.setInteractiveListBean(videoTunnelAdapter.getAllData(), classId);
                manyInteractiveListDialog.show(getSupportFragmentManager(), getClass().getName());
                manyInteractiveListDialog.setItemListener(new ManyInteractiveListDialog.onItemListener() {
                    @Override
                    public void OnItemListener(int pos, ManyClassRoomBean.StudentListBean studentListBean, View view, boolean isOpenOrClose, List<ManyClassRoomBean.StudentListBean> data) {
                        switch (view.getId()) {
                            case R.id.raiseHandIv:
                                // Grants speech by setting the student's flags and sending
                                // micphone 1, handsup 4 and camera 1. Otherwise it declines with
                                // handsup 3. These are the same handsup codes that
                                // attributeChangesListener applies when students report them.
                                if (studentListBean.isToSpeak()) {
                                    videoTunnelAdapter.getAllData().get(pos).setToSpeak(true);
                                    videoTunnelAdapter.getAllData().get(pos).setDisableVideo(true);
                                    videoTunnelAdapter.getAllData().get(pos).setDisableAudio(true);
                                    videoTunnelAdapter.notifyItemChanged(pos);
                                    manyPeoplePresenter.sendChannelAttributeList("micphone", "1", studentListBean.getStudentId());
                                    manyPeoplePresenter.sendChannelAttributeList("handsup", "4", studentListBean.getStudentId());
                                    manyPeoplePresenter.sendChannelAttributeList("camera", "1", studentListBean.getStudentId());
                                } else {
                                    videoTunnelAdapter.getAllData().get(pos).setToSpeak(false);
                                    videoTunnelAdapter.getAllData().get(pos).setRaiseHand(false);
                                    videoTunnelAdapter.notifyItemChanged(pos);
                                    manyPeoplePresenter.sendChannelAttributeList("handsup", "3", studentListBean.getStudentId());
                                }
                                break;
                            case R.id.interactiveMicIv:
                                // The teacher's own row never receives a microphone attribute.
                                if (studentListBean.isTeacher()) {
                                    return;
                                }
                                // Sends "1" when the bean's isDisableAudio is true and "2" when it
                                // is false.
                                manyPeoplePresenter.sendChannelAttributeList("micphone", studentListBean.isDisableAudio() ? "1" : "2", studentListBean.getStudentId());

                                break;
                            case R.id.interactiveZanIv:

                                // Likes are capped at 20 per student per class. At 20 the toast
                                // shows and no message is sent.
                                if (studentListBean.getScheduleCount() >= 20) {
                                    toast("单节课每位学生最多20赞");
                                    return;
                                }
                                String content = "老师为你点了个赞:";
                                sendPeerMessage(content, studentListBean.getStudentId());
                                break;
                            case R.id.endSpeakTv:
                                // Ends a student's turn: sends a peer message, clears the speaking
                                // and raised-hand flags, and sends micphone 2 and handsup 3 so the
                                // student's client follows.
                                String contentEnd = "多人教室老师结束学生发言";
                                sendPeerMessage(contentEnd, studentListBean.getStudentId());
                                videoTunnelAdapter.getAllData().get(pos).setToSpeak(false);
                                videoTunnelAdapter.getAllData().get(pos).setRaiseHand(false);
                                videoTunnelAdapter.getAllData().get(pos).setDisableVideo(false);
                                videoTunnelAdapter.notifyItemChanged(pos);
                                manyPeoplePresenter.sendChannelAttributeList("micphone", "2", studentListBean.getStudentId());
                                manyPeoplePresenter.sendChannelAttributeList("handsup", "3", studentListBean.getStudentId());
                                videoTunnelAdapter.notifyItemChanged(pos);
                                break;
                        }
                    }
                });
                manyInteractiveListDialog.setMoreListener(new ManyInteractiveListDialog.onMoreListener() {
                    @Override
                    public void OnMoreListener(String type, List<ManyClassRoomBean.StudentListBean> data) {
                        // Each bulk action sends one attribute per non-teacher row: allMute sends
                        // micphone 2, removeMute micphone 1, closeCamera camera 2 and openCamera
                        // camera 1.
                        switch (type) {
                            case "allMute":
                                for (ManyClassRoomBean.StudentListBean studentListBean : data) {
                                    if (!studentListBean.isTeacher()) {
                                        manyPeoplePresenter.sendChannelAttributeList("micphone", "2", studentListBean.getStudentId());
                                    }
                                }
                                break;
                            case "closeCamera":
                                for (ManyClassRoomBean.StudentListBean studentListBean : data) {
                                    if (!studentListBean.isTeacher()) {
                                        manyPeoplePresenter.sendChannelAttributeList("camera", "2", studentListBean.getStudentId());
                                    }
                                }
                                break;
                            case "openCamera":
                                for (ManyClassRoomBean.StudentListBean studentListBean : data) {
                                    if (!studentListBean.isTeacher()) {
                                        manyPeoplePresenter.sendChannelAttributeList("camera", "1", studentListBean.getStudentId());
                                    }
                                }
                                break;
                            case "removeMute":
                                for (ManyClassRoomBean.StudentListBean studentListBean : data) {
                                    if (!studentListBean.isTeacher()) {
                                        manyPeoplePresenter.sendChannelAttributeList("micphone", "1", studentListBean.getStudentId());
                                    }
                                }
                                break;
                        }
                    }
                });
                break;
            case R.id.moreLl:
                showRoomMore();
                break;
            case R.id.remindLl:
                showRingBell();
                break;
            case R.id.removeAllTv:
                // After confirmation it clears the local board, removes the current page's records
                // locally and on the server through removePageMark, and broadcasts the clear as a
                // text message.
                dialog("清除全部可能影响圈画截图，是否继续？", "取消", "确定", new IDialogTwoView() {
                    @Override
                    public void onSure() {
                        tuYaFlag = false;
                        paintClearAll();
                        removePageMark();
                        sendMessageByLine("清除全部");
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case R.id.lastYuePuIv:
                // Zoom is reset before paging so the new page starts at its initial scale.
                if (doodelLayout != null) {
                    doodelLayout.setInitScale();
                }
                lastYuepu();
                break;
            case R.id.nextYuePuIv:
                if (doodelLayout != null) {
                    doodelLayout.setInitScale();
                }
                nextYuepu();
                break;
            case R.id.moreIv:
                // Reached from the full-screen overlay, so showStudentListBean has already been
                // set by fullVideo.
                if (showStudentListBean.isTeacher())
                    showSettingTeacherDialog(showStudentListBean, fullVideoPostion);
                else
                    showSettingStudentDialog(showStudentListBean, fullVideoPostion);
                break;
            case R.id.rubberTv:
                // The rubber needs a current score, courseware or the blackboard. Clicking it
                // again turns it off and disables drawing. Selecting it turns off the pencil and
                // uses mode 2. It does not set isTeacherCanUsePaint, and showYuepuImg2 reapplies
                // isDrawFlag from that flag after each page change.
                if (courseYuepu == null && showCourseWareImageBean == null && !isShowBlackBord) {
                    toast("请先选择乐谱或者切换到黑板", Toast.LENGTH_SHORT);
                    return;
                }
                if (isRubberSelected) {
                    ViewUtil.setTextViewDrawable(mContext, rubberTv, R.mipmap.icon_xiangpi, 1);
                    isDrawFlag(false);
                    if (isTeacherCanUsePaint) {
                        isTeacherCanUsePaint = false;
                        isDrawFlag(false);
                    }
                    isRubberSelected = false;
                    return;
                }
                if (isPencilSelected) {
                    isPencilSelected = false;
                    ViewUtil.setTextViewDrawable(mContext, brushTv, R.mipmap.icon_huabi, 1);
                }
                isRubberSelected = true;
                isDrawFlag(true);
                ViewUtil.setTextViewDrawable(mContext, rubberTv, R.mipmap.icon_xiangpi_p, 1);
                setTuYaViewMode(2);
                break;
            case R.id.brushTv:

                if (courseYuepu == null && showCourseWareImageBean == null && !isShowBlackBord) {
                    toast("请先选择乐谱或者切换到黑板", Toast.LENGTH_SHORT);
                    return;
                }
                // Toggles the pencil. Selecting it sets isTeacherCanUsePaint, so drawing stays
                // enabled across page changes, turns off the rubber and uses mode 1.
                if (isPencilSelected) {
                    ViewUtil.setTextViewDrawable(mContext, brushTv, R.mipmap.icon_huabi, 1);
                    isDrawFlag(false);
                    if (isTeacherCanUsePaint) {
                        isTeacherCanUsePaint = false;
                        isDrawFlag(false);
                    }
                    isPencilSelected = false;
                } else {
                    isTeacherCanUsePaint = true;
                    isDrawFlag(true);

                    ViewUtil.setTextViewDrawable(mContext, brushTv, R.mipmap.icon_huabi_p, 1);
                    if (isRubberSelected) {
                        isRubberSelected = false;
                        ViewUtil.setTextViewDrawable(mContext, rubberTv, R.mipmap.icon_xiangpi, 1);
                    }
                    isPencilSelected = true;
                    setTuYaViewMode(1);
                }
                break;
            case R.id.screenshotsRl:
                // A plain tap saves a screenshot with isQieHuanYp false, so the count label is
                // refreshed from the server's reply.
                uploadImg(false, null);
                break;
            case R.id.blackboardTieRodIv:
                setShowBlackBord(true);
                break;
            case R.id.backCourseWareIv:
                // Leaving the blackboard captures its strokes first, inside setShowBlackBord. With
                // nothing to return to it broadcasts "0|0|" and disables drawing; otherwise it
                // reloads the remembered courseware or score.
                setShowBlackBord(false);
                if (blackCourse == null && blackCourseWare == null) {
                    manyPeoplePresenter.sendChannelAttributes("courseware", "0|0|");
                    isDrawFlag(false);
                } else {
                    if (blackCourseWare != null)
                        getCourseWareImgByIdAndName(blackCourseWare);
                    if (blackCourse != null)
                        switchYuePu(blackCourse);
                }
                break;
        }
    }

    /**
     * The full-screen SurfaceView is read back into the bean before removeAllViews detaches it, so
     * the adapter can rebind it into its tile. The overlay flag is turned off again for tile
     * display.
     */
    private void closeFullCallvedio() {
        showStudentListBean.setSurfaceView((SurfaceView) fullScreenFl.getChildAt(0));
        fullScreenFl.removeAllViews();
        fullVideoCl.setVisibility(View.GONE);
        showStudentListBean.setIsfull(false);

        if (showStudentListBean.getSurfaceView() != null) {
            showStudentListBean.getSurfaceView().setZOrderMediaOverlay(false);
        }

        videoTunnelAdapter.getAllData().set(fullVideoPostion, showStudentListBean);
        videoTunnelAdapter.notifyItemChanged(fullVideoPostion);
    }

    private void fullVideo(ManyClassRoomBean.StudentListBean studentListBean, int position) {
        // Returns early when the tile has no surface or its camera is off (isDisableVideo false).
        // Otherwise it moves the SurfaceView out of its tile parent into fullScreenFl and fills
        // the overlay labels from the bean.
        if (studentListBean.getSurfaceView() == null || !studentListBean.isDisableVideo()) {
            return;
        }
        fullVideoCl.setVisibility(View.VISIBLE);
        fullScreenFl.removeAllViews();
        fullVideoPostion = position;
        studentListBean.setIsfull(true);
        showStudentListBean = studentListBean;
        //获取名称
        fullScreenName.setText(showStudentListBean.getStudentName());
        // A View can have only one parent, so it is removed from the tile before being added here.
        // A surface with no parent is not added, and the full-screen frame stays empty.
        if (showStudentListBean.getSurfaceView() != null && studentListBean.getSurfaceView().getParent() != null) {
            ((ViewGroup) studentListBean.getSurfaceView().getParent()).removeView(studentListBean.getSurfaceView());
            // setZOrderMediaOverlay(true) places this surface above other media surfaces in the
            // window, so the enlarged video is not hidden behind the tiles.
            studentListBean.getSurfaceView().setZOrderMediaOverlay(true);
            fullScreenFl.addView(studentListBean.getSurfaceView());
        }
        fullScreenZanNumTv.setText(showStudentListBean.getScheduleCount() + "");
        if (showStudentListBean.isDisableVideo()) {
            fullScreenCameraIv.setImageResource(R.mipmap.icon_full_screen_camre);
        } else {
            fullScreenCameraIv.setImageResource(R.mipmap.icon_full_screen_camre_no);
        }
        if (showStudentListBean.isDisableAudio()) {
            fullScreenMicIv.setImageResource(R.mipmap.icon_full_screen_mic);
        } else {
            fullScreenMicIv.setImageResource(R.mipmap.icon_full_screen_mic_no);
        }
        // The teacher's overlay shows the teacher label instead of the like button and count.
        if (showStudentListBean.isTeacher()) {
            isTeacherTv.setVisibility(View.VISIBLE);
            fullScreenZanIv.setVisibility(View.GONE);
            fullScreenZanNumTv.setVisibility(View.GONE);
        } else {
            isTeacherTv.setVisibility(View.GONE);
            fullScreenZanIv.setVisibility(View.VISIBLE);
            fullScreenZanNumTv.setVisibility(View.VISIBLE);
        }
    }

    private void setShowBlackBord(boolean isShow) {

        if (tuYaFlag) {
            uploadImg(true, null);
        }
        tuYaFlag = false;
        paintClearAll();
        if (!isShow) {
            isShowBlackBord = false;
            blackBoardIv.setVisibility(View.GONE);
            blackboardTieRodIv.setVisibility(View.VISIBLE);
            backCourseWareIv.setVisibility(View.GONE);
            manyPeoplePresenter.sendChannelAttributes("blackboard", "0");
        } else {
            isShowBlackBord = true;
            blackboardTieRodIv.setVisibility(View.GONE);
            backCourseWareIv.setVisibility(View.VISIBLE);
            manyPeoplePresenter.sendChannelAttributes("blackboard", "1");
            blackBoardIv.setVisibility(View.VISIBLE);
            lastYuePuIv.setVisibility(View.GONE);
            nextYuePuIv.setVisibility(View.GONE);
            pageTv.setVisibility(View.GONE);
            // Clearing the pages hides paging. Returning to the content goes through
            // backCourseWareIv, which reloads blackCourse or blackCourseWare.
            yuepuUrlList.clear();
            if (isPencilSelected || isRubberSelected)
                isDrawFlag(true);
            // Redraws only records whose songType is 3 from recordBeansCur. If that list has not
            // arrived yet, getMarkRecordsCur draws them when it does.
            loadMarkRecordsBlackboard(showImgTuyaView, recordBeansCur, 3, false);
            yuepuIv.setImageResource(0);
            doodelLayout.setInitScale();
            manyPeoplePresenter.getBlackInfo(classId, new IBaseView<BlackInfoBean>() {
                @Override
                public void succeed(BlackInfoBean bean) {
                    int recordImageCount = bean.getRecordImageCount();
                    // The label is shown only if the board is still visible when the reply
                    // arrives, since the teacher may have switched back in between.
                    if (recordImageCount > 0 && isShowBlackBord) {
                        screenshotNumberTv.setVisibility(View.VISIBLE);
                        screenshotNumberTv.setText(recordImageCount + "");
                    } else {
                        screenshotNumberTv.setVisibility(View.GONE);
                    }
                }

                @Override
                public void error(String errorMsg) {

                }
            });
        }
    }

    @Override
    public void membersToJoin(List<ManyClassRoomBean.StudentListBean> surfaceViewList, int position) {
        videoCallList.post(new Runnable() {
            @Override
            public void run() {
                if (videoTunnelAdapter.getCount() != 0) {
                    // If the updated tile was full screen, the overlay is cleared because the bean
                    // being replaced held that surface.
                    if (fullVideoPostion == position) {
                        fullScreenFl.removeAllViews();
                        fullVideoCl.setVisibility(View.GONE);
                    }
                    videoTunnelAdapter.getAllData().set(position, surfaceViewList.get(position));
                    videoTunnelAdapter.notifyItemChanged(position);
                    if (manyInteractiveListDialog != null && manyInteractiveListDialog.isVisible()) {
                        manyInteractiveListDialog.notifyDataSetChanged(videoTunnelAdapter.getAllData());
                    }
                } else {
                    videoTunnelAdapter.addAll(surfaceViewList);
                }
            }
        });

    }

    @Override
    public void paintBackStudent() {
    }

    @Override
    public void joinClassRomm(String classId) {
        if (this.classId.equals(classId))
            toast("加入成功");
    }

    //单点学生
    private void showSettingStudentDialog(ManyClassRoomBean.StudentListBean studentListBean, int position) {
        // Student tile menu. Camera and microphone changes flip the bean flag and send camera or
        // micphone "1" when the flag becomes true and "2" when it becomes false. giveLike counts
        // locally up to 20. endSpeech toggles a single speaker.
        ManyStudentSettingDialog dialog = new ManyStudentSettingDialog.Builder(mContext).show(studentListBean, new ManyStudentSettingDialog.IDialogView() {
            @Override
            public void offCamera() {
                studentListBean.setDisableVideo(!studentListBean.isDisableVideo());
                // Turning a student's camera off while their tile is full screen closes full
                // screen first.
                if (!studentListBean.isDisableVideo() && videoTunnelAdapter.getAllData().get(position).isIsfull()) {
                    closeFullCallvedio();
                }
                videoTunnelAdapter.getAllData().set(position, studentListBean);
                manyPeoplePresenter.sendChannelAttributeList("camera", studentListBean.isDisableVideo() ? "1" : "2", studentListBean.getStudentId());
            }

            @Override
            public void cancel() {

            }

            @Override
            public void fullscreen() {
                if (!studentListBean.isIsfull()) {
                    fullVideo(studentListBean, position);
                } else {
                    closeFullCallvedio();
                }

            }

            @Override
            public void mute() {
                studentListBean.setDisableAudio(!studentListBean.isDisableAudio());
                videoTunnelAdapter.getAllData().set(position, studentListBean);
                // micphone is sent as "1" when the flag becomes true and "2" when it becomes
                // false.
                manyPeoplePresenter.sendChannelAttributeList("micphone", studentListBean.isDisableAudio() ? "1" : "2", studentListBean.getStudentId());
            }

            @Override
            public void giveLike() {
                if (studentListBean.getScheduleCount() >= 20) {
                    toast("单节课每位学生最多20赞");
                    return;
                }
                // The local like count is raised before sending, so the 20 cap is checked against
                // likes already given.
                studentListBean.setScheduleCount(studentListBean.getScheduleCount() + 1);
                String content = "老师为你点了个赞:";
                sendPeerMessage(content, studentListBean.getStudentId());
            }

            @Override
            public void endSpeech() {
                // Only one student may speak at a time. Starting speech is refused while any other
                // entry has isToSpeak set.
                if (!studentListBean.isToSpeak()) {
                    for (ManyClassRoomBean.StudentListBean speceStudent : videoTunnelAdapter.getAllData()) {
                        if (speceStudent.isToSpeak()) {
                            toast("请先结束其他学生的发言");
                            return;
                        }
                    }
                    studentListBean.setToSpeak(true);
                    videoTunnelAdapter.getAllData().get(position).setToSpeak(true);
                    videoTunnelAdapter.getAllData().get(position).setRaiseHand(false);
                    videoTunnelAdapter.getAllData().get(position).setDisableVideo(true);
                    videoTunnelAdapter.getAllData().get(position).setDisableAudio(true);
                    // A tile that is full screen is not refreshed here.
                    if (!videoTunnelAdapter.getAllData().get(position).isIsfull())
                        videoTunnelAdapter.notifyItemChanged(position);
                    manyPeoplePresenter.sendChannelAttributeList("micphone", "1", studentListBean.getStudentId());
                    manyPeoplePresenter.sendChannelAttributeList("handsup", "4", studentListBean.getStudentId());
                    manyPeoplePresenter.sendChannelAttributeList("camera", "1", studentListBean.getStudentId());
                } else {
                    studentListBean.setToSpeak(false);
                    videoTunnelAdapter.getAllData().get(position).setToSpeak(false);
                    videoTunnelAdapter.getAllData().get(position).setRaiseHand(false);
                    videoTunnelAdapter.getAllData().get(position).setDisableAudio(false);
                    if (!videoTunnelAdapter.getAllData().get(position).isIsfull())
                        videoTunnelAdapter.notifyItemChanged(position);
                    manyPeoplePresenter.sendChannelAttributeList("micphone", "2", studentListBean.getStudentId());
                    manyPeoplePresenter.sendChannelAttributeList("handsup", "3", studentListBean.getStudentId());
                }
            }
        }).create();
        if (!dialog.isShowing())
            dialog.show();
    }

    //单点老师
    private void showSettingTeacherDialog(ManyClassRoomBean.StudentListBean studentListBean, int position) {
        // Teacher tile menu. Its camera and microphone actions repeat the jinyinLl and
        // shexiangtouLl handlers on position 0.
        ManyTeacherSettingDialog dialog = new ManyTeacherSettingDialog.Builder(mContext).show(studentListBean, new ManyTeacherSettingDialog.IDialogView() {
            @Override
            public void cameraSwitch() {
                // The camera can only be switched while it is on (isDisableVideo true).
                if (studentListBean.isDisableVideo()) {
                    manyPeoplePresenter.agoraMPPresenter.switchCamera();
                }
            }

            @Override
            public void offCamera() {
                boolean isDisableVideo = !videoTunnelAdapter.getAllData().get(0).isDisableVideo();
                manyPeoplePresenter.agoraMPPresenter.enableLocalVideo(isDisableVideo);
                videoTunnelAdapter.getAllData().get(0).setDisableVideo(isDisableVideo);
                if (isDisableVideo)
                    cameraIv.setImageResource(R.mipmap.ic_sp_video_open);
                else {
                    cameraIv.setImageResource(R.mipmap.ic_sp_video_close);
                    if (videoTunnelAdapter.getAllData().get(0).isIsfull())
                        closeFullCallvedio();

                }
                videoTunnelAdapter.notifyItemChanged(0);
            }

            @Override
            public void cancel() {

            }

            @Override
            public void fullscreen() {
                if (!studentListBean.isIsfull()) {
                    fullVideo(studentListBean, position);

                } else {
                    closeFullCallvedio();
                }
            }

            @Override
            public void mute() {
                boolean isMute = !videoTunnelAdapter.getAllData().get(0).isDisableAudio();
                manyPeoplePresenter.agoraMPPresenter.setMute(isMute);
                videoTunnelAdapter.getAllData().get(0).setDisableAudio(isMute);
                if (isMute)
                    muteAudioIv.setImageResource(R.mipmap.icon_jy);
                else {
                    muteAudioIv.setImageResource(R.mipmap.ic_quiet1);
                }
            }
        }).create();
        if (!dialog.isShowing())
            dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        manyPeoplePresenter.onLeaveChannel();
        stopWtaitTime();
        releaseDoodleResource();

    }

    private void getLatestRecord() {
        // Opens the report of the latest record for this class. If no H5 URL comes back, a native
        // detail screen is chosen by useNewData, with 1 giving StudentRecordDetailActivity.
        // Otherwise the H5 editor opens with "check_zs" when isExclass is "0" and "check_ty" when
        // it is not. A null record does nothing.
        new LookKeDanPresenter().getLatestClassDetail(classId, new IBaseView<StudentCourseBean.RecordListBean>() {
            @Override
            public void succeed(StudentCourseBean.RecordListBean object) {
                if (object != null) {
                    final StudentCourseBean.RecordListBean recordListBean = object;
                    showProgressDialog("加载中...");
                    new UnNewH5UrlPresenter().newH5Url(recordListBean.getClassId(), new DataResponseCallback<UnNewH5UrlBean>() {
                        @Override
                        public void onResponseSuccess(UnNewH5UrlBean data) {
                            hideProgressDialog();
                            if (TextUtils.isEmpty(data.getH5Url())) {
                                if (recordListBean.getUseNewData() == 1) {
                                    Intent intent = new Intent(mContext, StudentRecordDetailActivity.class);
                                    AfterClassItemBean bean = new AfterClassItemBean();
                                    bean.setClassId(recordListBean.getClassId());
                                    bean.setRecordId(recordListBean.getRecordId());
                                    // classStart and classEnd are narrowed from long to int for
                                    // AfterClassItemBean.
                                    bean.setClassStart((int) recordListBean.getClassStart());
                                    bean.setClassEnd((int) recordListBean.getClassEnd());
                                    intent.putExtra("data", bean);
                                    intent.putExtra("lastPage", 1);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(mContext, StudentRecordDetailOldActivity.class);
                                    AfterClassItemBean bean = new AfterClassItemBean();
                                    bean.setClassId(recordListBean.getClassId());
                                    bean.setRecordId(recordListBean.getRecordId());
                                    bean.setClassStart((int) recordListBean.getClassStart());
                                    bean.setClassEnd((int) recordListBean.getClassEnd());
                                    intent.putExtra("data", bean);
                                    intent.putExtra("lastPage", 1);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(mContext, EditClassReportH5Activity.class);
                                if ("0".equals(data.getIsExclass())) {
                                    intent.putExtra("from", "check_zs");
                                } else {
                                    intent.putExtra("from", "check_ty");
                                }
                                intent.putExtra("url", data.getH5Url());
                                intent.putExtra("isExClass", data.getIsExclass());
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onResponseFail(String message) {
                            LogUtil.e(message);
                            hideProgressDialog();
                        }
                    });
                }
            }

            @Override
            public void error(String errorMsg) {
                toast(errorMsg);
            }
        });
    }

    private void showTremPopupWindow() {
        new TremPopupWindow(this).showAtLocation(manyPeopleCl, Gravity.BOTTOM, 0, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showRoomMore() {
        View inflate = getLayoutInflater().inflate(R.layout.pop_many_room_more, null);
        inflate.findViewById(R.id.termDictionaryTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTremPopupWindow();
                if ((mPopupWindow != null) && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        inflate.findViewById(R.id.pageSyncTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((mPopupWindow != null) && mPopupWindow.isShowing()) {
                    syncYuepu();
                    mPopupWindow.dismiss();
                }
            }
        });
        inflate.findViewById(R.id.lastLessonTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLatestRecord();
                if ((mPopupWindow != null) && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        inflate.findViewById(R.id.homeworkToTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Homework opens only when fewer than 300 ticks remain: at 299 the page opens, at
                // 300 the toast shows.
                if (courseTimeLong < 300) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("from", "inClassroomToTaskAssgin");
                    params.put("classId", classId);
                    PageRouter.openPageByUrl(mContext, "TaskAssginDetail", params);
                } else
                    toast("现在还不可布置作业", Toast.LENGTH_SHORT);

            }
        });


        initPopup(inflate, moreLl);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showRingBell() {
        View inflate = getLayoutInflater().inflate(R.layout.pop_many_ring_bell, null);
        initPopup(inflate, remindLl);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initPopup(View contentView, View v) {
        if ((mPopupWindow != null) && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = 0.7f;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(params);
        mPopupWindow = new PopupWindow(contentView, -1, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        mPopupWindow.showAsDropDown(v);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
                params.alpha = 1f;
                mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mContext.getWindow().setAttributes(params);
            }
        });
    }

    private void syncYuepu() {
        // Re-broadcasts the current page. A type-1 score is sent by courseId and other scores by
        // name. A courseware page is sent with its image id as the page value.
        if (courseYuepu != null) {
            sendCourseImg(courseYuepu.getCourseType(), yuepuUrlList.get(index).getUrl(), index, courseYuepu.getCourseType() == 1 ? courseYuepu.getCourseId() + "" : courseYuepu.getName(), "", yuepuUrlList.get(index).getRotate());
        }
        if (showCourseWareImageBean != null) {
            sendCourseImg(3, showCourseWareImageBean.getRows().get(index).getFilePath(), showCourseWareImageBean.getRows().get(index).getId(), classRoomCourseWareBean.getId() + "", classRoomCourseWareBean.getCoursewareName(), showCourseWareImageBean.getRows().get(index).getRotate());

        }
    }

    private void sendCourseImg(int courseType, String imgUrl, int page, String course, String name, int rotate) {
        // The bean is built only for the log line. Peers get two attributes: "courseware" =
        // type|course|name and "courseware_desc" = page|url|rotate. A type-1 score with courseId
        // 42 on page 3 sends "1|42|" and "3|<url>|<rotate>".
        SendCourseImgBean sendCourseImgBean = new SendCourseImgBean();
        sendCourseImgBean.setCourse(course);
        sendCourseImgBean.setCourseType(courseType);
        sendCourseImgBean.setImgUrl(imgUrl);
        sendCourseImgBean.setPage(page);
        sendCourseImgBean.setName(name);
        sendCourseImgBean.setRotate(rotate);
        LogUtil.d("一条图片消息：多人教室老师切换乐谱;" + JsonUtil.getJsonString1(sendCourseImgBean));
        //切换乐谱
        manyPeoplePresenter.sendChannelAttributes("courseware", courseType + "|" + course + "|" + name);
        manyPeoplePresenter.sendChannelAttributes("courseware_desc", page + "|" + imgUrl + "|" + rotate);
    }

    @Override
    public void getOneLastResource(String message) {
        videoCallList.post(new Runnable() {
            @Override
            public void run() {
                GetOneLastResourceBean bean = JsonUtil.getBean(message, GetOneLastResourceBean.class);
                if (bean.getCourseType() == 3) {
                    ClassRoomCourseWareBean.RowsBean bean1 = new ClassRoomCourseWareBean.RowsBean();
                    bean1.setId(Integer.parseInt(bean.getCourse()));
                    bean1.setCoursewareName(bean.getName());
                    getCourseWareImgByIdAndName(bean1);
                } else if (bean.getCourseType() == 2) {
                    CourseListBean.RowsBean musics = new CourseListBean.RowsBean();
                    musics.setCourseType(2);
                    musics.setName(bean.getCourse());
                    switchYuePu(musics);
                } else if (bean.getCourseType() == 1) {
                    CourseListBean.RowsBean musics = new CourseListBean.RowsBean();
                    musics.setCourseType(1);
                    musics.setCourseId(Long.parseLong(bean.getCourse()));
                    switchYuePu(musics);
                }
            }
        });

    }

    private void switchMusics() {
        // Called at the end of each page display to put back the student pen type and the
        // teacher's selected pencil or rubber mode.
        setOutSidePenType(otherType);
        if (isRubberSelected) {
            setTuYaViewMode(2);
        } else if (isPencilSelected) {
            setTuYaViewMode(1);
        }
    }

    @Override
    public void drawAPenOutside(Path pathDraw, List<MarkRecordBean.PointArrayBean> pointArrayBeans) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (pathDraw != null) {
                    showImgTuyaView.setDrawFlag(true);
                    showImgTuyaView.drawAPenOutside(pathDraw);
                }
                MarkRecordBean markRecordBean = null;
                // Only a non-empty point list creates a record, starts the upload and sets
                // tuYaFlag, so a path without points is drawn but not saved.
                if (pointArrayBeans != null && pointArrayBeans.size() > 0) {
                    if (!isShowBlackBord) {
                        if (courseYuepu != null) {
                            markRecordBean = manyPeoplePresenter.saveStudentMarkRecordPath(pointArrayBeans, showImgTuyaView.getOutSideMode(), index, courseYuepu, 1);
                        }
                        if (showCourseWareImageBean != null)
                            markRecordBean = manyPeoplePresenter.saveStudentMarkRecordPath(pointArrayBeans, showImgTuyaView.getOutSideMode(), showCourseWareImageBean.getRows().get(index).getId(), null, 2);
                    } else {
                        markRecordBean = manyPeoplePresenter.saveStudentMarkRecordPath(pointArrayBeans, showImgTuyaView.getOutSideMode(), 0, null, 3);
                    }

                    if (markRecordBean != null) {
                        if (recordBeansCur == null) {
                            recordBeansCur = new ArrayList<>();
                        }
                        recordBeansCur.add(markRecordBean);
                    }

                    if (!uploadFlag) {
                        uploadFlag = true;
                        manyPeoplePresenter.beginUploadMarkRecord();
                    }
                    tuYaFlag = true;
                }
            }
        });
    }

    @Override
    public void handleTeacherMessage(String content, String fromId) {
        if (content.startsWith("学生画笔类型")) {
            setOutSidePenType(1);
        } else if (content.startsWith("学生橡皮类型")) {
            setOutSidePenType(2);
        } else if (content.startsWith("多人教室学生举手") || content.startsWith("多人教室学生取消举手")) {
        } else if (content.startsWith("多人教室学生结束发言")) {
        }
    }

    @Override
    public void attributeChangesListener(String key, String value, String fromId) {
        if (value != null && key != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < videoTunnelAdapter.getAllData().size(); i++) {
                        if (videoTunnelAdapter.getAllData().get(i).getStudentId().equals(fromId)) {
                            switch (key) {
                                case "micphone":
                                    break;
                                case "handsup":
                                    if (value.equals("0")) {
                                        videoTunnelAdapter.getAllData().get(i).setToSpeak(false);
                                        videoTunnelAdapter.getAllData().get(i).setRaiseHand(false);
                                        handRemindTv.setVisibility(View.GONE);
                                        tipsCl.setVisibility(View.GONE);
                                    } else if (value.equals("1")) {
                                        videoTunnelAdapter.getAllData().get(i).setRaiseHand(true);
                                        handRemindTv.setVisibility(View.VISIBLE);
                                        tipsCl.setVisibility(View.VISIBLE);
                                    } else if (value.equals("2")) {
                                        videoTunnelAdapter.getAllData().get(i).setToSpeak(true);
                                        videoTunnelAdapter.getAllData().get(i).setRaiseHand(false);
                                        videoTunnelAdapter.getAllData().get(i).setDisableVideo(true);
                                        videoTunnelAdapter.getAllData().get(i).setDisableAudio(true);
                                    } else if (value.equals("3")) {
                                        videoTunnelAdapter.getAllData().get(i).setToSpeak(false);
                                        videoTunnelAdapter.getAllData().get(i).setRaiseHand(false);
                                    } else if (value.equals("4")) {
                                        videoTunnelAdapter.getAllData().get(i).setToSpeak(true);
                                        videoTunnelAdapter.getAllData().get(i).setRaiseHand(false);
                                        videoTunnelAdapter.getAllData().get(i).setDisableVideo(true);
                                        videoTunnelAdapter.getAllData().get(i).setDisableAudio(true);
                                    }
                                    break;
                                case "camera":
                                    break;
                                case "mute":
                                    break;
                            }
                            // The tile, and the open interactive list if any, are refreshed for
                            // every matching key, including keys that change nothing.
                            videoTunnelAdapter.notifyItemChanged(i);
                            if (manyInteractiveListDialog != null && manyInteractiveListDialog.isVisible()) {
                                manyInteractiveListDialog.notifyDataSetChanged(videoTunnelAdapter.getAllData());
                            }
                        }
                    }
                }
            }, 1500);

        }
    }

    @Override
    public void groupAttributeChangesListener(String key, String value) {
        if (key != null && value != null) {
            manyPeopleCl.post(new Runnable() {
                @Override
                public void run() {
                    switch (key) {
                        case "finished":
                            break;
                        case "blackboard":
                            if (value.equals("1")) {
                                setShowBlackBord(true);
                            } else {
                                setShowBlackBord(false);
                            }
                            break;
                        case "share":
                            LogUtil.d(value);
                            break;
                        case "courseware":
                            // The pipe is escaped because split takes a regex. Trailing empty
                            // parts are dropped, so "3|17|Intro" gives type 3, course 17 and name
                            // Intro, while "0|0|" gives only two parts and matches no type branch.
                            String[] strings = value.split("\\|");
                            String courseType = "";
                            String course = "";
                            String name = "";
                            if (strings.length >= 1) {
                                courseType = strings[0];
                            }
                            if (strings.length >= 2) {
                                course = strings[1];
                            }
                            if (strings.length >= 3) {
                                name = strings[2];
                            }

                            if (courseType.equals("1")) {
                                CourseListBean.RowsBean musics = new CourseListBean.RowsBean();
                                musics.setCourseType(1);
                                // Types 1 and 3 parse the course part as a number, so it must be
                                // numeric for them.
                                musics.setCourseId(Long.parseLong(course));
                                switchYuePu(musics);
                            } else if (courseType.equals("2")) {
                                CourseListBean.RowsBean musics = new CourseListBean.RowsBean();
                                musics.setCourseType(2);
                                musics.setName(course);
                                switchYuePu(musics);
                            } else if (courseType.equals("3")) {
                                ClassRoomCourseWareBean.RowsBean bean = new ClassRoomCourseWareBean.RowsBean();
                                bean.setId(Integer.parseInt(course));
                                bean.setCoursewareName(name);
                                getCourseWareImgByIdAndName(bean);
                            }
                            break;
                        case "courseware_desc":
                            break;
                    }
                }
            });
        }
    }

    private void setTuYaViewMode(int index) {
        // Mode 1 is the pencil and mode 2 the rubber, as onClick and switchMusics use them.
        // Failures are printed and ignored.
        try {
            showImgTuyaView.setMode(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOutSidePenType(int index) {
        otherType = index;
        try {
            showImgTuyaView.setOutSdePenType(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void isShowLastNextBtn() {
        // Both arrows hide for fewer than two pages or on the blackboard. Otherwise the first page
        // hides the previous arrow and the last page the next arrow: with 3 pages, index 0 shows
        // only next, 1 shows both and 2 shows only previous.
        if (yuepuUrlList.size() < 2 || isShowBlackBord) {
            lastYuePuIv.setVisibility(View.GONE);
            nextYuePuIv.setVisibility(View.GONE);
        } else {
            lastYuePuIv.setVisibility(View.VISIBLE);
            nextYuePuIv.setVisibility(View.VISIBLE);
            if (index == 0) {
                lastYuePuIv.setVisibility(View.GONE);
            } else if (yuepuUrlList.size() == index + 1) {
                nextYuePuIv.setVisibility(View.GONE);
            }
        }

    }

    private void isDrawFlag(boolean flag) {
        showImgTuyaView.setDrawFlag(flag);
    }

    /**
     * The activity is registered as this callback on the courseware video surface, but it takes no
     * action on surface events.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    //退出界面
    @Override
    public void onBackPressed() {
        // Back goes through the same exit flow as the close button, so the screenshot upload and
        // quit cause are not skipped.
        closeCourse();
    }

    private void releaseDoodleResource() {
        showImgTuyaView.releaseViewResource();
    }

    private void switchYuePu(CourseListBean.RowsBean musics) {
        // Captures the old content's strokes first. uploadImg reads courseYuepu and the courseware
        // fields immediately, so the image is filed under the content being left, not the new one.
        // The content fields are reset to the new score before the page request replies.
        showProgressDialog("正在切换...");
        if (tuYaFlag) {
            uploadImg(true, null);
        }
        showCourseWareImageBean = null;
        blackCourseWare = null;
        blackCourse = musics;
        try {
            yuepuIv.setImageResource(R.mipmap.ic_load_yuepu_img);
            if (musics != null) {
                paintClearAll();
                if (musics.getCourseType() == 1) {
                    // A type-1 score is loaded by its id; other types are loaded by name through
                    // getSelfCourse.
                    getYuepuImgByIdAndName(musics.getCourseId() + "", null);
                } else {
                    getYuepuImgByIdAndName(null, musics.getName());
                }
                courseYuepu = musics;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void paintClearAll() {
        // Clearing can throw Errors as well as Exceptions, and both are logged instead of closing
        // the class screen.
        try {
            showImgTuyaView.clearImage();
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        } catch (Error error) {
            LogUtil.d(error.getMessage());
        }

    }

    private void lastYuepu() {
        // Captures strokes without touching the count label, then moves back one page. Index
        // bounds depend on isShowLastNextBtn hiding the arrow on the first page.
        doodelLayout.setInitScale();
        if (tuYaFlag) {
            uploadImg(false, null);
        }
        tuYaFlag = false;
        index--;
        // index + 1 is added as numbers before the text, so index 2 of 5 pages reads "3/5".
        pageTv.setText(index + 1 + "/" + yuepuUrlList.size());
        showYuepuImg2(index);
    }

    private void nextYuepu() {
        // The same as lastYuepu but moving forward. The next arrow is hidden on the last page.
        doodelLayout.setInitScale();
        if (tuYaFlag) {
            uploadImg(false, null);
        }
        tuYaFlag = false;
        index++;
        pageTv.setText(index + 1 + "/" + yuepuUrlList.size());
        showYuepuImg2(index);
    }

    private void saveImg(int i, int isUp, String songName, String classId, int musicId, UpOkListener upOkListener, boolean isQieHuanYp, int cwImgId, int courseType) {
        // Captures doodelLayout as a JPEG at quality 100 on the calling thread, then on a pool
        // thread fetches an upload token, uploads the bytes under qiNiuImgKey and, when isUp is 1,
        // posts the record. If the capture throws, an empty byte array is used. If the token
        // request or the upload fails, only a toast shows and upOkListener gets no call;
        // quitClass's 6-second timer covers that case.
        LogUtil.i("saveImg---");
        bottomToast("已自动截图");
        final String key = classId + songName + musicId;
        imgByte = new byte[0];
        try {
            Bitmap bmp = AppImageUtil.getViewBitmap(doodelLayout);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            imgByte = baos.toByteArray();
            bmp.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            System.gc();
        }
        final int index = i;
        // The bytes are copied into a local final before the pool task runs, so the task uses this
        // capture even if imgByte is replaced by a later call.
        final byte[] imgData = imgByte;
        Runnable mImageSave = new Runnable() {
            @Override
            public void run() {
                linkTask.start(new LinkTask.Task() {
                    @Override
                    public void task(final LinkTask.Next next, Object obj) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("type", "2");
                        OkGoUtil.postByJava("/tripartite/get-qiniu-token", params, new DataResponseCallback<String>() {
                            @Override
                            public void onResponseSuccess(String data) {
                                QINiuTokenBean qiNiuTokenBean = JsonUtil.getBean(data, QINiuTokenBean.class);
                                if (qiNiuTokenBean != null) {
                                    imgToken = qiNiuTokenBean.getToken();
                                    next.next("");
                                }
                            }

                            @Override
                            public void onResponseFail(String errorMsg) {
                                LogUtil.i(errorMsg);
                                bottomToast("截图保存失败");
                            }
                        });
                    }
                }).next(new LinkTask.Task() {
                    @Override
                    public void task(LinkTask.Next next, Object obj) {
                        // The object key is based on musicId when it is non-zero and on songName
                        // when it is zero.
                        QiNiuUtil.uploadFile(imgData, qiNiuImgKey(musicId != 0 ? musicId + "" : songName, index), imgToken, new IUploadListener() {
                            @Override
                            public void succeed(String faceUrl) {
                                ManyPeopleClassRoomActivity.this.faceUrl = faceUrl;
                                List<UpdateImg> uploadImg = new ArrayList<>();
                                UpdateImg updateImg = new UpdateImg();
                                updateImg.setPath(ManyPeopleClassRoomActivity.this.faceUrl);
                                updateImg.setPage(index);
                                updateImg.setClassId(classId);
                                updateImg.setSongName(songName);
                                updateImg.setCourseImageId(cwImgId);
                                uploadImg.add(updateImg);
                                String imageData = JsonUtil.getJsonString(uploadImg);
                                if (isUp == 1) {
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("type", "0");
                                    params.put("path", imageData);
                                    // A null or empty song name is sent as "".
                                    params.put("name", songName == null || songName.equals("") ? "" : songName);
                                    params.put("classId", classId);
                                    params.put("from", "0");
                                    if (musicId != 0)
                                        params.put("courseId", musicId + "");
                                    params.put("courseType", courseType + "");
                                    OkGoUtil.postByJava("/recordImage/addRecordImageNew", params, new DataResponseCallback<AddRecoedImageBean>() {
                                        @Override
                                        public void onResponseSuccess(AddRecoedImageBean data) {
                                            // The count label changes only for screenshots taken
                                            // without switching content. Captures made during a
                                            // switch (isQieHuanYp true) leave it alone.
                                            if (!isQieHuanYp) {
                                                screenshotNumberTv.setVisibility(View.VISIBLE);
                                                screenshotNumberTv.setText(data.getRecordImageCount() + "");
                                            }
                                            if (upOkListener != null) {
                                                upOkListener.onOk();
                                            }
                                        }

                                        @Override
                                        public void onResponseFail(String errorMsg) {
                                            if (upOkListener != null) {
                                                upOkListener.onNo();
                                            }
                                        }
                                    });
                                }

                            }

                            @Override
                            public void error(String errorMsg) {
                                LogUtil.i(errorMsg);
                                bottomToast("截图保存失败");
                            }
                        });
                    }
                });
            }
        };
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(mImageSave);
    }

    private void getYuepuImgByIdAndName(String id, String songName) {
        // An id that is null, "0" or "" falls back to the name lookup scoped to this class. Both
        // paths replace yuepuUrlList, show page 0, set the screenshot count from the reply and
        // reset tuYaFlag, even when the reply has no pages.
        noYuePuLayout.setVisibility(View.GONE);
        if (id != null && !"0".equals(id) && !"".equals(id)) {
            manyPeoplePresenter.getYuepuImgById(id, new IBaseView<MusicBookIdGetBean>() {
                @Override
                public void succeed(MusicBookIdGetBean data) {
                    if (data == null || data.getMusicData() == null || data.getMusicData().size() <= 0) {
                        // An empty reply only hides the progress dialog and keeps the previous
                        // pages.
                        hideProgressDialog();
                    } else {
                        yuepuUrlList.clear();
                        yuepuUrlList = DataAdapter.strList2SelfCourseList(data.getMusicData());
                        showYuepuImg2(0);
                        int recordImageCount = data.getRecordImageCount();
                        if (recordImageCount > 0) {
                            screenshotNumberTv.setVisibility(View.VISIBLE);
                            screenshotNumberTv.setText(recordImageCount + "");
                        } else {
                            screenshotNumberTv.setVisibility(View.GONE);
                        }
                    }
                    tuYaFlag = false;
                }

                @Override
                public void error(String errorMsg) {
                    hideProgressDialog();
                    LogUtil.i("获取乐谱图片失败：" + errorMsg);
                }
            });
        } else {
            manyPeoplePresenter.getSelfCourse(classId, songName, new IBaseView<List<SelfCourseBean>>() {
                @Override
                public void succeed(List<SelfCourseBean> data) {
                    if (data != null && data.size() > 0) {
                        yuepuUrlList.clear();
                        yuepuUrlList = data;
                        showYuepuImg2(0);
                        int recordImageCount = data.get(0).getRecordImageCount();
                        if (recordImageCount > 0) {
                            screenshotNumberTv.setVisibility(View.VISIBLE);
                            screenshotNumberTv.setText(recordImageCount + "");
                        } else {
                            screenshotNumberTv.setVisibility(View.GONE);
                        }
                    } else {
                        hideProgressDialog();
                    }
                    tuYaFlag = false;
                }

                @Override
                public void error(String errorMsg) {
                    LogUtil.i("获取乐谱图片失败：" + errorMsg);
                    hideProgressDialog();
                }
            });
        }
    }

    /**
     * Posts to the UI thread so it can be called from any thread. The state switches to this
     * courseware only when the response has images; page 0 is then shown and broadcast, and the
     * count label comes from data.getCount().
     */
    private void getCourseWareImgByIdAndName(ClassRoomCourseWareBean.RowsBean rows) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog("正在切换中...");
                noYuePuLayout.setVisibility(View.GONE);
                new CheckCourseWareDetailsPresenter().getClassCoursewareImage(rows.getId() + "", "1", classId, new IBaseView<GetClassCoursewareImageBean>() {
                    @Override
                    public void succeed(GetClassCoursewareImageBean data) {
                        if (data != null && data.getRows() != null && data.getRows().size() > 0) {
                            // The score fields are cleared so stroke, record and screenshot code
                            // takes only the courseware branch from now on.
                            courseYuepu = null;
                            blackCourse = null;
                            blackCourseWare = rows;
                            classRoomCourseWareBean = rows;
                            showCoursewareName = rows.getCoursewareName();
                            showCourseWareImageBean = data;
                            yuepuUrlList.clear();
                            yuepuUrlList = DataAdapter.courseWare2SelfCourseList(data.getRows());
                            showYuepuImg2(0);
                            sendCourseImg(3, showCourseWareImageBean.getRows().get(0).getFilePath(), showCourseWareImageBean.getRows().get(0).getId(), classRoomCourseWareBean.getId() + "", classRoomCourseWareBean.getCoursewareName(), showCourseWareImageBean.getRows().get(0).getRotate());
                            int count = data.getCount();
                            if (count > 0) {
                                screenshotNumberTv.setVisibility(View.VISIBLE);
                                screenshotNumberTv.setText(count + "");
                            } else {
                                screenshotNumberTv.setVisibility(View.GONE);
                            }
                        } else {
                            hideProgressDialog();
                        }
                    }

                    @Override
                    public void error(String errorMsg) {
                        hideProgressDialog();
                    }

                });
            }
        });

    }

    private void showYuepuImg2(int init) {
        // Shows page init of the current content. It clears the board and redraws stored strokes
        // for that page, previous-class records first and then this class's. It then broadcasts
        // the page, updates the guide, label, image, arrows and pen state, and re-anchors the
        // board. yuepuUrlList must contain init, which callers ensure by loading only non-empty
        // replies.
        index = init;
        hideProgressDialog();
        paintClearAll();
        doodelLayout.setInitScale();
        if (!isShowBlackBord) {
            if (courseYuepu != null) {
                // A type-1 score matches records by courseId and page. Other scores match only
                // this class's records by name and page.
                if (courseYuepu.getCourseType() == 1) {
                    if (showImgTuyaView != null && recordBeansPre != null && recordBeansPre.size() > 0) {
                        loadMarkRecordsCur(showImgTuyaView, recordBeansPre, String.valueOf(courseYuepu.getCourseId()), index, false);
                    }

                    if (showImgTuyaView != null && recordBeansCur != null && recordBeansCur.size() > 0) {
                        loadMarkRecordsCur(showImgTuyaView, recordBeansCur, String.valueOf(courseYuepu.getCourseId()), index, true);
                    }
                    sendCourseImg(1, yuepuUrlList.get(index).getUrl(), index, courseYuepu.getCourseId() + "", "", yuepuUrlList.get(index).getRotate());
                } else {
                    if (!TextUtils.isEmpty(courseYuepu.getName())) {
                        loadMarkRecordsCurSelf(showImgTuyaView, recordBeansCur, courseYuepu.getName(), index);
                        sendCourseImg(2, yuepuUrlList.get(index).getUrl(), index, courseYuepu.getName() + "", "", yuepuUrlList.get(index).getRotate());
                    }

                }
            }
            // Courseware pages match records by image id, not by index.
            if (showCourseWareImageBean != null) {
                if (showImgTuyaView != null && recordBeansPre != null && recordBeansPre.size() > 0) {
                    loadMarkRecordsCourseWare(showImgTuyaView, recordBeansPre, showCourseWareImageBean.getRows().get(index).getId(), false);
                }

                if (showImgTuyaView != null && recordBeansCur != null && recordBeansCur.size() > 0) {
                    loadMarkRecordsCourseWare(showImgTuyaView, recordBeansCur, showCourseWareImageBean.getRows().get(index).getId(), true);
                }
                sendCourseImg(3, showCourseWareImageBean.getRows().get(index).getFilePath(), showCourseWareImageBean.getRows().get(index).getId(), classRoomCourseWareBean.getId() + "", classRoomCourseWareBean.getCoursewareName(), showCourseWareImageBean.getRows().get(index).getRotate());

            }
            if (isGotGuide("amplificationGuide") == 0) {
                amplificationGuide.setVisibility(View.VISIBLE);
                ivAmplificationGuide.setImageResource(R.mipmap.img_shuangzhi_suofang);
                tvAmplificationGuide.setText("双指缩放乐谱");
            }

            showEditorSingeAfterTips();
        }

        if (yuepuUrlList.size() > 0 && !isShowBlackBord) {
            pageTv.setVisibility(View.VISIBLE);
            pageTv.setText(index + 1 + "/" + yuepuUrlList.size());
        } else {
            pageTv.setVisibility(View.GONE);
        }
        // The old image is cleared before the rotated load so the previous page does not stay
        // visible while the new one loads.
        yuepuIv.setImageResource(0);
        GlideUtil.loadImgRotateHadLoadAgain(this, yuepuUrlList.get(index).getUrl(), yuepuIv, R.mipmap.ic_load_yuepu_img, R.mipmap.ic_load_error_reload, yuepuUrlList.get(index).getRotate(), new ImgListener() {
            @Override
            public void onOk(String url) {
            }

            @Override
            public void onNoShow(String type, String msg) {
            }
        });
        LogUtil.i("乐谱地址:" + yuepuUrlList.get(index));
        isShowLastNextBtn();
        // Drawing stays enabled after a page change only if the pencil set isTeacherCanUsePaint.
        isDrawFlag(isTeacherCanUsePaint);
        switchMusics();
        setMusicAnchorPoint();
    }

    //拉取标记记录
    private void loadPreMarkRecord() {
        // Fetches previous-class records once; later calls do nothing while the list is set. A
        // failure is only logged.
        if (recordBeansPre == null) {
            manyPeoplePresenter.getPreMarkRecord(new ResponseCallback() {
                @Override
                public void onResponseSuccess(ResponseBean responseBean) {
                    if (responseBean != null) {
                        MarkRecordListBean markRecordListBean = responseBean.getData(MarkRecordListBean.class);
                        LogUtil.i("the markRecordListBean is " + markRecordListBean);
                        if (markRecordListBean != null) {
                            recordBeansPre = markRecordListBean.getTrailList();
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

    //获取标记记录
    private void getMarkRecordsCur() {
        // Fetches this class's records once. If the blackboard is already showing when they
        // arrive, its records are drawn right away, since setShowBlackBord ran before they
        // existed.
        if (recordBeansCur == null) {
            manyPeoplePresenter.getMarkRecordsCur(new ResponseCallback() {
                @Override
                public void onResponseSuccess(ResponseBean responseBean) {
                    if (responseBean != null) {
                        MarkRecordListBean markRecordListBean = responseBean.getData(MarkRecordListBean.class);
                        LogUtil.i("the markRecordListBean is " + markRecordListBean);
                        if (markRecordListBean != null) {
                            recordBeansCur = markRecordListBean.getTrailList();
                            if (isShowBlackBord) {
                                loadMarkRecordsBlackboard(showImgTuyaView, recordBeansCur, 3, false);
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

    private void loadMarkRecordsCourseWare(TuYaView tuYaView, List<MarkRecordBean> markRecordBeans, int page, boolean isCur) {
        // Draws every record whose page equals the courseware image id, in the record's color. Any
        // failure, such as a non-numeric markColor, stops the rest of the loop and is printed.
        try {
            if (tuYaView == null || markRecordBeans == null || markRecordBeans.size() == 0) {
                return;
            }
            for (MarkRecordBean markRecordBean : markRecordBeans) {
                if (markRecordBean.getPage() != null && markRecordBean.getPage().equals(String.valueOf(page))) {
                    if (markRecordBean.getPointArray() != null && markRecordBean.getPointArray().size() > 0) {
                        tuYaView.drawMarkRecordPath(manyPeoplePresenter.markRecordToPath(markRecordBean.getPointArray()), Integer.valueOf(markRecordBean.getMarkColor()));
                        LogUtil.d("当前课件" + page + "的圈画条数：" + markRecordBean.getPointArray().size());
                        // isCur decides whether the board is flagged with setLoadCurrent or with
                        // setLoad.
                        if (isCur) {
                            tuYaView.setLoadCurrent(true);
                        } else {
                            tuYaView.setLoad(true);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadMarkRecordsBlackboard(TuYaView tuYaView, List<MarkRecordBean> markRecordBeans, int songType, boolean isCur) {
        // Draws every record of the given songType, here 3 for the blackboard. The page is only
        // checked for being non-null.
        try {
            if (tuYaView == null || markRecordBeans == null || markRecordBeans.size() == 0) {
                return;
            }
            for (MarkRecordBean markRecordBean : markRecordBeans) {
                if (markRecordBean.getPage() != null && markRecordBean.getSongType().equals(String.valueOf(songType))) {
                    if (markRecordBean.getPointArray() != null && markRecordBean.getPointArray().size() > 0) {
                        tuYaView.drawMarkRecordPath(manyPeoplePresenter.markRecordToPath(markRecordBean.getPointArray()), Integer.valueOf(markRecordBean.getMarkColor()));
                        LogUtil.d("当前黑板" + songType + "的圈画条数：" + markRecordBean.getPointArray().size());
                        if (isCur) {
                            tuYaView.setLoadCurrent(true);
                        } else {
                            tuYaView.setLoad(true);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadMarkRecordsCur(TuYaView tuYaView, List<MarkRecordBean> markRecordBeans, String songId, int page, boolean isCur) {
        // Draws the records of a type-1 score that match both its songId and the page index.
        try {
            if (tuYaView == null || markRecordBeans == null || markRecordBeans.size() == 0) {
                return;
            }
            for (MarkRecordBean markRecordBean : markRecordBeans) {
                if (markRecordBean.getSongId() != null && markRecordBean.getPage() != null && markRecordBean.getSongId().equals(songId) && markRecordBean.getPage().equals(String.valueOf(page))) {
                    if (markRecordBean.getPointArray() != null && markRecordBean.getPointArray().size() > 0) {
                        tuYaView.drawMarkRecordPath(manyPeoplePresenter.markRecordToPath(markRecordBean.getPointArray()), Integer.valueOf(markRecordBean.getMarkColor()));
                        LogUtil.d("当前系统乐谱" + songId + "的圈画条数：" + markRecordBean.getPointArray().size());
                        if (isCur) {
                            tuYaView.setLoadCurrent(true);
                        } else {
                            tuYaView.setLoad(true);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadMarkRecordsCurSelf(TuYaView tuYaView, List<MarkRecordBean> markRecordBeans, String songName, int page) {
        // Draws this class's records for a name-based score on the given page, always flagging
        // them as current.
        if (tuYaView == null || markRecordBeans == null || markRecordBeans.size() == 0) {
            return;
        }
        try {
            for (MarkRecordBean markRecordBean : markRecordBeans) {
                if (markRecordBean.getSongName() != null && markRecordBean.getPage() != null && markRecordBean.getSongName().equals(songName) && markRecordBean.getPage().equals(String.valueOf(page))) {
                    if (markRecordBean.getPointArray() != null && markRecordBean.getPointArray().size() > 0) {
                        tuYaView.drawMarkRecordPath(manyPeoplePresenter.markRecordToPath(markRecordBean.getPointArray()), Integer.valueOf(markRecordBean.getMarkColor()));
                        tuYaView.setLoadCurrent(true);
                    }
                }
            }
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadPreClass(String classId) {
        // Previous-class records are loaded only when the locally stored trail info for this class
        // exists and allows it.
        TrailInfoBean trainInfoBean = DaoUtils.getTrailInfoManager().getTrainInfoBean(classId);
        if (trainInfoBean != null) {
            if (trainInfoBean.getCanLoad()) {
                loadPreMarkRecord();
            }
        }
    }

    private void removePageMark() {
        // Removes the current page's records from both lists and asks the server to delete their
        // optionIds. The server is called only when at least one id was collected.
        List<String> optionIds = new ArrayList<>();
        if (!isShowBlackBord) {
            if (courseYuepu != null) {
                if (courseYuepu.getCourseType() == 1) {
                    optionIds = removeAndGetIDCurrentMusicRecord(index);
                } else {
                    optionIds = removeAndGetIDCurrentSelfRecord(index);
                }
            }
            if (showCourseWareImageBean != null) {
                optionIds = removeCurrentCouserWareRecord(showCourseWareImageBean.getRows().get(index).getId());
            }
        } else {
            optionIds = removeCurrentBlackboard(3);
        }

        if (optionIds != null && optionIds.size() > 0)
            manyPeoplePresenter.removePageMark(optionIds);
    }

    private List<String> removeAndGetIDCurrentSelfRecord(int page) {
        // The Iterator's remove is used so entries can be deleted during the walk without a
        // ConcurrentModificationException. It matches by courseYuepu's name and the page.
        List<String> optionIds = new ArrayList<>();
        if (recordBeansPre != null && recordBeansPre.size() > 0) {
            Iterator<MarkRecordBean> iterator = recordBeansPre.iterator();
            while (iterator.hasNext()) {
                MarkRecordBean markRecordBean = iterator.next();
                if (markRecordBean.getSongName() != null && markRecordBean.getSongName().equals(courseYuepu.getName()) && markRecordBean.getPage() != null && markRecordBean.getPage().equals(String.valueOf(page))) {
                    optionIds.add(markRecordBean.getOptionId());
                    iterator.remove();
                }
            }
        }
        if (recordBeansCur != null && recordBeansCur.size() > 0) {
            Iterator<MarkRecordBean> iterator = recordBeansCur.iterator();
            while (iterator.hasNext()) {
                MarkRecordBean markRecordBean = iterator.next();
                if (markRecordBean.getSongName() != null && markRecordBean.getSongName().equals(courseYuepu.getName()) && markRecordBean.getPage() != null && markRecordBean.getPage().equals(String.valueOf(page))) {
                    optionIds.add(markRecordBean.getOptionId());
                    iterator.remove();
                }
            }
        }

        return optionIds;
    }

    private List<String> removeAndGetIDCurrentMusicRecord(int page) {
        // Matches records by courseYuepu's courseId as text and by the page, in both lists.
        List<String> optionIds = new ArrayList<>();
        if (recordBeansPre != null && recordBeansPre.size() > 0) {
            Iterator<MarkRecordBean> iterator = recordBeansPre.iterator();
            while (iterator.hasNext()) {
                MarkRecordBean markRecordBean = iterator.next();
                if (markRecordBean.getSongId() != null && markRecordBean.getSongId().equals(String.valueOf(courseYuepu.getCourseId())) && markRecordBean.getPage() != null && markRecordBean.getPage().equals(String.valueOf(page))) {
                    optionIds.add(markRecordBean.getOptionId());
                    iterator.remove();
                }
            }
        }

        if (recordBeansCur != null && recordBeansCur.size() > 0) {
            Iterator<MarkRecordBean> iterator = recordBeansCur.iterator();
            while (iterator.hasNext()) {
                MarkRecordBean markRecordBean = iterator.next();
                if (markRecordBean.getSongId() != null && markRecordBean.getSongId().equals(String.valueOf(courseYuepu.getCourseId())) && markRecordBean.getPage() != null && markRecordBean.getPage().equals(String.valueOf(page))) {
                    optionIds.add(markRecordBean.getOptionId());
                    iterator.remove();
                }
            }
        }

        return optionIds;
    }

    private List<String> removeCurrentCouserWareRecord(int page) {
        // Matches by page alone. For courseware that page is the image id, as passed from
        // removePageMark.
        List<String> optionIds = new ArrayList<>();
        if (recordBeansPre != null && recordBeansPre.size() > 0) {
            Iterator<MarkRecordBean> iterator = recordBeansPre.iterator();
            while (iterator.hasNext()) {
                MarkRecordBean markRecordBean = iterator.next();
                if (markRecordBean.getPage() != null && markRecordBean.getPage().equals(String.valueOf(page))) {
                    optionIds.add(markRecordBean.getOptionId());
                    iterator.remove();
                }
            }
        }

        if (recordBeansCur != null && recordBeansCur.size() > 0) {
            Iterator<MarkRecordBean> iterator = recordBeansCur.iterator();
            while (iterator.hasNext()) {
                MarkRecordBean markRecordBean = iterator.next();
                if (markRecordBean.getPage() != null && markRecordBean.getPage().equals(String.valueOf(page))) {
                    optionIds.add(markRecordBean.getOptionId());
                    iterator.remove();
                }
            }
        }

        return optionIds;
    }

    private List<String> removeCurrentBlackboard(int songType) {
        // Only this class's records are searched. A record matches on songType, with no page
        // check.
        List<String> optionIds = new ArrayList<>();
        if (recordBeansCur != null && recordBeansCur.size() > 0) {
            Iterator<MarkRecordBean> iterator = recordBeansCur.iterator();
            while (iterator.hasNext()) {
                MarkRecordBean markRecordBean = iterator.next();
                if (markRecordBean.getSongType() != null && markRecordBean.getSongType().equals(String.valueOf(songType))) {
                    optionIds.add(markRecordBean.getOptionId());
                    iterator.remove();
                }
            }
        }
        return optionIds;
    }

    //传递聊天文本消息
    public void sendMessageByLine(String context) {
        // Sends a class-wide text message built from the shared bean, stamped with the current
        // millisecond time as its id.
        if (sendMsgBean == null) {
            sendMsgBean = new SendMsgBean();
        }
        sendMsgBean.setMessageId(System.currentTimeMillis() + "");
        sendMsgBean.setMessageContent(context);
        sendMsgBean.setClassId(classId);
        manyPeoplePresenter.sendNewMessage(JsonUtil.getJsonString(sendMsgBean));
    }

    public void sendPeerMessage(String context, String toSid) {
        // The same bean and id stamping as sendMessageByLine, but delivered only to one
        // participant by id.
        if (sendMsgBean == null) {
            sendMsgBean = new SendMsgBean();
        }
        sendMsgBean.setMessageId(System.currentTimeMillis() + "");
        sendMsgBean.setMessageContent(context);
        sendMsgBean.setClassId(classId);
        String json = JsonUtil.getJsonString(sendMsgBean);
        manyPeoplePresenter.sendPeerMessage(toSid, json);
    }

    public void sendOneDoodle(DrawPathWeb pathWeb, int penType) {
        // When sendOneDoodleLine returns null, because the path has no point maps, nothing is
        // sent.
        if (sendMsgBean == null) {
            sendMsgBean = new SendMsgBean();
        }
        sendMsgBean.setMessageId(System.currentTimeMillis() + "");
        sendMsgBean.setMessageContent(sendOneDoodleLine(pathWeb, penType));
        sendMsgBean.setClassId(classId);
        if (TextUtils.isEmpty(sendMsgBean.getMessageContent())) {
            return;
        }
        manyPeoplePresenter.sendNewMessage(JsonUtil.getJsonString(sendMsgBean));
    }

    public String sendOneDoodleLine(DrawPathWeb pathWeb, int penType) {
        // Converts each point to a fraction of the drawing size, so peers with other screen sizes
        // can scale it: x 300 on width 600 becomes 0.5. The keys point_x and point_y are renamed
        // pointx and pointy inside a whiteboard message with type 4 and the given penType.
        List<Map<String, Float>> pathXyBean = null;
        if (pathWeb.getMaps() != null) {
            pathXyBean = new ArrayList<>();
            List<Map<String, Float>> maps = pathWeb.getMaps();
            for (Map<String, Float> map : maps) {
                float pointx = map.get("point_x");
                float pointy = map.get("point_y");
                float x = pointx / pathWeb.getWidth();
                float y = pointy / pathWeb.getHeight();
                Map<String, Float> map1 = new HashMap<>();
                map1.put("pointx", x);
                map1.put("pointy", y);
                pathXyBean.add(map1);
            }
            return "whiteboard:{\"type\":" + 4 + ",\"penType\":" + penType + ",\"data\":" + JSONArray.parseArray(JSON.toJSONString(pathXyBean)) + "}";
        }
        return null;
    }

    private void longClickJieTu() {
        // The dialog is created once and reused. Each open reloads the screenshot list for the
        // current content. Deleting lowers recordImageCount and updates the label; taking a new
        // shot refreshes the list on success.
        LogUtil.i("长按截图----longClickJieTu--");
        if (showJieTudialog == null) {
            showJieTudialog = new ShowJieTudialog(mContext);
            showJieTudialog.setListener(new ShowJieTudialog.ClickListener() {
                @Override
                public void onClose() {

                }

                @Override
                public void cancel(String name, final int position) {
                    showProgressDialog("提交中...");
                    //删除
                    jieTuPresenter.deleteJieTu(0, classId + "", name + "", new IBaseView<Object>() {
                        @Override
                        public void succeed(Object data) {
                            hideProgressDialog();
                            //刷新截图数量
                            recordImageCount -= 1;
                            if (recordImageCount > 0) {
                                screenshotNumberTv.setVisibility(View.VISIBLE);
                                screenshotNumberTv.setText(recordImageCount + "");
                            } else {
                                screenshotNumberTv.setVisibility(View.GONE);
                            }
                            showJieTudialog.deleteOk(position);
                        }

                        @Override
                        public void error(String errorMsg) {
                            hideProgressDialog();
                            bottomToast(errorMsg);
                        }
                    });

                }

                @Override
                public void onSure(View v) {
                    uploadImg(false, new UpOkListener() {
                        @Override
                        public void onOk() {
                            getJietuList();
                        }

                        @Override
                        public void onNo() {

                        }
                    });


                }
            });
        }
        showJieTudialog.show();
        getJietuList();
    }

    private void getJietuList() {
        // Picks the same content keys that uploadImg files under: a score uses its own type, name
        // and courseId, a courseware uses type 3 with its id and name, and the blackboard uses
        // type 4 with course "0" and the label 黑板.
        showProgressDialog("加载中...");
        int courseType = 0;
        String course = null;
        String name = "";

        if (!isShowBlackBord) {
            if (courseYuepu != null) {
                courseType = courseYuepu.getCourseType();
                name = courseYuepu.getName();
                course = courseYuepu.getCourseId() + "";
            }
            if (showCourseWareImageBean != null) {
                name = showCoursewareName;
                course = classRoomCourseWareBean.getId() + "";
                courseType = 3;
            }
        } else {
            courseType = 4;
            course = "0";
        }

        int finalCourseType = courseType;
        String finalName = name;
        jieTuPresenter.getJieTuList(classId, courseType, name, course, 0, new IBaseView<GetJIeTuListBean>() {
            @Override
            public void succeed(GetJIeTuListBean data) {
                hideProgressDialog();
                if (data != null) {
                    // The local count is reset from the list size so that later deletes count down
                    // from the real number.
                    recordImageCount = data.getImageList().size();
                    showJieTudialog.setData(finalCourseType == 4 ? "黑板" : finalName, data.getImageList());
                }
            }

            @Override
            public void error(String errorMsg) {
                hideProgressDialog();
                bottomToast(errorMsg);
            }
        });
    }

    public String qiNiuImgKey(String songName, int page) {
        // The key is record/image/ plus the lowercase MD5 of the date value, a random number from
        // 0 to 9999, the song name and the page. The random part separates keys made within the
        // same date value for the same page.
        Random random = new Random();
        return "record/image/" + AppMd5Util.MD5(AppDateUtil.getSystemDateLong() + "-" + random.nextInt(10000) + songName + "-" + page).toLowerCase();
    }

    /**
     * Chooses the record parameters for the current content. A system score uses the musicId of
     * image index, a teacher score parses the page's autoId, a courseware uses the image id, and
     * the blackboard uses page 0 with type 4. Any failure while building the call is logged, and
     * upOkListener is then told through onNo.
     */
    private void uploadImg(boolean isQieHuanYp, UpOkListener upOkListener) {
        //上传图片
        //保存图片
        try {
            if (!isShowBlackBord) {
                if (courseYuepu != null) {
                    if (courseYuepu.getCourseType() == 1)
                        saveImg(index, 1, courseYuepu.getCourseName(), classId, (int) courseYuepu.getCourseId(), upOkListener, isQieHuanYp, courseYuepu.getCourseImage().get(index).getMusicId(), 1);
                    else
                        saveImg(index, 1, courseYuepu.getName(), classId, 0, upOkListener, isQieHuanYp, Integer.parseInt(yuepuUrlList.get(index).getAutoId()), 2);
                }
                if (showCourseWareImageBean != null)
                    saveImg(index, 1, showCoursewareName, classId, classRoomCourseWareBean.getId(), upOkListener, isQieHuanYp, showCourseWareImageBean.getRows().get(index).getId(), 3);
            } else {
                saveImg(0, 1, "", classId, 0, upOkListener, isQieHuanYp, 0, 4);
            }
        } catch (Error | Exception e) {
            LogUtil.e(e.getMessage());
            if (upOkListener != null) {
                upOkListener.onNo();
            }
        }

    }

    private void starWtaitTime() {
        // The listener is registered with the shared SubscribeTimeManage instance and must be
        // unregistered (onDestroy does this), or ticks keep reaching this activity.
        SubscribeTimeManage.getInstance().register(onTimeListener);
    }

    private void stopWtaitTime() {
        SubscribeTimeManage.getInstance().unregister(onTimeListener);
    }

    private void closeCourse() {
        // Until quit causes have loaded, a plain confirmation leads to quitClass(-1). Otherwise a
        // bottom dialog lists the causes, with the last entry used as the exit button. Row 0
        // (ending the class) is blocked until time runs out and needs a second confirmation; other
        // rows quit at once.
        if (quitCauseList == null) {
            dialog("确定要退出教室吗？", "取消", "确定", new IDialogTwoView() {
                @Override
                public void onSure() {
                    quitClass(-1, null);
                }

                @Override
                public void cancel() {

                }
            });
            return;
        }
        View vv = View.inflate(this, R.layout.dialog_close_coure, null);
        dialogExit = new AlertDialog.Builder(this).setView(vv).create();
        dialogExit.setCancelable(false);
        Window dialogWindow = dialogExit.getWindow();

        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.ios_bottom_dialog_anim);  //添加动画
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        try {
            dialogExit.show();
        } catch (Exception e) {

        }

        TextView exit = vv.findViewById(R.id.exit);
        List<QuitCauseBean> quitList = new ArrayList<>();
        // Copied so that removing the cancel entry for the button does not change quitCauseList
        // for the next time the dialog opens.
        quitList.addAll(quitCauseList);

        if (quitList.size() > 0) {
            exit.setText(quitList.get(quitList.size() - 1).getOutName());
            quitList.remove(quitList.size() - 1);
        }
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogExit.dismiss();
            }
        });

        ListView lv = vv.findViewById(R.id.listView);
        final ClassRoomQuitClassAdapter classRoomQuitClassAdapter = new ClassRoomQuitClassAdapter(this, quitList);
        // Tells the adapter whether time is up (1) or not (0).
        classRoomQuitClassAdapter.setIsInClass(isClassOver() ? 1 : 0);
        lv.setAdapter(classRoomQuitClassAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (!isClassOver() && position == 0) {
                    return;
                }
                if (position != 0) {
                    quitClass(position, classRoomQuitClassAdapter);
                } else {
                    dialogNotCancelWithTitle("确认下课", "退出后将不再进入教室,确认退出？", "取消", "下课", new IDialogTwoView() {
                        @Override
                        public void onSure() {
                            quitClass(position, classRoomQuitClassAdapter);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            }
        });
    }

    private void quitClass(int type, ClassRoomQuitClassAdapter adapter) {
        // When strokes are pending, it uploads a capture first and exits from its result. A 6000
        // ms timer exits anyway if the activity is not already finishing, which covers uploads
        // that never call back. With no pending strokes it exits at once. Type -1 submits
        // quitCauseType and finishes without the adapter.
        if (tuYaFlag) {
            //关闭课堂
            showClassProgressDialog("截图上传中...");
            uploadImg(false, new UpOkListener() {
                @Override
                public void onOk() {
                    hideProgressDialog();
                    toast("截图上传成功", R.mipmap.ic_successed);
                    if (type == -1) {
                        submmitQuitCause(quitCauseType);
                        finish();
                    } else
                        exitClasssRoom2(type, dialogExit, adapter);
                }

                @Override
                public void onNo() {
                    hideProgressDialog();
                    toast("截图上传失败", R.mipmap.ic_successed);
                    if (type == -1) {
                        submmitQuitCause(quitCauseType);
                        finish();
                    } else
                        exitClasssRoom2(type, dialogExit, adapter);
                }
            });
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        if (type == -1) {
                            submmitQuitCause(quitCauseType);
                            finish();
                        } else
                            exitClasssRoom2(type, dialogExit, adapter);
                    }
                }
            }, 6000);
        } else {
            if (type == -1) {
                submmitQuitCause(quitCauseType);
                finish();
            } else
                exitClasssRoom2(type, dialogExit, adapter);
        }
    }

    private void exitClasssRoom2(int type, Dialog dialog, ClassRoomQuitClassAdapter adapter) {
        // Leaves the channel, then takes the cause from the adapter row at type and submits it
        // before finishing. Row 0 also broadcasts finished = 1 to end the class for everyone.
        manyPeoplePresenter.onLeaveChannel();
        if (type == 0) {
            dialog.dismiss();
            manyPeoplePresenter.sendChannelAttributes("finished", "1");
            //下课，销毁通话和课程
            quitCauseType = adapter.getItem(type).getType();
            boolean classIsOver = isClassOver();
            submmitQuitCause(quitCauseType);
            finish();
        } else {
            dialog.dismiss();
            quitCauseType = adapter.getItem(type).getType();
            submmitQuitCause(quitCauseType);
            finish();
        }
    }

    private void submmitQuitCause(int type) {
        // Type 3 is sent on entry from loadData. On exit the selected cause's type is sent, or
        // quitCauseType, which is 0 unless a row set it.
        manyPeoplePresenter.submmitTeacherClassLog(classId, type + "");
    }

    private boolean isClassOver() {
        return courseTimeLong <= 0;
    }

    @Subscriber(tag = "classRoomCourseWare")
    public void getClassRoomCourseWare(final ClassRoomCourseWareBean.RowsBean rows) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rows.getFileType().equals("video")) {
                    if (demoVideo.getChildCount() > 0)
                        demoVideo.removeAllViews();
                    if (videoUrl != null)
                        manyPeoplePresenter.closeVideo();
                    videoUrl = rows.getFilePath();
                    audioUrl = null;
                    // Each video gets a new SurfaceView, because the old one was removed from
                    // demoVideo just above.
                    SurfaceView surfaceView = new SurfaceView(ManyPeopleClassRoomActivity.this);
                    surfaceView.getHolder().addCallback(ManyPeopleClassRoomActivity.this);
                    surfaceView.setZOrderMediaOverlay(false);
                    demoVideo.addView(surfaceView);
                    pauseOrPlayVideoIv.setImageResource(R.mipmap.icon_class_room_video_play);
                    videoCl.setVisibility(View.VISIBLE);
                    videoNameTv.setText(rows.getCoursewareName());
                    manyPeoplePresenter.sendChannelAttributes("share", "7|" + rows.getCoursewareName());
                    videoCallList.setVisibility(View.GONE);
                    clvideoCallTierod.setVisibility(View.GONE);
                    audioCl.setVisibility(View.GONE);
                    manyPeoplePresenter.agoraMPPresenter.stopAudio();
                    pauseOrPlayVedio = true;
                    manyPeoplePresenter.playVideo(surfaceView, rows.getFilePath(), videoSb, startTimeTv, endTimeTv);
                    setMusicAnchorPoint();
                } else if (rows.getFileType().equals("audio")) {
                    videoUrl = null;
                    audioUrl = rows.getFilePath();
                    audioCl.setVisibility(View.VISIBLE);
                    audioNameTv.setText(rows.getCoursewareName());
                    endAudioTimeTv.setText("00:00");
                    startAudioTimeTv.setText("00:00");
                    manyPeoplePresenter.playAudio(audioUrl, endAudioTimeTv, audioSb);
                    manyPeoplePresenter.sendChannelAttributes("share", "3|" + rows.getCoursewareName());
                    pauseOrPlayAudio = true;
                    audioPlayIv.setImageResource(R.mipmap.icon_class_room_audio_play);
                    videoCallList.setVisibility(View.GONE);
                    clvideoCallTierod.setVisibility(View.GONE);

                    manyPeoplePresenter.closeVideo();
                    videoCl.setVisibility(View.GONE);
                    setMusicAnchorPoint();
                } else {
                    if (isShowBlackBord)
                        setShowBlackBord(false);
                    getCourseWareImgByIdAndName(rows);
                }
            }
        }, 1000);
    }

    @Subscriber(tag = "classRoomMusic")
    public void getClassRoomMusic(CourseListBean.RowsBean musics) {
        if (isShowBlackBord)
            setShowBlackBord(false);
        switchYuePu(musics);
    }

    private void setMusicAnchorPoint() {
        // Waits for the next layout so visibility changes have taken effect, then sets the board's
        // top margin to the summed heights of the visible audio panel, video panel and tile list.
        // For example, a visible 120 px audio panel and a 300 px list give 420. The listener
        // removes itself so it runs once per call.
        videoCallList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                List<ViewGroup> viewGroupList = new ArrayList<>();
                viewGroupList.add(audioCl);
                viewGroupList.add(videoCl);
                viewGroupList.add(videoCallList);
                int allHeght = 0;
                for (int i = 0; i < viewGroupList.size(); i++) {
                    if (viewGroupList.get(i).getVisibility() == View.VISIBLE)
                        allHeght += viewGroupList.get(i).getHeight();
                }
                // With no panels visible the vertical bar is hidden, and its progress is reset to
                // 0 in either case.
                if (allHeght <= 0)
                    seekBar.setVisibility(View.GONE);
                else
                    seekBar.setVisibility(View.VISIBLE);
                seekBar.setProgress(0);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) doodelLayout.getLayoutParams();
                layoutParams.topMargin = allHeght;
                doodelLayout.setLayoutParams(layoutParams);
                videoCallList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void showEditorSingeAfterTips() {
        // The screenshot tips dialog shows only while isGotGuide returns 0 for this class.
        if (isGotGuide("classRoomScreenshots") == 1) {
            return;
        }
        new EditorSingeAfterTipsDialog.Builder(this).show(1, new EditorSingeAfterTipsDialog.ClickListener() {
            @Override
            public void cancel() {

            }
        }).create().show();
    }

    private int isGotGuide(String value) {
        // Stores a comma-separated list of class ids for each guide key. It returns 1 once this
        // class is listed or three classes are stored; otherwise it adds this class and returns 0.
        // The first call for class A saves "A," and returns 0; the next call for A finds it and
        // returns 1. After "A,B,C," it returns 1 for every class.
        String classLocal = AppConfigFileImpl.getStringParams(this, value);
        LogUtil.d("本地存的classid : key --" + classLocal);
        if (TextUtils.isEmpty(classLocal)) {
            AppConfigFileImpl.saveParams(this, value, classId + ",");
        } else {
            // split drops the trailing empty part after the last comma, so "A,B,C," counts as
            // three ids.
            String[] strings = classLocal.split(",");
            if (Arrays.asList(strings).size() >= 3||Arrays.asList(strings).contains(classId)) {
                return 1;
            } else {
                AppConfigFileImpl.saveParams(this, value, classLocal + classId + ",");
            }
        }
        return 0;
    }
}
