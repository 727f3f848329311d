// Stand-in for the Huawei HMS agent (not served; remote HMS service).
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
