/*
 * Builds a dialog showing an image, two text lines, confirm and cancel buttons and a close icon,
 * all taken from one inflated layout. Only the nested Builder can create it, and its constructor
 * inflates the views at once, so each setter writes straight into those views or replaces a stored
 * click listener. The listeners are attached to the buttons only inside show(), so they must be
 * set before show() is called; create() hands back the same instance the Builder has been editing.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 自定义弹出框
 */
public class WindowDialog extends Dialog {

    private Context context;

    private ImageView ivClose;

    private ImageView ivDialog;

    private TextView tvLine1;   // 第一行
    private TextView tvLine2;   // 第二行
    private TextView tvConfirm;   // 确认
    private TextView tvCancel;  // 取消

    private View linearButton, viewLine;

    /**
     * 默认点击事件：取消弹出框
     */
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // cancel() runs any OnCancelListener given through the Builder and then dismisses, so
            // the default path reaches both the cancel and the dismiss listeners.
            cancel();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * All three buttons start with the same cancelling listener. A Builder setter replaces one of
     * them, and a replacement closes the dialog only if it does so itself.
     */
    private View.OnClickListener onNegativeListener = onDefaultClickListener;

    private View.OnClickListener onPositiveListener = onDefaultClickListener;

    private View.OnClickListener onCloseListener = onDefaultClickListener;

    private WindowDialog(Context context) {
        super(context, R.style.ios_bottom_dialog);

        this.context = context;
        // The content view gets the full display width with wrapping height. Inflating with a null
        // parent drops the layout root's own size parameters, so these are the ones that apply.
        int screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams windowLayoutParams = new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_window_dialog, null);
        setContentView(view, windowLayoutParams);

        ivClose = view.findViewById(R.id.ivClose);
        ivDialog = view.findViewById(R.id.ivDialog);

        tvLine1 = view.findViewById(R.id.tvLine1);
        tvLine2 = view.findViewById(R.id.tvLine2);
        tvConfirm = view.findViewById(R.id.tvConfirm);
        tvCancel = view.findViewById(R.id.tvCancel);

        linearButton = view.findViewById(R.id.linearButton);
        viewLine = view.findViewById(R.id.viewLine);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void show() {
        super.show();
        // Listeners are bound after the window is shown, each time show() runs, so a listener
        // changed through the Builder after showing takes effect only at the next show().
        show(this);
    }

    /**
     * 初始化通用事件
     *
     * @param dialog 弹出框
     */
    private void show(WindowDialog dialog) {
        dialog.tvCancel.setOnClickListener(dialog.onNegativeListener);
        dialog.tvConfirm.setOnClickListener(dialog.onPositiveListener);
        dialog.ivClose.setOnClickListener(dialog.onCloseListener);
    }

    public static class Builder {
        private WindowDialog mDialog;

        /**
         * 构造方法
         * @param context 上下文
         */
        public Builder(Context context) {
            // The dialog and its views exist from here on, so every setter below can touch them
            // directly. One Builder always works on this single dialog.
            mDialog = new WindowDialog(context);
        }

        public Builder setDialogRes(int res) {
            mDialog.ivDialog.setImageResource(res);
            return this;
        }

        /**
         * 确认按钮
         * @param onPositiveListener 按钮点击事件
         */
        public Builder setPositiveButton(View.OnClickListener onPositiveListener) {
            // Only stored here; it reaches tvConfirm when show() binds the listeners.
            mDialog.onPositiveListener = onPositiveListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return this;
        }

        /**
         * 取消按钮
         * @param onNegativeListener 点击事件
         */
        public Builder setNegativeButton(View.OnClickListener onNegativeListener) {
            mDialog.onNegativeListener = onNegativeListener;
            return this;
        }

        /**
         * 设置关闭点击事件
         * @param onCloseListener 点击事件
         */
        public Builder setCloseButton(View.OnClickListener onCloseListener) {
            mDialog.onCloseListener = onCloseListener;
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

        public Builder setTvLine2(String text) {
            mDialog.tvLine2.setText(text);
            return this;
        }

        public Builder setTvLine1(String text) {
            mDialog.tvLine1.setText(text);
            return this;
        }

        public Builder setCanSeeBottom(boolean isCanSee) {
            // Only false has an effect: it hides the button row, the divider and the close icon.
            // True leaves whatever visibility they already have.
            if (!isCanSee) {
                mDialog.linearButton.setVisibility(View.GONE);
                mDialog.viewLine.setVisibility(View.GONE);
                mDialog.ivClose.setVisibility(View.GONE);
            }
            return this;
        }

        public Builder setCancelText(String text) {
            mDialog.tvCancel.setText(text);
            return this;
        }

        public Builder setConfirmText(String text) {
            mDialog.tvConfirm.setText(text);
            return this;
        }

        public WindowDialog create() {
            // Returns the dialog made in the constructor, so calling create() twice yields the
            // same object.
            return mDialog;
        }

    }
}
