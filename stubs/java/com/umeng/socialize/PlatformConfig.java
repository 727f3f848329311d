// Stand-in for the Umeng share SDK (not served; shares through third-party apps).
package com.umeng.socialize;

/** Keeps the platform keys; there are no WeChat or QQ apps to hand them to. */
public class PlatformConfig {
    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
