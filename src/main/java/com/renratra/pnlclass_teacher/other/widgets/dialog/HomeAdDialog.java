/*
 * Shows an image, loaded from a URL through GlideUtil, in a dialog with a close icon. Builder.show
 * stores the URL, onCreate finds the views, and each call to show() loads the image and rebinds
 * both click handlers. Tapping the image reports onButtonClick and tapping the close icon reports
 * onButtonClose to an optional listener; either tap then dismisses the dialog.
 */
package com.renratra.pnlclass_teacher.other.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HomeAdDialog extends Dialog {

    private ImageView ivClose;
    private ImageView ivAd;
    private String imgUrl;
    /**
     * Optional; both click handlers check it for null before calling it.
     */
    private onButtonClickListener onButtonClickListener;

    public HomeAdDialog(@NonNull Context context) {
        super(context, R.style.ios_bottom_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content is inflated here, not in the constructor, so the views stay null until the first
        // show() creates the dialog.
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(display.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_home_ad, null);
        setContentView(contentView, params);

        ivClose = contentView.findViewById(R.id.iv_close);
        ivAd = contentView.findViewById(R.id.iv_ad);


    }

    @Override
    public void show() {
        // super.show() runs onCreate on first display, so ivAd and ivClose exist before startShow
        // uses them.
        super.show();

        startShow();

    }

    private void startShow() {

        // With a null or empty URL nothing is loaded, and ivAd keeps whatever the layout gives it.
        // The application context, not the dialog's, is passed to the loader.
        if (!TextUtils.isEmpty(imgUrl))
            GlideUtil.display(getContext().getApplicationContext(),ivAd,imgUrl,R.mipmap.ic_load_class_error);

        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener is called before dismissing, so it runs while the dialog is still
                // showing.
                if (onButtonClickListener != null)
                    onButtonClickListener.onButtonClick();

                if (HomeAdDialog.this != null && HomeAdDialog.this.isShowing()) {
                    HomeAdDialog.this.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Same order as the image tap, but reports the close callback instead.
                if (onButtonClickListener != null)
                    onButtonClickListener.onButtonClose();

                if (HomeAdDialog.this != null && HomeAdDialog.this.isShowing()) {
                    HomeAdDialog.this.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public void setOnButtonClickListener(HomeAdDialog.onButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public static class Builder {
        private HomeAdDialog windowDialog;

        public Builder(Context context) {
            windowDialog = new HomeAdDialog(context);
        }

        public HomeAdDialog create() {
            return windowDialog;
        }

        /**
         * Only stores the URL. startShow reads it, so it must be set before the dialog is shown.
         */
        public Builder show(String imgUrl) {
            windowDialog.imgUrl = imgUrl;

            return this;
        }
    }

    public interface onButtonClickListener{
        void onButtonClick();
        void onButtonClose();
    }
}
