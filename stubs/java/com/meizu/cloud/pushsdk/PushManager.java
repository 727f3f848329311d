// Stand-in for the Meizu (Flyme) push SDK (not served; remote push service).
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Plays the Flyme push service: register issues this install's push id (made once and kept) and
 * reports it to the app's receivers (the manifest's MzPushMessageReceiver subclasses);
 * {@link #clickNotification} is the user clicking a notification the push server sent.
 */
public class PushManager {
    private PushManager() {
    }

    public static void register(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences("meizu-push-stand-in", Context.MODE_PRIVATE);
        if (!prefs.contains("pushId")) {
            prefs.edit().putString("pushId", "mz" + UUID.randomUUID().toString().replace("-", "")).apply();
        }
        RegisterStatus status = new RegisterStatus();
        status.setPushId(prefs.getString("pushId", null));
        for (MzPushMessageReceiver receiver : receivers(context)) {
            receiver.onRegisterStatus(context.getApplicationContext(), status);
        }
    }

    public static void unRegister(Context context, String appId, String appKey) {
    }

    /** The id issued by register, or null before. */
    public static String getPushId(Context context) {
        return context.getSharedPreferences("meizu-push-stand-in", Context.MODE_PRIVATE).getString("pushId", null);
    }

    /** The user clicks a notification whose self-defined content is this text. */
    public static void clickNotification(Context context, String title, String selfDefineContent) {
        MzPushMessage message = new MzPushMessage();
        message.setContent(title);
        message.setSelfDefineContentString(selfDefineContent);
        for (MzPushMessageReceiver receiver : receivers(context)) {
            receiver.onNotificationClicked(context.getApplicationContext(), message);
        }
    }

    private static List<MzPushMessageReceiver> receivers(Context context) {
        List<MzPushMessageReceiver> receivers = new ArrayList<>();
        try {
            ActivityInfo[] declared = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
            for (ActivityInfo info : declared == null ? new ActivityInfo[0] : declared) {
                Class<?> type = Class.forName(info.name);
                if (MzPushMessageReceiver.class.isAssignableFrom(type)) {
                    receivers.add((MzPushMessageReceiver) type.newInstance());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return receivers;
    }
}
