// Stand-in for the Tencent IM SDK (not served; native/remote IM service).
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
