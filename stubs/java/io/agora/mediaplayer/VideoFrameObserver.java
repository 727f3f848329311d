// Stand-in for the Agora media player SDK (not served; native player). The project ships AgoraMediaPlayerKit and internal.AgoraMediaPlayer.
package io.agora.mediaplayer;

import io.agora.mediaplayer.data.VideoFrame;

public interface VideoFrameObserver {
    /** The frame's buffer is reused for the next frame; copy what must be kept. */
    void onFrame(VideoFrame videoFrame);
}
