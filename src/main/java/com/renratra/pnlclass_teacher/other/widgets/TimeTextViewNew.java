/*
 * Shows a countdown to a class start time, driven by once-per-second ticks from
 * SubscribeTimeManage, and enables or disables a button as the time nears. setTimes works out the
 * milliseconds left, keeps the button and registers for ticks; each oneSecond call subtracts a
 * second and picks the text, colour and button state for the remaining span. While the window is
 * hidden the view unregisters and records when it was hidden, and on return subtracts the hidden
 * span. oneSecond uses the button that setTimes stores, so setTimes comes first.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.other.time.SubscribeTimeManage;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;

public class TimeTextViewNew extends TextView implements SubscribeTimeManage.OnTimeListener {
    static String TAG = "TimeTextViewNew";

    /**
     * Milliseconds left until the class starts; positive while the countdown runs.
     */
    private long date;
    private Button button;
    /**
     * elapsedRealtime value when the window was hidden, or 0 while visible; elapsedRealtime keeps
     * counting through deep sleep, so time asleep is subtracted too.
     */
    private long hiddenAt;

    public TimeTextViewNew(Context context) {
        super(context);
    }

    public TimeTextViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeTextViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks once the view leaves its window.
        SubscribeTimeManage.getInstance().unregister(this);

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Only an active countdown reacts; a finished or never-started view stays unregistered.
        if (date > 0) {
            if (visibility == VISIBLE) {
                if (hiddenAt > 0) {
                    // Ticks stop while hidden, so the missed time is taken off at once; hidden at
                    // 10,000 and shown at 40,000 removes 30,000 ms.
                    date -= SystemClock.elapsedRealtime() - hiddenAt;
                    hiddenAt = 0;
                }
                SubscribeTimeManage.getInstance().register(this);
            } else {
                // Keeps the first hide time if a hidden state is reported twice in a row.
                if (hiddenAt == 0) {
                    hiddenAt = SystemClock.elapsedRealtime();
                }
                SubscribeTimeManage.getInstance().unregister(this);
            }
        }
    }

    //计时一秒钟
    @Override
    public void oneSecond() {
        Log.i(TAG, "计时一次" + date);
        date -= 1000;
        //大于60分钟
        if (date > 1000 * 60 * 60) {
            setText("未到上课时间");
            button.setEnabled(false);
        } else if (date >= 1000 * 60 * 5 && date <= 1000 * 60 * 60) {
            // The spans below colour the text between the prefix and "分" and between "分" and "秒",
            // so the formatted time must contain both characters; 600,000 ms passes 600 seconds.
            setText("距离开课:" + AppDateUtil.secToTimeMethodTwo((int) (date / 1000)));
            SpannableStringBuilder style = new SpannableStringBuilder(getText().toString());
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4F4D")), "距离开课:".length(), getText().toString().indexOf("分"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4F4D")), getText().toString().indexOf("分") + 1, getText().toString().indexOf("秒"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(style);
            button.setEnabled(false);
        } else if (date < 1000 * 60 * 5 && date >= 0) {//小于5分钟可点击按钮
            setText("距离开课:" + AppDateUtil.secToTimeMethodTwo((int) (date / 1000)));
            SpannableStringBuilder style = new SpannableStringBuilder(getText().toString());
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4F4D")), "距离开课:".length(), getText().toString().indexOf("分"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4F4D")), getText().toString().indexOf("分") + 1, getText().toString().indexOf("秒"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(style);
            button.setEnabled(true);
        } else if (date <= 0) {
            // No more ticks after the start; the label stays fixed.
            SubscribeTimeManage.getInstance().unregister(this);
            setText("课程已开始");
            setTextColor(Color.parseColor("#FFBC00"));
            button.setEnabled(true);
        }
    }

    //开始时间计时器
    public void setTimes(long start_time, long end_time, long system_time, Button btn) {
        // oneSecond compares this difference with millisecond thresholds, so all three times are
        // treated as milliseconds.
        this.date = start_time - system_time;
        this.button = btn;
        this.hiddenAt = 0;
        if (date > 0) {
            SubscribeTimeManage.getInstance().register(this);

        } else {
            SubscribeTimeManage.getInstance().unregister(this);
            // Once the start has passed, the end time decides between "started" and "ended".
            if (end_time - system_time > 0) {
                setText("课程已开始");
                setTextColor(Color.parseColor("#FFBC00"));
                btn.setEnabled(true);

            } else {
                setText("课程已结束");
                setVisibility(VISIBLE);
                setTextColor(Color.parseColor("#8E8E8E"));

            }
        }

    }

    //结束计时器
    public void stoTime() {
        SubscribeTimeManage.getInstance().unregister(this);
    }
}
