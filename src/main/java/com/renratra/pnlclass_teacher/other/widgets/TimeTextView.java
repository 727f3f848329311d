/*
 * Shows a course's status and drives an entry button and a flower control from it. setTimes
 * computes the time left until the start and picks one of three states: ended, started or
 * countdown. The countdown runs on a main-looper Handler that reposts message 0 every second. Each
 * tick lowers Time by 1000 and advances the bean's current time by one. The text and enabled
 * states switch at the one-hour and five-minute marks until the start passes, and detaching from
 * the window removes pending ticks.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppStrUtil;

import java.text.SimpleDateFormat;

/**
 * 给课程状态切换的
 */
public class TimeTextView extends TextView {
    /**
     * Milliseconds until the start, set by setTimes; it is lowered by 1000 on each countdown tick
     * and goes negative once the start passes.
     */
    long Time;
    SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss");//时间格式化对象
    private CourseBean studentCourseListEntity; //课程信息
    private long startTime = 0;  //上课时间
    private Button intoClassRoomBtn;  //进入课堂按钮
    private TextView flowerTv;  //送花按钮。
    private long nowDate;  // 当前时间
    private Context mContext; //上下文
    private IAdapterInterface iAdapterInterface; //接口
    private boolean isDaojishi;  // 是否是倒计时。


    public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeTextView(Context context) {
        super(context);

    }

    private boolean run = true; //是否启动了
    @SuppressLint("NewApi")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) { //0时进行中
                if (run) {
                    // setTimes reads this counter back from the bean when the bean is bound again.
                    nowDate = nowDate + 1;
                    studentCourseListEntity.setTimeNow(nowDate);
                    if (showHandler==true){


                            if (isDaojishi == true) {
                                // More than 3,600,000 ms left shows a plain notice, with both the
                                // entry button and the flower control disabled.
                                if (Time > 1000 * 60 * 60) {
                                    setText("未到上课时间");
                                    handler.sendEmptyMessageDelayed(0, 1000);
                                    intoClassRoomBtn.setEnabled(false);
                                    flowerTv.setEnabled(false);
                                    intoClassRoomBtn.setTextColor(Color.parseColor("#FFFFFF"));
                                } else if (Time >= 1000 * 60 * 5 && Time <= 1000 * 60 * 60) {
                                    // Between 300,000 and 3,600,000 ms the countdown is shown,
                                    // with entry disabled and the flower enabled; for example,
                                    // 1,500,000 ms is formatted as 1500 seconds.
                                    setText("距离开课:" + AppDateUtil.secToTimeMethodTwo((int) (Time / 1000)));
                                    handler.sendEmptyMessageDelayed(0, 1000);
                                    SpannableStringBuilder builder = new SpannableStringBuilder(getText().toString());
                                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF4F4D"));
                                    // The spans cover the text between the prefix and 分 and
                                    // between 分 and 秒, so the formatted time must contain both
                                    // characters for the indices to form a valid range.
                                    builder.setSpan(redSpan, AppStrUtil.getStrLength("距离开课:"), getText().toString().indexOf("分"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                                    ForegroundColorSpan redSpan2 = new ForegroundColorSpan(Color.parseColor("#FF4F4D"));
                                    builder.setSpan(redSpan2, getText().toString().indexOf("分") + 1, getText().toString().indexOf("秒"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    //重新赋值
                                    setText(builder);
                                    intoClassRoomBtn.setEnabled(false);
                                    flowerTv.setEnabled(true);
                                    intoClassRoomBtn.setTextColor(Color.parseColor("#FFFFFF"));
                                } else if (Time < 1000 * 60 * 5 && Time >= 0) {
                                    // Below 300,000 ms the same coloured countdown is shown and
                                    // the entry button becomes enabled.
                                    setText("距离开课:" + AppDateUtil.secToTimeMethodTwo((int) (Time / 1000)));
                                    handler.sendEmptyMessageDelayed(0, 1000);
                                    SpannableStringBuilder builder = new SpannableStringBuilder(getText().toString());
                                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF4F4D"));
                                    builder.setSpan(redSpan, AppStrUtil.getStrLength("距离开课:"), getText().toString().indexOf("分"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                                    ForegroundColorSpan redSpan2 = new ForegroundColorSpan(Color.parseColor("#FF4F4D"));
                                    builder.setSpan(redSpan2, getText().toString().indexOf("分") + 1, getText().toString().indexOf("秒"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    setText(builder);
                                    intoClassRoomBtn.setEnabled(true);
                                    flowerTv.setEnabled(true);
                                    intoClassRoomBtn.setTextColor(Color.parseColor("#FFFFFF"));
                                } else if (Time < 0) {
                                    // Once Time is negative the countdown is switched off and one
                                    // more tick is posted; that tick takes the started branch,
                                    // which does not repost, so the loop ends.
                                    isDaojishi = false;
                                    handler.sendEmptyMessageDelayed(0, 1000);
                                }
                                Time -= 1000;
                            } else {
                                // Reaching the start from a countdown passes true to showHead,
                                // while the already-started case in setTimes passes false.
                                if (iAdapterInterface != null) {
                                    iAdapterInterface.showHead(true);
                                }
                                setText("课程已开始");
                                setTextColor(Color.parseColor("#FFBC00"));
                                intoClassRoomBtn.setEnabled(true);
                                flowerTv.setEnabled(true);
                                intoClassRoomBtn.setTextColor(Color.parseColor("#FFFFFF"));

                            }
                        }

                } else {
                    setText("课程已开始");
                    setVisibility(View.VISIBLE);
                    setTextColor(Color.parseColor("#FFBC00"));
                    intoClassRoomBtn.setTextColor(Color.parseColor("#FFFFFF"));
                    intoClassRoomBtn.setEnabled(true);
                    flowerTv.setEnabled(true);
                }
            }
        }
    };
    /**
     * A tick that finds this false does nothing and does not repost, which stops the loop.
     */
    private boolean showHandler=false; //是否在倒计时中


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without removing message 0, pending ticks would keep firing and reposting after the view
        // is detached.
        handler.removeMessages(0);
    }

    // 设置课程时间并切换课程状态
    @SuppressLint("NewApi")
    public void setTimes(final CourseBean studentCourseListEntity, long starttime, long endTime, long currentTime, Button intoClassRoomBtn, TextView flowerTv, Context mContext, IAdapterInterface iAdapterInterface) {
        this.intoClassRoomBtn = intoClassRoomBtn;
        this.flowerTv = flowerTv;
        // Example: a starttime 600,000 ms after currentTime gives a Time of 600,000, which starts
        // the countdown in the five-minute-to-one-hour band.
        this.Time = starttime - currentTime;//距离开课的时间
        this.studentCourseListEntity = studentCourseListEntity;
        this.nowDate = studentCourseListEntity.getTimeNow();
        this.mContext = mContext;
        this.iAdapterInterface = iAdapterInterface;


        // Any queued tick is removed first so a reused view never runs two loops; when called on
        // the main thread, the flags below are set before the first tick runs.
        if (Time > 0) {  // 如果大于0,说明没开始上课
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);   //调用倒计时
            showHandler = true;  //在倒计时中
            isDaojishi = true;
        } else if (endTime - currentTime < 0) {
            // A Time of zero or less with endTime before currentTime counts as ended.
            handler.removeMessages(0);
            showHandler = false;  //不在倒计时中
            setText("课程已结束");
            setVisibility(View.VISIBLE);
            setTextColor(Color.parseColor("#8E8E8E"));
        } else {
            // Otherwise the course is in progress; the controls are enabled at once and no tick is
            // posted.
            if (iAdapterInterface != null) {
                iAdapterInterface.showHead(false);
            }
            showHandler = false;  //不在倒计时中
            setText("课程已开始");
            setVisibility(View.VISIBLE);
            setTextColor(Color.parseColor("#FFBC00"));
            intoClassRoomBtn.setTextColor(Color.parseColor("#FFFFFF"));
            intoClassRoomBtn.setEnabled(true);
            flowerTv.setEnabled(true);
        }
    }


    /**
     * In the code shown, showHead gets false when the course has already started at binding time
     * and true when a countdown reaches the start.
     */
    interface IAdapterInterface {
        void showHead(boolean is);

    }

}
