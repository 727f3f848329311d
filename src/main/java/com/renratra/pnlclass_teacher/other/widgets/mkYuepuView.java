/*
 * An ImageView that declines every touch by returning false from onTouchEvent, so the touches it
 * receives are handed back up to its parent views.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * 乐谱View
 */
public class mkYuepuView extends ImageView {


    public mkYuepuView(Context context) {
        super(context);
    }

    public mkYuepuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public mkYuepuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means this view gets none of the gesture's later events.
        return false;
    }
}
