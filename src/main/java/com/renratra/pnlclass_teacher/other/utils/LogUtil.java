/*
 * Wraps the four android.util.Log levels, each in a one-argument and a two-argument form; all
 * output goes through the two-argument methods.
 */
package com.renratra.pnlclass_teacher.other.utils;

import android.util.Log;

import com.renratra.pnlclass_teacher.other.constans.AppConfigConstants;

/**
 * Logging through android.util.Log, switched on and off by AppConfigConstants.APP_LOG_TAG. The
 * one-argument forms use the tag "LogUtil".
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    /**
     * The flag is checked inside the two-argument form, so the one-argument calls follow the same
     * switch.
     */
    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (AppConfigConstants.APP_LOG_TAG) {
            // String.valueOf turns a null msg into the text "null" before it reaches Log.
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (AppConfigConstants.APP_LOG_TAG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (AppConfigConstants.APP_LOG_TAG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (AppConfigConstants.APP_LOG_TAG) {
            Log.w(tag, String.valueOf(msg));
        }
    }
}
