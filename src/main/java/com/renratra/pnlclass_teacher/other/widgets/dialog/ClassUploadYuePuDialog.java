/*
 * Shows a full-width bottom dialog for one CourseListBean.RowsBean, displaying its course name and
 * passing button taps to a ClickListener supplied by the host. Dialog runs onCreate on the first
 * show(), and the views are bound there. The tap handlers are attached in show(), so setData only
 * works once the dialog has been shown. Taps on the close icon and on bg both dismiss the dialog,
 * but only the close icon reports onClose.
 */
package com.renratra.pnlclass_teacher.other.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.music.CourseListBean;

public class ClassUploadYuePuDialog extends Dialog {

    private final Context mContext;
    /**
     * Host callback; while it is null, taps do nothing beyond dismissing.
     */
    private ClickListener iDialogThreeView;//接口回调
    private View imgClose;

    private View bg;
    private View frameLayout; //触控给父容器，防止关闭
    private TextView txtSelectYuePuKu; // 选择乐谱
    private TextView txtSwitchYuePu; //切换乐谱
    private TextView txtYpName; //乐谱名字
    /**
     * Last non-null item given to setData; switchYuePu receives null if none was ever set.
     */
    private CourseListBean.RowsBean data;




    public interface ClickListener{
        void seeYuePu();  //预览乐谱
        void switchYuePu(CourseListBean.RowsBean data);  //切换乐谱
        void onClose(); //关闭
    }

    public ClassUploadYuePuDialog(@NonNull Context context) {
        super(context, R.style.ios_bottom_dialog );
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // The width comes from the default display so the content spans the screen, and the height
        // follows the layout.
        int windowWidth = window.getWindowManager().getDefaultDisplay().getWidth();

        //设置弹框布局
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        View v = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_class_upload_yuepu, null);


        this.setContentView(v,lp);

        txtYpName = v.findViewById(R.id.txtYpName);
        imgClose = v.findViewById(R.id.imgClose);

        bg = v.findViewById(R.id.bg);
        frameLayout = v.findViewById(R.id.frameLayout);
        // The clickable no-op handler consumes taps on the content area so they never reach bg,
        // whose handler dismisses the dialog.
        frameLayout.setClickable(true);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        txtSelectYuePuKu = v.findViewById(R.id.txtSelectYuePuKu);
        txtSwitchYuePu = v.findViewById(R.id.txtSwitchYuePu);

    }


    public void setData(CourseListBean.RowsBean data) {
            // Null is ignored, so the previous item and name stay in place. txtYpName is null
            // until onCreate runs, so this must be called after the first show().
            if (data != null){
                this.data = data;
                txtYpName.setText(data.getCourseName());
            }
    }



    public void setListener(ClickListener iDialogThreeView){
        this.iDialogThreeView = iDialogThreeView;
    }

    @Override
    public void show() {
        super.show();

        // Handlers are set again on every show(), replacing the earlier ones rather than adding to
        // them. The dialog closes first, then onClose fires.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null!=ClassUploadYuePuDialog.this&&ClassUploadYuePuDialog.this.isShowing()) {
                    dismiss();
                }
                if(iDialogThreeView != null){
                    iDialogThreeView.onClose();
                }
            }
        });


        txtSelectYuePuKu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogThreeView != null){
                    iDialogThreeView.seeYuePu();
                }
            }
        });

        txtSwitchYuePu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDialogThreeView!= null){
                    iDialogThreeView.switchYuePu(data);
                }
            }
        });


        // A tap outside the content closes the dialog without calling onClose.
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null!=ClassUploadYuePuDialog.this&&ClassUploadYuePuDialog.this.isShowing()) {
                    dismiss();
                }
            }
        });
    }
}
