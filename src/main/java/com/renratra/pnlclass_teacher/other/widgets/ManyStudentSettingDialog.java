/*
 * Shows a full-width action sheet for one student, pinned to the bottom of the screen, labels its
 * buttons from that student's current flags, and forwards each tap to an IDialogView. A Builder
 * constructs the dialog, Builder.show stores the student bean and the callback, create returns the
 * dialog, and the caller's show call then fills in the name, sets the labels and wires six click
 * listeners. Both stored values are read inside show and the click handlers, so Builder.show must
 * run before the dialog is shown. Each tap dismisses the dialog if it is showing and then calls
 * the matching callback method.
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

public class ManyStudentSettingDialog extends Dialog {
    private String resId;
    private TextView settingNameTv;
    private TextView giveLikeTv;
    private TextView offCameraTv;
    private TextView muteTv;
    private TextView settingCancelTv;
    private TextView fullscreenTv;
    private TextView endSpeechTv;
    private Context context;
    /**
     * Receives every button tap; it is dereferenced on each click, so it must be set before the
     * dialog is shown.
     */
    private IDialogView iDialogThreeView;
    /**
     * Source of the name and of the four flags that pick the button labels; it is read on every
     * show, so the labels follow the bean's state at that moment, not at the time it was stored.
     */
    private ManyClassRoomBean.StudentListBean studentListBean;

    private ManyStudentSettingDialog(Context context) {
        super(context, R.style.ios_bottom_dialog);
        this.context = context;
        /**
         * 获取屏幕宽度设置dialog的宽度
         */
        WindowManager wm = this.getWindow().getWindowManager();
        // The display width in pixels sizes the content view, for example 1080 on a
        // 1080-pixel-wide screen, while the window attributes below make the window match its
        // parent's width and sit at the bottom.
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        View inflate = LayoutInflater.from(context).inflate(R.layout.many_student_setting_dialog, null);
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
        endSpeechTv = inflate.findViewById(R.id.endSpeechTv);
        giveLikeTv = inflate.findViewById(R.id.giveLikeTv);
        offCameraTv = inflate.findViewById(R.id.offCameraTv);
        muteTv = inflate.findViewById(R.id.muteTv);
        // These two lookups go through the dialog's own findViewById, which finds them because
        // setContentView has already installed the inflated view.
        fullscreenTv = findViewById(R.id.fullscreenTv);
        settingNameTv=findViewById(R.id.settingNameTv);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
        // Labels and listeners are set after the base show; calling show again re-reads the bean
        // and replaces every listener.
        show(this);
    }

    private void show(ManyStudentSettingDialog managerDialog) {
        settingNameTv.setText(studentListBean.getStudentName());
        // Each flag picks one of two fixed labels: a bean with isIsfull true gets the label for
        // leaving full screen, and false gets the label for entering it.
        if (studentListBean.isIsfull()){
            fullscreenTv.setText("取消全屏");
        }else{
            fullscreenTv.setText("全屏");
        }
        if (studentListBean.isDisableAudio()){
            muteTv.setText("静音");
        }else{
            muteTv.setText("开启麦克风");
        }
        if (studentListBean.isDisableVideo()){
            offCameraTv.setText("关闭摄像头");
        }else{
            offCameraTv.setText("开启摄像头");
        }
        // The speaking flag chooses between the label for ending speaking and the longer label for
        // starting it, which lists video, microphone and pen.
        if (studentListBean.isToSpeak()){
            endSpeechTv.setText("结束发言");
        }else{
            endSpeechTv.setText("开启发言（视频，麦克风，画笔可用）");
        }
        managerDialog.settingCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first and the callback runs afterwards, even if the
                // dialog had already stopped showing.
                if (managerDialog != null && managerDialog.isShowing()) {
                    managerDialog.dismiss();
                }
                iDialogThreeView.cancel();
            }
        });
        managerDialog.endSpeechTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (managerDialog != null && managerDialog.isShowing()) {
                    managerDialog.dismiss();
                }
                iDialogThreeView.endSpeech();
            }
        });
        managerDialog.giveLikeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (managerDialog != null && managerDialog.isShowing()) {
                    managerDialog.dismiss();
                }
                iDialogThreeView.giveLike();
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
        private ManyStudentSettingDialog windowDialog;

        public Builder(Context context) {
            windowDialog = new ManyStudentSettingDialog(context);
        }

        public ManyStudentSettingDialog create() {
            return windowDialog;
        }

        /**
         * Stores the student and the callback and returns the builder; nothing is displayed until
         * show is called on the dialog returned by create.
         */
        public Builder show(ManyClassRoomBean.StudentListBean studentListBean, IDialogView iDialogThreeView) {
            windowDialog.iDialogThreeView = iDialogThreeView;
            windowDialog.studentListBean=studentListBean;
            return this;
        }
    }

    public interface IDialogView {
        void cancel();//取消按钮的接口方法

        void giveLike();//点赞按钮的接口方法

        void mute();//静音按钮的接口方法

        /**
         * Called from the camera button under either of its labels, just as mute is called from
         * the mute button under either of its labels.
         */
        void offCamera();//关闭摄像头按钮的接口方法

        void fullscreen();//全屏按钮的接口方法

        /**
         * Called from the speaking button under either label; the dialog passes no state, so which
         * action applies is left to the implementation.
         */
        void endSpeech();
    }
}
