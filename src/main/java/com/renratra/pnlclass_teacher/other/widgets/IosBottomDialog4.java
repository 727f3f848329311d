/*
 * Shows a bottom-anchored sheet of options above a cancel button, built through the nested
 * Builder. Each option becomes a centered LinearLayout row holding a wrapped TextView. The row
 * carries the click handler and the position-dependent background, while the text carries the
 * option's name, size and color. create appends rows with one-pixel separators, then attaches the
 * dismiss listener. Taps dismiss before calling onOptionClick, and onUpdateView hands each
 * listener the inner TextView for restyling during create.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class IosBottomDialog4 extends Dialog {

    private LinearLayout options_ll;


    private IosBottomDialogDismissListener dismissListener;

    /**
     * Private, so instances come only from Builder.create. It sets the content view, sized to the
     * display width with wrapped height, before initView searches it for child views.
     */
    private IosBottomDialog4(Context context) {
        super(context, R.style.ios_bottom_dialog);
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams m = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ios_bottom4, null);
        setContentView(view, m);
        initView();
    }

    private void initView() {
        // create adds rows directly to this container, so the lookup has to happen here in the
        // constructor path.
        options_ll = findViewById(R.id.options_ll);
        findViewById(R.id.bottom_dialog_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        // Removing decor padding lets the sheet span to the window edges instead of the theme's
        // default inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ios_bottom_dialog_anim);
        // lp edits apply only when written back with setAttributes.
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Calls the listener after the framework dismissal on each invocation, so both cancel and
        // row taps reach it.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }


    /**
     * Only create calls this, after all rows are built; null means no dismissal callback.
     */
    private void setIosBottomDialogDismissListener(IosBottomDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public static class Builder {

        private Paraments4 p;
        private Context context;


        public Builder(Context context) {
            this.p = new Paraments4();
            this.context = context;
        }

        public Builder addOption(String name, int color, OnOptionClickListener listener) {
            p.options.add(new Option4(name, color, listener));
            return this;
        }

        public Builder setDialogDismissListener(IosBottomDialogDismissListener dismisslistener) {
            p.dismisslistener = dismisslistener;
            return this;
        }

        public IosBottomDialog4 create() {
            final IosBottomDialog4 dialog = new IosBottomDialog4(context);
            LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            int size = p.options.size();
            // With no options the container is hidden and only the cancel button remains.
            if (size == 0) {
                dialog.options_ll.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < p.options.size(); i++) {
                    final Option4 option = p.options.get(i);
                    final LinearLayout layout = new LinearLayout(context);
                    layout.setGravity(Gravity.CENTER);
                    // The row, not the TextView, receives clicks, so a tap anywhere across the row
                    // triggers the option. Dismissal runs before onOptionClick.
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (option.getListener() != null) {
                                option.getListener().onOptionClick();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });


                    final TextView tv = new TextView(context);
                    // The TextView wraps its content, so its 20dp padding sets the row height, and
                    // the row's center gravity positions it.
                    tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    tv.setText(option.getName());
                    tv.setTextSize(Paraments4.optionTextSize);
                    tv.setTextColor(option.getColor());
                    tv.setPadding(AppUtil.dip2px(context, 20), AppUtil.dip2px(context, 20), AppUtil.dip2px(context, 20), AppUtil.dip2px(context, 20));
                    layout.addView(tv);
                    dialog.options_ll.addView(layout);
                    // Separators sit only between rows: 3 options give row, line, row, line, row.
                    if (i != p.options.size() - 1) {
                        View line = new View(context);
                        line.setBackgroundColor(Color.parseColor("#4D4D4D"));
                        dialog.options_ll.addView(line, lineLp);
                    }
                    // The background goes on the row. A single option gets the one-item shape;
                    // otherwise the first row gets top, the last gets bottom and the others get
                    // middle. With 4 options: top, middle, middle, bottom.
                    if (p.options.size() == 1) {
                        layout.setBackgroundResource(R.drawable.bottom_dialog_option_one4);
                    } else if (i == 0) {
                        layout.setBackgroundResource(R.drawable.bottom_dialog_option_top4);
                    } else if (i == p.options.size() - 1) {
                        layout.setBackgroundResource(R.drawable.bottom_dialog_option_bottom4);
                    } else {
                        layout.setBackgroundResource(R.drawable.bottom_dialog_option_middle);
                    }
                    // The listener receives only the TextView, so it can restyle the text but not
                    // the row's background or click target. It runs after defaults, so its changes
                    // win.
                    if (option.getListener() != null) {
                        option.getListener().onUpdateView(tv);
                    }
                }
            }
            dialog.setIosBottomDialogDismissListener(p.dismisslistener);
            return dialog;
        }


    }


    public interface IosBottomDialogDismissListener {
        void onDismiss();
    }


    /**
     * onUpdateView is invoked once per create for each option whose listener is non-null, before
     * the dialog is shown.
     */
    public interface OnOptionClickListener {
        void onOptionClick();

        void onUpdateView(TextView textView);
    }
}
