/*
 * Full-screen dialog with a text field and two buttons that reports either a cancel or the entered
 * text to a ClickListener. onCreate inflates the layout and finds the views. show() lets
 * Dialog.show() run onCreate and then attaches the button handlers. The Builder stores the
 * listener before the caller shows the dialog.
 */
package com.renratra.pnlclass_teacher.other.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renratra.pnlclass_teacher.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TimeCancelDialog extends Dialog {

    private View txtCancel;
    private View txtOk;
    private EditText edit;
    private ConstraintLayout bg;
    /**
     * Set only through Builder.show and may stay null; then Cancel only closes the dialog and OK
     * only records the click.
     */
    private ClickListener clickListener;

    public TimeCancelDialog(@NonNull Context context) {
        super(context, R.style.ios_bottom_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        int winWidth = display.getWidth();
        int winHeight = display.getHeight();
        // The content spans the whole display in both directions, so the background view covers
        // the screen.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(winWidth, winHeight);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_class_cancel, null, false);
        setContentView(view, params);
        edit = view.findViewById(R.id.edit);
        txtCancel = view.findViewById(R.id.txtCancel);
        txtOk = view.findViewById(R.id.txtOk);
        bg = view.findViewById(R.id.bg);
        // Consumes clicks on the background so they do nothing
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Must follow super.show(), which creates the views these handlers are attached to on the
        // first show.
        show(this);
    }

    private void show(TimeCancelDialog dialog) {
        dialog.txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    // The dialog is dismissed before the callback runs, so the listener sees it
                    // already closed.
                    dialog.dismiss();
                }
                if (clickListener != null) {
                    clickListener.cancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (clickListener != null) {
                    // Surrounding spaces are stripped, so "  sick  " becomes "sick" and blank
                    // input becomes an empty string. The dialog stays open, so the listener must
                    // dismiss it itself.
                    clickListener.sure(edit.getText().toString().trim());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public static class Builder {

        private TimeCancelDialog windowDialog;

        public Builder(Context context) {
            // 这里传入自定义的style
            // style影响dialog在window的显示位置 ，达到自定义dialog在底部的效果
            windowDialog = new TimeCancelDialog(context);
        }

        public TimeCancelDialog create() {
            return windowDialog;
        }


        /**
         * Only stores the listener; the caller still has to call create().show().
         */
        public Builder show(ClickListener clickListener) {
            windowDialog.clickListener = clickListener;
            return this;
        }

    }

    public interface ClickListener {
        void cancel();
        void sure( String content);
    }
}
