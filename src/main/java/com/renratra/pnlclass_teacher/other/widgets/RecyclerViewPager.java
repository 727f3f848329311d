/*
 * Pages a RecyclerView with a PagerSnapHelper. A scroll listener tells when a gesture has settled,
 * and mCurrentPosition tracks the last reported page, so each settle onto a different page gives
 * one callback. scrollToPosition reports its target after the jump through a posted runnable.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView that pages like a ViewPager: a drag or fling always settles on one whole item
 * (items are expected to fill the view). Listeners hear about the page shown after a gesture
 * settles, and after every scrollToPosition.
 */
public class RecyclerViewPager extends RecyclerView {

    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }

    /**
     * Picks the child nearest the centre as the snap target and scrolls it into place after a drag
     * or fling.
     */
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private final List<OnPageChangedListener> mOnPageChangedListeners = new ArrayList<>();
    /**
     * Starts at 0, so settling back on the first page reports nothing.
     */
    private int mCurrentPosition = 0;

    public RecyclerViewPager(@NonNull Context context) {
        this(context, null);
    }

    public RecyclerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSnapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only the idle state is checked, so intermediate positions during a drag or fling
                // are never reported.
                if (newState == SCROLL_STATE_IDLE) {
                    int position = getSnapPosition();
                    if (position != NO_POSITION && position != mCurrentPosition) {
                        notifyPageChanged(mCurrentPosition, position);
                    }
                }
            }
        });
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        mOnPageChangedListeners.add(listener);
    }

    /**
     * Jumps to the page and, once it is laid out, tells the listeners that it is the current page.
     */
    @Override
    public void scrollToPosition(final int position) {
        super.scrollToPosition(position);
        // Posted so it runs after the jump has been requested. Unlike a settle, it reports even
        // when position equals the current page; an out-of-range position reports nothing.
        post(new Runnable() {
            @Override
            public void run() {
                Adapter adapter = getAdapter();
                if (adapter != null && position >= 0 && position < adapter.getItemCount()) {
                    notifyPageChanged(mCurrentPosition, position);
                }
            }
        });
    }

    private int getSnapPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return NO_POSITION;
        }
        View snapView = mSnapHelper.findSnapView(layoutManager);
        // NO_POSITION when there is no layout manager or no child to snap to, in which case
        // nothing is reported.
        return snapView == null ? NO_POSITION : getChildAdapterPosition(snapView);
    }

    private void notifyPageChanged(int oldPosition, int newPosition) {
        mCurrentPosition = newPosition;
        // Iterates over a copy, so a listener may add listeners during the callback without
        // breaking the loop. A listener added twice is called twice.
        for (OnPageChangedListener listener : new ArrayList<>(mOnPageChangedListeners)) {
            listener.OnPageChanged(oldPosition, newPosition);
        }
    }
}
