/*
 * Starts activities from any Context and adds FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity. It also finishes an Activity context and launches screens for a result.
 */
package com.renratra.pnlclass_teacher.other.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Activity跳转
 */
public class ActivityLauncher {

    /**
     * context是Activity时结束它
     */
    public static void finishActivity(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void activityLauncher(Context context, Class<?> clazzTo) {
        Intent intent = new Intent(context, clazzTo);
        // A non-Activity context, such as the application context, has no task for the new
        // activity, so the platform requires this flag there. From an Activity, the new screen
        // joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launcherExtras(Context context, Class<? extends Activity> clazz, Bundle extras) {
        Intent intent = new Intent(context, clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * startActivityForResult，context必须是Activity
     */
    public static void launcherResult(int requestCode, Context context, Class<? extends Activity> clazz, Bundle extras) {
        // The cast below throws ClassCastException for a non-Activity context. The result returns
        // to that activity's onActivityResult with requestCode.
        Intent intent = new Intent(context, clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void launcherResult(Context context, int requestCode, Intent intent) {
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
