// Stand-in for the JiaoZi video player (served build needs the old support library): video view with play/pause, seek bar and times.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public abstract class JZVideoPlayer extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    public static final String TAG = "JiaoZiVideoPlayer";
    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_WINDOW_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;
    public static final int SCREEN_WINDOW_TINY = 3;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PREPARING_CHANGING_URL = 2;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    public static final String URL_KEY_DEFAULT = "URL_KEY_DEFAULT";

    protected static Timer UPDATE_PROGRESS_TIMER;

    public int currentState = -1;
    public int currentScreen = -1;
    public Object[] objects = null;
    public long seekToInAdvance = 0;
    public ImageView startButton;
    public SeekBar progressBar;
    public ImageView fullscreenButton;
    public TextView currentTimeTextView, totalTimeTextView;
    public ViewGroup textureViewContainer;
    public ViewGroup topContainer, bottomContainer;
    public Object[] dataSourceObjects;
    public int currentUrlMapIndex = 0;
    public int positionInList = -1;

    protected ProgressTimerTask mProgressTimerTask;
    protected boolean mTouchingProgressBar;

    public JZVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Releases the player that is playing, if any. */
    public static void releaseAllVideos() {
        JZVideoPlayerManager.completeAll();
        JZMediaManager.instance().positionInList = -1;
        JZMediaManager.instance().releaseMediaPlayer();
    }

    /** Nothing is shown full screen or as a tiny window here, so there is nothing to leave. */
    public static boolean backPress() {
        return false;
    }

    public static void goOnPlayOnResume() {
        JZVideoPlayer player = JZVideoPlayerManager.getCurrentJzvd();
        if (player != null && player.currentState == CURRENT_STATE_PAUSE) {
            player.onStatePlaying();
            JZMediaManager.start();
        }
    }

    public static void goOnPlayOnPause() {
        JZVideoPlayer player = JZVideoPlayerManager.getCurrentJzvd();
        if (player != null && (player.currentState == CURRENT_STATE_AUTO_COMPLETE
                || player.currentState == CURRENT_STATE_NORMAL || player.currentState == CURRENT_STATE_ERROR)) {
            releaseAllVideos();
        } else if (player != null) {
            player.onStatePause();
            JZMediaManager.pause();
        }
    }

    public static void setMediaInterface(JZMediaInterface mediaInterface) {
        JZMediaManager.instance().jzMediaInterface = mediaInterface;
    }

    public Object getCurrentUrl() {
        return getValueFromLinkedMap(dataSourceObjects, currentUrlMapIndex);
    }

    /** Layout with the views to use, or 0 for a plain built-in one. */
    public abstract int getLayoutId();

    /**
     * Inflates getLayoutId() and looks up the controls by their id names (start, fullscreen,
     * bottom_seek_progress, current, total, surface_container, layout_top, layout_bottom); missing
     * ones are built here.
     */
    public void init(Context context) {
        int layoutId = getLayoutId();
        if (layoutId != 0) View.inflate(context, layoutId, this);
        startButton = findByName("start");
        fullscreenButton = findByName("fullscreen");
        progressBar = findByName("bottom_seek_progress");
        currentTimeTextView = findByName("current");
        totalTimeTextView = findByName("total");
        bottomContainer = findByName("layout_bottom");
        textureViewContainer = findByName("surface_container");
        topContainer = findByName("layout_top");

        if (textureViewContainer == null) {
            textureViewContainer = new FrameLayout(context);
            addView(textureViewContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (topContainer == null) {
            topContainer = new LinearLayout(context);
            addView(topContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        if (bottomContainer == null) {
            LinearLayout bottom = new LinearLayout(context);
            bottom.setOrientation(LinearLayout.HORIZONTAL);
            bottom.setGravity(Gravity.CENTER_VERTICAL);
            bottomContainer = bottom;
            addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        if (currentTimeTextView == null) {
            currentTimeTextView = new TextView(context);
            bottomContainer.addView(currentTimeTextView);
        }
        if (progressBar == null) {
            progressBar = new SeekBar(context);
            bottomContainer.addView(progressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (totalTimeTextView == null) {
            totalTimeTextView = new TextView(context);
            bottomContainer.addView(totalTimeTextView);
        }
        if (fullscreenButton == null) {
            fullscreenButton = new ImageView(context);
            bottomContainer.addView(fullscreenButton);
        }
        if (startButton == null) {
            startButton = new ImageView(context);
            addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        bottomContainer.setOnClickListener(this);
        textureViewContainer.setOnClickListener(this);
        textureViewContainer.setOnTouchListener(this);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findByName(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        if (id == 0) return null;
        View view = findViewById(id);
        try {
            return (T) view;
        } catch (ClassCastException e) {
            return null;
        }
    }

    public void setUp(String url, int screen, Object... objects) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put(URL_KEY_DEFAULT, url);
        Object[] dataSourceObjects = new Object[1];
        dataSourceObjects[0] = map;
        setUp(dataSourceObjects, 0, screen, objects);
    }

    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        if (this.dataSourceObjects != null && getCurrentUrl() != null
                && getCurrentUrl().equals(getValueFromLinkedMap(dataSourceObjects, currentUrlMapIndex))) {
            return;
        }
        if (isCurrentJZVD() && getValueFromLinkedMap(dataSourceObjects, currentUrlMapIndex).equals(JZMediaManager.getCurrentDataSource())) {
            releaseAllVideos();
        }
        this.dataSourceObjects = dataSourceObjects;
        this.currentUrlMapIndex = defaultUrlMapIndex;
        this.currentScreen = screen;
        this.objects = objects;
        onStateNormal();
    }

    @Override
    public void onClick(View v) {
        // Only the start button is handled here. Clicks on the full-screen button, the bottom bar
        // and the video area reach this listener and do nothing, while the library's full-screen
        // button enlarges the player.
        if (v == startButton) {
            // Without a url the click is silently ignored, whereas the library shows a short
            // no-url message; the library also asks before playing a remote url on a mobile
            // network, which never happens here.
            if (dataSourceObjects == null || getCurrentUrl() == null) return;
            if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_ERROR) {
                startVideo();
            } else if (currentState == CURRENT_STATE_PLAYING) {
                JZMediaManager.pause();
                onStatePause();
            } else if (currentState == CURRENT_STATE_PAUSE) {
                JZMediaManager.start();
                onStatePlaying();
            } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                startVideo();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /** Stops any other player, then prepares this one's url; onPrepared follows when it can play. */
    public void startVideo() {
        // No audio focus is requested and no keep-screen-on flag is set on the window, both of
        // which the library's startVideo does.
        JZVideoPlayerManager.completeAll();
        initTextureView();
        addTextureView();
        JZMediaManager.setDataSource(dataSourceObjects);
        JZMediaManager.setCurrentDataSource(getValueFromLinkedMap(dataSourceObjects, currentUrlMapIndex));
        JZMediaManager.instance().positionInList = positionInList;
        onStatePreparing();
        JZVideoPlayerManager.setFirstFloor(this);
        JZMediaManager.instance().prepare();
    }

    public void onPrepared() {
        onStatePrepared();
        onStatePlaying();
    }

    public void setState(int state) {
        setState(state, 0, 0);
    }

    public void setState(int state, int urlMapIndex, int seekToInAdvance) {
        switch (state) {
            case CURRENT_STATE_NORMAL:
                onStateNormal();
                break;
            case CURRENT_STATE_PREPARING:
                onStatePreparing();
                break;
            case CURRENT_STATE_PREPARING_CHANGING_URL:
                onStatePreparingChangingUrl(urlMapIndex, seekToInAdvance);
                break;
            case CURRENT_STATE_PLAYING:
                onStatePlaying();
                break;
            case CURRENT_STATE_PAUSE:
                onStatePause();
                break;
            case CURRENT_STATE_ERROR:
                onStateError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                onStateAutoComplete();
                break;
            default:
                break;
        }
    }

    public void onStateNormal() {
        currentState = CURRENT_STATE_NORMAL;
        cancelProgressTimer();
        updateStartButton();
    }

    public void onStatePreparing() {
        currentState = CURRENT_STATE_PREPARING;
        resetProgressAndTime();
        updateStartButton();
    }

    public void onStatePreparingChangingUrl(int urlMapIndex, long seekToInAdvance) {
        currentState = CURRENT_STATE_PREPARING_CHANGING_URL;
        currentUrlMapIndex = urlMapIndex;
        this.seekToInAdvance = seekToInAdvance;
        JZMediaManager.setDataSource(dataSourceObjects);
        JZMediaManager.setCurrentDataSource(getValueFromLinkedMap(dataSourceObjects, currentUrlMapIndex));
        JZMediaManager.instance().prepare();
    }

    public void onStatePrepared() {
        // Only an explicit seekToInAdvance is applied; the library's player otherwise resumes from
        // a position it saved earlier for the same url.
        if (seekToInAdvance != 0) {
            JZMediaManager.seekTo(seekToInAdvance);
            seekToInAdvance = 0;
        }
    }

    public void onStatePlaying() {
        currentState = CURRENT_STATE_PLAYING;
        startProgressTimer();
        updateStartButton();
    }

    public void onStatePause() {
        currentState = CURRENT_STATE_PAUSE;
        startProgressTimer();
        updateStartButton();
    }

    public void onStateError() {
        currentState = CURRENT_STATE_ERROR;
        cancelProgressTimer();
        updateStartButton();
    }

    public void onStateAutoComplete() {
        currentState = CURRENT_STATE_AUTO_COMPLETE;
        cancelProgressTimer();
        progressBar.setProgress(100);
        currentTimeTextView.setText(totalTimeTextView.getText());
        updateStartButton();
    }

    public void onInfo(int what, int extra) {
    }

    public void onError(int what, int extra) {
        if (what != 38 && extra != -38 && what != -38 && extra != 38 && extra != -19) {
            onStateError();
            if (isCurrentPlay()) JZMediaManager.instance().releaseMediaPlayer();
        }
    }

    public void onAutoCompletion() {
        onStateAutoComplete();
    }

    /** Playback of this player ended or was taken over: back to the normal state, media released. */
    public void onCompletion() {
        // Unlike the library, the playing position is not saved for the url and no audio focus is
        // given back here.
        onStateNormal();
        removeTextureView();
        JZMediaManager.instance().currentVideoWidth = 0;
        JZMediaManager.instance().currentVideoHeight = 0;
        if (JZMediaManager.surface != null) JZMediaManager.surface.release();
        if (JZMediaManager.savedSurfaceTexture != null) JZMediaManager.savedSurfaceTexture.release();
        JZMediaManager.textureView = null;
        JZMediaManager.savedSurfaceTexture = null;
        JZMediaManager.surface = null;
    }

    public void release() {
        if (isCurrentPlay()) releaseAllVideos();
    }

    public void initTextureView() {
        removeTextureView();
        JZMediaManager.textureView = new TextureView(getContext());
        JZMediaManager.textureView.setSurfaceTextureListener(JZMediaManager.instance());
    }

    public void addTextureView() {
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        textureViewContainer.addView(JZMediaManager.textureView, layoutParams);
    }

    public void removeTextureView() {
        JZMediaManager.savedSurfaceTexture = null;
        if (JZMediaManager.textureView != null && JZMediaManager.textureView.getParent() != null) {
            ((ViewGroup) JZMediaManager.textureView.getParent()).removeView(JZMediaManager.textureView);
        }
    }

    public void onVideoSizeChanged() {
        if (JZMediaManager.textureView != null) JZMediaManager.textureView.requestLayout();
    }

    public void startProgressTimer() {
        cancelProgressTimer();
        UPDATE_PROGRESS_TIMER = new Timer();
        mProgressTimerTask = new ProgressTimerTask();
        UPDATE_PROGRESS_TIMER.schedule(mProgressTimerTask, 0, 300);
    }

    public void cancelProgressTimer() {
        if (UPDATE_PROGRESS_TIMER != null) UPDATE_PROGRESS_TIMER.cancel();
        if (mProgressTimerTask != null) mProgressTimerTask.cancel();
    }

    public void setProgressAndText(int progress, long position, long duration) {
        if (!mTouchingProgressBar && progress != 0) progressBar.setProgress(progress);
        if (position != 0) currentTimeTextView.setText(stringForTime(position));
        totalTimeTextView.setText(stringForTime(duration));
    }

    public void setBufferProgress(int bufferProgress) {
        if (bufferProgress != 0) progressBar.setSecondaryProgress(bufferProgress);
    }

    public void resetProgressAndTime() {
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        currentTimeTextView.setText(stringForTime(0));
        totalTimeTextView.setText(stringForTime(0));
    }

    public long getCurrentPositionWhenPlaying() {
        long position = 0;
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            try {
                position = JZMediaManager.getCurrentPosition();
            } catch (IllegalStateException e) {
                return position;
            }
        }
        return position;
    }

    public long getDuration() {
        try {
            return JZMediaManager.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        cancelProgressTimer();
        mTouchingProgressBar = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = false;
        startProgressTimer();
        if (currentState != CURRENT_STATE_PLAYING && currentState != CURRENT_STATE_PAUSE) return;
        long time = seekBar.getProgress() * getDuration() / 100;
        JZMediaManager.seekTo(time);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            long duration = getDuration();
            currentTimeTextView.setText(stringForTime(progress * duration / 100));
        }
    }

    /** Not supported by this stand-in; the player stays where it is. */
    public void startWindowFullscreen() {
    }

    /** Not supported by this stand-in; the player stays where it is. */
    public void startWindowTiny() {
    }

    public boolean isCurrentPlay() {
        return isCurrentJZVD() && dataSourceObjects != null
                && getValueFromLinkedMap(dataSourceObjects, currentUrlMapIndex) != null
                && getValueFromLinkedMap(dataSourceObjects, currentUrlMapIndex).equals(JZMediaManager.getCurrentDataSource());
    }

    public boolean isCurrentJZVD() {
        return JZVideoPlayerManager.getCurrentJzvd() != null && JZVideoPlayerManager.getCurrentJzvd() == this;
    }

    public void onSeekComplete() {
    }

    protected void updateStartButton() {
        if (startButton == null) return;
        if (currentState == CURRENT_STATE_PLAYING) {
            startButton.setImageResource(android.R.drawable.ic_media_pause);
        } else {
            startButton.setImageResource(android.R.drawable.ic_media_play);
        }
    }

    protected static String stringForTime(long timeMs) {
        if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000) return "00:00";
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    @SuppressWarnings("unchecked")
    protected static Object getValueFromLinkedMap(Object[] dataSourceObjects, int index) {
        if (dataSourceObjects == null || dataSourceObjects.length == 0) return null;
        LinkedHashMap<String, Object> map = (LinkedHashMap<String, Object>) dataSourceObjects[0];
        int i = 0;
        for (Object key : map.keySet()) {
            if (i == index) return map.get(key);
            i++;
        }
        return null;
    }

    /** Updates the seek bar and times from the media while playing. */
    public class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        long position = getCurrentPositionWhenPlaying();
                        long duration = getDuration();
                        int progress = (int) (position * 100 / (duration == 0 ? 1 : duration));
                        setProgressAndText(progress, position, duration);
                    }
                });
            }
        }
    }
}
