// Stand-in for the NetEase Yunxin IM SDK (not served; native/remote IM service).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

/** No IM service is reachable; init only keeps the options. */
public class NIMClient {
    private static SDKOptions options;

    private NIMClient() {
    }

    /** info may be null when no account is logged in automatically. */
    public static void init(Context context, LoginInfo info, SDKOptions sdkOptions) {
        options = sdkOptions;
    }
}
