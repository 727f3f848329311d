// Stand-in for the Umeng common SDK (not served; remote analytics service).
package com.umeng.commonsdk;

import android.content.Context;

/** Keeps the settings handed over; nothing is reported anywhere. */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static boolean logEnabled;

    private UMConfigure() {
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        appKey = appkey;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
