package com.renratra.pnlclass_teacher.view.classroom;
import android.Manifest;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.jzvd.JZVideoPlayer;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.music.CourseListBean;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.VideoInfoBean;
import com.renratra.pnlclass_teacher.other.db.greendao.management.DaoUtils;
import com.renratra.pnlclass_teacher.other.sdk.video.JZMediaIjkplayer;
import com.renratra.pnlclass_teacher.other.sdk.video.MyJZVideoPlayerStandard;
import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.LogDownloadListener;
import com.renratra.pnlclass_teacher.other.widgets.TremPopupWindow;
import com.renratra.pnlclass_teacher.other.widgets.VerticalSeekBar;
import com.renratra.pnlclass_teacher.other.widgets.circleimageview.CircleImageView;
import com.renratra.pnlclass_teacher.other.widgets.class_room_window.IClassHelp;
import com.renratra.pnlclass_teacher.other.widgets.mkScaleView;
import com.renratra.pnlclass_teacher.presenter.ClassRoomPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;

public class ClassRoomActivity extends BaseActivity implements View.OnClickListener, LogDownloadListener.OnDownloadFinishListener, IClassHelp {

    private boolean isVideo = false;
    private boolean isShiPingTongHua = false;
    private RelativeLayout vedioLayout;
    private ImageView btnOpenBigVideo;//恢复大窗口
    private Button btnRejectVideo;//取消视频请求，取消视频通话
    private ImageView bigVideoSplitScreenIv;// 右上角 可以最大化最小化视频按钮
    private ImageView ivLRlagan;
    private RelativeLayout rlShowVideo;
    private RelativeLayout teacherCamFRl;//老师视频
    private RelativeLayout studentCamFRl;//学生视频
    private ImageView btnSmallSize;//缩小视频

    private TextView txVedio;
    private ImageView vedioImg;
    private ImageView refuseVedioIv;
    private ImageView answerIv;
    private ImageView closeVedioIv;
    private ConstraintLayout titleLayout;
    private View extraLayout;

    private int shipingBtnShowTime = 8;

    private ConstraintLayout layoutTeacherCallTovideo;

    private ClassRoomPresenter classRoomPresenter;

    private String classId;
    private CircleImageView ivTeacherIconInvite;
    private TextView teacherCallContentTv;//老师约请视频通话

    private TextView zhidaoTv;
    private FrameLayout viewTeacherVideo;//老师视频控件
    private FrameLayout viewStudentVideo;//学生视频控件
    private ImageView fpFloatingWindow;//分屏浮动图标
    private ImageView fpFullScreeIv;//全屏浮动图标

    private View zhidaoTv_red;//指导按钮红点

    private TremPopupWindow tremPopupWindow;

    private TextView jinyinTv;//禁音按钮
    private boolean isMicrophoneEnable = true;//当前麦克风禁音状态

    private mkScaleView doodelLayout;//涂鸦层

    //字体大小设置
    private VerticalSeekBar seekBar;
    private int pmWidth;

    private MyJZVideoPlayerStandard videoplayer;

    private CourseListBean.RowsBean courseYuepu;
    private int MusicId = 0;
    private boolean isShowShiPingTongHua = false;
    /**
     * 1 means the student view is the large one, 0 means the teacher view is. Both shrinkVideo and
     * videoBig force 1 while the teacher camera is disabled.
     */
    private int bigIsTeacher = 1;
    private boolean isShowVedio = false;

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

    /**
     * Set by showVideoSplitScreen (0), videoBig (1) and shrinkVideo (2).
     */
    private int splitorFull = 0;//0 分屏，1 大窗口 2右上角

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
        slParams.leftToLeft = 0;
        slParams.width = pmWidth / 2;

        ConstraintLayout.LayoutParams tlParams = (ConstraintLayout.LayoutParams) teacherCamFRl.getLayoutParams();
        tlParams.setMargins(pmWidth / 2, 0, 0, 0);
        tlParams.width = pmWidth / 2;
        tlParams.leftToLeft = 0;
        teacherCamFRl.setLayoutParams(tlParams);

        // When the teacher camera is off (status 0), the student pane moves in by pmWidth / 4 (480
        // for 1920) and the teacher view is hidden. The student params are applied only after this
        // branch, so the shifted margin takes effect.
        if (shexiangtouStatus == 1) {
            viewTeacherVideo.setVisibility(View.VISIBLE);
        } else {
            viewTeacherVideo.setVisibility(View.GONE);
            slParams.setMargins(pmWidth / 4, 0, 0, 0);
            slParams.leftToRight = 0;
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

    private int moveCount = 0;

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

        layoutParams.rightToRight = 0;
        layoutParams.topToTop = 0;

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

    //全窗口当前的视频
    private boolean isShowDuiFang = true;

    private Boolean isStateFrame = true;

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

    private boolean isshowFishEyeVideo = false;
    /**
     * 1 is enabled and 0 is disabled. shrinkVideo and videoBig compare against 0, while
     * showVideoSplitScreen compares against 1.
     */
    private int shexiangtouStatus = 1;//初始获取老师摄像头状态启用

}
