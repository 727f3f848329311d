// Stand-in for the Getui push SDK (not served; native/remote push service).
package com.igexin.sdk.message;

/** Result of a command sent to the push service. The app reads none of its fields. */
public class GTCmdMessage {
    public GTCmdMessage() {
    }
}
