// Stand-in for the Agora media player SDK (not served; native player). The project ships AgoraMediaPlayerKit and internal.AgoraMediaPlayer.
package io.agora.mediaplayer;

public interface MediaPlayerObserver {
    void onPlayerStateChanged(Constants.MediaPlayerState state, Constants.MediaPlayerError error);

    /** position in ms. */
    void onPositionChanged(long position);

    void onPlayerEvent(Constants.MediaPlayerEvent event);

    void onMetaData(Constants.MediaPlayerMetadataType type, byte[] data);
}
