// Stand-in for the Huawei HMS agent (not served; remote HMS service).
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.EnableReceiveNotifyMsgHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.push.PushReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Plays HMS core: connect succeeds, getToken answers 0 and hands this install's token (made once
 * and kept) to the app's PushReceiver subclasses in the manifest through onToken;
 * {@link Push#clickNotification} is the user opening a notification the push server sent.
 */
public final class HMSAgent {
    private static Application application;

    private HMSAgent() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void connect(Activity activity, ConnectHandler callback) {
        if (application == null) {
            application = activity.getApplication();
        }
        if (callback != null) {
            callback.onConnect(0);
        }
    }

    public static final class Push {
        private static boolean receiveNotifyMsg = true;

        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            if (handler != null) {
                // The handler hears 0 and the token is handed over within this same call. With
                // HMS, the 0 only means the request went out, and the token arrives later by
                // broadcast.
                handler.onResult(0);
            }
            SharedPreferences prefs = application.getSharedPreferences("hms-stand-in", Context.MODE_PRIVATE);
            if (!prefs.contains("token")) {
                prefs.edit().putString("token", "hw" + UUID.randomUUID().toString().replace("-", "")).apply();
            }
            Bundle extras = new Bundle();
            extras.putString("belongId", "1");
            for (PushReceiver receiver : receivers()) {
                receiver.onToken(application, prefs.getString("token", null), extras);
            }
        }

        public static void enableReceiveNotifyMsg(boolean enable, EnableReceiveNotifyMsgHandler handler) {
            // The handler is never called here, unlike the HMS agent, which reports the result to
            // it.
            receiveNotifyMsg = enable;
        }

        /** The user opens a notification (id notifyId) whose message is this text (a JSON array of items). */
        public static void clickNotification(int notifyId, String pushMsg) {
            if (!receiveNotifyMsg) {
                return;
            }
            for (PushReceiver receiver : receivers()) {
                Bundle extras = new Bundle();
                extras.putInt("pushNotifyId", notifyId);
                extras.putString("pushMsg", pushMsg);
                receiver.onEvent(application, PushReceiver.Event.NOTIFICATION_OPENED, extras);
            }
        }

        private static List<PushReceiver> receivers() {
            List<PushReceiver> receivers = new ArrayList<>();
            try {
                ActivityInfo[] declared = application.getPackageManager()
                        .getPackageInfo(application.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
                for (ActivityInfo info : declared == null ? new ActivityInfo[0] : declared) {
                    Class<?> type = Class.forName(info.name);
                    if (PushReceiver.class.isAssignableFrom(type)) {
                        // Each receiver is a fresh no-argument instance, called directly on the
                        // caller's thread. A real broadcast would instead go through onReceive on
                        // the main thread.
                        receivers.add((PushReceiver) type.newInstance());
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return receivers;
        }
    }
}
