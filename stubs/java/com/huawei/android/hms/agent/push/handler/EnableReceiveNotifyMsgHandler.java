// Stand-in for the Huawei HMS agent (not served; remote HMS service).
package com.huawei.android.hms.agent.push.handler;

public interface EnableReceiveNotifyMsgHandler {
    void onResult(int rst);
}
