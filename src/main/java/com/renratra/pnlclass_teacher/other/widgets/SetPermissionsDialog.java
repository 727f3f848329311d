package com.renratra.pnlclass_teacher.other.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.view.iview.IDialogView;

/**
 * Centred dialog telling the user that a permission is off: an icon, a title, an explanation, a
 * "去设置" button that closes the dialog and calls IDialogView.onSure, and a "取消" button that only
 * closes it. Instances come from Builder.
 */
public class SetPermissionsDialog extends Dialog implements View.OnClickListener {

    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvContent;
    private IDialogView iDialogView;

    private SetPermissionsDialog(Context context) {
        super(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_set_permissions, null);
        int width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8f);
        setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        ivIcon = view.findViewById(R.id.iv_permission_icon);
        tvTitle = view.findViewById(R.id.tv_permission_title);
        tvContent = view.findViewById(R.id.tv_permission_content);
        TextView tvSure = view.findViewById(R.id.tv_permission_sure);
        TextView tvCancel = view.findViewById(R.id.tv_permission_cancel);
        tvSure.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_permission_sure && iDialogView != null) {
            iDialogView.onSure();
        }
    }

    public static class Builder {

        private SetPermissionsDialog dialog;

        public Builder(Context context) {
            dialog = new SetPermissionsDialog(context);
        }

        /**
         * Fills the dialog; it is shown by the caller.
         *
         * @param iconRes drawable or mipmap id of the icon
         */
        public Builder show(int iconRes, String title, String content, IDialogView iDialogView) {
            dialog.ivIcon.setImageResource(iconRes);
            dialog.tvTitle.setText(title);
            dialog.tvContent.setText(content);
            dialog.iDialogView = iDialogView;
            return this;
        }

        public SetPermissionsDialog create() {
            return dialog;
        }
    }
}
