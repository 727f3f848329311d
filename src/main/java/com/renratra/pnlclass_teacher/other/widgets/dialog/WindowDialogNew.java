/*
 * Bottom-style dialog with an image, two text lines, confirm and cancel buttons and a close icon,
 * built only through its Builder. The private constructor inflates the layout and finds the views
 * at once, so the Builder's setters can change text, image and visibility directly. Click handlers
 * are kept in fields that default to cancelling the dialog and are attached to the views in
 * show(), so replacement handlers must be set before show() is called.
 */
package com.renratra.pnlclass_teacher.other.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WindowDialogNew extends Dialog {

    private ImageView ivClose;
    private ImageView ivDialog;
    private TextView tvLine1;
    private TextView tvLine2;
    private TextView tvConfirm;
    private TextView tvCancel;
    private Context context;
    private View linearButton;
    private View viewLine;

    /**
     * The content is built here rather than in onCreate so the views exist as soon as the Builder
     * creates the dialog.
     */
    private WindowDialogNew(Context context) {
        super(context, R.style.ios_bottom_dialog);
        Window window = getWindow();
        this.context = context;

        int winWidth = window.getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(winWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_window_dialog_new, null, false);
        setContentView(view, params);

        ivClose = view.findViewById(R.id.ivClose);
        ivDialog = view.findViewById(R.id.ivDialog);
        tvLine1 = view.findViewById(R.id.tvLine1);
        tvLine2 = view.findViewById(R.id.tvLine2);
        tvConfirm = view.findViewById(R.id.tvConfirm);
        tvCancel = view.findViewById(R.id.tvCancel);
        linearButton = view.findViewById(R.id.linearButton);
        viewLine = view.findViewById(R.id.viewLine);

        // setFlags replaces every paint flag with the underline flag, so anti-aliasing is switched
        // back on right after.
        tvCancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvCancel.getPaint().setAntiAlias(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Shared default for all three buttons; cancel() closes the dialog and fires any
     * OnCancelListener set through the Builder.
     */
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            cancel();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };
    /**
     * These fields rely on onDefaultClickListener being declared above them: field initializers
     * run in order, and an earlier declaration would copy null.
     */
    private View.OnClickListener onPositiveListener = onDefaultClickListener;
    private View.OnClickListener onNegativeListener = onDefaultClickListener;
    private View.OnClickListener onCloseListener = onDefaultClickListener;

    @Override
    public void show() {
        super.show();
        show(this);
    }

    /**
     * Runs after super.show() on every show, so a listener set later takes effect at the next
     * show. Replacement listeners do not close the dialog unless they call dismiss or cancel
     * themselves.
     */
    private void show(WindowDialogNew dialog) {
        dialog.tvCancel.setOnClickListener(onNegativeListener);
        dialog.tvConfirm.setOnClickListener(onPositiveListener);
        dialog.ivClose.setOnClickListener(onCloseListener);

    }

    public static class Builder {
        private WindowDialogNew mDialog;

        public Builder setConfirmText(String confirmText) {
            mDialog.tvConfirm.setText(confirmText);
            return this;
        }

        public Builder setCancelText(String cancelText) {
            mDialog.tvCancel.setText(cancelText);
            return this;
        }

        /**
         * Only hides the button row and the divider; passing true leaves them as they are, so this
         * cannot show them again.
         */
        public Builder setCanSeeBottom(boolean canSeeBottom) {
            if(!canSeeBottom){
                mDialog.linearButton.setVisibility(View.GONE);
                mDialog.viewLine.setVisibility(View.GONE);
            }
            return this;
        }
        public Builder setTvLine1(String text) {
            mDialog.tvLine1.setText(text);
            return this;
        }

        public Builder setTvLine2(String text) {
            mDialog.tvLine2.setText(text);
            return this;
        }

        public Builder(Context context) {
            mDialog = new WindowDialogNew(context);
        }

        public Builder setDialogRes(int res) {
            mDialog.ivDialog.setImageResource(res);
            return this;
        }

        /**
         * A null listener leaves Confirm doing nothing when tapped, because the default is not
         * restored.
         */
        public Builder setPositiveButton(View.OnClickListener positiveListener) {
            mDialog.onPositiveListener = positiveListener;
            return this;
        }

        public Builder setCancelable(boolean b) {
            mDialog.setCancelable(b);
            return this;
        }

        public Builder setNegativeButton(View.OnClickListener negativeListener) {
            mDialog.onNegativeListener = negativeListener;
            return this;
        }

        public Builder setCloseButton(View.OnClickListener closeListener) {
            mDialog.onCloseListener = closeListener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            mDialog.setOnCancelListener(onCancelListener);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            mDialog.setOnDismissListener(onDismissListener);
            return this;
        }

        /**
         * Returns the same instance on every call, so each Builder makes exactly one dialog.
         */
        public WindowDialogNew create() {
            return mDialog;
        }

    }
}
