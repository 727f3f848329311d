/*
 * Wraps one reused MediaPlayer that loads a URL, starts itself once preparation finishes and
 * reports to an IUpdateProgress. It reports the total length in seconds, a percentage position
 * every second and the end of playback. playUrl resets the player, installs the listeners and
 * prepares asynchronously; onPrepared sets prepared and calls play, which starts the progress loop
 * on the main-thread handler. The prepared flag makes play and pause do nothing while a load is
 * pending. pause, completion and onDestroy each remove the pending progress callback.
 */
package com.renratra.pnlclass_teacher.other.music;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Player for one list item. It reports the length in seconds and, once per second while playing,
 * the position as a percentage (0-100) of the length. mediaPlayer is public so the list can seek.
 */
public class AppMusicPlayer2 {
    public MediaPlayer mediaPlayer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IUpdateProgress iUpdateProgress;
    private boolean prepared;

    /**
     * Reschedules itself only while the player is prepared and playing, so the loop ends by itself
     * after pause or completion. The long multiplication keeps large positions from overflowing
     * int; 45000 ms of 180000 ms gives 45000*100/180000 = 25.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                int duration = mediaPlayer.getDuration();
                if (iUpdateProgress != null && duration > 0) {
                    iUpdateProgress.showCurrentLength((int) (mediaPlayer.getCurrentPosition() * 100L / duration));
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public AppMusicPlayer2() {
        mediaPlayer = new MediaPlayer();
    }

    public void setIUpdateProgress(IUpdateProgress iUpdateProgress) {
        this.iUpdateProgress = iUpdateProgress;
    }

    /**
     * 从头加载并播放
     */
    public void playUrl(String url) {
        // Dropping any pending tick and clearing prepared before the reset keeps the old loop and
        // play() from acting while the new source loads.
        handler.removeCallbacks(progressRunnable);
        prepared = false;
        try {
            mediaPlayer.reset();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    if (iUpdateProgress != null) {
                        iUpdateProgress.showTotalLength(mp.getDuration() / 1000);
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
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (iUpdateProgress != null) {
                iUpdateProgress.playComplete();
            }
        }
    }

    public void play() {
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
     * 释放播放器，之后不能再使用
     */
    public void onDestroy() {
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    public interface IUpdateProgress {
        //总时长（秒）
        void showTotalLength(int totalLength);

        //播放完成
        void playComplete();

        //当前进度，占总时长的百分比（0-100）
        void showCurrentLength(int currentLength);
    }
}
