package com.renratra.pnlclass_teacher.other.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast in the middle of the screen; a new message replaces the one still on screen.
 */
public class ToastCenterCompat {
    private Toast toast;

    public void showCenterToast(Context context, String message, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), message, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
