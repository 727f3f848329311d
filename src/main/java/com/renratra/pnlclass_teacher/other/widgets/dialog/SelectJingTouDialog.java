/*
 * Presents a dialog with three tappable views, inflated from dailog_select_zyjt_sp, and forwards
 * each tap to an IDialogThreeView callback. The views are looked up in onCreate, which the
 * platform runs during the first call to super.show. For that reason the overridden show attaches
 * listeners only after super.show returns. Each tap dismisses the dialog if it is showing and then
 * calls one callback method: imgZhuanye calls cancel, imgMoRen calls onSure, and the close view
 * calls onClose.
 */
package com.renratra.pnlclass_teacher.other.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.view.iview.IDialogThreeView;

public class SelectJingTouDialog extends Dialog {
    public SelectJingTouDialog(@NonNull Context context) {
        super(context, R.style.ios_bottom_dialog);
    }

    private IDialogThreeView iDialogThreeView;

    private View ivClose;
    private View imgZhuanye;
    private View imgMoRen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager windowManager = this.getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        //窗口的布局
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        //窗口的内容
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dailog_select_zyjt_sp, null);
        setContentView(view, layoutParams);

        this.ivClose = view.findViewById(R.id.imgClose);
        this.imgZhuanye = view.findViewById(R.id.imgZhuanye);
        this.imgMoRen = view.findViewById(R.id.imgMoRen);
    }

    @Override
    public void show() {
        // super.show must come first because it triggers onCreate the first time; swapping the two
        // calls would attach listeners to views that have not been found yet.
        super.show();
        show(this);
    }


    private void show(final SelectJingTouDialog mDialog) {
        imgZhuanye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // The callback is used without a null check, so Builder.show must have supplied it
                // before the user taps.
                iDialogThreeView.cancel();
            }
        });

        imgMoRen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                iDialogThreeView.onSure();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                iDialogThreeView.onClose();
            }
        });
    }

    public static class Builder {

        private SelectJingTouDialog windowDialog;

        public Builder(Context context) {
            windowDialog = new SelectJingTouDialog(context);
        }

        public SelectJingTouDialog create() {
            return windowDialog;
        }

        /**
         * Only stores the callback for chaining; the caller shows the dialog returned by create.
         */
        public Builder show(IDialogThreeView iDialogThreeView) {
            windowDialog.iDialogThreeView = iDialogThreeView;
            return this;
        }
    }
}
