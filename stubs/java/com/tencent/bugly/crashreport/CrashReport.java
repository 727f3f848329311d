// Stand-in for the Tencent Bugly crash reporter (not served; remote crash service).
package com.tencent.bugly.crashreport;

import android.content.Context;

/** Keeps the user id; no crash is uploaded anywhere. */
public class CrashReport {
    private static String userId;

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    public static void setUserId(String id) {
        userId = id;
    }
}
