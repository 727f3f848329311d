/*
 * Full-width bottom dialog for the course summary prompt, with a next button, an underlined skip
 * link and a close icon. The Builder creates the dialog and stores an IDialogTwoView callback;
 * create returns the dialog for the caller to show. Each show() call rebinds the click listeners
 * and sets the close icon's visibility from the stored user data. Each action dismisses the dialog
 * and then calls onSure or cancel. The Back key is swallowed, so only these controls close it.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;

/**
 * 课堂总结弹窗
 */

public class CourseSummaryDialog extends Dialog {
    public static class Builder {
        private CourseSummaryDialog windowDialog;

        public Builder(Context context) {
            windowDialog = new CourseSummaryDialog(context);
        }

        public CourseSummaryDialog create() {
            return windowDialog;
        }


        /**
         * Despite its name, this only stores the callback; nothing appears until create().show().
         * It must be called first, or a tap will dereference a null callback.
         */
        public Builder show(IDialogTwoView iDialogView) {

            windowDialog.iDialogView = iDialogView;
            return this;
        }
    }

    public CourseSummaryDialog(@NonNull Context context) {
        super(context, R.style.ios_bottom_dialog);
        this.context = context;
        // The content width is taken from the default display, so the view spans the screen.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.dialog_course_summaryn, null);
        setContentView(view, layoutParams);
        tvTitle = view.findViewById(R.id.tvTitle);
        btnNext = view.findViewById(R.id.btnNext);
        ivClose = view.findViewById(R.id.ivClose);
        tvTitle3 = view.findViewById(R.id.tvTitle3);
        // Underlines the skip text across its full length.
        SpannableString spannableString = new SpannableString("暂时不填写");
        spannableString.setSpan(new UnderlineSpan(), 0, "暂时不填写".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle3.setText(spannableString);
    }

    private IDialogTwoView iDialogView;
    private Context context;
    private TextView btnNext;
    private TextView tvTitle;
    private TextView tvTitle3;
    private String title;
    private ImageView ivClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
        // Listeners are bound after super.show, so each showing reflects the current user flag.
        show(this);
    }


    private void show(final CourseSummaryDialog dialog) {
        // A value of 0 shows the close icon. Any other value hides it, leaving only the next
        // button or the skip link.
        if(UserinfoUtil.getUserData(context).getIsFacePopupOpen() == 0)
        {
            ivClose.setVisibility(View.VISIBLE);
        }
        else
        {
            ivClose.setVisibility(View.GONE);
        }


        dialog.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                // The callback runs after dismissal, even if the dialog was no longer showing.
                dialog.iDialogView.cancel();
            }
        });
        dialog.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog.iDialogView.onSure();
            }
        });

        dialog.tvTitle3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog.iDialogView.cancel();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming Back blocks dismissal by that key; other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
