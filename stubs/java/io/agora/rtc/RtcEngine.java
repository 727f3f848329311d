// Stand-in for the Agora RTC SDK (not served; native real-time audio/video engine).
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain engine with no media behind it: settings are accepted (0 = success), nothing is
 * captured, played or sent, and mixing returns -1. Channels are kept in this process, so the
 * handler is called as an engine calls it: joining reports success, engines in the same channel
 * are told of each other (user joined, network quality, mute, offline on leave), and recording
 * writes a short silent WAV file on stop. create returns the live engine of the same handler, else
 * a new one (a test plays another user with its own handler); destroy leaves and releases them all.
 */
public class RtcEngine {
    private static final List<RtcEngine> ENGINES = new ArrayList<>();
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();

    private final IRtcEngineEventHandler handler;
    private final IAudioEffectManager audioEffectManager = new IAudioEffectManager() {
    };
    private String channel;
    private int uid;
    private String recordingPath;
    private boolean released;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || handler == null) {
            throw new IllegalArgumentException("context, appId and handler are needed");
        }
        for (RtcEngine engine : ENGINES) {
            if (engine.handler == handler) {
                return engine;
            }
        }
        RtcEngine engine = new RtcEngine(handler);
        ENGINES.add(engine);
        return engine;
    }

    public static synchronized void destroy() {
        for (RtcEngine engine : new ArrayList<>(ENGINES)) {
            engine.released = true;
            engine.leaveChannel();
        }
        ENGINES.clear();
    }

    /** Events reach an engine's handler until the engine is destroyed. */
    private static void post(RtcEngine target, Runnable event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!target.released) {
                event.run();
            }
        });
    }

    private synchronized List<RtcEngine> others() {
        List<RtcEngine> others = new ArrayList<>();
        if (channel != null) {
            others.addAll(CHANNELS.get(channel));
            others.remove(this);
        }
        return others;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int setLogFileSize(int fileSizeInKBytes) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    /** -2 for a missing channel name, -17 while already in a channel; uid 0 gets one assigned. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        List<RtcEngine> others;
        synchronized (RtcEngine.class) {
            if (channelName == null || channelName.isEmpty()) {
                return -2;
            }
            if (channel != null) {
                return -17;
            }
            List<RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelName, members);
            }
            int assigned = optionalUid != 0 ? optionalUid : 1000 + ENGINES.indexOf(this) + members.size();
            for (RtcEngine member : new ArrayList<>(members)) {
                if (member.uid == assigned) {
                    // The same uid joining again takes the older connection's place.
                    members.remove(member);
                    member.channel = null;
                }
            }
            others = new ArrayList<>(members);
            members.add(this);
            channel = channelName;
            uid = assigned;
        }
        int joinedUid = uid;
        post(this, () -> handler.onJoinChannelSuccess(channelName, joinedUid, 0));
        post(this, () -> handler.onNetworkQuality(0, Constants.QUALITY_EXCELLENT, Constants.QUALITY_EXCELLENT));
        for (RtcEngine other : others) {
            int otherUid = other.uid;
            post(other, () -> other.handler.onUserJoined(joinedUid, 0));
            post(other, () -> other.handler.onNetworkQuality(joinedUid, Constants.QUALITY_EXCELLENT, Constants.QUALITY_EXCELLENT));
            post(this, () -> handler.onUserJoined(otherUid, 0));
            post(this, () -> handler.onNetworkQuality(otherUid, Constants.QUALITY_EXCELLENT, Constants.QUALITY_EXCELLENT));
        }
        return 0;
    }

    /** The others in the channel are told this user went offline (reason 0, quit). */
    public int leaveChannel() {
        List<RtcEngine> others;
        int leftUid;
        synchronized (RtcEngine.class) {
            if (channel == null) {
                return 0;
            }
            others = others();
            CHANNELS.get(channel).remove(this);
            channel = null;
            leftUid = uid;
        }
        for (RtcEngine other : others) {
            post(other, () -> other.handler.onUserOffline(leftUid, 0));
        }
        post(this, () -> handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        int mutedUid = uid;
        for (RtcEngine other : others()) {
            post(other, () -> other.handler.onUserMuteAudio(mutedUid, muted));
        }
        return 0;
    }

    public boolean setVideoSource(IVideoSource source) {
        return true;
    }

    public boolean setLocalVideoRenderer(IVideoSink render) {
        return true;
    }

    public boolean setRemoteVideoRenderer(int uid, IVideoSink render) {
        return true;
    }

    /** -2 for a missing path; the file is written on stop. */
    public int startAudioRecording(String filePath, int quality) {
        if (filePath == null || filePath.isEmpty()) {
            return -2;
        }
        recordingPath = filePath;
        return 0;
    }

    /** Writes half a second of 8 kHz 16-bit mono silence as WAV to the recording path. */
    public int stopAudioRecording() {
        if (recordingPath == null) {
            return 0;
        }
        int dataBytes = 8000;
        ByteBuffer wav = ByteBuffer.allocate(44 + dataBytes).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataBytes).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        wav.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataBytes);
        try (FileOutputStream out = new FileOutputStream(recordingPath)) {
            out.write(wav.array());
        } catch (IOException e) {
            return -1;
        } finally {
            recordingPath = null;
        }
        return 0;
    }

    /** Returns -1: there is no audio engine here to play the file. */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        return -1;
    }

    public int stopAudioMixing() {
        return 0;
    }

    public int pauseAudioMixing() {
        return 0;
    }

    public int resumeAudioMixing() {
        return 0;
    }

    /** Milliseconds; 0 because no file is being mixed here. */
    public int getAudioMixingDuration() {
        return 0;
    }

    /** Milliseconds; 0 because no file is being mixed here. */
    public int getAudioMixingCurrentPosition() {
        return 0;
    }

    public int setAudioMixingPosition(int pos) {
        return 0;
    }

    public IAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }
}
