/*
 * Grid layout manager whose column count is how many gridWidth-wide cells fit across the
 * RecyclerView's inner width.
 */
package com.renratra.pnlclass_teacher.other.adapter.music_library;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class UncertainSpanCountGridLayoutManager extends GridLayoutManager {

    public UncertainSpanCountGridLayoutManager(Context context, RecyclerView recyclerView, int gridWidth) {
        // Columns are measured width minus side padding, rounded down: 1080 with no padding and
        // 350-wide cells gives 3.
        super(context, -1);
        //计算一行有多少列
        setSpanCount((recyclerView.getMeasuredWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight()) / gridWidth);
    }
}
