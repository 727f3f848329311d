package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * GridLayoutManager for grids that must show all their items, for example inside a ScrollView or
 * a list row. With a wrap_content size the RecyclerView measures itself from all laid out rows
 * (auto-measure), so the grid takes its full content height and does not scroll on its own.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
