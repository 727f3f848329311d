/*
 * An AppBarLayout that takes vertical drags away from its children once they pass the touch slop,
 * and reports scroll start, progress and end to one listener. A start is signalled when
 * lastScrollUpdate is -1, and every intercepted touch or scroll change refreshes that timestamp. A
 * runnable posted every 100 ms reports the end once more than a second has passed without an
 * update, then resets the marker to -1.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.google.android.material.appbar.AppBarLayout;

public class MyAppBarLayout extends AppBarLayout
{
    /**
     * Raw screen coordinates of the last ACTION_DOWN.
     */
    private int downX;
    private int downY;
    /**
     * Scaled touch slop in pixels, the distance a move must exceed before this layout intercepts.
     */
    private int mTouchSlop;

    public MyAppBarLayout(Context context)
    {
        super(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop(); // 获得能够进行手势滑动的距离
    }

    public MyAppBarLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop(); // 获得能够进行手势滑动的距离
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        int action = ev.getAction();
        if (onScollChangedListener != null) {
            // During interception the listener gets the current raw x and y in the l and t slots
            // and the down point in oldl and oldt, not scroll offsets.
            onScollChangedListener.onScrollChanged(this, (int)ev.getRawX(), (int)ev.getRawY(), downX, downY);
        }
        if (lastScrollUpdate == -1) {
            if (onScollChangedListener != null) {
                onScollChangedListener.onScrollStart();
            }
            // Only the first event after an idle period posts the checker; later events just move
            // the timestamp forward.
            postDelayed(scrollerTask, delayMillis);
        }
        lastScrollUpdate = System.currentTimeMillis();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int)ev.getRawX();
                downY = (int)ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int)ev.getRawY();
                // Only vertical distance from the down point is compared, so horizontal drags stay
                // with the children; returning true takes the rest of the gesture.
                if (Math.abs(moveY - downY) > mTouchSlop) {
                    return true;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private OnScollChangedListener onScollChangedListener = null;

    public void setOnScollChangedListener(OnScollChangedListener onScollChangedListener)
    {
        this.onScollChangedListener = onScollChangedListener;
    }

    private long delayMillis = 100;

    private long lastScrollUpdate = -1;

    /**
     * Re-posts itself until the idle limit is passed, so one chain of checks runs per scroll
     * session.
     */
    private Runnable scrollerTask = new Runnable()
    {
        @Override
        public void run()
        {
            // For example, with the last update at t=0 the checks run at about 100, 200 and so on,
            // and the first check with more than 1000 ms elapsed ends the session, roughly 1000 to
            // 1100 ms after the last event.
            if (System.currentTimeMillis() - lastScrollUpdate > 1000) {
                lastScrollUpdate = -1;
                // 滚动停止了
                if (onScollChangedListener != null) {
                    onScollChangedListener.onScrollEnd();
                }
            }
            else {
                postDelayed(this, delayMillis);
            }
        }

    };

    /**
     * Shares the start and end cycle with onInterceptTouchEvent, so touches and real scroll
     * changes keep one session alive together.
     */
    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScollChangedListener != null) {
            onScollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
        if (lastScrollUpdate == -1) {
            // 滚动开始了
            if (onScollChangedListener != null) {
                onScollChangedListener.onScrollStart();
            }
            postDelayed(scrollerTask, delayMillis);
        }
        lastScrollUpdate = System.currentTimeMillis();
    }

    public interface OnScollChangedListener
    {

        void onScrollChanged(MyAppBarLayout who, int l, int t, int oldl, int oldt);

        void onScrollStart();

        void onScrollEnd();
    }

}
