package com.renratra.pnlclass_teacher.other.sdk.video;

import android.media.PlaybackParams;
import android.os.Build;

import cn.jzvd.JZMediaSystem;

/**
 * Media engine for the JiaoZi player with variable playback speed. The ijkplayer native engine is
 * not available here, so playback goes through the platform MediaPlayer (JZMediaSystem).
 */
public class JZMediaIjkplayer extends JZMediaSystem {

    /**
     * 设置播放速度（1为正常速度），Android 6.0以下不支持
     */
    public void setSpeed(float speed) {
        if (mediaPlayer == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            params.setSpeed(speed);
            mediaPlayer.setPlaybackParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
