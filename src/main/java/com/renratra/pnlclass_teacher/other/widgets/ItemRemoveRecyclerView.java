/*
 * Turns raw touch events into one of three gestures per finger-down: a horizontal drag that moves
 * one row's content sideways, a vertical scroll handed to RecyclerView, or a tap. ACTION_DOWN
 * captures the row being worked on into shared fields. Later events, onTap, closeOpenItem and
 * computeScroll all read those fields. Settling a row open or closed is animated by a Scroller
 * that computeScroll applies to that row frame by frame.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose rows can be swiped left to reveal a delete action. Each row is a ViewGroup
 * whose last child is the delete action, placed to the right of the row content. A tap on an open
 * row's delete action reports onDeleteClick; a tap on a closed row reports onItemClick; a tap on
 * an open row elsewhere only closes it. Only one row is open at a time.
 */
public class ItemRemoveRecyclerView extends RecyclerView {

    private static final int STATE_CLOSED = 0;
    private static final int STATE_OPEN = 1;

    /**
     * Distance in pixels the finger must travel from the down point before a gesture counts as a
     * drag or a vertical scroll.
     */
    private final int mTouchSlop;
    private final Scroller mScroller;
    private OnRemoverItemClickListener mListener;

    /**
     * The row being touched and the one currently open, with its delete action width.
     */
    private ViewGroup mItemLayout;
    private View mDeleteView;
    private int mDeleteWidth;
    /**
     * Adapter position captured at ACTION_DOWN; onTap reports it even after the open row has
     * started closing.
     */
    private int mPosition;
    private int mState = STATE_CLOSED;

    private float mDownX, mDownY, mLastX;
    private boolean mIsDragging;
    private boolean mIsVertical;

    public ItemRemoveRecyclerView(Context context) {
        this(context, null);
    }

    public ItemRemoveRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRemoveRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    public void setOnItemClickListener(OnRemoverItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Every gesture goes to onTouchEvent, so row dragging and taps work wherever the finger
        // lands; the rows themselves do not receive touches.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mDownX = x;
                mDownY = y;
                mLastX = x;
                mIsDragging = false;
                mIsVertical = false;
                View child = findChildViewUnder(x, y);
                if (mState == STATE_OPEN && mItemLayout != null && child != mItemLayout) {
                    // Touching another row closes the open one first.
                    mItemLayout.scrollTo(0, 0);
                    mState = STATE_CLOSED;
                }
                // A row with more than one child is treated as swipeable. Touching the open row
                // again keeps the captured references, so its current offset and width are reused.
                if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 1) {
                    if (mState == STATE_CLOSED || child != mItemLayout) {
                        mItemLayout = (ViewGroup) child;
                        mDeleteView = mItemLayout.getChildAt(mItemLayout.getChildCount() - 1);
                        // Read from the laid-out view; a width of 0 clamps every drag to 0, so
                        // that row cannot open.
                        mDeleteWidth = mDeleteView.getWidth();
                        mPosition = getChildAdapterPosition(child);
                    }
                } else if (mState == STATE_CLOSED) {
                    mItemLayout = null;
                    mDeleteView = null;
                    mDeleteWidth = 0;
                    mPosition = child != null ? getChildAdapterPosition(child) : NO_POSITION;
                }
                // RecyclerView still sees the down event, so a later vertical scroll handed to
                // super starts from it.
                super.onTouchEvent(e);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = x - mDownX;
                float dy = y - mDownY;
                // The gesture is classified once. With a slop of 8 px, dx 12 and dy 5 starts a
                // drag, while dx 5 and dy 10 makes it vertical, which also closes an open row.
                if (!mIsDragging && !mIsVertical) {
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) && mItemLayout != null) {
                        mIsDragging = true;
                    } else if (Math.abs(dy) > mTouchSlop) {
                        mIsVertical = true;
                        if (mState == STATE_OPEN) {
                            closeOpenItem();
                        }
                    }
                }
                if (mIsDragging) {
                    // Moving the finger left lowers x and raises scrollX, uncovering the delete
                    // action on the right. With mDeleteWidth 200, scrollX 190 and a 30 px move
                    // left, the sum 220 clamps to 200.
                    int scrollX = mItemLayout.getScrollX() + (int) (mLastX - x);
                    scrollX = Math.max(0, Math.min(scrollX, mDeleteWidth));
                    mItemLayout.scrollTo(scrollX, 0);
                    mLastX = x;
                    return true;
                }
                mLastX = x;
                if (mIsVertical) {
                    return super.onTouchEvent(e);
                }
                // Until a direction is chosen, moves are consumed without reaching RecyclerView.
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (mIsDragging) {
                    // Released past half the delete width stays open, otherwise it snaps closed.
                    int scrollX = mItemLayout.getScrollX();
                    // With mDeleteWidth 200, a release at 100 animates the remaining 100 open, and
                    // a release at 99 animates back by 99.
                    if (scrollX >= mDeleteWidth / 2) {
                        smoothScrollItem(scrollX, mDeleteWidth - scrollX);
                        mState = STATE_OPEN;
                    } else {
                        smoothScrollItem(scrollX, -scrollX);
                        mState = STATE_CLOSED;
                    }
                    mIsDragging = false;
                    return true;
                }
                if (mIsVertical) {
                    mIsVertical = false;
                    return super.onTouchEvent(e);
                }
                // No direction was chosen, so the touch counts as a tap.
                onTap(x, y);
                super.onTouchEvent(e);
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag always settles closed.
                if (mIsDragging && mItemLayout != null) {
                    int scrollX = mItemLayout.getScrollX();
                    smoothScrollItem(scrollX, -scrollX);
                    mState = STATE_CLOSED;
                }
                mIsDragging = false;
                mIsVertical = false;
                return super.onTouchEvent(e);
        }
        return super.onTouchEvent(e);
    }

    private void onTap(float x, float y) {
        if (mState == STATE_OPEN && mItemLayout != null) {
            Rect rect = new Rect();
            mDeleteView.getHitRect(rect);
            // The hit rect is in the row's coordinates, which are shifted by its scroll.
            rect.offset(mItemLayout.getLeft() - mItemLayout.getScrollX(), mItemLayout.getTop());
            // Position and hit rect are taken before closing, because closeOpenItem changes the
            // state. With the row at left 0, the action at left 1080 and 200 wide, and scrollX
            // 200, the rect spans 880 to 1080.
            int position = mPosition;
            closeOpenItem();
            // Any tap on an open row closes it; only a tap inside the action also reports a
            // delete, and onItemClick is not called.
            if (rect.contains((int) x, (int) y) && mListener != null && position != NO_POSITION) {
                mListener.onDeleteClick(position);
            }
            return;
        }
        View child = findChildViewUnder(x, y);
        if (child != null && mListener != null) {
            int position = getChildAdapterPosition(child);
            if (position != NO_POSITION) {
                mListener.onItemClick(child, position);
            }
        }
    }

    private void closeOpenItem() {
        if (mItemLayout != null) {
            // A running settle is stopped so the close animation starts from the row's current
            // offset.
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            int scrollX = mItemLayout.getScrollX();
            smoothScrollItem(scrollX, -scrollX);
        }
        // The state is set to closed at once, even with no row, while the animation still runs.
        mState = STATE_CLOSED;
    }

    private void smoothScrollItem(int startX, int dx) {
        // The 200 ms settle only updates the scroller; invalidate leads to computeScroll, which
        // moves the row.
        mScroller.startScroll(startX, 0, dx, 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame moves the captured row to the scroller's x and asks for another frame, until
        // the scroller finishes.
        if (mScroller.computeScrollOffset() && mItemLayout != null) {
            mItemLayout.scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }
}
