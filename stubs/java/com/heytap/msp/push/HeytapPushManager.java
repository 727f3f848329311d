// Stand-in for the Heytap (OPPO) push SDK (not served; remote push service).
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

/**
 * Plays the push service's registration: the callback is answered with code 0 and this install's
 * register id (made once and kept), on the main looper.
 */
public class HeytapPushManager {
    private static ICallBackResultService callback;

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean needLog) {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callBackResultService) {
        callback = callBackResultService;
        SharedPreferences prefs = context.getSharedPreferences("heytap-push-stand-in", Context.MODE_PRIVATE);
        if (!prefs.contains("registerId")) {
            prefs.edit().putString("registerId", "op" + UUID.randomUUID().toString().replace("-", "")).apply();
        }
        String registerId = prefs.getString("registerId", null);
        new Handler(Looper.getMainLooper()).post(() -> callback.onRegister(0, registerId));
    }

    public static void requestNotificationPermission() {
    }
}
