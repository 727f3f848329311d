// Stand-in for the Agora media player SDK (not served; native player). The project ships AgoraMediaPlayerKit and internal.AgoraMediaPlayer.
package io.agora.mediaplayer.internal;

/**
 * An event the native player posts: the message kind (what), the state, value and error codes,
 * metadata bytes, and the weak reference to the Java player it belongs to.
 */
public class CallbackMessage {
    private final int what;
    private final int state;
    private final int value;
    private final int error;
    private final byte[] info;
    private final Object nativePlayer;

    public CallbackMessage(int what, int state, int value, int error, byte[] info, Object nativePlayer) {
        this.what = what;
        this.state = state;
        this.value = value;
        this.error = error;
        this.info = info;
        this.nativePlayer = nativePlayer;
    }

    public int getWhat() {
        return what;
    }

    public int getState() {
        return state;
    }

    public int getValue() {
        return value;
    }

    public int getError() {
        return error;
    }

    public byte[] getInfo() {
        return info;
    }

    public Object getNativePlayer() {
        return nativePlayer;
    }
}
