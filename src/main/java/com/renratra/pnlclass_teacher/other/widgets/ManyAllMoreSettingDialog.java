/*
 * Builds a full-width dialog pinned to the bottom of the screen with three text buttons, and hands
 * each tap to a caller-supplied IDialogView. A caller creates a Builder, which constructs the
 * dialog at once, then passes the callback through Builder.show, takes the dialog from create and
 * calls show on it. Click listeners are attached only inside that show call, so the callback must
 * be stored before then.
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

public class ManyAllMoreSettingDialog extends Dialog {
    private String resId;
    private TextView settingCancelTv;
    private TextView allOpenCamera;
    private TextView allCloseCamera;
    private Context context;
    /**
     * Read only inside the click handlers, so it must be set through Builder.show before any
     * button is tapped.
     */
    private IDialogView iDialogThreeView;

    /**
     * Private so that instances come only from Builder; all layout and window setup happens here,
     * before any show.
     */
    private ManyAllMoreSettingDialog(Context context) {
        super(context, R.style.ios_bottom_dialog);
        this.context = context;
        /**
         * 获取屏幕宽度设置dialog的宽度
         */
        WindowManager wm = this.getWindow().getWindowManager();
        // The display width in pixels becomes the content view's width, for example 1080 on a
        // 1080-pixel-wide screen; the window attributes below then stretch the window itself to
        // its parent's width.
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        View inflate = LayoutInflater.from(context).inflate(R.layout.many_all_more_setting_dialog, null);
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
        allCloseCamera = inflate.findViewById(R.id.allCloseCamera);
        allOpenCamera = inflate.findViewById(R.id.allOpenCamera);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
        // The listeners are attached after the base show, and each later show call replaces them
        // through setOnClickListener rather than adding more.
        show(this);
    }

    private void show(ManyAllMoreSettingDialog managerDialog) {
        managerDialog.settingCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the callback runs, so the callback sees it
                // dismissed; the callback still runs if the dialog had already stopped showing.
                if (managerDialog != null && managerDialog.isShowing()) {
                    managerDialog.dismiss();
                }
                iDialogThreeView.cancel();
            }
        });
        managerDialog.allCloseCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (managerDialog != null && managerDialog.isShowing()) {
                    managerDialog.dismiss();
                }
                iDialogThreeView.closeCamera();
            }
        });
        managerDialog.allOpenCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (managerDialog != null && managerDialog.isShowing()) {
                    managerDialog.dismiss();
                }
                iDialogThreeView.openCamera();
            }
        });
    }

    public static class Builder{
        private ManyAllMoreSettingDialog windowDialog;

        public Builder(Context context){
            windowDialog = new ManyAllMoreSettingDialog(context);
        }

        public ManyAllMoreSettingDialog create(){
            return windowDialog;
        }

        /**
         * Only stores the callback and returns the builder for chaining; nothing appears until
         * show is called on the dialog returned by create.
         */
        public Builder show(IDialogView iDialogThreeView){
            windowDialog.iDialogThreeView=iDialogThreeView;
            return this;
        }
    }

    public interface IDialogView{
        void cancel();//取消按钮的接口方法
        void openCamera();
        void closeCamera();
    }
}
