/*
 * The adapter supplies the rows: with cycling off, the labels padded by wheelSize / 2 blank rows
 * at each end; with cycling on, Integer.MAX_VALUE rows that repeat the labels by modulo. onMeasure
 * measures one row once and makes the view exactly wheelSize rows tall. That row height, 0 until
 * measured, gates the snapping in settle, the row colouring in refreshVisibleItems and the band in
 * WheelBackground. The scroll listener recolours rows on every scroll step and calls settle when
 * scrolling stops. mCurrentPosition holds a label index, which setSelection turns into an adapter
 * position and settle turns back.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker built on a ListView. It shows wheelSize rows (an odd number); the middle row is the
 * selection, drawn with the select colour between two divider lines, and rows further away fade by
 * alphaGradual per step. Scrolling always settles on a whole row and then reports the selected
 * position and label. With cycling on, the labels repeat endlessly in both directions.
 * setSelection moves the wheel without reporting.
 */
public class CycleWheelView extends ListView {

    /**
     * Thrown only by setWheelSize, for a size that is below 3 or even.
     */
    public static class CycleWheelViewException extends Exception {
        public CycleWheelViewException(String detailMessage) {
            super(detailMessage);
        }
    }

    public interface WheelItemSelectedListener {
        void onItemSelected(int position, String label);
    }

    private static final int WHEEL_SIZE_DEFAULT = 3;

    /**
     * Own copy of the labels: setLabels copies the entries in, so later changes to the caller's
     * list do not reach the wheel.
     */
    private final List<String> mLabels = new ArrayList<>();
    private final CycleWheelViewAdapter mAdapter = new CycleWheelViewAdapter();
    private WheelItemSelectedListener mItemSelectedListener;

    private int mWheelSize = WHEEL_SIZE_DEFAULT;
    private boolean cycleEnable = false;
    /**
     * Height of one row in pixels; 0 means not measured yet. onMeasure fills it, and
     * setWheelItemLayout resets it so the new layout is measured.
     */
    private int mItemHeight = 0;
    /**
     * Index into mLabels, not an adapter position; in cycle mode the two differ by a large
     * multiple of the label count.
     */
    private int mCurrentPosition = 0;

    private int mLabelColor = Color.GRAY;
    private int mLabelSelectColor = Color.BLACK;
    private float mAlphaGradual = 0.7f;
    private int mDividerColor = Color.BLACK;
    private int mDividerHeight = 1;
    private int mSolidColor = Color.WHITE;
    private int mSelectedSolidColor = Color.WHITE;

    /**
     * A layout id of 0 means createItemView builds a plain TextView row; findLabel decides how the
     * label is found.
     */
    private int mItemLayoutId = 0;
    private int mItemLabelTvId = 0;

    public CycleWheelView(Context context) {
        this(context, null);
    }

    public CycleWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CycleWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Scroll bar, fading edges, over-scroll, dividers and the selector are all switched off,
        // so only the rows and the band drawn by WheelBackground are seen.
        setVerticalScrollBarEnabled(false);
        setScrollingCacheEnabled(false);
        setCacheColorHint(Color.TRANSPARENT);
        setFadingEdgeLength(0);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setDividerHeight(0);
        setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        setAdapter(mAdapter);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When a fling or drag comes to rest, settle either snaps to a whole row, which
                // ends in another idle state, or reports the selection.
                if (scrollState == SCROLL_STATE_IDLE) {
                    settle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on every scroll step, so colour and fade follow the rows while they move.
                refreshVisibleItems();
            }
        });
        // Row height is still 0 here, so this background shows only the plain fill until onMeasure
        // measures a row and replaces it.
        updateBackground();
    }

    /**
     * Number of rows shown; must be an odd number of at least 3.
     */
    public void setWheelSize(int wheelSize) throws CycleWheelViewException {
        // For example 4 is rejected as even and 1 as too small.
        if (wheelSize < 3 || wheelSize % 2 != 1) {
            throw new CycleWheelViewException("Wheel Size Error , Must Be 3,5,7,9...");
        }
        mWheelSize = wheelSize;
        // The row count depends on the wheel size through the padding rows, and so does the exact
        // height set in onMeasure.
        mAdapter.notifyDataSetChanged();
        requestLayout();
        // Posted so the selection is reapplied after the new layout, with the middle row now
        // wheelSize / 2 rows down.
        post(new Runnable() {
            @Override
            public void run() {
                setSelection(mCurrentPosition);
            }
        });
    }

    /**
     * Replaces the labels. The selection is kept when it still exists, otherwise it moves to the
     * last label.
     */
    public void setLabels(List<String> labels) {
        mLabels.clear();
        if (labels != null) {
            mLabels.addAll(labels);
        }
        mAdapter.notifyDataSetChanged();
        // Reapplies the old index, which setSelection clamps: index 5 with three new labels
        // becomes 2.
        setSelection(mCurrentPosition);
    }

    public void setCycleEnable(boolean enable) {
        if (cycleEnable != enable) {
            cycleEnable = enable;
            mAdapter.notifyDataSetChanged();
            // The same label sits at a different adapter position in each mode, so it must be
            // placed again.
            setSelection(mCurrentPosition);
        }
    }

    /**
     * Moves the wheel so that the label at position is in the middle. Positions past the end
     * select the last label. The listener is not called.
     */
    @Override
    public void setSelection(final int position) {
        int size = mLabels.size();
        // With no labels there is nothing to centre; the index resets to 0.
        if (size == 0) {
            mCurrentPosition = 0;
            super.setSelection(0);
            return;
        }
        // Out-of-range indexes are clamped: -1 gives 0, and 9 with five labels gives 4.
        int target = Math.max(0, Math.min(position, size - 1));
        mCurrentPosition = target;
        int first;
        if (cycleEnable) {
            // Start around the middle of the endless list, on a multiple of the label count.
            int base = (Integer.MAX_VALUE / 2) / size * size;
            // Because base is a multiple of size, position base + target maps to label target in
            // getItem. With ten labels, wheelSize 5 and target 3: base is 1073741820, first is
            // 1073741821, and the middle row, first + 2, is 1073741823, whose label is 1073741823
            // % 10 = 3.
            first = base + target - mWheelSize / 2;
        } else {
            // The list starts with wheelSize / 2 empty rows, so the first visible row is target.
            first = target;
        }
        super.setSelection(first);
        // Rows stand at their new places only after the next layout pass, so colouring is posted
        // to run after it.
        post(new Runnable() {
            @Override
            public void run() {
                refreshVisibleItems();
            }
        });
    }

    /**
     * Fading of rows away from the middle: each step multiplies the alpha by this value.
     */
    public void setAlphaGradual(float alphaGradual) {
        // With 0.7, a row two steps from the middle gets alpha 0.7 × 0.7 = 0.49.
        mAlphaGradual = alphaGradual;
        refreshVisibleItems();
    }

    public void setDivider(int dividerColor, int dividerHeight) {
        mDividerColor = dividerColor;
        mDividerHeight = dividerHeight;
        // A new drawable is set; WheelBackground reads these fields each time it draws.
        updateBackground();
    }

    /**
     * @param unselectedSolidColor background of the wheel
     * @param selectedSolidColor   background of the middle row
     */
    public void setSolid(int unselectedSolidColor, int selectedSolidColor) {
        mSolidColor = unselectedSolidColor;
        mSelectedSolidColor = selectedSolidColor;
        updateBackground();
    }

    public void setLabelColor(int labelColor) {
        mLabelColor = labelColor;
        refreshVisibleItems();
    }

    public void setLabelSelectColor(int labelSelectColor) {
        mLabelSelectColor = labelSelectColor;
        refreshVisibleItems();
    }

    /**
     * Row layout and the id of the TextView in it that shows the label.
     */
    public void setWheelItemLayout(int itemResId, int labelTvId) {
        mItemLayoutId = itemResId;
        mItemLabelTvId = labelTvId;
        // Forces onMeasure to measure a row of the new layout.
        mItemHeight = 0;
        mAdapter.notifyDataSetChanged();
        requestLayout();
    }

    public void setOnWheelItemSelectedListener(WheelItemSelectedListener listener) {
        mItemSelectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row is measured once and cached; updateBackground follows so the band uses the new
        // height.
        if (mItemHeight == 0) {
            mItemHeight = measureItemHeight(widthMeasureSpec);
            updateBackground();
        }
        // If a row measures 0 tall, the height spec from the parent is kept. Otherwise the height
        // is exact: 48 px rows with wheelSize 5 give 240 px.
        if (mItemHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mItemHeight * mWheelSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int measureItemHeight(int widthMeasureSpec) {
        View item = createItemView(this);
        TextView label = findLabel(item);
        // A sample character, so the row measures as it will with a label in it.
        label.setText("0");
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Uses this view's width when the parent gave one, so wrapped text measures as it will
        // appear; otherwise the row picks its own width.
        int childWidthSpec = width > 0
                ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        item.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return item.getMeasuredHeight();
    }

    private View createItemView(ViewGroup parent) {
        if (mItemLayoutId != 0) {
            return LayoutInflater.from(getContext()).inflate(mItemLayoutId, parent, false);
        }
        TextView textView = new TextView(getContext());
        // The default row: 10 dp padding above and below, centred 16 sp text, full width.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    private TextView findLabel(View item) {
        // With a custom layout but no label id, the root view of the layout itself must be the
        // TextView.
        if (mItemLayoutId != 0 && mItemLabelTvId != 0) {
            return (TextView) item.findViewById(mItemLabelTvId);
        }
        return (TextView) item;
    }

    /**
     * After a scroll stops: finishes on a whole row, then reports the row in the middle.
     */
    private void settle() {
        View first = getChildAt(0);
        if (first == null || mItemHeight == 0) {
            return;
        }
        int top = first.getTop();
        // A top other than 0 means the rows stand between two positions.
        if (top != 0) {
            // Snaps to the nearer row. With 48 px rows, top -30 is past half, so the list scrolls
            // 18 px on and the next row aligns; top -10 scrolls back 10 px. The snap's own idle
            // state calls settle again with top 0.
            if (Math.abs(top) > mItemHeight / 2) {
                smoothScrollBy(mItemHeight + top, 50);
            } else {
                smoothScrollBy(top, 50);
            }
            return;
        }
        int size = mLabels.size();
        if (size == 0) {
            return;
        }
        int position = getFirstVisiblePosition();
        // Without cycling, the first shown row's position equals the middle label's index because
        // of the wheelSize / 2 blank rows; with cycling, the middle row is wheelSize / 2 further
        // down and the modulo maps it to a label, e.g. 1073741821 + 2 with ten labels gives 3.
        int selected = cycleEnable ? (position + mWheelSize / 2) % size : position;
        selected = Math.max(0, Math.min(selected, size - 1));
        mCurrentPosition = selected;
        refreshVisibleItems();
        if (mItemSelectedListener != null) {
            // Reported on every settle at rest, even when the same label stays selected.
            mItemSelectedListener.onItemSelected(selected, mLabels.get(selected));
        }
    }

    /**
     * Colours and fades the shown rows by their distance from the middle row.
     */
    private void refreshVisibleItems() {
        if (mItemHeight == 0) {
            return;
        }
        int center = getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            TextView label = findLabel(item);
            // Skips rows whose layout has no view with the label id.
            if (label == null) {
                continue;
            }
            int itemCenter = (item.getTop() + item.getBottom()) / 2;
            // Distance in whole rows from the view's centre. With 48 px rows in a 240 px view, the
            // top row's centre is 24, and |24 - 120| / 48 = 2, so it gets the label colour at
            // alpha 0.49 with the default 0.7.
            int distance = Math.round(Math.abs(itemCenter - center) * 1f / mItemHeight);
            label.setTextColor(distance == 0 ? mLabelSelectColor : mLabelColor);
            label.setAlpha((float) Math.pow(mAlphaGradual, distance));
        }
    }

    private void updateBackground() {
        setBackground(new WheelBackground());
    }

    /**
     * Plain background with the middle row's band and its two divider lines.
     */
    private class WheelBackground extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            int width = getBounds().width();
            int height = getBounds().height();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mSolidColor);
            canvas.drawRect(0, 0, width, height, paint);
            if (mItemHeight == 0) {
                return;
            }
            // The band is the middle row: with 48 px rows and wheelSize 5 it spans 96 to 144 px,
            // and each divider is drawn inside it at its top and bottom edge.
            int bandTop = mItemHeight * (mWheelSize / 2);
            int bandBottom = bandTop + mItemHeight;
            paint.setColor(mSelectedSolidColor);
            canvas.drawRect(0, bandTop, width, bandBottom, paint);
            paint.setColor(mDividerColor);
            canvas.drawRect(0, bandTop, width, bandTop + mDividerHeight, paint);
            canvas.drawRect(0, bandBottom - mDividerHeight, width, bandBottom, paint);
        }

        /**
         * Alpha and colour filter are ignored; the drawable uses only the wheel's colours.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    private class CycleWheelViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (cycleEnable) {
                // Integer.MAX_VALUE rows give the endless effect, and setSelection starts in the
                // middle of them.
                return mLabels.isEmpty() ? 0 : Integer.MAX_VALUE;
            }
            // wheelSize / 2 empty rows before and after the labels.
            return mLabels.size() + mWheelSize - 1;
        }

        @Override
        public String getItem(int position) {
            if (mLabels.isEmpty()) {
                return "";
            }
            if (cycleEnable) {
                return mLabels.get(position % mLabels.size());
            }
            // Shifts past the leading blank rows; positions outside the labels are blank.
            int index = position - mWheelSize / 2;
            return index >= 0 && index < mLabels.size() ? mLabels.get(index) : "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = createItemView(parent);
            }
            TextView label = findLabel(convertView);
            label.setText(getItem(position));
            return convertView;
        }

        @Override
        public boolean isEnabled(int position) {
            // Rows cannot be clicked or selected; the wheel is driven only by scrolling and
            // setSelection.
            return false;
        }
    }
}
