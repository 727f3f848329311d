// Stand-in for the Tencent IM SDK (not served; native/remote IM service).
package com.tencent.imsdk;

/** SDK settings: app id, log printing and log level. */
public class TIMSdkConfig {
    private final int sdkAppId;
    private boolean logPrintEnabled = true;
    private int logLevel;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public TIMSdkConfig enableLogPrint(boolean enabled) {
        this.logPrintEnabled = enabled;
        return this;
    }

    public TIMSdkConfig setLogLevel(int level) {
        this.logLevel = level;
        return this;
    }

    public int getSdkAppId() {
        return sdkAppId;
    }
}
