/*
 * Runs a 60-second android.os.CountDownTimer with one-second ticks against a single TextView,
 * keeping at most one timer per instance.
 */
package com.renratra.pnlclass_teacher.other.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 60-second countdown shown on a button. While counting the view is disabled and shows the
 * remaining seconds; at the end it gets its original text back and is enabled again.
 */
public class CountDownTimerUtil {
    private static final long TOTAL_TIME = 60 * 1000;
    private static final long INTERVAL = 1000;
    //默认文字，%1$s为剩余秒数
    private static final String DEFAULT_FORMAT = "%1$ss后重新获取";

    private final TextView textView;
    private CountDownTimer countDownTimer;
    private OnCountDownFinish onCountDownFinish;

    public CountDownTimerUtil(TextView textView) {
        this.textView = textView;
    }

    public void timer() {
        timer(DEFAULT_FORMAT);
    }

    /**
     * @param format 倒计时文字，%1$s会替换为剩余秒数
     */
    public void timer(final String format) {
        // Cancelling first means a second call restarts the count instead of running two timers
        // over the same view.
        cancel();
        // Captured now, so onFinish can put back the text the view had when this count started.
        final CharSequence originalText = textView.getText();
        textView.setEnabled(false);
        countDownTimer = new CountDownTimer(TOTAL_TIME, INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label shows whole seconds left: 59,500 ms gives 60 and 1 ms
                // gives 1.
                textView.setText(String.format(format, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                textView.setText(originalText);
                textView.setEnabled(true);
                // cancel() stops the timer before onFinish runs, so this callback is not called
                // for a cancelled count.
                if (onCountDownFinish != null) {
                    onCountDownFinish.finish();
                }
            }
        };
        countDownTimer.start();
    }

    public void cancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void setOnCountDownFinish(OnCountDownFinish onCountDownFinish) {
        this.onCountDownFinish = onCountDownFinish;
    }

    public interface OnCountDownFinish {
        void finish();
    }
}
