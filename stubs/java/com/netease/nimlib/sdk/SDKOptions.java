// Stand-in for the NetEase Yunxin IM SDK (not served; native/remote IM service).
package com.netease.nimlib.sdk;

/** SDK settings; the app uses the defaults. */
public class SDKOptions {
    public SDKOptions() {
    }
}
