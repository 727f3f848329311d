/*
 * A ScrollView that takes over vertical drags from its children and reports when scrolling starts,
 * changes and ends. onInterceptTouchEvent claims the gesture once vertical travel from the down
 * point passes the system touch slop. onScrollChanged and scrollerTask share lastScrollUpdate,
 * where -1 means idle: the first change fires onScrollStart and begins polling, and polling fires
 * onScrollEnd after more than a second with no change.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class RecycleScrollView extends ScrollView {

    /**
     * 监听滚动状态
     */
    public interface OnScollChangedListener {
        public void onScrollStart();

        public void onScrollEnd();

        public void onScrollChanged(RecycleScrollView who, int l, int t, int oldl, int oldt);
    }
    private OnScollChangedListener onScollChangedListener = null;
    /**
     * Polling interval in milliseconds for the end-of-scroll check.
     */
    private long delayMillis = 100; //检查滚动是否结束的间隔

    public RecycleScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RecycleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RecycleScrollView(Context context) {
        super(context);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    private int mTouchSlop;
    private int downX, downY;



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        try {
            switch (ev.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    downX = (int) ev.getRawX();
                    downY = (int) ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveY = (int) ev.getRawY();
                    // Only vertical distance counts, so horizontal movement never makes this view
                    // steal the gesture.
                    if (Math.abs(moveY - downY) > mTouchSlop) {
                        // Returning true takes the gesture from the child, and later moves arrive
                        // in this view's own onTouchEvent.
                        return true;
                    }
            }

            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when an exception was caught, and then the event is left to the children.
        return false;
    }

    public void setOnScollChangedListener(OnScollChangedListener onScollChangedListener) {
        this.onScollChangedListener = onScollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScollChangedListener != null) {
            onScollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }

        // Only the first change after idle starts polling, so repeated scroll events schedule no
        // extra tasks.
        if (lastScrollUpdate == -1) {
            if (onScollChangedListener != null) {
                onScollChangedListener.onScrollStart();
            }

            postDelayed(scrollerTask, delayMillis);
        }
        // Every change pushes back the end check. Example: last change at t=0, then the check at
        // about 1100ms sees more than 1000ms and ends the scroll.
        lastScrollUpdate = System.currentTimeMillis();

    }

    private long lastScrollUpdate = -1;
    private Runnable scrollerTask = new Runnable() {

        public void run() {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastScrollUpdate > 1000) { //判断ScrollView停止滚动的依据
                // Resets to idle so the next scroll fires onScrollStart again.
                lastScrollUpdate = -1;

                if (onScollChangedListener != null) {
                    onScollChangedListener.onScrollEnd();
                }
            } else
                postDelayed(this, delayMillis); //如果没有停止，则继续检查
        }

    };
}
