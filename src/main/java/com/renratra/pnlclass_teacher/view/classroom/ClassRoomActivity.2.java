package com.renratra.pnlclass_teacher.view.classroom;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.adapter.MarkingAdapter;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.ListDataSave;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.HVScrollView;
import com.renratra.pnlclass_teacher.other.widgets.LogDownloadListener;
import com.renratra.pnlclass_teacher.other.widgets.VerticalSeekBar;
import com.renratra.pnlclass_teacher.other.widgets.circleimageview.CircleImageView;
import com.renratra.pnlclass_teacher.other.widgets.class_room_window.IClassHelp;
import com.renratra.pnlclass_teacher.other.widgets.mkScaleView;
import com.renratra.pnlclass_teacher.presenter.ClassRoomPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.util.List;

/**
 * Teacher-side classroom screen. It handles clicks itself, receives log-download completion
 * callbacks, and implements IClassHelp.
 */
public class ClassRoomActivity extends BaseActivity implements View.OnClickListener, LogDownloadListener.OnDownloadFinishListener, IClassHelp {
    private ImageView image;
    private ImageView image1;
    private ImageView member1Iv;
    private ImageView member2Iv;
    private ImageView vedioImg;
    //离开上课
    private TextView closeCourseTv;
    //第一次上课的提示
    private TextView howToStartTv;
    // 禁止用笔
    private LinearLayout disablePaintTv;
    //清除画笔
    private LinearLayout cheanAllTv;
    //老师画笔
    private LinearLayout teacherPenTv;
    //橡皮
    private LinearLayout rubberTv;
    //点赞
    private LinearLayout perfectTv;
    //课堂音乐
    private LinearLayout courseMusicTv;
    //更多
    private LinearLayout moreTv;
    //画笔设置
    private LinearLayout guidanceTv;
    private ImageView guidanceImg;

    //画笔Img
    private ImageView teacherPenImg;
    // 橡皮
    private ImageView rubberImg;
    //垃圾桶
    private ImageView cheanAllImg;
    //点赞
    private ImageView perfectImg;
    //点赞文字
    private TextView perfectTest;
    private ImageView disablePaintImg;
    private FrameLayout tapeTv;
    //课程小结
    private ConstraintLayout courseSummary;
    //课程小结隐藏按钮
    private ImageView closeCourseSummary;
    private ConstraintLayout painting1;
    private ConstraintLayout painting2;
    private ImageView painting_c1;
    private ImageView painting_c2;
    private TextView tape;
    private ImageView tapeimg;
    private TextView disablePaint;
    private TextView jinyinTv;
    private FrameLayout imgSaveTv;
    private ImageView imgSave;
    private ImageView lastYuePuIv;
    private ImageView answerIv;
    private ImageView nextYuePuIv;
    //刷新连接
    private ImageView refuseVedioIv;
    //关闭视频
    private ImageView closeVedioIv;
    //截图
    private TextView screenshotNumberTv;
    //呼叫学生
    private Button callStudentBtn;
    // 课间暂停背景
    private View quietLayout;
    private TextView selectorByYuepuTv;
    //查看资料
    private TextView lookDesTv;
    private RelativeLayout timeOutLayout;
    //联系客服
    private TextView callClientServerTv;
    private TextView reSetClassRoomTv;

    private RelativeLayout pleaseHelpMeLayout;

    private RelativeLayout studentLeaveLayout;

    private LinearLayout noYuePuLayout;

    /*******************************************************鱼眼布局分割线***********************************/
    private ConstraintLayout frameLayout;
    private VerticalSeekBar seekBar;
    private RelativeLayout fisheyeVedioLayout;
    private RelativeLayout rlFishView;
    private ImageView ivCloseFish;
    private HVScrollView scFishView;
    private ImageView guideIv;
    private ImageView ivFishGuide;
    private mkScaleView doodelLayout;
    private ImageView ivSyncFish;

    /*******************************************************鱼眼布局分割线***********************************/
    private TextView managementTv;
    private TextView markingTv;
    private GridView markingGv;
    private View markingRl;
    private ConstraintLayout downLayout;
    private TextView musicNameTv;
    private TextView promptTv;
    private TextView againdownTv;
    private TextView downTv;
    private View viewBg;
    private View extraLayout;
    //课间
    private TextView classTimeIntervalTv;
    //语音红点
    private View down_tv_red;
    //语音红点
    private View Againdown_tv_red;
    //缩小
    private ImageView ivReduceFish;
    private RelativeLayout smallFishViewLayout;
    private ImageView ivMultiple;
    private ConstraintLayout clFishViewTierod;
    private RelativeLayout rlFishView2;
    private HVScrollView scFishView2;
    private RelativeLayout fisheyeVedioLayout2;
    private ImageView ivMultiple2;
    private ImageView ivCloseFish2;
    //收起自发自带
    private ImageView imgZfzdShouqi;
    //模式选择
    private ConstraintLayout selectSpTypeLayout;
    //关闭模式
    private ImageView imgSelectSpClose;
    //模式默认
    private ImageView imgMoRen;
    //模式专业
    private ImageView imgZhuanye;
    //模式说明
    private ConstraintLayout shipingHint;
    // 模式说明关闭
    private ImageView imgShipingHintClose;


    //拉杆
    private ImageView ivLRlagan;
    private TextView txZfzdTeacher;
    private TextView txZfzdStudent;
    private TextView txVedio;
    //截图提示
    private ConstraintLayout jietuHintLayout;
    private ImageView imgJietuClose;

    private View fishViewLine;
    private View finshWhiteLine;

    private RelativeLayout activity_class_room2;
    private ImageView bigVideoSplitScreenIv;
    private ImageView btnOpenBigVideo;
    private Button btnRejectVideo;
    private ImageView btnSmallSize;
    private ClassRoomPresenter classRoomPresenter;
    private CourseBean courseBean;
    private ImageView fpFloatingWindow;
    private ImageView fpFullScreeIv;
    private String headIcon;
    private CircleImageView ivTeacherIconInvite;
    private int laudcount;
    private ConstraintLayout layoutTeacherCallTovideo;
    private ListDataSave listDataSave;
    private MarkingAdapter markingAdapter;
    private int pmWidth;
    private RelativeLayout rlShowVideo;
    private TextView shexiangtouTv;
    private RelativeLayout studentCamFRl;
    private ImageView studentNetIv;
    private List<CourseBean.TagListBean> tagTypeList;
    private TextView teacherCallContentTv;
    private RelativeLayout teacherCamFRl;
    private ImageView teacherNetIv;
    private ConstraintLayout titleLayout;
    private TextView txtStuGaoPing;
    private TextView txtStuQiehuan;
    private TextView txtStuQuanPing;
    private TextView txtTeaGaoPing;
    private TextView txtTeaQiehuan;
    private TextView txtTeaQuanPing;
    private UserBean userBean;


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
        FrameLayout frameLayout1 = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.layout_student_classroom_camera, null).findViewById(R.id.viewStudentVideo);

        viewStudentVideo = frameLayout1;

        FrameLayout teacherVideoLayout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.layout_teacher_classroom_camera, null).findViewById(R.id.viewTeacherVideo);
        viewTeacherVideo = teacherVideoLayout;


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

}
