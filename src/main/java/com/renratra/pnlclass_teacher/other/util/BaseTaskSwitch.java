/*
 * init registers one instance with the Application, and from then on the platform calls its
 * lifecycle methods. Only the started and stopped callbacks change state: startedCount rises and
 * falls with started activities, and the listener hears when the count crosses from 0 to 1 and
 * from 1 to 0.
 */
package com.renratra.pnlclass_teacher.other.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app as a whole moves to the foreground or background, by counting started
 * activities: the first onActivityStarted means foreground, the last onActivityStopped means
 * background.
 */
public class BaseTaskSwitch implements Application.ActivityLifecycleCallbacks {
    private static BaseTaskSwitch instance;
    /**
     * Moving between two activities starts the new one before stopping the old one, so the count
     * stays above zero and no background event fires.
     */
    private int startedCount;
    private OnTaskSwitchListener onTaskSwitchListener;

    private BaseTaskSwitch() {
    }

    /**
     * 注册到Application，重复调用返回同一实例
     */
    public static synchronized BaseTaskSwitch init(Application application) {
        if (instance == null) {
            instance = new BaseTaskSwitch();
            // Registering only on the first call keeps each activity from being counted twice.
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void setOnTaskSwitchListener(OnTaskSwitchListener onTaskSwitchListener) {
        this.onTaskSwitchListener = onTaskSwitchListener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // An already-registered listener is needed to hear this; a change that happens before
        // setOnTaskSwitchListener is not reported again later.
        if (startedCount == 1 && onTaskSwitchListener != null) {
            onTaskSwitchListener.onTaskSwitchToForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0 && onTaskSwitchListener != null) {
            onTaskSwitchListener.onTaskSwitchToBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface OnTaskSwitchListener {
        void onTaskSwitchToForeground();

        void onTaskSwitchToBackground();
    }
}
