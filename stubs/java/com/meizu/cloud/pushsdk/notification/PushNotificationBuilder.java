// Stand-in for the Meizu (Flyme) push SDK (not served; remote push service).
package com.meizu.cloud.pushsdk.notification;

/** Settings for notifications the push SDK builds; only the status-bar icon is set by the app. */
public class PushNotificationBuilder {
    private int mStatusbarIcon;

    public void setmStatusbarIcon(int statusbarIcon) {
        this.mStatusbarIcon = statusbarIcon;
    }

    public int getmStatusbarIcon() {
        return mStatusbarIcon;
    }
}
