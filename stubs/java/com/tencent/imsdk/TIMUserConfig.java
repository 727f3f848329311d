// Stand-in for the Tencent IM SDK (not served; native/remote IM service).
package com.tencent.imsdk;

/** Per-login settings; the app sets the user status listener. */
public class TIMUserConfig {
    private TIMUserStatusListener userStatusListener;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        this.userStatusListener = listener;
        return this;
    }

    public TIMUserStatusListener getUserStatusListener() {
        return userStatusListener;
    }
}
