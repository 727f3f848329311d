/*
 * Extends the JiaoZi standard player so that the back button closes the demo and the clarity label
 * becomes a speed picker. Play-state changes, errors and seek drags are passed on to one listener.
 * setUp resets the pause flag and the speed index for each new video, and updateSpeedButton keeps
 * the label in step with speedPosition and newVersion. A chosen speed reaches the engine only when
 * the active media interface is a JZMediaIjkplayer.
 */
package com.renratra.pnlclass_teacher.other.sdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * Demo-video player for the classroom. It reports to OnCloseListener: the close button
 * (onClose), pause and resume (onPlaying 1 and 2), playback errors with the video address
 * (onStateError), drags of the progress bar (onProgressChanged, then onDuration with the target
 * position in ms) and speed changes (onChangeSpeed).
 * <p>
 * The speed button (the player's clarity label) is offered only with setNewVersion(true), i.e.
 * when the student app can follow the speed.
 */
public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {
    //倍速选项，默认选中1.0（下标2）
    private static final float[] SPEEDS = {2.0f, 1.5f, 1.0f, 0.75f, 0.5f};
    /**
     * speedPosition indexes both arrays, so they must stay aligned entry for entry: index 2 pairs
     * 1.0f with "1.0X".
     */
    private static final String[] SPEED_TEXTS = {"2.0X", "1.5X", "1.0X", "0.75X", "0.5X"};

    private OnCloseListener onCloseListener;
    private SpeedPopupWindow speedPopupWindow;
    /**
     * Defaults to true, so the speed label shows until setNewVersion(false) hides it.
     */
    private boolean newVersion = true;
    /**
     * Set by onStatePause and cleared by the next onStatePlaying, so onPlaying(2) fires only on a
     * resume after a pause and not on the first start.
     */
    private boolean paused;
    private int speedPosition = 2;

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    /**
     * 学生端是否是支持倍速同步的新版本
     */
    public void setNewVersion(boolean newVersion) {
        this.newVersion = newVersion;
        // Refreshes the label at once, so a change made after setUp shows without reloading the
        // video.
        updateSpeedButton();
    }

    @Override
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        super.setUp(dataSourceObjects, defaultUrlMapIndex, screen, objects);
        // Forced visible after super.setUp; onClick treats this button as the close control.
        backButton.setVisibility(View.VISIBLE);
        paused = false;
        // Each new video starts with the label back at 1.0X.
        speedPosition = 2;
        updateSpeedButton();
    }

    private void updateSpeedButton() {
        // Skips the update when the clarity view is absent; the label is refreshed again on the
        // next setUp or speed change.
        if (clarity == null) {
            return;
        }
        if (newVersion) {
            clarity.setVisibility(View.VISIBLE);
            clarity.setText(SPEED_TEXTS[speedPosition]);
        } else {
            clarity.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Back and clarity clicks are handled here and return early, so the parent's onClick never
        // runs for them.
        if (v == backButton) {
            if (onCloseListener != null) {
                onCloseListener.onClose();
            }
            return;
        }
        if (v == clarity) {
            if (newVersion) {
                showSpeedPopupWindow();
            }
            return;
        }
        super.onClick(v);
    }

    private void showSpeedPopupWindow() {
        // Any open popup is closed first, so repeated taps do not stack windows; a fresh window is
        // built each time.
        dismissSpeedPopupWindow();
        speedPopupWindow = new SpeedPopupWindow(getContext(), this);
        for (int i = 0; i < SPEEDS.length; i++) {
            speedPopupWindow.getSpeedAdapter().add(new SpeedPopupWindow.viewBean(SPEEDS[i], SPEED_TEXTS[i], i));
        }
        // Highlights the current choice, e.g. position 2 right after setUp.
        speedPopupWindow.setPosition(speedPosition);
        speedPopupWindow.setOnClickListener(new SpeedPopupWindow.onClickListener() {
            @Override
            public void onClickSpeed(SpeedPopupWindow.viewBean viewBean, int position) {
                // Index, engine speed and label are all updated before the listener is told, so
                // onChangeSpeed sees the player already at the new speed.
                speedPosition = position;
                setSpeed(viewBean.getSpeed());
                updateSpeedButton();
                if (onCloseListener != null) {
                    onCloseListener.onChangeSpeed(viewBean.getSpeed());
                }
            }

            @Override
            public void show(SpeedPopupWindow popupWindow) {
            }

            @Override
            public void dismiss(SpeedPopupWindow popupWindow) {
            }
        });
        speedPopupWindow.show();
    }

    private void setSpeed(float speed) {
        // With any other media engine the speed is ignored, and JZMediaIjkplayer.setSpeed also
        // does nothing below Android 6.0 or without a player.
        if (JZMediaManager.instance().jzMediaInterface instanceof JZMediaIjkplayer) {
            ((JZMediaIjkplayer) JZMediaManager.instance().jzMediaInterface).setSpeed(speed);
        }
    }

    public void dismissSpeedPopupWindow() {
        if (speedPopupWindow != null && speedPopupWindow.isShowing()) {
            speedPopupWindow.dismiss();
        }
        // The reference is dropped whether or not the window was showing.
        speedPopupWindow = null;
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        paused = true;
        if (onCloseListener != null) {
            // Fires on every pause callback, whereas the resume code 2 fires only after one.
            onCloseListener.onPlaying(1);
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (paused) {
            paused = false;
            if (onCloseListener != null) {
                onCloseListener.onPlaying(2);
            }
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (onCloseListener != null) {
            // String.valueOf turns a null URL into the text "null" instead of passing null.
            onCloseListener.onStateError(String.valueOf(getCurrentUrl()));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        // Only drags by the user are forwarded; progress updates made by playback itself arrive
        // with fromUser false.
        if (fromUser && onCloseListener != null) {
            onCloseListener.onProgressChanged(progress);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        if (onCloseListener != null) {
            // Progress runs from 0 to 100, so the result is that share of the duration in ms: 40
            // on a 300000 ms video gives 40 * 300000 / 100 = 120000. Multiplying before dividing
            // keeps precision that dividing by 100 first would lose.
            onCloseListener.onDuration(seekBar.getProgress() * getDuration() / 100);
        }
    }

    /**
     * The player holds a single listener; setOnCloseListener replaces it, and null silences every
     * callback.
     */
    public interface OnCloseListener {
        //倍速变化
        void onChangeSpeed(float speed);

        //1暂停 2恢复播放
        void onPlaying(int state);

        //播放出错，参数为视频地址
        void onStateError(String url);

        //拖动进度条到的位置（毫秒）
        void onDuration(long duration);

        //关闭视频演示
        void onClose();

        //拖动进度条时的进度（0-100）
        void onProgressChanged(int progress);
    }
}
