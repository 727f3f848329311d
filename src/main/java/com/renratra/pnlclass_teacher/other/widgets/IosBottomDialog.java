package com.renratra.pnlclass_teacher.other.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;

/**
 * Bottom-anchored option sheet with an optional title and a cancel row. Option colours are colour
 * resource ids. Instances come only from Builder.create, because the constructor is private.
 */
public class IosBottomDialog extends Dialog {

    private TextView title_tv;
    private LinearLayout options_ll;

    private IosBottomDialogDismissListener dismissListener;

    private IosBottomDialog(Context context) {
        super(context, R.style.ios_bottom_dialog);
        // The content is given the display width explicitly, because inflating with a null root
        // drops the root layout params of the XML.
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams m = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ios_bottom, null);
        setContentView(view, m);
        initView();
    }

    private void initView() {
        title_tv = findViewById(R.id.bottom_dialog_title_tv);
        options_ll = findViewById(R.id.options_ll);
        findViewById(R.id.bottom_dialog_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ios_bottom_dialog_anim);
        window.setAttributes(lp);
    }

    /**
     * The listener runs after the window is dismissed, for the cancel row and for every option.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    private void setIosBottomDialogDismissListener(IosBottomDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public static class Builder {

        private Paraments p;
        private Context context;

        public Builder(Context context) {
            this.p = new Paraments();
            this.context = context;
        }

        /**
         * @param color colour resource id of the option text, e.g. R.color.gray_aaa
         */
        public Builder addOption(String name, int color, OnOptionClickListener listener) {
            p.options.add(new Option(name, color, listener));
            return this;
        }

        /**
         * Builds one row per option in order, with a divider between rows. The title row is shown
         * only for a non-empty title.
         */
        public IosBottomDialog create() {
            final IosBottomDialog dialog = new IosBottomDialog(context);
            dialog.setCancelable(p.cancelable);
            if (TextUtils.isEmpty(p.title)) {
                dialog.title_tv.setVisibility(View.GONE);
            } else {
                dialog.title_tv.setVisibility(View.VISIBLE);
                dialog.title_tv.setText(p.title);
                dialog.title_tv.setTextColor(p.titleColor);
                dialog.title_tv.setTextSize(Paraments.titleSize);
            }
            LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            int size = p.options.size();
            if (size == 0) {
                dialog.options_ll.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < size; i++) {
                    final Option option = p.options.get(i);
                    TextView tv = new TextView(context);
                    int padding = AppUtil.dip2px(context, 15);
                    tv.setPadding(padding, padding, padding, padding);
                    tv.setText(option.getName());
                    tv.setTextSize(Paraments.optionTextSize);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextColor(ContextCompat.getColor(context, option.getColor()));
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismissed first, so the dismiss listener runs before the option.
                            dialog.dismiss();
                            if (option.getListener() != null) {
                                option.getListener().onOptionClick();
                            }
                        }
                    });
                    dialog.options_ll.addView(tv);
                    if (i != size - 1) {
                        View line = new View(context);
                        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
                        dialog.options_ll.addView(line, lineLp);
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
    }
}
