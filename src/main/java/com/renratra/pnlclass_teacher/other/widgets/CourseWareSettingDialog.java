/*
 * Bottom action sheet for one courseware item, offering move, rename, delete and cancel. The
 * constructor is private, so the dialog is built only through its Builder. The Builder stores the
 * item name and the IDialogView callback, and create returns the dialog for showing. On show, the
 * name fills the header and each of the four actions is bound to dismiss the dialog, then call the
 * matching callback method.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;

/**
 * 课件设置弹窗
 */

public class CourseWareSettingDialog extends Dialog {
    public static class Builder {
        private CourseWareSettingDialog windowDialog;

        public Builder(Context context) {
            windowDialog = new CourseWareSettingDialog(context);
        }

        public CourseWareSettingDialog create() {

            return windowDialog;
        }


        /**
         * Only stores values. It must run before create().show(), because show reads name and
         * every listener calls this callback.
         */
        public Builder show(String name,IDialogView iDialogThreeView) {
            windowDialog.name = name;
            windowDialog.iDialogThreeView = iDialogThreeView;
            return this;
        }
    }

    private CourseWareSettingDialog(Context context) {
        super(context, R.style.ios_bottom_dialog);
        this.context = context;
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.dialog_courseware_setting, null);
        setContentView(view, layoutParams);

        // Stretches the window across the full width and pins it to the bottom edge.
        android.view.WindowManager.LayoutParams layoutParam = getWindow().getAttributes();
        layoutParam.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        layoutParam.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParam.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParam);

        coursewareNameTv = view.findViewById(R.id.coursewareNameTv);
        moveTv = view.findViewById(R.id.moveTv);
        renameTv = view.findViewById(R.id.renameTv);
        deleteTv = view.findViewById(R.id.deleteTv);
        settingCancelTv = view.findViewById(R.id.settingCancelTv);
    }

    private IDialogView iDialogThreeView;
    private Context context;
    private TextView coursewareNameTv;
    private TextView moveTv;
    private TextView renameTv;
    private TextView deleteTv;
    private TextView settingCancelTv;
    private String name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
        show(this);
    }


    private void show(final CourseWareSettingDialog dialog) {
        // Read on every show, so a name set before showing is displayed.
        coursewareNameTv.setText(name);
        dialog.settingCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismisses only if the dialog is still showing, then notifies the callback either
                // way.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                dialog.iDialogThreeView.cancel();
            }
        });
        dialog.moveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog.iDialogThreeView.move();
            }
        });
        dialog.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog.iDialogThreeView.delete();
            }
        });
        dialog.renameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog.iDialogThreeView.rename();
            }
        });

    }

    /**
     * Exactly one of these methods is called per tap, after the dialog is dismissed.
     */
    public interface IDialogView {
        void move();

        void delete();

        void rename();

        void cancel();
    }

}
