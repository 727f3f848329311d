/*
 * Shows a face-detection prompt with a title, an optional close icon and a next button. A caller
 * builds it through Builder: Builder.show stores the title and callback, create returns the
 * dialog, and calling show() on the dialog then fills the title, decides whether the close icon
 * appears from the user's data, and wires both buttons to the callback. The back key is swallowed,
 * so leaving goes through the buttons.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FaceDetectionDialog extends Dialog {
    private android.content.Context context;
    private String title;

    private IDialogTwoView iDialogView;

    private TextView tvTitle;
    private TextView btnNext;
    private ImageView ivClose;

    public FaceDetectionDialog(@NonNull Context context) {
        super(context , R.style.ios_bottom_dialog);
        this.context = context;

        //获取屏幕宽度
        WindowManager wm = this.getWindow().getWindowManager();
        // Takes the full screen width so the content spans the display, while its height wraps the
        // layout.
        int width  = wm.getDefaultDisplay().getWidth();
        //加载自定义视图
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated with no parent, so the params passed to setContentView alone set its size.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_face_detection,null);
        //设置宽度全屏
        setContentView(view , param);

        tvTitle = view.findViewById(R.id.tvTitle);
        ivClose = view.findViewById(R.id.ivClose);
        btnNext = view.findViewById(R.id.btnNext);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show(){
        super.show();
        // Filling happens on every show, so title and iDialogView must already be set through
        // Builder.show; the listeners call iDialogView directly.
        show(this);
    }

    private void show(FaceDetectionDialog dialog){
        tvTitle.setText(title);

        // A flag of 0 shows the close icon; any other value hides it, leaving btnNext as the only
        // button, and btnNext does not dismiss.
        if(UserinfoUtil.getUserData(context).getIsFacePopupOpen() == 0){
            ivClose.setVisibility(View.VISIBLE);
        }else {
            ivClose.setVisibility(View.GONE);
        }

        dialog.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Dismisses first if still visible, then reports cancel to the callback.
                if(FaceDetectionDialog.this != null&&FaceDetectionDialog.this.isShowing()){
                    FaceDetectionDialog.this.dismiss();
                }
                iDialogView.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        dialog.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Does not dismiss; what happens next is up to the caller's onSure.
                iDialogView.onSure();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it never closes the dialog; other keys keep
        // default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public static class Builder {
        private FaceDetectionDialog windowDialog;
        public Builder(Context context) {
            windowDialog = new FaceDetectionDialog(context);
        }

        public FaceDetectionDialog create() {
            return windowDialog;
        }

        /**
         * Despite its name this only stores the title and callback; nothing appears until the
         * dialog's own show() is called.
         */
        public Builder show(String title,IDialogTwoView iDialogView) {
            windowDialog.title = title;
            windowDialog.iDialogView = iDialogView;
            return this;
        }


    }
}
