/*
 * Builds a full-width sheet pinned to the bottom of the window, inflates its three rows and sends
 * every tap through one click handler. Builder creates the dialog straight away, attaches the
 * callback and returns that same instance, which the caller then shows.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;

/**
 * Bottom sheet asking how to upload courseware: from a file or with the camera, plus a cancel row.
 * Choosing a way closes the sheet and then calls the matching IDialogView method. Instances come
 * from Builder.
 */
public class SelectUploadWayDialog extends Dialog implements View.OnClickListener {

    public interface IDialogView {
        void file();

        void camera();
    }

    private IDialogView iDialogView;

    private SelectUploadWayDialog(Context context) {
        super(context, R.style.ios_bottom_dialog);
        // The content width is the default display's width in pixels, so the sheet spans the
        // screen; the window attributes below also use MATCH_PARENT for the same reason.
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_upload_way, null);
        setContentView(view, params);

        TextView tvFile = view.findViewById(R.id.tv_upload_file);
        TextView tvCamera = view.findViewById(R.id.tv_upload_camera);
        TextView tvCancel = view.findViewById(R.id.tv_upload_cancel);
        tvFile.setOnClickListener(this);
        tvCamera.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        Window window = getWindow();
        // Clearing the decor view's padding lets the content reach the screen edges and the
        // bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ios_bottom_dialog_anim);
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The sheet closes before any callback runs, so a callback may open another dialog; the
        // cancel row matches neither id and only closes the sheet.
        dismiss();
        // With no callback set, every row just closes the sheet.
        if (iDialogView == null) {
            return;
        }
        if (id == R.id.tv_upload_file) {
            iDialogView.file();
        } else if (id == R.id.tv_upload_camera) {
            iDialogView.camera();
        }
    }

    public static class Builder {

        private SelectUploadWayDialog dialog;

        /**
         * The dialog is built here, so each Builder wraps exactly one dialog and create returns
         * that same instance every time.
         */
        public Builder(Context context) {
            dialog = new SelectUploadWayDialog(context);
        }

        /**
         * Stores the callback only; the sheet is shown by the caller.
         */
        public Builder show(IDialogView iDialogView) {
            dialog.iDialogView = iDialogView;
            return this;
        }

        public SelectUploadWayDialog create() {
            return dialog;
        }
    }
}
