/*
 * Shows a bottom-anchored sheet of option rows above a cancel button, built through the nested
 * Builder. addOption queues entries; create constructs the dialog, turns each entry into a bold
 * TextView with separators between rows, and attaches the dismiss listener last. Whatever color is
 * passed to addOption, every row is drawn in one fixed text color with one shared background,
 * regardless of its position. Tapping a row or the cancel button dismisses first, so the dismiss
 * listener runs before the row's onOptionClick.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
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

public class IosBottomDialog3 extends Dialog {

    private LinearLayout options_ll;


    private IosBottomDialogDismissListener dismissListener;

    /**
     * Private, so instances come only from Builder.create. The content view must be set before
     * initView looks up options_ll and the cancel view.
     */
    private IosBottomDialog3(Context context) {
        super(context, R.style.ios_bottom_dialog);
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams m = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ios_bottom3, null);
        setContentView(view, m);
        initView();
    }

    private void initView() {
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
        // Zeroing the decor padding lets the sheet reach the window edges rather than sitting
        // inside the theme inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ios_bottom_dialog_anim);
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Each call notifies the listener after the framework dismissal, covering both the cancel
        // button and every row tap.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }


    /**
     * Reached only from create; a null listener simply means no callback on dismissal.
     */
    private void setIosBottomDialogDismissListener(IosBottomDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public static class Builder {

        private Paraments3 p;
        private Context context;


        public Builder(Context context) {
            this.p = new Paraments3();
            this.context = context;
        }

        /**
         * The color argument is passed into Option3, but create takes the text color from a fixed
         * value and never calls getColor.
         */
        public Builder addOption(String name, int color, OnOptionClickListener listener) {
            p.options.add(new Option3(name, color, listener));
            return this;
        }

        public Builder setDialogDismissListener(IosBottomDialogDismissListener dismisslistener) {
            p.dismisslistener = dismisslistener;
            return this;
        }

        public IosBottomDialog3 create() {
            final IosBottomDialog3 dialog = new IosBottomDialog3(context);
            LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            int size = p.options.size();
            // An empty option list hides the container, leaving only the cancel button.
            if (size == 0) {
                dialog.options_ll.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < p.options.size(); i++) {
                    final Option3 option = p.options.get(i);


                    final TextView tv = new TextView(context);
                    tv.setPadding(AppUtil.dip2px(context, 20), AppUtil.dip2px(context, 18), AppUtil.dip2px(context, 20),AppUtil.dip2px(context, 18));
                    tv.setText(option.getName());
                    tv.setTextSize(Paraments3.optionTextSize);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextColor(Color.parseColor("#FF5748"));
                    TextPaint tp = tv.getPaint();
                    // Fake bold makes the paint embolden the glyphs itself, without needing a bold
                    // typeface.
                    tp.setFakeBoldText(true);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Dismissal comes before onOptionClick, so the dismiss listener sees
                            // the close first. A row with a null listener only closes the sheet.
                            dialog.dismiss();
                            if (option.getListener() != null) {
                                option.getListener().onOptionClick();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    dialog.options_ll.addView(tv);
                    // A one-pixel separator follows every row except the last. For 2 rows the
                    // container holds tv, line, tv.
                    if (i != p.options.size() - 1) {
                        View line = new View(context);
                        line.setBackgroundColor(Color.parseColor("#4D4D4D"));
                        dialog.options_ll.addView(line, lineLp);
                    }
                    // Every row gets the same background drawable, so unlike the position-based
                    // choice in the sibling dialogs, first and last rows look identical.
                    tv.setBackgroundResource(R.drawable.bottom_dialog_cance);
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
     * Offers only the click callback, so there is no hook for restyling a row's TextView during
     * create.
     */
    public interface OnOptionClickListener {
        void onOptionClick();

    }
}
