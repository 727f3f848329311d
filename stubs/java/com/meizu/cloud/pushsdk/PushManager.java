// Stand-in for the Meizu (Flyme) push SDK (not served; remote push service).
package com.meizu.cloud.pushsdk;

import android.content.Context;

/** No push service is reachable: register calls change nothing and no push id is ever issued. */
public class PushManager {
    private PushManager() {
    }

    public static void register(Context context, String appId, String appKey) {
    }

    public static void unRegister(Context context, String appId, String appKey) {
    }

    /** Null until the service has issued an id, which never happens here. */
    public static String getPushId(Context context) {
        return null;
    }
}
