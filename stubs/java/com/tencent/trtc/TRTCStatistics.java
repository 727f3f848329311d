// Stand-in for the Tencent TRTC SDK (not served; native real-time audio/video engine).
package com.tencent.trtc;

/** Connection statistics; rtt is the round-trip time in ms. */
public class TRTCStatistics {
    public int rtt;
}
