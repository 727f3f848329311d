package com.renratra.pnlclass_teacher.other.widgets;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Turns AppBarLayout offset changes into an expanded / collapsed / in-between state. onStateChanged
 * is called on every offset change with the current and the maximum collapse offset in pixels.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int curOffset = Math.abs(verticalOffset);
        int maxOffset = appBarLayout.getTotalScrollRange();
        if (verticalOffset == 0) {
            mCurrentState = State.EXPANDED;
        } else if (curOffset >= maxOffset) {
            mCurrentState = State.COLLAPSED;
        } else {
            mCurrentState = State.IDLE;
        }
        onStateChanged(appBarLayout, mCurrentState, curOffset, maxOffset);
    }

    /**
     * @param curOffset how far the bar is collapsed, 0 when fully expanded
     * @param maxOffset the total scroll range of the bar
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int curOffset, int maxOffset);
}
