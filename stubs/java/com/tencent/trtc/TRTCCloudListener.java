// Stand-in for the Tencent TRTC SDK (not served; native real-time audio/video engine).
package com.tencent.trtc;

import android.os.Bundle;

import java.util.ArrayList;

/** Engine events; every method is empty so a subclass overrides only what it needs. */
public abstract class TRTCCloudListener {
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onUserEnter(String userId) {
    }

    public void onUserExit(String userId, int reason) {
    }

    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
    }

    public void onStatistics(TRTCStatistics statistics) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }
}
