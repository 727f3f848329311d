// Stand-in for the Getui push SDK (not served; native/remote push service).
package com.igexin.sdk.message;

/** A notification shown by the push SDK. The app reads none of its fields. */
public class GTNotificationMessage {
    public GTNotificationMessage() {
    }
}
