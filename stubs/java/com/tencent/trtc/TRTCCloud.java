// Stand-in for the Tencent TRTC SDK (not served; native real-time audio/video engine).
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * A plain engine with no media behind it. Rooms are kept in this process, so the listener is
 * called as the engine calls it: entering reports success (or an error for a bad room or user
 * id), instances in the same room are told of each other (user enter, network quality, user exit)
 * and exitRoom reports onExitRoom. Recording writes a short silent WAV file on stop. The shared
 * instance is the app's; createSubCloud gives another instance, as the SDK does.
 */
public class TRTCCloud {
    private static final Map<Integer, List<TRTCCloud>> ROOMS = new HashMap<>();
    private static TRTCCloud sharedInstance;

    private TRTCCloudListener listener;
    private Integer roomId;
    private String userId;
    private String recordingPath;

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new TRTCCloud();
        }
        return sharedInstance;
    }

    /** Leaves the room without callbacks to this instance and drops it. */
    public static synchronized void destroySharedInstance() {
        if (sharedInstance != null) {
            sharedInstance.exitRoom();
            sharedInstance.listener = null;
            sharedInstance = null;
        }
    }

    public TRTCCloud createSubCloud() {
        return new TRTCCloud();
    }

    /** The event reaches the listener set when it is delivered, none if it was cleared. */
    private void post(Consumer<TRTCCloudListener> event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            TRTCCloudListener target = listener;
            if (target != null) {
                event.accept(target);
            }
        });
    }

    private static TRTCCloudDef.TRTCQuality quality(String userId) {
        TRTCCloudDef.TRTCQuality quality = new TRTCCloudDef.TRTCQuality();
        quality.userId = userId;
        quality.quality = 1;
        return quality;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /** Errors -3316 (no params), -3318 (room id) and -3319 (user id) go to onError and onEnterRoom. */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        int error = params == null ? -3316 : params.roomId <= 0 ? -3318 : params.userId == null || params.userId.isEmpty() ? -3319 : 0;
        if (error != 0) {
            post(target -> target.onError(error, "enter room failed", null));
            post(target -> target.onEnterRoom(error));
            return;
        }
        List<TRTCCloud> others;
        synchronized (TRTCCloud.class) {
            if (roomId != null) {
                exitRoom();
            }
            List<TRTCCloud> members = ROOMS.get(params.roomId);
            if (members == null) {
                members = new ArrayList<>();
                ROOMS.put(params.roomId, members);
            }
            others = new ArrayList<>(members);
            members.add(this);
            roomId = params.roomId;
            userId = params.userId;
        }
        String entered = userId;
        ArrayList<TRTCCloudDef.TRTCQuality> remotes = new ArrayList<>();
        post(target -> target.onEnterRoom(1));
        for (TRTCCloud other : others) {
            String otherUser = other.userId;
            remotes.add(quality(otherUser));
            ArrayList<TRTCCloudDef.TRTCQuality> mine = new ArrayList<>();
            mine.add(quality(entered));
            other.post(target -> target.onUserEnter(entered));
            other.post(target -> target.onNetworkQuality(quality(otherUser), mine));
            post(target -> target.onUserEnter(otherUser));
        }
        post(target -> target.onNetworkQuality(quality(entered), remotes));
    }

    /** The others in the room get onUserExit (reason 0); this instance gets onExitRoom(0). */
    public void exitRoom() {
        List<TRTCCloud> others;
        String left;
        synchronized (TRTCCloud.class) {
            if (roomId == null) {
                return;
            }
            List<TRTCCloud> members = ROOMS.get(roomId);
            members.remove(this);
            others = new ArrayList<>(members);
            roomId = null;
            left = userId;
        }
        for (TRTCCloud other : others) {
            other.post(target -> target.onUserExit(left, 0));
        }
        post(target -> target.onExitRoom(0));
    }

    public void startLocalAudio() {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void setLocalViewFillMode(int mode) {
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    public void setRemoteViewFillMode(String userId, int mode) {
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }

    public void setVideoEncoderMirror(boolean mirror) {
    }

    /** null switches cloud mixing off. */
    public void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config) {
    }

    /** Returns 0 when recording started, -1 without a file path; the file is written on stop. */
    public int startAudioRecording(TRTCCloudDef.TRTCAudioRecordingParams params) {
        if (params == null || params.filePath == null || params.filePath.isEmpty()) {
            return -1;
        }
        recordingPath = params.filePath;
        return 0;
    }

    /** Writes half a second of 8 kHz 16-bit mono silence as WAV to the recording path. */
    public void stopAudioRecording() {
        if (recordingPath == null) {
            return;
        }
        int dataBytes = 8000;
        ByteBuffer wav = ByteBuffer.allocate(44 + dataBytes).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataBytes).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        wav.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataBytes);
        try (FileOutputStream out = new FileOutputStream(recordingPath)) {
            out.write(wav.array());
        } catch (IOException ignored) {
            // The SDK reports nothing back for a failed write either.
        } finally {
            recordingPath = null;
        }
    }
}
