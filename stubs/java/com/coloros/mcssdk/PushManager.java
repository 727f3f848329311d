// Stand-in for the ColorOS (OPPO) mcs push SDK (not served; remote push service).
package com.coloros.mcssdk;

/** Pausing and resuming push only flips a local flag; there is no push service behind it. */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private boolean paused;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void pausePush() {
        paused = true;
    }

    public void resumePush() {
        paused = false;
    }
}
