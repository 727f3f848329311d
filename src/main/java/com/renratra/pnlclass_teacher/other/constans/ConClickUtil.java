package com.renratra.pnlclass_teacher.other.constans;

/**
 * Guards against repeated taps. Each method returns true when the previous accepted tap on it
 * was too recent, so callers skip the action.
 */
public class ConClickUtil {
    // 两次点击间隔不能少于1000ms
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    // 上拉加载/刷新两次间隔不能少于2000ms
    private static final int FAST_CLICK_UPDATA_TIME = 2000;
    private static long lastClickTime;
    private static long lastUpdataTime;

    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime < FAST_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = currentClickTime;
        return false;
    }

    public static boolean isFastClickTowUpdata() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastUpdataTime < FAST_CLICK_UPDATA_TIME) {
            return true;
        }
        lastUpdataTime = currentTime;
        return false;
    }
}
