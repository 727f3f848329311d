/*
 * Sets the activity's status bar colour, picks dark or light status-bar icons to match it, and
 * measures the screen's diagonal in inches. Both changeStatusbarColor forms end in
 * changeStatusbarColor2: one passes transparent and the other a colour resolved from a resource.
 * changeStatusbarColor2 then calls isLightColor to choose the icon shade.
 */
package com.renratra.pnlclass_teacher.other.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏、屏幕尺寸工具类
 */
public class AppViewUtil {

    /**
     * 状态栏改为透明，露出下面的背景
     */
    public static void changeStatusbarColor(Activity activity) {
        changeStatusbarColor2(activity, Color.TRANSPARENT);
    }

    /**
     * 状态栏颜色
     *
     * @param colorResId 颜色资源id
     */
    public static void changeStatusbarColor(Activity activity, int colorResId) {
        changeStatusbarColor2(activity, ContextCompat.getColor(activity, colorResId));
    }

    /**
     * 状态栏颜色。浅色背景时状态栏图标和文字改为深色，否则为浅色。
     *
     * @param color 颜色值
     */
    public static void changeStatusbarColor2(Activity activity, int color) {
        // Below Android 5.0 the window has no status bar colour API, so the call does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status bar would override the colour set below, and the bar colour is only
        // painted while the window draws its system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            // A fully transparent colour counts as dark, so Color.TRANSPARENT leaves the
            // light-status-bar flag cleared and the icons stay light.
            boolean light = Color.alpha(color) > 0 && isLightColor(color);
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    private static boolean isLightColor(int color) {
        // Weighted brightness from 0 to 1: white gives 1.0 (light), pure red 0.299 (dark), and
        // yellow (255,255,0) about 0.886 (light).
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }

    /**
     * 屏幕物理尺寸（对角线英寸数）
     */
    public static double getPhysicsScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics counts the full display including system bars. widthPixels / xdpi is
        // float division, so a 1080x1920 screen at 440 dpi gives about 2.45 and 4.36 inches and a
        // diagonal near 5.0.
        wm.getDefaultDisplay().getRealMetrics(dm);
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        return Math.sqrt(x + y);
    }
}
