/*
 * Full-screen hint dialog with no buttons: onCreate inflates a layout that fills the display, and
 * tapping its background view dismisses it.
 */
package com.renratra.pnlclass_teacher.other.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renratra.pnlclass_teacher.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TimeCancelHintDialog extends Dialog {

    private ConstraintLayout bg;

    public TimeCancelHintDialog(@NonNull Context context) {
        super(context, R.style.ios_bottom_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        int winWidth = display.getWidth();
        int winHeight = display.getHeight();
        // The content gets the display's full width and height, so the background view catches
        // taps anywhere on the screen.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(winWidth, winHeight);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dailog_cancel_class_hint, null, false);
        setContentView(view, params);
        bg = view.findViewById(R.id.bg);
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void show() {
        // Adds nothing beyond Dialog.show(); the first call runs onCreate, which builds the
        // content.
        super.show();
    }
}
