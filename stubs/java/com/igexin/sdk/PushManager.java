// Stand-in for the Getui push SDK (not served; native/remote push service).
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

/**
 * Keeps what the app hands over at start-up and plays the push service: once the intent service is
 * registered it is given this install's client id (made once and kept), and {@link #transmit} and
 * {@link #clickNotification} hand it what the push server sends. Callbacks run on the main looper.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Class<?> pushServiceClass;
    private Class<? extends GTIntentService> intentServiceClass;
    private GTIntentService intentService;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the service class and makes the application context the one GTServiceManager hands
     * out.
     */
    public void initialize(Context context, Class<?> userServiceClass) {
        this.pushServiceClass = userServiceClass;
        GTServiceManager.context = context.getApplicationContext();
    }

    /** Registers the app's intent service, which then receives this install's client id. */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
        this.intentServiceClass = intentService;
        this.intentService = null;
        if (GTServiceManager.context == null) {
            GTServiceManager.context = context.getApplicationContext();
        }
        final Context app = context.getApplicationContext();
        SharedPreferences prefs = app.getSharedPreferences("getui-stand-in", Context.MODE_PRIVATE);
        if (!prefs.contains("cid")) {
            prefs.edit().putString("cid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        final String cid = prefs.getString("cid", null);
        new Handler(Looper.getMainLooper()).post(() -> service().onReceiveClientId(app, cid));
    }

    /** The push server sends a pass-through message: the intent service receives its payload. */
    public void transmit(String payload) {
        if (intentServiceClass != null) {
            service().onReceiveMessageData(GTServiceManager.context, new GTTransmitMessage(payload.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        }
    }

    /** The user clicks a notification the push service showed. */
    public void clickNotification() {
        if (intentServiceClass != null) {
            service().onNotificationMessageClicked(GTServiceManager.context, new GTNotificationMessage());
        }
    }

    /** The intent service runs as one instance for as long as the push service keeps it. */
    private GTIntentService service() {
        if (intentService == null) {
            try {
                intentService = intentServiceClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return intentService;
    }
}
