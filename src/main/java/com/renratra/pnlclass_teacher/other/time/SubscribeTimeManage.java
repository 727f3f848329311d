/*
 * The tick runnable copies the listener list, calls each listener that is still registered, and
 * then either reposts itself one second later or stops once the list is empty. register starts the
 * ticker when it is stopped, while unregister only removes the listener and leaves the next tick
 * to notice an empty list. A second list keeps the home-page listeners so clearHomeClassTimeList
 * can unregister them in one call, and clearAll stops everything at once.
 */
package com.renratra.pnlclass_teacher.other.time;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared one-second ticker on the main thread. Registered listeners get oneSecond() once per
 * second; the ticker runs only while at least one listener is registered. A listener may
 * unregister itself from inside oneSecond().
 */
public class SubscribeTimeManage {
    /**
     * volatile lets the double-checked getInstance publish a fully built instance.
     */
    private static volatile SubscribeTimeManage instance;

    private final List<OnTimeListener> listeners = new ArrayList<>();
    //首页课程列表注册的计时监听，刷新列表时统一注销
    private final List<OnTimeListener> homeClassTimeLists = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by the listeners lock; it stays true while a tick chain is pending, which stops
     * register from posting a second chain.
     */
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            List<OnTimeListener> copy;
            synchronized (listeners) {
                // Iterating over a copy lets oneSecond() register or unregister without breaking
                // the loop.
                copy = new ArrayList<>(listeners);
            }
            for (OnTimeListener listener : copy) {
                synchronized (listeners) {
                    // Skips listeners removed earlier in the same pass, e.g. by another listener's
                    // oneSecond().
                    if (!listeners.contains(listener)) {
                        continue;
                    }
                }
                // Called outside the lock, so a slow listener does not hold up register or
                // unregister on other threads.
                listener.oneSecond();
            }
            synchronized (listeners) {
                if (listeners.isEmpty()) {
                    // Stops without reposting; the next register finds running false and starts a
                    // new chain.
                    running = false;
                    return;
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    private SubscribeTimeManage() {
    }

    public static SubscribeTimeManage getInstance() {
        if (instance == null) {
            synchronized (SubscribeTimeManage.class) {
                if (instance == null) {
                    instance = new SubscribeTimeManage();
                }
            }
        }
        return instance;
    }

    /**
     * 注册，同一个监听只注册一次
     */
    public void register(OnTimeListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
            if (!running) {
                running = true;
                // The first tick comes one second after registering, not at once.
                handler.postDelayed(tick, 1000);
            }
        }
    }

    public void unregister(OnTimeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public List<OnTimeListener> getHomeClassTimeLists() {
        return homeClassTimeLists;
    }

    public void removeHomeClassTimeList(OnTimeListener listener) {
        // Removes the listener from the home list only; it keeps ticking until unregister is
        // called.
        homeClassTimeLists.remove(listener);
    }

    /**
     * 注销并清空首页课程列表的计时监听
     */
    public void clearHomeClassTimeList() {
        for (OnTimeListener listener : homeClassTimeLists) {
            unregister(listener);
        }
        homeClassTimeLists.clear();
    }

    /**
     * 注销全部监听并停止计时
     */
    public void clearAll() {
        synchronized (listeners) {
            listeners.clear();
            running = false;
        }
        homeClassTimeLists.clear();
        // Drops a pending tick, so no further oneSecond() is delivered from it.
        handler.removeCallbacks(tick);
    }

    public interface OnTimeListener {
        //每秒回调一次
        void oneSecond();
    }
}
