package com.renratra.pnlclass_teacher.other.file;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings kept in one private SharedPreferences file. Each value is stored with the type it
 * was saved with, so a key must be read back with the matching getter.
 */
public class AppConfigFileImpl {
    private static final String FILE_NAME = "app_config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveParams(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static void saveParams(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static void saveParams(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static void saveParams(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).apply();
    }

    /**
     * A missing key reads as "".
     */
    public static String getStringParams(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBooleanParams(Context context, String key) {
        return getSp(context).getBoolean(key, false);
    }

    public static boolean getBooleanParams(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    /**
     * A missing key reads as 0.
     */
    public static int getIntParams(Context context, String key) {
        return getSp(context).getInt(key, 0);
    }
}
