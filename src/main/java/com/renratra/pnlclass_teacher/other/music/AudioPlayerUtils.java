/*
 * Plays one recording at a time. Each play or playUrl call goes through start, which first stops
 * and releases the previous MediaPlayer, then builds a new one, records its source and prepares it
 * asynchronously. Once prepared it starts, reports the total length and position 0 in seconds, and
 * begins a main-thread loop that reports the position each second while playing. Completion,
 * errors and stop each cancel that loop. Completion calls onPlayFinish and errors call
 * onPlayError.
 */
package com.renratra.pnlclass_teacher.other.music;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays one recording, from a local path (play) or a URL (playUrl), and reports the length and
 * the position in seconds, the position once per second while playing.
 */
public class AudioPlayerUtils {
    private MediaPlayer mediaPlayer;
    private String thisPathOrUrl;
    private OnPlayFinishListener onPlayFinishListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Stops rescheduling once the player is gone or not playing. Positions are truncated to whole
     * seconds, so 2999 ms reports 2.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (onPlayFinishListener != null) {
                    onPlayFinishListener.showCurrentPosition(mediaPlayer.getCurrentPosition() / 1000);
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void setOnPlayFinishListener(OnPlayFinishListener onPlayFinishListener) {
        this.onPlayFinishListener = onPlayFinishListener;
    }

    /**
     * 当前播放的路径或地址
     */
    public String getThisPathOrUrl() {
        // Kept after stop or completion, so it names the last started source rather than one that
        // is still playing.
        return thisPathOrUrl;
    }

    /**
     * 播放本地文件
     */
    public void play(String path) {
        start(path);
    }

    /**
     * 播放网络音频
     */
    public void playUrl(String url) {
        start(url);
    }

    private void start(String pathOrUrl) {
        stop();
        thisPathOrUrl = pathOrUrl;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                if (onPlayFinishListener != null) {
                    onPlayFinishListener.showTotalLength(mp.getDuration() / 1000);
                    onPlayFinishListener.showCurrentPosition(0);
                }
                // The first tick waits a second because position 0 was just reported.
                handler.postDelayed(progressRunnable, 1000);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressRunnable);
                if (onPlayFinishListener != null) {
                    onPlayFinishListener.onPlayFinish();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(progressRunnable);
                if (onPlayFinishListener != null) {
                    onPlayFinishListener.onPlayError();
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener and onPlayFinish is not sent after onPlayError.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(pathOrUrl);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad path or a player in the wrong state lands here; the player stays assigned, so
            // the next start or stop still releases it.
            e.printStackTrace();
            if (onPlayFinishListener != null) {
                onPlayFinishListener.onPlayError();
            }
        }
    }

    /**
     * 停止并释放播放器
     */
    public void stop() {
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null) {
            try {
                // isPlaying can itself throw IllegalStateException in an error state, hence the
                // catch around both calls; release runs either way.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public interface OnPlayFinishListener {
        //播放完成
        void onPlayFinish();

        //播放出错
        void onPlayError();

        //总时长（秒）
        void showTotalLength(int second);

        //当前位置（秒）
        void showCurrentPosition(int second);
    }
}
