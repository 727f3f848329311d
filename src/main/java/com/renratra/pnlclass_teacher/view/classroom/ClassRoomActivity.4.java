package com.renratra.pnlclass_teacher.view.classroom;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.bean.SelfCourseBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.adapter.MarkingAdapter;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.VideoInfoBean;
import com.renratra.pnlclass_teacher.other.db.greendao.management.DaoUtils;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.sdk.video.MyJZVideoPlayerStandard;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.HVScrollView;
import com.renratra.pnlclass_teacher.other.widgets.ImgListener;
import com.renratra.pnlclass_teacher.other.widgets.LogDownloadListener;
import com.renratra.pnlclass_teacher.other.widgets.MoveTextView;
import com.renratra.pnlclass_teacher.other.widgets.NotSlideViewPager;
import com.renratra.pnlclass_teacher.other.widgets.VerticalSeekBar;
import com.renratra.pnlclass_teacher.other.widgets.class_room_window.IClassHelp;
import com.renratra.pnlclass_teacher.other.widgets.mkScaleView;
import com.renratra.pnlclass_teacher.other.widgets.mkYuepuView;
import com.renratra.pnlclass_teacher.presenter.ClassRoomPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Classroom screen that wires touch, seek bar, video player and score pager listeners in
 * bindEvent().
 */
public class ClassRoomActivity extends BaseActivity implements View.OnClickListener, LogDownloadListener.OnDownloadFinishListener,IClassHelp {



    private UserBean bean;
    private ClassRoomPresenter classRoomPresenter;
    private int classstrated;
    private mkYuepuView yuepuIv;
    private NotSlideViewPager yuepuVp;
    private List<SelfCourseBean> yuepuUrlList = new ArrayList<>();
    private ConstraintLayout titleLayout;


    private MyJZVideoPlayerStandard videoplayer;
    private RelativeLayout fisheyeVedioLayout;
    private RelativeLayout fisheyeVedioLayout2;
    private RelativeLayout vedioLayout;
    private FrameLayout viewStudentVideo;
    private FrameLayout viewTeacherVideo;

    /**
     * Default wait time, used when the course is missing or reports 0. A course value is
     * multiplied by 60 before use, so 3 becomes 180.
     */
    private int weitTime = 180;



    private CourseBean courseBean;
    private MarkingAdapter markingAdapter;
    private GridView markingGv;
    private MoveTextView newMarking;
    private boolean isPencilSelected;
    private int lastPaintX;
    private int lastPaintY;
    private int moveCount;
    private List<String> Studentlist = new ArrayList<>();

    private int MusicId = 0;

    private boolean isHint2 = false;

    private int splitorFull = 0;
    private int bigIsTeacher = 1;
    private boolean isShowVedio = false;
    private int shipingBtnShowTime = 8;
    private int zhifazhidaoBtnShowTime = 0;


    private VerticalSeekBar seekBar;
    private RelativeLayout smallFishViewLayout;
    private HVScrollView scFishView, scFishView2;
    private mkScaleView doodelLayout;
    private ImageView ivLRlagan;
    private ConstraintLayout layoutTeacherCallTovideo;
    private View extraLayout;


    private ConstraintLayout painting2;
    private ImageView painting_c2;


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
     * Shared by both fish views. Each gesture overwrites them on ACTION_POINTER_DOWN.
     */
    float oldRotation = 0;
    float viewOldRotation = 0;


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
            View viewById = fisheyeVedioLayout.getChildAt(0);

            return viewById.getRotation();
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
            View viewById = fisheyeVedioLayout2.getChildAt(0);

            return viewById.getRotation();
        } catch (Exception e) {
            LogUtil.i("没有拿到控件");
        }
        return 0;
    }


}
