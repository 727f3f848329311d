/*
 * Delegates the check unchanged to AppUtil, so the two always give the same answer.
 */
package com.renratra.pnlclass_teacher.other.utils;

import android.content.Context;

/**
 * Same check as AppUtil.isNotificationEnabled.
 */
public class NotificationsUtils {
    public static boolean isNotificationEnabled(Context context) {
        return AppUtil.isNotificationEnabled(context);
    }
}
