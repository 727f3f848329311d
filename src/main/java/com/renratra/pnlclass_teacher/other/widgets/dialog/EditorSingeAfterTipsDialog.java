/*
 * Shows a full-screen dialog that cycles a set of drawable images in a BannerViewPager and closes
 * through a cancel button. type picks the set: 0 (the default) uses the three images in pic, and 1
 * uses the two in pic1 and also changes titleTv per page. Any other value leaves the banner empty.
 * The Builder only stores type and the listener on the dialog it made, so the caller must still
 * call show() on the result of create(). type must be set before that call because the images are
 * chosen in show().
 */
package com.renratra.pnlclass_teacher.other.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.widgets.BannerViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditorSingeAfterTipsDialog extends Dialog {

    private View txtCancel;
    private BannerViewPager bannerViewPager;
      private TextView titleTv;
    /**
     * Images used when type is 0.
     */
    private Integer[] pic = new Integer[]{
            R.mipmap.tips_singe_editor1,
            R.mipmap.tips_singe_editor2,
            R.mipmap.tips_singe_editor3 };
    /**
     * Images used when type is 1, each paired with one of the two page captions.
     */
    private Integer[] pic1 = new Integer[]{
            R.mipmap.ic_classroom_screenshots_to_guide,
            R.mipmap.ic_classroom_screenshots_to_guide1 };

    private ClickListener clickListener;
    /**
     * Stays 0 unless set through Builder.show, so the pic set is the default.
     */
    private int type;

    public interface ClickListener {

        void cancel();

    }

    public EditorSingeAfterTipsDialog(@NonNull Context context) {
        super(context, R.style.ios_bottom_dialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        int windowWidth = display.getWidth();
        int windowHeight = display.getHeight();

        //设置弹框布局
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(windowWidth, windowHeight);
        View dialog = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_editor_single_tips, null);
        this.setContentView(dialog, lp);

        txtCancel = dialog.findViewById(R.id.txtCancel);
        bannerViewPager = dialog.findViewById(R.id.bannerVp);
        titleTv=dialog.findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);

        bannerViewPager.setOnViewPageListener(new BannerViewPager.OnViewPageListener<Integer>() {
            @Override
            public void onItemClick(Integer data, int position) {

            }

            @Override
            public void onPageImageLoad(ImageView imageView, Integer data, int position) {
                imageView.setImageResource(data);
                // With two images, position%2 picks the caption for each page, e.g. position 3
                // gives 1 and the second caption. Other types leave titleTv unchanged.
                if(type==1){
                    switch (position%2){
                        case 0:
                            titleTv.setText("截图将显示在课后单中，点击截图");
                            break;
                        case 1:
                            titleTv.setText("长按截图按钮，预览截图");
                            break;
                    }
                }
            }

            @Override
            public int getPointSelectBg() {
                return R.drawable.red_corner_1;
            }

            @Override
            public int getPointNormalBg() {
                return R.drawable.gray_corner_1;
            }
        });
        bannerViewPager.setPointMargin(12);
        bannerViewPager.setLoopTime(2000);
    }


    @Override
    public void show() {
        super.show();
        // Runs after super.show(), which has already run onCreate, so bannerViewPager and
        // txtCancel are bound when the list and handler are set.
        show(this);
    }


    private void show(EditorSingeAfterTipsDialog dialog) {

        // The list starts empty, so a type that is neither 0 nor 1 hands the banner no images.
        List<Integer> list=new ArrayList<>();
        if(type==0){
             list = Arrays.asList(pic);
        }
        if(type==1){
             list = Arrays.asList(pic1);
        }
        bannerViewPager.setData(list);
        // Set again on every show(). The handler dismisses the dialog if it is showing, then
        // reports cancel.
        dialog.txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null!= EditorSingeAfterTipsDialog.this &&EditorSingeAfterTipsDialog.this.isShowing()) {
                    dismiss();
                }
                if(clickListener != null){
                    clickListener.cancel();
                }
            }
        });

    }


    public static class Builder {
        private EditorSingeAfterTipsDialog windowDialog;

        public Builder(Context context) {
            windowDialog = new EditorSingeAfterTipsDialog(context);
        }

        public EditorSingeAfterTipsDialog create() {
            return this.windowDialog;

        }

        /**
         * Despite its name this displays nothing; it stores type and listener and returns the
         * Builder for chaining.
         */
        public Builder show(int type,EditorSingeAfterTipsDialog.ClickListener clickListener) {
            this.windowDialog.clickListener = clickListener;
            this.windowDialog.type = type;
            return this;
        }
    }

}
