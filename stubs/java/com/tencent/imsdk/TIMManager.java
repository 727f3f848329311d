// Stand-in for the Tencent IM SDK (not served; native/remote IM service).
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the configuration, the message listeners and the one logged-in identifier of this process,
 * in place of the IM service: login needs init and an identifier (else errors 6013 and 6017), a
 * later login of another identifier takes its place, and callbacks are posted to the main thread
 * as the SDK delivers them. Messages to peers are accepted while logged in; none come from other
 * users here, as only one identifier is logged in per process.
 */
public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig;
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, TIMSdkConfig config) {
        this.sdkConfig = config;
    }

    public void setUserConfig(TIMUserConfig config) {
        this.userConfig = config;
    }

    private String identifier;

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The logged-in identifier, or null. */
    String loginUser() {
        return identifier;
    }

    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (sdkConfig == null) {
            post(() -> callback.onError(6013, "sdk not initialized"));
            return;
        }
        if (identifier == null || identifier.isEmpty()) {
            post(() -> callback.onError(6017, "invalid identifier"));
            return;
        }
        this.identifier = identifier;
        post(callback::onSuccess);
    }

    public void logout(TIMCallBack callback) {
        if (identifier == null) {
            post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        identifier = null;
        post(callback::onSuccess);
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }
}
