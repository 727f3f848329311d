// Stand-in for the Agora media player SDK (not served; native player). The project ships AgoraMediaPlayerKit and internal.AgoraMediaPlayer.
package io.agora.mediaplayer;

/** Codes the native player reports, as enums, plus the RTC role and profile values. */
public class Constants {
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;

    public enum MediaPlayerState {
        PLAYER_STATE_IDLE(0),
        PLAYER_STATE_OPENING(1),
        PLAYER_STATE_OPEN_COMPLETED(2),
        PLAYER_STATE_PLAYING(3),
        PLAYER_STATE_PAUSED(4),
        PLAYER_STATE_PLAYBACK_COMPLETED(5),
        PLAYER_STATE_STOPPED(6),
        PLAYER_STATE_FAILED(100);

        private final int value;

        MediaPlayerState(int value) {
            this.value = value;
        }

        public static int getValue(MediaPlayerState state) {
            return state.value;
        }
    }

    public enum MediaPlayerError {
        PLAYER_ERROR_NONE(0),
        PLAYER_ERROR_INVALID_ARGUMENTS(-1),
        PLAYER_ERROR_INTERNAL(-2),
        PLAYER_ERROR_NO_RESOURCE(-3),
        PLAYER_ERROR_INVALID_MEDIA_SOURCE(-4),
        PLAYER_ERROR_UNKNOWN_STREAM_TYPE(-5),
        PLAYER_ERROR_OBJ_NOT_INITIALIZED(-6),
        PLAYER_ERROR_CODEC_NOT_SUPPORTED(-7),
        PLAYER_ERROR_VIDEO_RENDER_FAILED(-8),
        PLAYER_ERROR_INVALID_STATE(-9),
        PLAYER_ERROR_URL_NOT_FOUND(-10),
        PLAYER_ERROR_INVALID_CONNECTION_STATE(-11),
        PLAYER_ERROR_SRC_BUFFER_UNDERFLOW(-12);

        private final int value;

        MediaPlayerError(int value) {
            this.value = value;
        }

        public static int getValue(MediaPlayerError error) {
            return error.value;
        }
    }

    public enum MediaPlayerEvent {
        PLAYER_EVENT_SEEK_BEGIN(0),
        PLAYER_EVENT_SEEK_COMPLETE(1),
        PLAYER_EVENT_SEEK_ERROR(2),
        PLAYER_EVENT_VIDEO_PUBLISHED(3),
        PLAYER_EVENT_AUDIO_PUBLISHED(4),
        PLAYER_EVENT_AUDIO_TRACK_CHANGED(5);

        private final int value;

        MediaPlayerEvent(int value) {
            this.value = value;
        }

        public static int getValue(MediaPlayerEvent event) {
            return event.value;
        }
    }

    public enum MediaPlayerMetadataType {
        PLAYER_METADATA_TYPE_UNKNOWN(0),
        PLAYER_METADATA_TYPE_SEI(1);

        private final int value;

        MediaPlayerMetadataType(int value) {
            this.value = value;
        }

        public static int getValue(MediaPlayerMetadataType type) {
            return type.value;
        }
    }

    /** Playback speed in percent of normal speed. */
    public enum MediaPlayerPlaySpeed {
        PLAYBACK_SPEED_ORIGINAL(100),
        PLAYBACK_SPEED_50_PERCENT(50),
        PLAYBACK_SPEED_75_PERCENT(75),
        PLAYBACK_SPEED_125_PERCENT(125),
        PLAYBACK_SPEED_150_PERCENT(150),
        PLAYBACK_SPEED_200_PERCENT(200);

        private final int value;

        MediaPlayerPlaySpeed(int value) {
            this.value = value;
        }

        public static int getValue(MediaPlayerPlaySpeed speed) {
            return speed.value;
        }
    }
}
