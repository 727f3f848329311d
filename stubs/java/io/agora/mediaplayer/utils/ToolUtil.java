// Stand-in for the Agora media player SDK (not served; native player). The project ships AgoraMediaPlayerKit and internal.AgoraMediaPlayer.
package io.agora.mediaplayer.utils;

import io.agora.mediaplayer.Constants;

/** Maps the raw ints the native player reports to the enums; an unknown code gives null. */
public class ToolUtil {
    private ToolUtil() {
    }

    public static Constants.MediaPlayerState getMediaPlayerStateFromInt(int value) {
        for (Constants.MediaPlayerState state : Constants.MediaPlayerState.values()) {
            if (Constants.MediaPlayerState.getValue(state) == value) {
                return state;
            }
        }
        return null;
    }

    public static Constants.MediaPlayerError getMediaPlayerErrorFromInt(int value) {
        for (Constants.MediaPlayerError error : Constants.MediaPlayerError.values()) {
            if (Constants.MediaPlayerError.getValue(error) == value) {
                return error;
            }
        }
        return null;
    }

    public static Constants.MediaPlayerEvent getMediaPlayerEventFromInt(int value) {
        for (Constants.MediaPlayerEvent event : Constants.MediaPlayerEvent.values()) {
            if (Constants.MediaPlayerEvent.getValue(event) == value) {
                return event;
            }
        }
        return null;
    }

    public static Constants.MediaPlayerMetadataType getMediaPlayerMetadataTypeFromInt(int value) {
        for (Constants.MediaPlayerMetadataType type : Constants.MediaPlayerMetadataType.values()) {
            if (Constants.MediaPlayerMetadataType.getValue(type) == value) {
                return type;
            }
        }
        return null;
    }
}
