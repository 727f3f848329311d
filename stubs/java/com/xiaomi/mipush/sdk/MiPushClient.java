// Stand-in for the Xiaomi push SDK (not served; remote push service).
package com.xiaomi.mipush.sdk;

import android.content.Context;

/** No push service is reachable, so registering and switching push on or off change nothing. */
public class MiPushClient {
    private MiPushClient() {
    }

    public static void registerPush(Context context, String appID, String appToken) {
    }

    public static void enablePush(Context context) {
    }

    public static void disablePush(Context context) {
    }
}
