/*
 * Turns taps and long presses on a RecyclerView into row callbacks. Every event the RecyclerView
 * passes to its item touch listeners goes into one gesture detector. When the detector reports a
 * tap or a long press, its listener finds the row under the finger and passes that row's
 * ViewHolder to onItemClick or onLongClick, which a subclass supplies.
 */
package com.renratra.pnlclass_teacher.other.widgets.dragrv.click;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item touch listener that turns taps and long presses on the rows of a RecyclerView into
 * onItemClick and onLongClick with the touched row's ViewHolder. Touches are only observed, so
 * scrolling and dragging keep working.
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetectorCompat mGestureDetector;
    private final RecyclerView recyclerView;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The gesture listener is an inner class, so it reads this object's recyclerView field
        // when it looks up rows.
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchHelperGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        // Returning false leaves the gesture with the RecyclerView, so scrolling and item dragging
        // go on, while the detector still sees each event here.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // findChildViewUnder returns null when the touch falls between rows or below the last
            // one. Such taps call nothing.
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                onItemClick(recyclerView.getChildViewHolder(child));
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press is looked up the same way, from the coordinates of the press that
            // started it.
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                onLongClick(recyclerView.getChildViewHolder(child));
            }
        }
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onLongClick(RecyclerView.ViewHolder vh);
}
