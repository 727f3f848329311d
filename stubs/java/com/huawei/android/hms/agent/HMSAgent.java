// Stand-in for the Huawei HMS agent (not served; remote HMS service).
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.EnableReceiveNotifyMsgHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

/**
 * No HMS core is reachable. Calls are accepted and their handlers are never called back; the
 * token, when there would be one, would arrive through PushReceiver.onToken.
 */
public final class HMSAgent {
    private HMSAgent() {
    }

    public static void init(Application app) {
    }

    public static void connect(Activity activity, ConnectHandler callback) {
    }

    public static final class Push {
        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
        }

        public static void enableReceiveNotifyMsg(boolean enable, EnableReceiveNotifyMsgHandler handler) {
        }
    }
}
