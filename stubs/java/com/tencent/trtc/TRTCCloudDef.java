// Stand-in for the Tencent TRTC SDK (not served; native real-time audio/video engine).
package com.tencent.trtc;

import java.util.ArrayList;

/** Constants and parameter holders of the TRTC API. */
public class TRTCCloudDef {
    public static final int TRTC_VIDEO_RENDER_MODE_FILL = 0;
    public static final int TRTC_VIDEO_RENDER_MODE_FIT = 1;

    /** Room entry: app id, user id and signature, numeric room id and extra business info. */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public String businessInfo;
    }

    /** Cloud mix (transcoding) settings and the streams placed on the canvas. */
    public static class TRTCTranscodingConfig {
        public int mode;
        public int videoWidth;
        public int videoHeight;
        public int videoBitrate;
        public int audioSampleRate;
        public int audioBitrate;
        public int audioChannels;
        public ArrayList<TRTCMixUser> mixUsers;
    }

    /** One stream's place on the mix canvas. */
    public static class TRTCMixUser {
        public String userId;
        public int zOrder;
        public int x;
        public int y;
        public int width;
        public int height;
    }

    /** Network quality of one user, 0 (unknown) to 6 (down). */
    public static class TRTCQuality {
        public String userId;
        public int quality;
    }

    public static class TRTCAudioRecordingParams {
        public String filePath;
    }
}
