package com.renratra.pnlclass_teacher.other.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;

/**
 * Small centred dialog showing an icon and a message, used as a progress / hint toast. It is built
 * with Builder and can be shown again with a new message through setMessage.
 */
public class ToastDialog extends Dialog {

    private ImageView ivIcon;
    private TextView tvMessage;

    private ToastDialog(Context context) {
        super(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_toast, null);
        setContentView(view);
        ivIcon = view.findViewById(R.id.iv_toast_icon);
        tvMessage = view.findViewById(R.id.tv_toast_message);
        setCanceledOnTouchOutside(false);
    }

    /**
     * @param resId drawable or mipmap id of the icon shown above the message
     */
    public void setMessage(String message, int resId) {
        tvMessage.setText(message);
        ivIcon.setImageResource(resId);
    }

    public static class Builder {

        private final Context context;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ToastDialog create() {
            ToastDialog dialog = new ToastDialog(context);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
