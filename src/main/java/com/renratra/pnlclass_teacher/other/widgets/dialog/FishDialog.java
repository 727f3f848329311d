/*
 * Builds a bottom-style dialog entirely in its private constructor: it inflates a scrolling
 * layout, loads three animated GIF drawables into GifImageViews, and wires a button that hides
 * itself and reveals five images. The close icon gets its listener each time show() runs. That
 * listener is whatever the Builder set through setCloseButton or, by default, one that cancels the
 * dialog. closeScroll posts a scroll-to-top onto the given dialog's ScrollView. The Builder
 * creates the dialog immediately and forwards the cancelable flag and the cancel and dismiss
 * listeners to it.
 */
package com.renratra.pnlclass_teacher.other.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class FishDialog extends Dialog {

    private TextView openTv;
    private GifImageView ivGif1;
    private GifImageView ivGif2;
    private GifImageView ivGif3;
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private ImageView image4;
    private ImageView image5;
    /**
     * Dialog handed to closeScroll; its ScrollView is read when the posted runnable runs.
     */
    private FishDialog mydig;

    private FishDialog(Context context) {

        super(context, R.style.ios_bottom_dialog);
        // Content is set up here rather than in onCreate, so the views exist as soon as the
        // Builder constructs the dialog.
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(display.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // create a view
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_fish_dialog, null);
        setContentView(contentView, params);
        // ivClose and scl are declared further down, but instance field initializers run before
        // this constructor body, so assigning them here works regardless of position.
        ivClose = contentView.findViewById(R.id.ivClose);
        scl = contentView.findViewById(R.id.scl);

        // Dialog.findViewById searches the content set just above, so these lookups rely on
        // setContentView having run first.
        openTv = findViewById(R.id.openTv);
        ivGif1 = findViewById(R.id.ivGif1);
        ivGif2 = findViewById(R.id.ivGif2);
        ivGif3 = findViewById(R.id.ivGif3);
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        image4 = findViewById(R.id.image4);
        image5 = findViewById(R.id.image5);
        // call init gif function
        initGif();
        openTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // hide the open button, show the images
                openTv.setVisibility(View.GONE);
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                image3.setVisibility(View.VISIBLE);
                image4.setVisibility(View.VISIBLE);
                image5.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }
    // scrolls the dialog content back to the top
    public void closeScroll(FishDialog dialog){
        this.mydig = dialog;
        // post defers the scroll to the view's message queue, so it runs after pending layout
        // rather than inside this call.
        mydig.scl.post(new Runnable() {
            @Override
            public void run() {
                // scroll to top
                mydig.scl.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }
    // loads the gif drawables into the gif views
    private void initGif(){
        // A failure on any decode skips the remaining ones; the exception is caught and dropped,
        // so construction continues.
        try {
            GifDrawable gifDrawable = new GifDrawable(getContext().getResources(),R.drawable.ic_guding);
            ivGif1.setImageDrawable(gifDrawable);
            GifDrawable gifDrawable2 = new GifDrawable(getContext().getResources(),R.drawable.ic_anzhuang);
            ivGif2.setImageDrawable(gifDrawable2);
            GifDrawable gifDrawable3 = new GifDrawable(getContext().getResources(),R.drawable.ic_tiaozheng);
            ivGif3.setImageDrawable(gifDrawable3);

        }catch (Exception e){
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
        show(this);
    }

    private void show(FishDialog dialog) {
        // Attached on every show, so a listener set through setCloseButton before a later show
        // replaces the earlier one.
        dialog.ivClose.setOnClickListener(onCloseListener);
    }

    /**
     * Default close behavior: cancel the dialog, which also reaches any OnCancelListener set
     * through the Builder.
     */
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            cancel();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Declared after onDefaultClickListener, and field initializers run in text order, so this
     * starts as that default rather than null.
     */
    private View.OnClickListener onCloseListener = onDefaultClickListener;

    private ScrollView scl;
    private ImageView ivClose;

    /**
     * Creates the dialog at once; each setter changes that instance, and create returns it.
     */
    public static class Builder {
        private FishDialog mDialog;

        public Builder(Context context) {
            mDialog = new FishDialog(context);
        }

        public Builder setCancelable(boolean isCancel) {
            mDialog.setCancelable(isCancel);
            return this;
        }

        /**
         * Takes effect at the next show(), where the listener is attached to ivClose.
         */
        public Builder setCloseButton(View.OnClickListener listener) {
            mDialog.onCloseListener = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            mDialog.setOnCancelListener(listener);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mDialog.setOnDismissListener(listener);
            return this;
        }

        public  FishDialog create() {
            return mDialog;
        }
    }
}
