package com.renratra.pnlclass_teacher.other.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast at the bottom of the screen; a new message replaces the one still on screen.
 */
public class ToastBottomCompat {
    private Toast toast;

    public void showBottomToast(Context context, String message, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), message, duration);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, AppUtil.dip2px(context, 60));
        toast.show();
    }
}
