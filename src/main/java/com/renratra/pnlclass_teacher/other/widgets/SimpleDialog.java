package com.renratra.pnlclass_teacher.other.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * Plain dialog whose back key handling can be switched off on its own with setBackCancel(false),
 * independently of setCancelable.
 */
public class SimpleDialog extends Dialog {

    private boolean backCancel = true;

    public SimpleDialog(Context context) {
        super(context);
    }

    public SimpleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * @param backCancel false makes the back key do nothing while the dialog shows
     */
    public void setBackCancel(boolean backCancel) {
        this.backCancel = backCancel;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !backCancel) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (backCancel) {
            super.onBackPressed();
        }
    }
}
