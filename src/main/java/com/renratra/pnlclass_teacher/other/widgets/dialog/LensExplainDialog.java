/*
 * Shows an explanatory dialog with four controls: confirm, cancel, a close icon and a no-notice
 * text. Each control dismisses the dialog and then calls one method of an IDialogFourView
 * callback. The private constructor inflates the layout, show() binds the four handlers, and
 * Builder.show supplies the callback they call. tvCancel calls cancel, tvConfirm calls onSure,
 * ivClose calls onClose and tvNoNotice calls erWai.
 */
package com.renratra.pnlclass_teacher.other.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.view.iview.IDialogFourView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LensExplainDialog extends Dialog {

    private ImageView ivClose;
    private TextView tvConfirm;
    private TextView tvCancel;
    /**
     * Supplied by Builder.show and called without a null check by every handler, so it must be set
     * before the user taps any control.
     */
    private IDialogFourView iDialogThreeView;
    /**
     * Assigned once, in the constructor, which is why it can be final.
     */
    private final TextView tvNoNotice;


    private LensExplainDialog(Context context) {
        super(context, R.style.ios_bottom_dialog);
        // Views are inflated at construction, so show(dialog) can bind handlers right after
        // super.show().
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(display.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_lens_explain, null);
        setContentView(contentView, params);

        ivClose = contentView.findViewById(R.id.ivClose);
        tvConfirm = contentView.findViewById(R.id.tvConfirm);
        tvCancel = contentView.findViewById(R.id.tvCancel);
        tvNoNotice = contentView.findViewById(R.id.tvNoNotice);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();

        // Handlers are rebound on every show, each replacing the one set by the previous call.
        show(this);
    }

    private void show(final LensExplainDialog dialog) {


        dialog.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Dismiss comes first, so the callback runs with the dialog already closed.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                iDialogThreeView.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        dialog.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                iDialogThreeView.onSure();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        dialog.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                iDialogThreeView.onClose();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Bound on the dialog's own field rather than through the dialog parameter, which is the
        // same instance here.
        tvNoNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                iDialogThreeView.erWai();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    /**
     * Creates the dialog up front; show only stores the callback, and create returns the same
     * instance.
     */
    public static class Builder {

        private LensExplainDialog windowDialog;

        public Builder(Context context) {
            windowDialog = new LensExplainDialog(context);
        }

        public LensExplainDialog create() {
            return windowDialog;
        }

        public Builder show(IDialogFourView iDialogThree) {
            windowDialog.iDialogThreeView = iDialogThree;
            return this;
        }
    }

}
