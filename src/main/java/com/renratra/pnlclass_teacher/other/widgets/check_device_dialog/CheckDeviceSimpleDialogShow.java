/*
 * Keeps one lazily built SimpleDialog for a given content view. Whichever of showDialog or
 * showBgAlphaDialog runs first creates it with that method's style, width and cancel settings.
 * Every later call only shows the cached dialog again. dimissDialog hides it without discarding
 * it, so it can be shown again.
 */
package com.renratra.pnlclass_teacher.other.widgets.check_device_dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.widgets.SimpleDialog;

/**
 * 自定义Diaolog
 */

public class CheckDeviceSimpleDialogShow {
    public static final String DIALOG_CLOSE = "dialogClose";
    private SimpleDialog simpleDialog;
    /**
     * Read only when the SimpleDialog is first built; changing it later has no effect on an
     * existing dialog.
     */
    private boolean hasCancel = true;
    /**
     * 显示自定义Dialog
     */
    public void showDialog(Context context, View view) {
        // The context must be an Activity or this cast throws; a finishing activity gets no dialog
        // at all.
        final Activity act = (Activity) context;
        if (!act.isFinishing()) {
            if (simpleDialog == null) {
                simpleDialog = new SimpleDialog(context, R.style.simple_dialog);
                simpleDialog.setCancelable(hasCancel);
                simpleDialog.setBackCancel(hasCancel);
                if (view != null)
                {
                    simpleDialog.setContentView(view);
                    // Outside touches are blocked only in this method and only when a view is
                    // given; showBgAlphaDialog leaves the dialog default.
                    simpleDialog.setCanceledOnTouchOutside(false);
                }
                Display display = act.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams params = simpleDialog.getWindow().getAttributes();
                // The int cast truncates: a 1080 px wide display gives 864.
                params.width = (int) (display.getWidth() * 0.8);
                simpleDialog.getWindow().setAttributes(params);
                castCloseMessage();
            }
            try {
                // Exceptions from show are swallowed, so a failed show leaves no trace.
                simpleDialog.show();
            } catch (Exception e) {

            }
        }
    }

    /**
     * 显示背景有半透明的dialog
     *
     */
    public void showBgAlphaDialog(Context context, View contentView) {
        final Activity act = (Activity) context;
        if (!act.isFinishing()) {
            if (simpleDialog == null) {
                simpleDialog = new SimpleDialog(context, R.style.simple_alpha_dialog);
                simpleDialog.setCancelable(hasCancel);
                simpleDialog.setBackCancel(hasCancel);
                if (contentView != null) {
                    simpleDialog.setContentView(contentView);
                }
                Display display = act.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams params = simpleDialog.getWindow().getAttributes();
                // Example: a 1080 px display gives 939.6, truncated to 939.
                params.width = (int) (display.getWidth() * 0.87);
                simpleDialog.getWindow().setAttributes(params);
                castCloseMessage();
            }
            try {
                simpleDialog.show();
            } catch (Exception e) {

            }
        }
    }

    public void dimissDialog() {
        // Dismissing a dialog that was never built or is already hidden does nothing.
        if (simpleDialog != null && simpleDialog.isShowing()) {
            simpleDialog.dismiss();
        }
    }


    public void setHasCancel(boolean hasCancel) {
        this.hasCancel = hasCancel;
    }

    private void castCloseMessage() {

    }
}
