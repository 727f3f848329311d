/*
 * Extends the app bar's standard behavior so that a finger landing on the bar halts any scroll
 * animation before normal touch handling runs. If the scroller cannot be found, the event is
 * handled exactly as by the parent class.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

/**
 * Stops a running fling on touch down, reading mScroller by reflection.
 */
public class FlingBehavior extends AppBarLayout.Behavior{
    private static final String TAG = "AppBarLayoutBehavior";

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The lookup climbs two classes above the runtime class, so a subclass of
            // FlingBehavior would search one level too low.
            Object object = getSuperSuperField(this, "mScroller");
            if (object != null && object instanceof OverScroller) {
                OverScroller overScroller = (OverScroller) object;
                overScroller.abortAnimation();
            }
        }
        // Always defers to the parent afterwards so dragging still works; only the running
        // animation is stopped.
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    /**
     * Returns null after printing the stack trace on any failure, such as a missing field or
     * denied access.
     */
    private Object getSuperSuperField(Object obj, String fieldName) {
        Object retObj = null;
        try {
            Field field = obj.getClass().getSuperclass().getSuperclass().getDeclaredField(fieldName);
            field.setAccessible(true);
            retObj = field.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retObj;
    }
}
