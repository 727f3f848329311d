/*
 * A single-line text view that can be dragged inside an AbsoluteLayout parent and still reports
 * taps. It counts move events in each gesture: fewer than 10 at release counts as a click, and
 * more than 10 makes the view follow the finger. onMeasure records the parent's on-screen y so
 * that raw screen coordinates can be turned into positions inside the parent.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import androidx.appcompat.widget.AppCompatTextView;

public class MoveTextView extends AppCompatTextView {
    /**
     * Parent's top on screen in pixels, refreshed on each measure pass and subtracted in moveView.
     */
    private int parentY;
    /**
     * Move events since the last ACTION_DOWN.
     */
    private int eventNumber;
    /**
     * Held here because setOnClickListener is overridden, so the framework's own click handling
     * never receives it; onTouchEvent calls it directly.
     */
    private View.OnClickListener onClickListener;

    public MoveTextView(Context context) {
        super(context);
        setLines(1);
    }

    public MoveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLines(1);
    }

    public MoveTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLines(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int[] position = new int[2];
        ((ViewGroup) getParent()).getLocationOnScreen(position);
        parentY = position[1];
    }

    //事件处理
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                eventNumber = 0;
                break;
            case MotionEvent.ACTION_UP:
                // Exactly 10 moves gives neither a click nor a drag: ten moves and then a release
                // fire nothing, and the 11th move starts the drag.
                if (eventNumber < 10) {
                    if (onClickListener != null) {
                        onClickListener.onClick(this);
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                Log.i("MoveTextView", "触发一次");
                eventNumber += 1;
                if (eventNumber > 10)
                    moveView(event.getRawX(), event.getRawY());
                break;
        }
        // Always consumes the event, so the view receives the whole gesture.
        return true;
    }

    /**
     * Centres the view on the finger. For example, a finger at raw (300, 500) with the parent top
     * at 200 and a 100×40 view gives position (250, 280). The layout params must be
     * AbsoluteLayout's, or the cast throws ClassCastException.
     */
    public void moveView(float rawX, float rawY) {
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) getLayoutParams();
        layoutParams.x = (int) rawX - getWidth() / 2;
        layoutParams.y = (int) rawY - parentY - getHeight() / 2;
        setLayoutParams(layoutParams);
    }

    /**
     * Pixel coordinates relative to the parent, applied through the same AbsoluteLayout params as
     * moveView.
     */
    public void setPosition(int x, int y) {
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) getLayoutParams();
        layoutParams.x = x;
        layoutParams.y = y;
        setLayoutParams(layoutParams);
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
