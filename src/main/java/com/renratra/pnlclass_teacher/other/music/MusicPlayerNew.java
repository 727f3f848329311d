/*
 * Plays one source at a time through a fresh MediaPlayer per playUrl call: the previous player is
 * released, listeners are installed and preparation runs asynchronously. When preparation
 * finishes, prepared is set and the total length in milliseconds is reported. play then starts
 * playback and a progress loop on the main-thread handler. The prepared flag guards play, pause,
 * seekTo and isPlaying, so calls made while loading do nothing or return false, and release clears
 * it along with the player. audioPath changes only through the keepPath variant and setAudioPath.
 */
package com.renratra.pnlclass_teacher.other.music;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Audio player for courseware and recordings. Lengths and positions are in milliseconds;
 * onPlayerProgress is sent every 500 ms while playing.
 */
public class MusicPlayerNew {
    private static final int PROGRESS_INTERVAL = 500;

    private MediaPlayer mediaPlayer;
    private String audioPath;
    private boolean prepared;
    private OnMusicPlayerListener onMusicPlayerListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reports the position in milliseconds and repeats every PROGRESS_INTERVAL while prepared and
     * playing, ending on its own after pause or completion.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                if (onMusicPlayerListener != null) {
                    onMusicPlayerListener.onPlayerProgress(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public void setOnMusicPlayerListener(OnMusicPlayerListener onMusicPlayerListener) {
        this.onMusicPlayerListener = onMusicPlayerListener;
    }

    /**
     * 播放地址或本地路径
     */
    public void playUrl(String url) {
        // Leaves audioPath as it was, so a path kept by an earlier call is still returned by
        // getAudioPath.
        playUrl(url, false);
    }

    /**
     * 播放地址或本地路径
     *
     * @param keepPath true时记下地址，getAudioPath()返回它，之后可用play()继续播放
     */
    public void playUrl(String url, boolean keepPath) {
        // Releasing first cancels the old progress loop and resets prepared, so play, pause and
        // progress ticks do nothing until the new player is prepared.
        release();
        if (keepPath) {
            audioPath = url;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (onMusicPlayerListener != null) {
                    onMusicPlayerListener.onTotalLength(mp.getDuration());
                }
                play();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressRunnable);
                if (onMusicPlayerListener != null) {
                    onMusicPlayerListener.onPlayFinish();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(progressRunnable);
                if (onMusicPlayerListener != null) {
                    onMusicPlayerListener.onError("播放出错 what=" + what + " extra=" + extra);
                }
                // Returning true marks the error as handled, so MediaPlayer does not follow it
                // with a completion callback and onPlayFinish.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Failures from setDataSource or prepareAsync are reported with the exception message,
            // or "null" when it has none; the player is kept until the next release.
            e.printStackTrace();
            if (onMusicPlayerListener != null) {
                onMusicPlayerListener.onError(String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * 继续播放（已加载的音频）
     */
    public void play() {
        // Only resumes the player already loaded. After stop() or before preparation it does
        // nothing and does not reload audioPath. Removing the callback before posting means
        // repeated calls never run two loops, and the first tick is sent at once.
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            handler.removeCallbacks(progressRunnable);
            handler.post(progressRunnable);
        }
    }

    public void pause() {
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * 停止并释放播放器；getAudioPath()不变
     */
    public void stop() {
        release();
    }

    private void release() {
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null) {
            try {
                // The check and the catch cover isPlaying or stop throwing in an error state;
                // release runs in every case.
                if (prepared && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    /**
     * 跳到msec毫秒处
     */
    public void seekTo(int msec) {
        // A seek requested while loading is dropped, not queued.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(msec);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    /**
     * 读取音频时长（毫秒），读取失败时为0
     */
    public int getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Network addresses go through the overload that takes request headers, here an empty
            // map; any other string is treated as a local path.
            if (path.startsWith("http")) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The key holds milliseconds as a decimal string, so "183000" gives 183000. A missing
            // key gives 0, and a non-numeric value or a null path throws and is caught below, also
            // giving 0.
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                // The retriever is released on every path, including both returns; a failing
                // release is only logged.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnMusicPlayerListener {
        //总时长（毫秒）
        void onTotalLength(int totalLength);

        //当前进度（毫秒）
        void onPlayerProgress(int progress);

        //播放完成
        void onPlayFinish();

        //播放出错
        void onError(String error);
    }
}
