/*
 * Displays a full-screen guide from dialog_shuangzhi_suofang with one of two image-and-caption
 * pairs chosen by type. The Builder creates the dialog, and its show method stores the
 * IDialogThreeView callback and the type before the caller shows the instance returned by create.
 * onCreate finds the views and makes a background tap dismiss silently. The overridden show picks
 * the pair on every call and wires the close view to dismiss and then call onClose.
 */
package com.renratra.pnlclass_teacher.other.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.view.iview.IDialogThreeView;

public class ShuangZhiYingDaoDialog extends Dialog {

    public ShuangZhiYingDaoDialog(@NonNull Context context) {
        super(context, R.style.ios_bottom_dialog);
    }

    private IDialogThreeView iDialogThreeView;

    private View ivClose;
    private ImageView img;
    private TextView txtContent;
    private ConstraintLayout bg;

    /**
     * A value of 1 selects the first image and caption; any other value, such as 0 or 2, selects
     * the second.
     */
    private int type = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager windowManager = this.getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        //窗口的布局
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth, screenHeight);
        //窗口的内容
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_shuangzhi_suofang, null);
        // The content is sized to the display's width and height so the guide covers the screen.
        setContentView(view, layoutParams);

        this.ivClose = view.findViewById(R.id.imgClose);
        this.img = view.findViewById(R.id.img);
        this.txtContent = view.findViewById(R.id.txtContent);
        this.bg = view.findViewById(R.id.bg);

        // Dismisses without calling the callback, unlike the close view.
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShuangZhiYingDaoDialog.this.dismiss();
            }
        });

    }

    @Override
    public void show() {
        // super.show runs first so that onCreate has already set img, txtContent and ivClose
        // before they are used.
        super.show();
        show(this);
    }


    private void show(final ShuangZhiYingDaoDialog mDialog) {

        // The type is read on each show, so changing it through the Builder before the next show
        // switches the picture and caption.
        if (type == 1) {
            img.setImageResource(R.mipmap.img_shuangzhi_suofang);
            txtContent.setText("双指缩放乐谱");
        } else {
            img.setImageResource(R.mipmap.img_shuangzhi_yidong);
            txtContent.setText("在放大的乐谱上可以双指移动乐谱");
        }


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // Called without a null check, so Builder.show must have set the callback before
                // the close view is tapped.
                iDialogThreeView.onClose();
            }
        });
    }

    public static class Builder {

        private ShuangZhiYingDaoDialog windowDialog;

        public Builder(Context context) {
            windowDialog = new ShuangZhiYingDaoDialog(context);
        }

        public ShuangZhiYingDaoDialog create() {
            return windowDialog;
        }

        /**
         * Only stores the callback and the type and returns the builder; nothing is displayed
         * until show is called on the dialog.
         */
        public Builder show(IDialogThreeView iDialogThreeView, int type) {
            windowDialog.iDialogThreeView = iDialogThreeView;
            windowDialog.type = type;
            return this;
        }
    }
}
