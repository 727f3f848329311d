/*
 * Shows a short message in a non-cancelable dialog that closes itself after a delay, in place of a
 * system toast. makeText builds an instance and sets the delay, show displays the dialog and posts
 * the hide task, and the dismiss listener resets the shown flag and calls the optional
 * ToastDismiss callback.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renratra.pnlclass_teacher.R;

public class ToastUtilsTwo {

    public static final int LENGTH_SHORT = 0;

    public static final int LENGTH_LONG = 1;

    private ToastDismiss toastDismiss;

    /**
     * 两秒钟之后自动隐藏
     */
    private int HIDE_DELAY = 2000;

    /**
     * 是否已经显示
     */
    private boolean isShow = false;

    /**
     * Created with the constructing thread's Looper, so the instance must be built on a thread
     * that has one.
     */
    private Handler mHandler = new Handler();

    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            dialog.dismiss();
        }
    };

    private Dialog dialog;
    private View mView;
    private TextView tvLine1;

    private ToastUtilsTwo(Context context, String message) {
        mView = View.inflate(context, R.layout.dialog_toast, null);
        dialog = new AlertDialog.Builder(context, R.style.transparencyDialog1).setView(mView).create();
        dialog.getWindow().setWindowAnimations(R.style.DialogOutAndInStyle);
        // With cancel off, back presses do not close it; only the delayed hide task does.
        dialog.setCancelable(false);
        tvLine1 = mView.findViewById(R.id.tvLine1);
        tvLine1.setText(message);
    }

    private ToastUtilsTwo(Context context, String message, ToastDismiss toastDismiss) {
        this.toastDismiss = toastDismiss;
        mView = View.inflate(context, R.layout.dialog_toast, null);
        dialog = new AlertDialog.Builder(context, R.style.transparencyDialog1).setView(mView).create();
        dialog.getWindow().setWindowAnimations(R.style.DialogOutAndInStyle);
        dialog.setCancelable(false);
        tvLine1 = mView.findViewById(R.id.tvLine1);
        tvLine1.setText(message);
    }

    public static ToastUtilsTwo makeText(Context context, String message, int duration) {
        ToastUtilsTwo instance = new ToastUtilsTwo(context, message);
        // Any duration other than LENGTH_LONG, including unknown values, gives 1500 ms.
        if (duration == LENGTH_LONG) {
            instance.HIDE_DELAY = 2500;
        } else {
            instance.HIDE_DELAY = 1500;
        }
        return instance;
    }

    public static ToastUtilsTwo makeText(Context context, String message, int duration, ToastDismiss toastDismiss) {
        ToastUtilsTwo instance = new ToastUtilsTwo(context, message, toastDismiss);
        if (duration == LENGTH_LONG) {
            instance.HIDE_DELAY = 2500;
        } else {
            instance.HIDE_DELAY = 1500;
        }
        return instance;
    }

    /**
     * 显示Toast
     */
    public void show() {
        // Calling show again while visible does nothing, so no second hide task is posted.
        if (isShow) {
            return;
        }
        isShow = true;
        // Resetting isShow on dismiss lets the same instance be shown again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShow = false;
                if (toastDismiss != null)
                    toastDismiss.dismissToast();
            }
        });
        dialog.show();
        // The delay counts from after the dialog is shown.
        mHandler.postDelayed(mHideRunnable, HIDE_DELAY);
    }

    public interface ToastDismiss {
        void dismissToast();
    }
}
