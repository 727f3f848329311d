/*
 * playUrl resets the one MediaPlayer, sets its listeners and prepares it asynchronously;
 * onPrepared marks it ready, sizes the SeekBar and calls play. play starts playback and posts
 * progressRunnable, which reschedules itself each second only while the player is playing. Pause,
 * stop, completion, errors and onDestroy all remove that runnable. The prepared flag keeps play,
 * pause and stop from touching the player before it is ready or after it has stopped.
 */
package com.renratra.pnlclass_teacher.other.music;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;

/**
 * Player bound to a SeekBar whose scale is milliseconds: when the audio is ready the bar's max is
 * set to the duration, and while playing its progress follows the position once per second.
 * mediaPlayer is public so callers can seek directly.
 */
public class AppMusicPlayer1 {
    public MediaPlayer mediaPlayer;
    private final SeekBar seekBar;
    /**
     * Bound to the main looper, so progress updates touch the SeekBar on the UI thread whatever
     * thread posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IUpdateProgress iUpdateProgress;
    private boolean prepared;
    //最近一次记录的播放位置（毫秒）
    private int appPosition;

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // When playback has stopped, the runnable does not post itself again, which ends the
            // loop. At 65432 ms it sets progress 65432 and passes 65 seconds to secToTime.
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                appPosition = mediaPlayer.getCurrentPosition();
                seekBar.setProgress(appPosition);
                if (iUpdateProgress != null) {
                    iUpdateProgress.showCurrentTime(AppDateUtil.secToTime(appPosition / 1000));
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public AppMusicPlayer1(SeekBar seekBar) {
        this.seekBar = seekBar;
        mediaPlayer = new MediaPlayer();
    }

    public void setIUpdateProgress(IUpdateProgress iUpdateProgress) {
        this.iUpdateProgress = iUpdateProgress;
    }

    /**
     * 加载并播放网络音频
     */
    public void playUrl(String url) {
        // Cancels any progress loop from the previous track before the player is reset.
        handler.removeCallbacks(progressRunnable);
        prepared = false;
        appPosition = 0;
        if (iUpdateProgress != null) {
            iUpdateProgress.startLoad();
        }
        try {
            // reset returns the player to its idle state, which setDataSource needs even when a
            // track was already loaded.
            mediaPlayer.reset();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    seekBar.setMax(mp.getDuration());
                    if (iUpdateProgress != null) {
                        // Duration is in milliseconds and integer division truncates: 185900 ms is
                        // reported as 185 seconds.
                        iUpdateProgress.showTotalLength(mp.getDuration() / 1000);
                        iUpdateProgress.bufferinged();
                    }
                    play();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    handler.removeCallbacks(progressRunnable);
                    if (iUpdateProgress != null) {
                        iUpdateProgress.playComplete();
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    handler.removeCallbacks(progressRunnable);
                    prepared = false;
                    if (iUpdateProgress != null) {
                        iUpdateProgress.loadError();
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener.
                    return true;
                }
            });
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (iUpdateProgress != null) {
                iUpdateProgress.loadError();
            }
        }
    }

    public void play() {
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            // Removing before posting keeps two copies of the loop from running at once.
            handler.removeCallbacks(progressRunnable);
            handler.post(progressRunnable);
        }
    }

    public void pause() {
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            appPosition = mediaPlayer.getCurrentPosition();
        }
    }

    public void stop() {
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null && prepared) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // After stop the player must be prepared again, so prepared goes false and only a new
            // playUrl can start sound.
            prepared = false;
        }
    }

    /**
     * 释放播放器，之后不能再使用
     */
    public void onDestroy() {
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null) {
            // Released and set to null; the null checks in play, pause and stop then make them do
            // nothing.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    /**
     * 最近一次记录的播放位置（毫秒）
     */
    public int getAppPosition() {
        return appPosition;
    }

    public interface IUpdateProgress {
        //总时长（秒）
        void showTotalLength(int totalLength);

        //播放完成
        void playComplete();

        //当前时间，格式同AppDateUtil.secToTime
        void showCurrentTime(String currentTime);

        //开始加载
        void startLoad();

        //加载失败
        void loadError();

        //加载完成开始播放
        void bufferinged();
    }
}
