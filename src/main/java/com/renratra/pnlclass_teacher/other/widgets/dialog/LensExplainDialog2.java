/*
 * Builds a full-screen dialog from layout_lens_explain2 that tells a caller which of its three
 * controls was tapped. The Builder creates the dialog in its constructor, its show method stores
 * the IDialogFourView callback, and create returns that same instance for the caller to show.
 * Click listeners are attached in the overridden show, and each handler dismisses the dialog if it
 * is showing before calling exactly one callback method. The callback is therefore shared state
 * that must be set before any tap.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.view.iview.IDialogFourView;

public class LensExplainDialog2 extends Dialog {

    private ImageView ivClose;
    private TextView tvConfirm;
    private TextView tvNoNotice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Private, so instances come only from the Builder; the layout is inflated and the views are
     * found here, so they already exist when show attaches listeners. The content is sized to the
     * default display's width and height, so it covers the whole screen.
     */
    private LensExplainDialog2(Context context) {
        super(context, R.style.ios_bottom_dialog);

        WindowManager windowManager = this.getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        //窗口的布局
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth, screenHeight);
        //窗口的内容
        View view = LayoutInflater.from(context).inflate(R.layout.layout_lens_explain2, null);
        setContentView(view, layoutParams);
        //从view里查询并初始化控件
        initView(view);
    }

    private void initView(View view){
        this.ivClose = view.findViewById(R.id.ivClose);
        this.tvConfirm = view.findViewById(R.id.tvConfirm);
        tvNoNotice = view.findViewById(R.id.tvNoNotice);
    }


    /**
     * Assigned only through Builder.show; all three click handlers call it without a null check,
     * so it has to be set before the user taps anything.
     */
    private IDialogFourView iDialogThreeView;

    @Override
    public void show() {
        super.show();
        // Listeners are set again on every show, and setOnClickListener replaces the previous one,
        // so showing the dialog repeatedly does not stack handlers.
        show(this);
    }

    private void show(final LensExplainDialog2 mDialog) {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed.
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

        //不在提醒
        tvNoNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // Same dismiss-then-notify order as the other two controls, ending in erWai.
                iDialogThreeView.erWai();
            }
        });


    }

    public static class Builder {
        private LensExplainDialog2 windowDialog;

        public Builder(Context context) {
            windowDialog = new LensExplainDialog2(context);
        }

        public LensExplainDialog2 create() {
            return windowDialog;
        }

        /**
         * Only stores the callback and returns the builder for chaining; nothing appears on screen
         * until show is called on the dialog returned by create.
         */
        public Builder show(IDialogFourView iDialogThreeView) {
            windowDialog.iDialogThreeView = iDialogThreeView;
            return this;
        }
    }
}
