// Stand-in for the Agora media player SDK (not served; native player). The project ships AgoraMediaPlayerKit and internal.AgoraMediaPlayer.
package io.agora.mediaplayer.internal;

import android.view.View;

import io.agora.mediaplayer.AudioFrameObserver;
import io.agora.mediaplayer.Constants;
import io.agora.mediaplayer.MediaPlayerObserver;
import io.agora.mediaplayer.VideoFrameObserver;
import io.agora.mediaplayer.data.MediaStreamInfo;

/** The player operations AgoraMediaPlayerKit forwards to. */
public interface IMediaPlayerKit {
    int open(String url, long startPos);

    int play();

    int pause();

    int stop();

    int seek(long newValue);

    int destroy();

    int mute(boolean mute);

    boolean isMuted();

    int adjustPlayoutVolume(int volume);

    int getPlayoutVolume();

    long getPlayPosition();

    long getDuration();

    int getState();

    int getStreamCount();

    MediaStreamInfo getStreamInfo(int index);

    int selectAudioTrack(int index);

    int changePlaybackSpeed(Constants.MediaPlayerPlaySpeed speed);

    int setLogFilter(int level);

    int setPlayerOption(String key, int value);

    int setRenderMode(int mode);

    int setView(View view);

    int registerPlayerObserver(MediaPlayerObserver observer);

    int unRegisterPlayerObserver(MediaPlayerObserver observer);

    int registerAudioFrameObserver(AudioFrameObserver observer);

    void unRegisterAudioFrameObserver(AudioFrameObserver observer);

    int registerVideoFrameObserver(VideoFrameObserver observer);

    void unRegisterVideoFrameObserver(VideoFrameObserver observer);
}
