package com.renratra.pnlclass_teacher.other.file;

import android.content.Context;

/**
 * Instance form of AppConfigFileImpl bound to one context; it reads and writes the same file.
 */
public class AppConfigFile {
    private final Context context;

    private AppConfigFile(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppConfigFile getInstance(Context context) {
        return new AppConfigFile(context);
    }

    public void saveParams(String key, boolean value) {
        AppConfigFileImpl.saveParams(context, key, value);
    }

    public boolean getBooleanParams(String key) {
        return AppConfigFileImpl.getBooleanParams(context, key);
    }
}
