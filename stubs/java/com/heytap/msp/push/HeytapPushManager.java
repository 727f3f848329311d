// Stand-in for the Heytap (OPPO) push SDK (not served; remote push service).
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

/**
 * Keeps the registration callback. No push service is reachable, so it is never answered.
 */
public class HeytapPushManager {
    private static ICallBackResultService callback;

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean needLog) {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callBackResultService) {
        callback = callBackResultService;
    }

    public static void requestNotificationPermission() {
    }
}
