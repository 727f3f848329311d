/*
 * RecyclerView calls getItemOffsets for each child. The offsets depend only on the child's adapter
 * position compared with the layout state's item count, so all items but the last get the same
 * right and bottom gap.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a gap after every item except the last: horizontalSpace pixels to its right and
 * verticalSpace pixels below it.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;

    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // With 5 items, positions 0 to 3 get the gap and 4 gets none; a view with no adapter
        // position gets none either.
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.set(0, 0, horizontalSpace, verticalSpace);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
