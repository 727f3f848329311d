// Stand-in for the Tencent IM SDK (not served; native/remote IM service).
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the configuration and, in place of the IM service, the logins of this process by identifier:
 * login needs init and an identifier (else errors 6013 and 6017). A login of an identifier that is
 * already logged in takes its place and calls onForceOffline on the status listener of the earlier
 * login's user config, as a second device signing in does. The latest login is the one this manager
 * sends as and logs out; a message listener belongs to the login current when it was added (or to
 * the next one), and C2C messages reach the listeners of the peer's login (TIMConversation). init
 * starts a new process, whose logins are its own. Callbacks are posted to the main thread as the
 * SDK delivers them.
 */
public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig;
    private List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    /** One login: its user config and its message listeners. */
    private static final class Session {
        final TIMUserConfig userConfig;
        final List<TIMMessageListener> listeners;

        Session(TIMUserConfig userConfig, List<TIMMessageListener> listeners) {
            this.userConfig = userConfig;
            this.listeners = listeners;
        }
    }

    private final Map<String, Session> sessions = new HashMap<>();

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, TIMSdkConfig config) {
        this.sdkConfig = config;
        sessions.clear();
        identifier = null;
        messageListeners = new CopyOnWriteArrayList<>();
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

    /** The message listeners of the peer's login, or null when the peer is not logged in. */
    synchronized List<TIMMessageListener> listenersOf(String peer) {
        Session session = sessions.get(peer);
        return session == null ? null : session.listeners;
    }

    public synchronized void login(String identifier, String userSig, TIMCallBack callback) {
        if (sdkConfig == null) {
            post(() -> callback.onError(6013, "sdk not initialized"));
            return;
        }
        if (identifier == null || identifier.isEmpty()) {
            post(() -> callback.onError(6017, "invalid identifier"));
            return;
        }
        Session earlier = sessions.get(identifier);
        if (this.identifier != null) {
            messageListeners = new CopyOnWriteArrayList<>();
        }
        sessions.put(identifier, new Session(userConfig, messageListeners));
        this.identifier = identifier;
        if (earlier != null && earlier.userConfig != null && earlier.userConfig.getUserStatusListener() != null) {
            post(earlier.userConfig.getUserStatusListener()::onForceOffline);
        }
        post(callback::onSuccess);
    }

    public synchronized void logout(TIMCallBack callback) {
        if (identifier == null) {
            post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        sessions.remove(identifier);
        identifier = null;
        messageListeners = new CopyOnWriteArrayList<>();
        post(callback::onSuccess);
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }
}
