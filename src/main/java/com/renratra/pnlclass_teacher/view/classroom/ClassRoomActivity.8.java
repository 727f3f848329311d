package com.renratra.pnlclass_teacher.view.classroom;

import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.HVScrollView;
import com.renratra.pnlclass_teacher.other.widgets.LogDownloadListener;
import com.renratra.pnlclass_teacher.other.widgets.TremPopupWindow;
import com.renratra.pnlclass_teacher.other.widgets.VerticalSeekBar;
import com.renratra.pnlclass_teacher.other.widgets.class_room_window.IClassHelp;
import com.renratra.pnlclass_teacher.other.widgets.mkScaleView;
import com.renratra.pnlclass_teacher.presenter.ClassRoomPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import java.util.ArrayList;
import java.util.List;

public class ClassRoomActivity extends BaseActivity implements View.OnClickListener, LogDownloadListener.OnDownloadFinishListener, IClassHelp {


    private TextView zhidaoTv;
    private ImageView ivMultiple;

    private RelativeLayout fisheyeVedioLayout;
    private RelativeLayout fisheyeVedioLayout2;
    private RelativeLayout rlFishView;
    private RelativeLayout rlFishView2;
    private mkScaleView doodelLayout;
    private RelativeLayout smallFishViewLayout;
    private ConstraintLayout frameLayout;
    private ConstraintLayout clFishViewTierod;
    private HVScrollView scFishView;
    private HVScrollView scFishView2;
    private View extraLayout;

    private View Againdown_tv_red;
    private TextView againdownTv;
    private TextView downTv;
    private View down_tv_red;
    private TextView promptTv;
    private TremPopupWindow tremPopupWindow;
    private TextView txVedio;
    private ImageView vedioImg;

    private ClassRoomPresenter classRoomPresenter;
    private CourseBean courseBean;

    private int MusicId = 0;
    private int TeacherDownCode = 3;
    private int StudentDownCode = 4;
    private List<String> Studentlist = new ArrayList<>();

    private boolean isshowFishEyeVideo = false;
    private boolean isSynching = false;

    private int fishViewMultiple = 1;//1显示小图,2显示中图 >=3 显示大图
    private int fishViewMultiple2 = 1;//1显示小图,2显示中图 >=3 显示大图
    private int zhifazhidaoBtnShowTime = 0;
    private ImageView ivMultiple2;
    private View fishViewLine;
    private VerticalSeekBar seekBar;
    private ImageView ivReduceFish;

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
            String[] str1 = str.split("\\:");
            String[] str2 = str1[1].split("\\,");
            String location = str2[0];
            String angle = str2[1];
            LogUtil.i("位置:" + location + ",角度:" + angle);
            LogUtil.i("需要滑动的距离" + ((int) ((double) (fisheyeVedioLayout.getHeight() - scFishView.getHeight()) * Double.parseDouble(location))));
            // Turns the received fraction back into pixels of the current scrollable range. For
            // example, content 600 and viewport 200 give 400, and location 0.5 scrolls to 200. If
            // the angle part fails to parse, this scroll has already happened and only the
            // rotation is skipped.
            scFishView.scrollTo(0, (int) ((double) (fisheyeVedioLayout.getHeight() - scFishView.getHeight()) * Double.parseDouble(location)));

            // The angle arrives in radians and renderRotate takes degrees. For example, 1.5708
            // becomes 90.
            classRoomPresenter.renderRotate((int) (Double.parseDouble(angle) * (180 / Math.PI)));

        } catch (Exception e) {
        }
    }

    private int zfzdVideoType = 1;
    private int shexiangtouStatus = 1;//1开启0关闭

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

        int width = (int) (displayMetrics.widthPixels * 1);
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
        int i1 = extraLayout.getHeight();
        int i2 = frameLayout.getHeight();

        LogUtil.i("extraLayout.getHeight():" + i1 + "--frameLayout.getHeight:" + i2 + "--frameLayout.getHeight()*1.1:" + (frameLayout.getHeight() * 1.1) + "-frameLayout.getHeight()*1.2:" + (int) (frameLayout.getHeight() * 1.2));

        if (fishViewMultiple == 1) {
            int width = (int) (AppUtil.getScreenSize(ClassRoomActivity.this).widthPixels * 1);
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
            int width = (int) (AppUtil.getScreenSize(ClassRoomActivity.this).widthPixels * 1);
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
}
