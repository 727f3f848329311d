// Stand-in for the Getui push SDK (not served; native/remote push service).
package com.igexin.sdk;

import android.content.Context;

/**
 * Keeps what the app hands over at start-up. There is no push service behind it, so no client id
 * is ever delivered to the registered intent service.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Class<?> pushServiceClass;
    private Class<? extends GTIntentService> intentServiceClass;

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

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
        this.intentServiceClass = intentService;
        if (GTServiceManager.context == null) {
            GTServiceManager.context = context.getApplicationContext();
        }
    }
}
