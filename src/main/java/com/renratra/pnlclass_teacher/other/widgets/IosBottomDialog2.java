/*
 * Shows a bottom-anchored action sheet: a list of tappable text options above a cancel button,
 * assembled through the nested Builder. Callers queue options with addOption, optionally set a
 * dismiss listener, then call create. create constructs the dialog, appends one styled TextView
 * per option with one-pixel separators between them, and attaches the dismiss listener last.
 * Option taps and the cancel button both go through the overridden dismiss, so the dismiss
 * listener runs before an option's own callback. During create, each option's listener can also
 * restyle its TextView through onUpdateView.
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

public class IosBottomDialog2 extends Dialog {

    private LinearLayout options_ll;


    private IosBottomDialogDismissListener dismissListener;

    /**
     * Private, so instances come only from Builder.create. It inflates the layout, sizes it to the
     * display width with wrapped height, and only then runs initView, whose findViewById calls
     * need the content view already set.
     */
    private IosBottomDialog2(Context context) {
        super(context, R.style.ios_bottom_dialog);
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams m = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ios_bottom2, null);
        setContentView(view, m);
        initView();
    }

    private void initView() {
        // create writes option views straight into this container, so it must be looked up here
        // before create runs.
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
        // Zeroing the decor view padding lets the content reach the window edges instead of
        // sitting inside the theme's default inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ios_bottom_dialog_anim);
        // Changes made to lp take effect only once they are written back to the window here.
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }


    /**
     * Private, and set only at the end of create; a null value leaves dismissal without a
     * callback.
     */
    private void setIosBottomDialogDismissListener(IosBottomDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Options collect in p. Each call to create builds a fresh dialog from the same collected
     * options and listeners.
     */
    public static class Builder {

        private Paraments2 p;
        private Context context;


        public Builder(Context context) {
            this.p = new Paraments2();
            this.context = context;
        }

        public Builder addOption(String name, int color, OnOptionClickListener listener) {
            p.options.add(new Option2(name, color, listener));
            return this;
        }

        public Builder setDialogDismissListener(IosBottomDialogDismissListener dismisslistener) {
            p.dismisslistener = dismisslistener;
            return this;
        }

        public IosBottomDialog2 create() {
            final IosBottomDialog2 dialog = new IosBottomDialog2(context);
            LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            int size = p.options.size();
            // With no options the container is hidden, so only the cancel button shows.
            if (size == 0) {
                dialog.options_ll.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < p.options.size(); i++) {
                    final Option2 option = p.options.get(i);


                    final TextView tv = new TextView(context);
                    tv.setPadding(AppUtil.dip2px(context, 20), AppUtil.dip2px(context, 20), AppUtil.dip2px(context, 20), AppUtil.dip2px(context, 20));
                    tv.setText(option.getName());
                    tv.setTextSize(Paraments2.optionTextSize);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextColor(option.getColor());
                    // dismiss runs first, so the dismiss listener fires before onOptionClick. A
                    // null listener makes the option only close the dialog.
                    tv.setOnClickListener(new View.OnClickListener() {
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
                    dialog.options_ll.addView(tv);
                    // Separators go only between options: with 3 options the container gets tv,
                    // line, tv, line, tv, which is five children.
                    if (i != p.options.size() - 1) {
                        View line = new View(context);
                        line.setBackgroundColor(Color.parseColor("#4D4D4D"));
                        dialog.options_ll.addView(line, lineLp);
                    }
                    // Picks a background by position. A lone option gets the single-item shape;
                    // otherwise index 0 gets top, the last index gets bottom and the rest get
                    // middle. With 3 options, indexes 0, 1, 2 get top, middle, bottom.
                    if (p.options.size() == 1) {
                        tv.setBackgroundResource(R.drawable.bottom_dialog_option_one);
                    } else if (i == 0) {
                        tv.setBackgroundResource(R.drawable.bottom_dialog_option_top);
                    } else if (i == p.options.size() - 1) {
                        tv.setBackgroundResource(R.drawable.bottom_dialog_option_bottom);
                    } else {
                        tv.setBackgroundResource(R.drawable.bottom_dialog_option_middle);
                    }
                    // Called after all default styling, so whatever the listener changes on the
                    // TextView overrides its color, padding and background.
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


    public interface OnOptionClickListener {
        void onOptionClick();

        void onUpdateView(TextView textView);
    }
}
