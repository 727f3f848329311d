// Stand-in for the JiaoZi video player (served build needs the old support library): player with title, thumbnail and loading indicator.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class JZVideoPlayerStandard extends JZVideoPlayer {

    public ImageView backButton;
    public ProgressBar bottomProgressBar, loadingProgressBar;
    public TextView titleTextView;
    public ImageView thumbImageView;
    public ImageView tinyBackImageView;
    public LinearLayout batteryTimeLayout;
    public ImageView batteryLevel;
    public TextView videoCurrentTime;
    public TextView replayTextView;
    public TextView clarity;
    public TextView mRetryBtn;
    public LinearLayout mRetryLayout;

    public JZVideoPlayerStandard(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Also looks up back, bottom_progress, loading, title, thumb, back_tiny, replay_text, clarity and retry views by id
     * name; a missing back button or clarity (speed) text is built here.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        backButton = findByName("back");
        bottomProgressBar = findByName("bottom_progress");
        loadingProgressBar = findByName("loading");
        titleTextView = findByName("title");
        thumbImageView = findByName("thumb");
        tinyBackImageView = findByName("back_tiny");
        batteryTimeLayout = findByName("battery_time_layout");
        batteryLevel = findByName("battery_level");
        videoCurrentTime = findByName("video_current_time");
        replayTextView = findByName("replay_text");
        clarity = findByName("clarity");
        mRetryBtn = findByName("retry_btn");
        mRetryLayout = findByName("retry_layout");
        if (backButton == null) {
            backButton = new ImageView(context);
            topContainer.addView(backButton, 0);
        }
        if (clarity == null) {
            clarity = new TextView(context);
            bottomContainer.addView(clarity);
        }
        if (thumbImageView != null) thumbImageView.setOnClickListener(this);
        if (backButton != null) backButton.setOnClickListener(this);
        if (mRetryBtn != null) mRetryBtn.setOnClickListener(this);
        clarity.setOnClickListener(this);
    }

    /** The title is the first object passed to setUp. */
    @Override
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        super.setUp(dataSourceObjects, defaultUrlMapIndex, screen, objects);
        if (titleTextView != null && objects != null && objects.length != 0) {
            titleTextView.setText(objects[0] == null ? "" : objects[0].toString());
        }
    }

    @Override
    public int getLayoutId() {
        return getResources().getIdentifier("jz_layout_standard", "layout", getContext().getPackageName());
    }

    @Override
    public void onClick(View v) {
        // The back button and clarity text get this listener but their clicks do nothing here; in
        // the library back leaves full screen or the tiny window, and clarity opens a list of the
        // other urls to switch to.
        super.onClick(v);
        if (v == thumbImageView && (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_ERROR)) {
            startVideo();
        } else if (v == mRetryBtn) {
            startVideo();
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        changeUiToNormal();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        changeUiToPreparing();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        changeUiToPlayingShow();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        changeUiToPauseShow();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        changeUiToError();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        changeUiToComplete();
        if (bottomProgressBar != null) bottomProgressBar.setProgress(100);
    }

    @Override
    public void setProgressAndText(int progress, long position, long duration) {
        super.setProgressAndText(progress, position, duration);
        if (bottomProgressBar != null && progress != 0) bottomProgressBar.setProgress(progress);
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        super.setBufferProgress(bufferProgress);
        if (bottomProgressBar != null && bufferProgress != 0) bottomProgressBar.setSecondaryProgress(bufferProgress);
    }

    @Override
    public void resetProgressAndTime() {
        super.resetProgressAndTime();
        if (bottomProgressBar != null) {
            bottomProgressBar.setProgress(0);
            bottomProgressBar.setSecondaryProgress(0);
        }
    }

    public void changeUiToNormal() {
        setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    public void changeUiToPreparing() {
        setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    /**
     * Nothing hides the controls again once shown; the library starts a timer that hides them a
     * few seconds after they appear during playback.
     */
    public void changeUiToPlayingShow() {
        setAllControlsVisiblity(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    public void changeUiToPauseShow() {
        setAllControlsVisiblity(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    public void changeUiToComplete() {
        setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    public void changeUiToError() {
        setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
    }

    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
        if (loadingProgressBar != null) loadingProgressBar.setVisibility(loadingPro);
        if (thumbImageView != null) thumbImageView.setVisibility(thumbImg);
        if (bottomProgressBar != null) bottomProgressBar.setVisibility(bottomPro);
        if (mRetryLayout != null) mRetryLayout.setVisibility(retryLayout);
    }

    public void updateStartImage() {
        updateStartButton();
    }

    /**
     * Neither onClick nor onTouch calls this, so tapping the video never toggles the controls
     * here, unlike the library.
     */
    public void onClickUiToggle() {
        if (bottomContainer.getVisibility() == View.VISIBLE) {
            dissmissControlView();
        } else if (currentState == CURRENT_STATE_PLAYING) {
            changeUiToPlayingShow();
        } else if (currentState == CURRENT_STATE_PAUSE) {
            changeUiToPauseShow();
        }
    }

    public void dissmissControlView() {
        if (currentState != CURRENT_STATE_NORMAL && currentState != CURRENT_STATE_ERROR && currentState != CURRENT_STATE_AUTO_COMPLETE) {
            bottomContainer.setVisibility(View.INVISIBLE);
            topContainer.setVisibility(View.INVISIBLE);
            startButton.setVisibility(View.INVISIBLE);
            if (bottomProgressBar != null) bottomProgressBar.setVisibility(View.VISIBLE);
        }
    }
}
