/*
 * Implements press-back-twice-to-exit with a two-second window kept in a static timestamp.
 */
package com.renratra.pnlclass_teacher.other.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 再按一次退出
 */
public class AppExitEventUtil {
    private static final long EXIT_INTERVAL = 2000;
    private static long lastPressTime;

    /**
     * 2秒内第二次调用返回true（可以退出），否则提示message并返回false
     */
    public static boolean exit(Context context, String message) {
        long now = System.currentTimeMillis();
        if (now - lastPressTime > EXIT_INTERVAL) {
            lastPressTime = now;
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Clearing the time makes the next press start over with a toast. A gap of exactly 2000 ms
        // still counts as the second press.
        lastPressTime = 0;
        return true;
    }
}
