// Stand-in for the Getui push SDK (not served; native/remote push service).
package com.igexin.sdk;

import android.content.Context;

/**
 * Holds the context the push SDK runs with; PushManager.initialize (or the first intent service
 * created) sets it.
 */
public class GTServiceManager {
    public static Context context;

    private GTServiceManager() {
    }
}
