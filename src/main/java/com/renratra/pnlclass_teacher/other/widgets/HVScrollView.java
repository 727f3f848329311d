/*
 * Touches reach the view in two steps: onInterceptTouchEvent takes the gesture from the child once
 * a finger moves past the touch slop or lands during a fling, and onTouchEvent then moves the
 * content by each finger delta and tracks its velocity. On release, a fast enough gesture starts a
 * fling on the OverScroller, whose positions computeScroll applies frame by frame. Drags, flings
 * and layout all move the content through the overridden scrollTo, which clamps to the scroll
 * ranges. Both touch methods share the drag flag, last position and active pointer id, so a
 * gesture can begin in one and continue in the other.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * Scroll container that scrolls its single child both horizontally and vertically, with dragging
 * and flinging. The child is measured without limits, so it may be larger than this view on both
 * axes. Scroll positions are clamped to the child's size.
 */
public class HVScrollView extends FrameLayout {

    /**
     * Runs flings; started in fling and advanced in computeScroll.
     */
    private OverScroller mScroller;
    /**
     * Obtained on the first touch event and recycled in endDrag, so it is null between gestures.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Pixels a finger must move on either axis before a drag starts.
     */
    private int mTouchSlop;
    private int mMinimumVelocity;
    private int mMaximumVelocity;

    private boolean mIsBeingDragged = false;
    private float mLastMotionX;
    private float mLastMotionY;
    /**
     * -1 means no pointer is being followed.
     */
    private int mActivePointerId = -1;

    public HVScrollView(Context context) {
        this(context, null);
    }

    public HVScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HVScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new OverScroller(context);
        setFocusable(true);
        setWillNotDraw(false);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Values from the system configuration, already scaled to the screen density.
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight(), lp.width);
        int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                getPaddingTop() + getPaddingBottom(), lp.height);
        // A wrap_content child is measured without limit on that axis, so it takes its full size
        // and can be larger than this view; match_parent and fixed sizes keep the normal spec.
        if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int childWidthMeasureSpec;
        int childHeightMeasureSpec;
        if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // FrameLayout measures its children through this method; as in measureChild,
            // wrap_content is unbounded, with only the margins passed as the spec size.
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.leftMargin + lp.rightMargin, MeasureSpec.UNSPECIFIED);
        } else {
            // Other sizes get the normal spec after padding, margins and used space.
            childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width);
        }
        if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.topMargin + lp.bottomMargin, MeasureSpec.UNSPECIFIED);
        } else {
            childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                    getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed, lp.height);
        }
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    private int getScrollRangeX() {
        if (getChildCount() == 0) {
            return 0;
        }
        View child = getChildAt(0);
        // How far the child exceeds the viewport. For example a 1000 px wide child in a 400 px
        // view with 20 px padding each side gives 1000 - 360 = 640; a narrower child gives 0.
        return Math.max(0, child.getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private int getScrollRangeY() {
        if (getChildCount() == 0) {
            return 0;
        }
        View child = getChildAt(0);
        return Math.max(0, child.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    public void scrollTo(int x, int y) {
        // Positions outside the child are clamped; a child smaller than this view does not scroll.
        int clampedX = Math.max(0, Math.min(x, getScrollRangeX()));
        int clampedY = Math.max(0, Math.min(y, getScrollRangeY()));
        // Unchanged positions are skipped, so repeated clamped calls at an edge cause no scroll
        // change.
        if (clampedX != getScrollX() || clampedY != getScrollY()) {
            super.scrollTo(clampedX, clampedY);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Keeps the current position valid after the child or this view changed size.
        scrollTo(getScrollX(), getScrollY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        // Once dragging, all further moves go to onTouchEvent without more checks.
        if (action == MotionEvent.ACTION_MOVE && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();
                mActivePointerId = ev.getPointerId(0);
                // A touch during a fling catches the content at once.
                mIsBeingDragged = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                int pointerIndex = ev.findPointerIndex(mActivePointerId);
                // The followed pointer is not in this event.
                if (pointerIndex < 0) {
                    break;
                }
                float x = ev.getX(pointerIndex);
                float y = ev.getY(pointerIndex);
                // A move past the slop on either axis starts a drag: with slop 8, a 10 px sideways
                // move is enough.
                if (Math.abs(x - mLastMotionX) > mTouchSlop || Math.abs(y - mLastMotionY) > mTouchSlop) {
                    mIsBeingDragged = true;
                    mLastMotionX = x;
                    mLastMotionY = y;
                    if (getParent() != null) {
                        // Keeps a scrolling parent from taking the gesture now that this view owns
                        // it.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                mActivePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
        }
        // True takes the gesture from the child; later events go to onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no child there is nothing to scroll, and the touch is not consumed.
        if (getChildCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // Every event feeds the tracker so the release velocity can be computed.
        mVelocityTracker.addMovement(ev);

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running fling where it is.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();
                mActivePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE: {
                int pointerIndex = ev.findPointerIndex(mActivePointerId);
                if (pointerIndex < 0) {
                    break;
                }
                float x = ev.getX(pointerIndex);
                float y = ev.getY(pointerIndex);
                // Delta is the last position minus the current one, so the content follows the
                // finger: moving left from 100 to 80 scrolls 20 px to the right.
                int deltaX = (int) (mLastMotionX - x);
                int deltaY = (int) (mLastMotionY - y);
                // Also starts a drag here when the gesture came straight to this method without
                // being intercepted, as when the child did not consume the down event.
                if (!mIsBeingDragged && (Math.abs(deltaX) > mTouchSlop || Math.abs(deltaY) > mTouchSlop)) {
                    mIsBeingDragged = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mIsBeingDragged) {
                    // Subtracting the whole-pixel delta keeps the fraction for the next move: last
                    // 100.6 and x 80.2 give delta 20 and a new last of 80.6.
                    mLastMotionX -= deltaX;
                    mLastMotionY -= deltaY;
                    scrollTo(getScrollX() + deltaX, getScrollY() + deltaY);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = ev.getActionIndex();
                mLastMotionX = ev.getX(index);
                mLastMotionY = ev.getY(index);
                // A new finger takes over, with its own position as the reference so the content
                // does not jump.
                mActivePointerId = ev.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    // Pixels per second, capped at the system maximum.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocityX = (int) mVelocityTracker.getXVelocity(mActivePointerId);
                    int velocityY = (int) mVelocityTracker.getYVelocity(mActivePointerId);
                    // Either axis over the minimum starts a fling on both.
                    if (Math.abs(velocityX) > mMinimumVelocity || Math.abs(velocityY) > mMinimumVelocity) {
                        // Negated because the content scrolls opposite to the finger.
                        fling(-velocityX, -velocityY);
                    }
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
        }
        // Consumes every event, including the down, so the rest of the gesture arrives here.
        return true;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = ev.getActionIndex();
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            // The active finger went up: continue with another one.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mLastMotionX = ev.getX(newPointerIndex);
            mLastMotionY = ev.getY(newPointerIndex);
            mActivePointerId = ev.getPointerId(newPointerIndex);
            if (mVelocityTracker != null) {
                // Drops motion recorded for the lifted finger, so it does not shape the fling.
                mVelocityTracker.clear();
            }
        }
    }

    private void endDrag() {
        mIsBeingDragged = false;
        mActivePointerId = -1;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Flings the content with the given velocity in pixels per second.
     */
    private void fling(int velocityX, int velocityY) {
        if (getChildCount() > 0) {
            // Bounded by 0 and the scroll ranges, so the fling stops at the child's edges.
            mScroller.fling(getScrollX(), getScrollY(), velocityX, velocityY,
                    0, getScrollRangeX(), 0, getScrollRangeY());
            // Requests the next frame, where computeScroll applies the first position.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void computeScroll() {
        // True while the fling runs; each frame moves to its current position, clamped by
        // scrollTo, and asks for the next.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
