// Stand-in for the Meizu (Flyme) push SDK (not served; remote push service).
package com.meizu.cloud.pushsdk.platform.message;

/** Result of a registration: the push id the service issued for this device. */
public class RegisterStatus {
    private String pushId;

    public RegisterStatus() {
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
