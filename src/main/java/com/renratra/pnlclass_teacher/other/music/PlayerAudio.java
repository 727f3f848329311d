/*
 * Holds at most one MediaPlayer for short sounds. Each startPlayer stops and releases the previous
 * one, then creates a prepared player from a raw resource or a file and hands it to start. isPlay
 * is true from start until completion or stopPlayer.
 */
package com.renratra.pnlclass_teacher.other.music;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one short sound (a raw resource or a file), optionally looping. Starting a new sound
 * stops the previous one.
 */
public class PlayerAudio {
    private final Context context;
    private MediaPlayer mediaPlayer;
    //是否正在播放
    public boolean isPlay;

    public PlayerAudio(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 播放raw资源
     */
    public void startPlayer(int rawId, boolean isLoop) {
        stopPlayer();
        // MediaPlayer.create returns a prepared player, or null when the resource can't be loaded;
        // then nothing plays and isPlay stays false.
        mediaPlayer = MediaPlayer.create(context, rawId);
        if (mediaPlayer == null) {
            return;
        }
        start(isLoop);
    }

    /**
     * 播放本地文件
     */
    public void startPlayer(String path, boolean isLoop) {
        stopPlayer();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            // Prepares synchronously on the calling thread.
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        start(isLoop);
    }

    private void start(boolean isLoop) {
        mediaPlayer.setLooping(isLoop);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A looping player never reaches completion, so isPlay stays true until
                // stopPlayer.
                isPlay = false;
            }
        });
        mediaPlayer.start();
        isPlay = true;
    }

    public void stopPlayer() {
        if (mediaPlayer != null) {
            try {
                // stop throws IllegalStateException in some states, such as after an error; it is
                // only logged so release still runs.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlay = false;
    }
}
