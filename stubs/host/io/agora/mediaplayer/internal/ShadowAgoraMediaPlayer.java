// Stand-in for the native engine behind the project's AgoraMediaPlayer (libAgoraMediaPlayer can't load on the JVM):
// a Robolectric shadow of its native methods. It reads the media at the URL, reports opening, playing, position,
// seeks and the end as the engine's callbacks do, and renders nothing.
package io.agora.mediaplayer.internal;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicLong;

@Implements(value = AgoraMediaPlayer.class, isInAndroidSdk = false)
public class ShadowAgoraMediaPlayer {
    private static final int STATE_IDLE = 0;
    private static final int STATE_OPENING = 1;
    private static final int STATE_OPEN_COMPLETED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;
    private static final int STATE_STOPPED = 6;
    private static final int STATE_FAILED = 100;
    private static final int ERROR_NONE = 0;
    private static final int ERROR_URL_NOT_FOUND = -10;
    private static final int PLAYER_STATE_CHANGED = 0;
    private static final int POSITION_CHANGED = 1;
    private static final int PLAYER_EVENT = 2;
    private static final int EVENT_SEEK_BEGIN = 0;
    private static final int EVENT_SEEK_COMPLETE = 1;
    /** Length in seconds of media that is not a WAV file, whose length this stand-in can't read. */
    private static final int UNKNOWN_LENGTH = 10;
    private static final AtomicLong IDS = new AtomicLong();

    @RealObject
    private AgoraMediaPlayer realPlayer;
    private Object weakPlayer;
    private final Handler clock = new Handler(Looper.getMainLooper());
    private volatile int state = STATE_IDLE;
    private volatile int duration;
    private volatile int position;
    private volatile boolean muted;
    private volatile int volume = 100;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_PLAYING) {
                return;
            }
            position++;
            post(POSITION_CHANGED, state, position, ERROR_NONE);
            if (position >= duration) {
                changeState(STATE_PLAYBACK_COMPLETED, ERROR_NONE);
            } else {
                clock.postDelayed(this, 1000);
            }
        }
    };

    @Implementation
    protected static void loadLibraries() {
    }

    @Implementation
    protected void nativeSetupPlayer(Object player, Object context, ByteBuffer videoBuffer, ByteBuffer audioBuffer) {
        weakPlayer = player;
        ReflectionHelpers.setField(realPlayer, "mNativeMediaPlayerId", IDS.incrementAndGet());
    }

    @Implementation
    protected int nativeOpen(String url, long startPos) {
        changeState(STATE_OPENING, ERROR_NONE);
        new Thread(() -> {
            byte[] media = read(url);
            if (media == null) {
                changeState(STATE_FAILED, ERROR_URL_NOT_FOUND);
                return;
            }
            duration = wavSeconds(media);
            position = (int) Math.min(startPos, duration);
            changeState(STATE_OPEN_COMPLETED, ERROR_NONE);
        }, "media-player-open").start();
        return 0;
    }

    @Implementation
    protected int nativePlay() {
        if (state != STATE_OPEN_COMPLETED && state != STATE_PAUSED && state != STATE_PLAYBACK_COMPLETED) {
            return -9;
        }
        changeState(STATE_PLAYING, ERROR_NONE);
        clock.removeCallbacks(tick);
        clock.postDelayed(tick, 1000);
        return 0;
    }

    @Implementation
    protected int nativePause() {
        clock.removeCallbacks(tick);
        if (state == STATE_PLAYING) {
            changeState(STATE_PAUSED, ERROR_NONE);
        }
        return 0;
    }

    @Implementation
    protected int nativeStop() {
        clock.removeCallbacks(tick);
        position = 0;
        changeState(STATE_STOPPED, ERROR_NONE);
        return 0;
    }

    @Implementation
    protected int nativeSeek(long newValue) {
        post(PLAYER_EVENT, state, EVENT_SEEK_BEGIN, ERROR_NONE);
        position = (int) Math.max(0, Math.min(newValue, duration));
        post(PLAYER_EVENT, state, EVENT_SEEK_COMPLETE, ERROR_NONE);
        return 0;
    }

    @Implementation
    protected int nativeDestory() {
        clock.removeCallbacks(tick);
        state = STATE_IDLE;
        return 0;
    }

    @Implementation
    protected int nativeGetDuration() {
        return duration;
    }

    @Implementation
    protected int nativeGetPlayPosition() {
        return position;
    }

    @Implementation
    protected int nativeGetState() {
        return state;
    }

    @Implementation
    protected boolean nativeIsmuted() {
        return muted;
    }

    /**
     * Only stores the flag for nativeIsmuted to report back, so nothing is silenced here, whereas
     * the real engine mutes its audio output.
     */
    @Implementation
    protected int nativeMute(boolean mute) {
        muted = mute;
        return 0;
    }

    @Implementation
    protected int nativeGetPlayoutVolume() {
        return volume;
    }

    /**
     * Only stores the value for nativeGetPlayoutVolume to return, so no output gets louder or
     * softer, unlike the real engine.
     */
    @Implementation
    protected int nativeAdjustPlayoutVolume(int volume) {
        this.volume = volume;
        return 0;
    }

    private void changeState(int newState, int error) {
        state = newState;
        post(PLAYER_STATE_CHANGED, newState, 0, error);
    }

    private void post(int what, int state, int value, int error) {
        ReflectionHelpers.callStaticMethod(AgoraMediaPlayer.class, "postEvent",
                ClassParameter.from(CallbackMessage.class, new CallbackMessage(what, state, value, error, new byte[0], weakPlayer)));
    }

    /** The media at a URL or a local path, or null when it can't be read. */
    private static byte[] read(String url) {
        try {
            if (url == null || url.isEmpty()) {
                return null;
            }
            if (!url.contains("://")) {
                return Files.readAllBytes(new File(url).toPath());
            }
            try (InputStream in = new URL(url).openStream()) {
                return in.readAllBytes();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Whole seconds of a PCM WAV file (at least one); other media count as {@link #UNKNOWN_LENGTH}. */
    private static int wavSeconds(byte[] media) {
        if (media.length < 44 || !new String(media, 0, 4).equals("RIFF") || !new String(media, 8, 4).equals("WAVE")) {
            return UNKNOWN_LENGTH;
        }
        int byteRate = ByteBuffer.wrap(media, 28, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        return byteRate <= 0 ? UNKNOWN_LENGTH : Math.max(1, (media.length - 44) / byteRate);
    }
}
