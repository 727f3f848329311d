/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it proves to be a horizontal drag,
 * so a horizontally scrolling child can take it. The down event records the start point and clears
 * mIsVpDragger. Moves compare the travel on each axis, and the flag stays latched until the next
 * down, up or cancel.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float startX;
    private float startY;
    private boolean mIsVpDragger;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration conf = ViewConfiguration.get(context);
        mTouchSlop = conf.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    startY = ev.getY();
                    startX = ev.getX();
                    mIsVpDragger = false;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Once latched, every later move in the gesture goes to the children without
                    // the refresh logic seeing it.
                    if (mIsVpDragger) {
                        return false;
                    }

                    float endY = ev.getY();
                    float endX = ev.getX();
                    float dx = Math.abs(endX - startX);
                    float dy = Math.abs(endY - startY);
                    // 如果dx>dy说明是左右移动,否则是上下移动
                    if (dx > mTouchSlop && dx > dy) {
                        mIsVpDragger = true;
                        return false;
                    }
                    break;
                }

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    mIsVpDragger = false;
                    break;
                }
            }
            return super.onInterceptTouchEvent(ev);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        return false;
    }
}
