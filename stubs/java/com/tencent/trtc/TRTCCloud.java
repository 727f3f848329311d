// Stand-in for the Tencent TRTC SDK (not served; native real-time audio/video engine).
package com.tencent.trtc;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The process-wide engine instance. There is no media engine or server behind it, so calls are
 * accepted and no listener event is raised.
 */
public class TRTCCloud {
    private static TRTCCloud sharedInstance;

    private TRTCCloudListener listener;

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new TRTCCloud();
        }
        return sharedInstance;
    }

    public static synchronized void destroySharedInstance() {
        sharedInstance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
    }

    public void exitRoom() {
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

    /** Returns 0 when recording started; there is no audio engine here, so it returns -1. */
    public int startAudioRecording(TRTCCloudDef.TRTCAudioRecordingParams params) {
        return -1;
    }

    public void stopAudioRecording() {
    }
}
