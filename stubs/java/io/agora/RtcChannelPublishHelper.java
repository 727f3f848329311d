// Stand-in for the Agora media-player-to-RTC publish helper (not served; native SDK).
package io.agora;

import io.agora.mediaplayer.AgoraMediaPlayerKit;
import io.agora.rtc.RtcEngine;

/**
 * Publishes a media player's audio and video into an RTC channel. Here it only keeps which player
 * is attached to which engine and what is published; no frames are moved.
 */
public class RtcChannelPublishHelper {
    private static RtcChannelPublishHelper instance;

    private AgoraMediaPlayerKit player;
    private RtcEngine engine;
    private int rotation;
    private boolean videoPublished;
    private boolean audioPublished;

    private RtcChannelPublishHelper() {
    }

    public static synchronized RtcChannelPublishHelper getInstance() {
        if (instance == null) {
            instance = new RtcChannelPublishHelper();
        }
        return instance;
    }

    public void attachPlayerToRtc(AgoraMediaPlayerKit playerKit, RtcEngine rtcEngine) {
        this.player = playerKit;
        this.engine = rtcEngine;
    }

    public void detachPlayerFromRtc() {
        this.player = null;
        this.engine = null;
        this.videoPublished = false;
        this.audioPublished = false;
    }

    /** Rotation of the published video, in degrees. */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void publishVideo() {
        videoPublished = true;
    }

    public void unpublishVideo() {
        videoPublished = false;
    }

    public void publishAudio() {
        audioPublished = true;
    }

    public void unpublishAudio() {
        audioPublished = false;
    }

    /** Ends the helper; the next getInstance creates a fresh one. */
    public void release() {
        detachPlayerFromRtc();
        synchronized (RtcChannelPublishHelper.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
