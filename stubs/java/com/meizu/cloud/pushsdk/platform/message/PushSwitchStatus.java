// Stand-in for the Meizu (Flyme) push SDK (not served; remote push service).
package com.meizu.cloud.pushsdk.platform.message;

/** Status reported by the push service. The app reads none of its fields. */
public class PushSwitchStatus {
    public PushSwitchStatus() {
    }
}
