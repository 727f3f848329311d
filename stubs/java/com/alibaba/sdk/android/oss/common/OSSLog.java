// Stand-in for the Aliyun OSS Android SDK (not served): switchable log.
package com.alibaba.sdk.android.oss.common;

import android.util.Log;

public class OSSLog {
    private static final String TAG = "OSS-Android-SDK";
    private static boolean enableLog = false;

    public static void enableLog() {
        enableLog = true;
    }

    public static void disableLog() {
        enableLog = false;
    }

    public static boolean isEnableLog() {
        return enableLog;
    }

    public static void logDebug(String msg) {
        if (enableLog) Log.d(TAG, msg);
    }

    public static void logError(String msg) {
        if (enableLog) Log.e(TAG, msg);
    }
}
