// Stand-in for the Agora media player SDK (not served; native player). The project ships AgoraMediaPlayerKit and internal.AgoraMediaPlayer.
package io.agora.mediaplayer.data;

/** Description of one stream in the opened media; the app reads the video rotation. */
public class MediaStreamInfo {
    private int streamIndex;
    private int videoRotation;

    public MediaStreamInfo() {
    }

    public MediaStreamInfo(int streamIndex, int videoRotation) {
        this.streamIndex = streamIndex;
        this.videoRotation = videoRotation;
    }

    public int getStreamIndex() {
        return streamIndex;
    }

    /** Rotation in degrees (0, 90, 180 or 270). */
    public int getVideoRotation() {
        return videoRotation;
    }
}
