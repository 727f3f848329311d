/*
 * Shows a full-width action sheet for one participant entry, pinned to the bottom of the screen.
 * It labels the sheet from the entry's name and its full-screen, audio and video flags, and
 * forwards each of five button taps to an IDialogView. A Builder constructs the dialog,
 * Builder.show stores the entry and the callback, create returns the dialog, and calling show on
 * that dialog fills the labels and attaches the listeners. Because show and the handlers read both
 * stored values, Builder.show must come before the dialog's show. Each tap dismisses the dialog if
 * it is showing and then calls the matching callback method.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ManyClassRoomBean;

public class ManyTeacherSettingDialog extends Dialog {
    private String resId;
    private TextView settingNameTv;
    private TextView muteTv;
    private TextView offCameraTv;
    private TextView cameraSwitchTv;
    private TextView fullscreenTv;
    private TextView settingCancelTv;
    private Context context;
    /**
     * Dereferenced on every click, so it must be set through Builder.show before the dialog is
     * shown.
     */
    private IDialogView iDialogThreeView;
    /**
     * Uses the student list bean type; it supplies the name and three flags and is re-read on each
     * show, so the labels match its state at display time.
     */
    private ManyClassRoomBean.StudentListBean studentListBean;

    private ManyTeacherSettingDialog(Context context) {
        super(context, R.style.ios_bottom_dialog);
        this.context = context;
        /**
         * 获取屏幕宽度设置dialog的宽度
         */
        WindowManager wm = this.getWindow().getWindowManager();
        // The display width in pixels sizes the content view, for example 720 on a 720-pixel-wide
        // screen; the window attributes below then stretch the window to its parent's width and
        // anchor it at the bottom.
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        View inflate = LayoutInflater.from(context).inflate(R.layout.many_teacher_setting_dialog, null);
        setContentView(inflate, layoutParams);

        /**
         * 获取Window对象设置位置等属性
         */
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(params);
        settingCancelTv = inflate.findViewById(R.id.settingCancelTv);
        offCameraTv = inflate.findViewById(R.id.offCameraTv);
        // These lookups use the dialog's findViewById, which finds the views because
        // setContentView already installed the inflated layout.
        cameraSwitchTv = findViewById(R.id.cameraSwitchTv);
        muteTv = inflate.findViewById(R.id.muteTv);
        fullscreenTv = findViewById(R.id.fullscreenTv);
        settingNameTv = findViewById(R.id.settingNameTv);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
        // Labels and listeners are applied after the base show; a repeated show re-reads the entry
        // and replaces each listener.
        show(this);
    }

    private void show(ManyTeacherSettingDialog managerDialog) {
        // The camera-switch button keeps its layout label, because no flag drives it; only the
        // full-screen, mute and camera labels toggle.
        settingNameTv.setText(studentListBean.getStudentName());
        // Each flag picks one of two fixed labels: isIsfull true gives the label for leaving full
        // screen, and false gives the label for entering it.
        if (studentListBean.isIsfull()) {
            fullscreenTv.setText("取消全屏");
        } else {
            fullscreenTv.setText("全屏");
        }
        if (studentListBean.isDisableAudio()) {
            muteTv.setText("静音");
        } else {
            muteTv.setText("开启麦克风");
        }
        if (studentListBean.isDisableVideo()) {
            offCameraTv.setText("关闭摄像头");
        } else {
            offCameraTv.setText("开启摄像头");
        }
        managerDialog.settingCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the callback runs, and the callback runs even if the
                // dialog had already stopped showing.
                if (managerDialog != null && managerDialog.isShowing()) {
                    managerDialog.dismiss();
                }
                iDialogThreeView.cancel();
            }
        });
        managerDialog.offCameraTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (managerDialog != null && managerDialog.isShowing()) {
                    managerDialog.dismiss();
                }
                iDialogThreeView.offCamera();
            }
        });
        managerDialog.cameraSwitchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (managerDialog != null && managerDialog.isShowing()) {
                    managerDialog.dismiss();
                }
                iDialogThreeView.cameraSwitch();
            }
        });
        managerDialog.muteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (managerDialog != null && managerDialog.isShowing()) {
                    managerDialog.dismiss();
                }
                iDialogThreeView.mute();
            }
        });
        managerDialog.fullscreenTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (managerDialog != null && managerDialog.isShowing()) {
                    managerDialog.dismiss();
                }
                iDialogThreeView.fullscreen();
            }
        });
    }

    public static class Builder {
        private ManyTeacherSettingDialog windowDialog;

        public Builder(Context context) {
            windowDialog = new ManyTeacherSettingDialog(context);
        }

        public ManyTeacherSettingDialog create() {
            return windowDialog;
        }

        /**
         * Stores the entry and the callback and returns the builder for chaining; the dialog
         * appears only when show is called on the result of create.
         */
        public Builder show(ManyClassRoomBean.StudentListBean studentListBean, IDialogView iDialogThreeView) {
            windowDialog.iDialogThreeView = iDialogThreeView;
            windowDialog.studentListBean=studentListBean;
            return this;
        }
    }

    public interface IDialogView {
        void cancel();//取消按钮的接口方法

        void mute();//静音按钮的接口方法

        void offCamera();//关闭摄像头按钮的接口方法

        void fullscreen();//全屏按钮的接口方法

        /**
         * Reached only from the camera-switch button, whose label does not change with the entry's
         * state.
         */
        void cameraSwitch();//摄像头转换按钮的接口方法
    }
}
