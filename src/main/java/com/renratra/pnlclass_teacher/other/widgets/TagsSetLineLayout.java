/*
 * Lays out tag children left to right and wraps to a new row when a tag would pass the width
 * inside the padding. It can fold the tags to a row limit by showing a "more" view. onMeasure
 * computes each child's box, stores it as a Location in the child's tag and counts rows. When a
 * limit is set and the next tag plus the more view no longer fit on the last allowed row, it
 * inserts the more view there and records the last index to show. onLayout places children by
 * their stored Location and hides those past that index, while the more and retract views switch
 * the limit off and back on.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 限制行数+可点击展开收起+动态设置文字标签集合
 */
public class TagsSetLineLayout extends ViewGroup {

    /**
     * Each gap is added to every child's footprint and taken off again at the right edge of its
     * Location; the constructor replaces both defaults with 4dp.
     */
    private int childHorizontalSpace = 30;  // 子View之间的水平间隙
    private int childVerticalSpace = 15;  // 子View之间的垂直间隙

    /**
     * -1 means no folding. defLines keeps the value from setMaxLines, and the retract view
     * restores maxLines to it after the more view has set -1.
     */
    private int maxLines = -1;  // 最大行数
    private int defLines = -1;  // 默认显示的行数

    /**
     * Both are recomputed by each onMeasure pass; currentIndex starts at the last child, so when
     * nothing folds onLayout shows every child.
     */
    private int currentLines = 1;  // 当前显示的行数
    private int currentIndex = 0;  // 当前显示的子View的下标

    private View moreView;  // 显示更多
    private View retractView;  // 收起

    // 记录子View的位置信息
    public class Location {
        public int left, right;
        public int top, bottom;

        public Location(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    public TagsSetLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 间距
        childHorizontalSpace = AppUtil.dip2px(getContext(), 4);
        childVerticalSpace = AppUtil.dip2px(getContext(), 4);
    }

    /**
     * 设置显示更多View
     */
    public void setMoreView(final TextView moreView) {
        this.moreView = moreView;
        // The id lets onMeasure recognise the more view when it is already one of the children, so
        // it is not removed and inserted again.
        moreView.setId(R.id.tags_set_line_more_view);
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Lifting the limit makes the next measure pass skip all folding; the retract view
                // is appended last with a fixed 25dp height, so setRetractView must have been
                // called before this click.
                maxLines = -1;
                removeView(moreView);
                addView(retractView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AppUtil.dip2px(getContext(), 25)));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 设置收起View
     */
    public void setRetractView(View retractView) {
        this.retractView = retractView;
        retractView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Restoring the limit is enough to fold again, because the next onMeasure pass
                // reinserts the more view at the cutoff.
                maxLines = defLines;
                removeView(retractView);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public int getMaxLines() {
        return maxLines;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        defLines = maxLines; // 默认显示的行数
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        currentLines = 1;
        currentIndex = getChildCount() - 1;

        // 遍历所有的子View
        int cCount = getChildCount();

        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() != View.GONE) {
                // 测量子View
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // 子View占据的宽度和高度
                int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + childHorizontalSpace;
                // The footprint is the measured size plus margins plus the fixed gap. The cast
                // requires MarginLayoutParams, which the LinearLayout.LayoutParams given to the
                // more and retract views are.
                int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + childVerticalSpace;

                // 换行
                if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                    width = Math.max(width, lineWidth); // 取较大值
                    lineWidth = childWidth; // 新起一行的宽度

                    // height is now the sum of all finished rows, which is the new row's top
                    // offset; the stored bottom uses the measured height without margins or gap.
                    height += lineHeight;

                    // 记录子View的位置
                    child.setTag(new Location(childLeft, childTop + height, childWidth + childLeft - childHorizontalSpace,
                            childTop + height + child.getMeasuredHeight()));

                    lineHeight = childHeight;  // 新起一行的高度
                } else {
                    // 记录子View的位置
                    child.setTag(new Location(childLeft + lineWidth, childTop + height,
                            childLeft + lineWidth + childWidth - childHorizontalSpace, childTop + height + child.getMeasuredHeight()));

                    lineWidth += childWidth; // 叠加行宽
                    lineHeight = Math.max(lineHeight, childHeight);   // 同一行高度取较大值
                }

                    // 获取下一个控件, 如果下一个控件加上显示更多的控件放不下, 并且最大行数maxLines不等于-1, 控制折叠
                    if (maxLines != -1) {
                        // Folding looks one child ahead; nothing happens when there is no next
                        // child, it is GONE, or no more view was set.
                        View nextView = getChildAt(i + 1);
                        if (moreView != null && nextView != null && nextView.getVisibility() != View.GONE) {
                            measureChild(nextView, widthMeasureSpec, heightMeasureSpec);
                            MarginLayoutParams nextLp = (MarginLayoutParams) nextView.getLayoutParams();
                            // 下一个子View占据的宽度
                            int nextChildWidth = nextView.getMeasuredWidth() + nextLp.leftMargin + nextLp.rightMargin + childHorizontalSpace;
                            // 显示更多的控件
                            measureChild(moreView, widthMeasureSpec, heightMeasureSpec);
                            MarginLayoutParams moreLp = (MarginLayoutParams) moreView.getLayoutParams();
                            int moreChildWidth = moreView.getMeasuredWidth() + moreLp.leftMargin + moreLp.rightMargin + childHorizontalSpace;
                            int moreChildHeight = moreView.getMeasuredHeight() + moreLp.topMargin + moreLp.bottomMargin + childVerticalSpace;

                            // 判断下一个控件与显示更多控件的宽度, 超过最大宽度, 则换新起一行
                            if (lineWidth + nextChildWidth + moreChildWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                                // The row is cut only on the last allowed row. Example: limit 2,
                                // currentLines 2, inner width 300, lineWidth 200, next 60, more 50
                                // gives 310 > 300, so the more view goes in at i+1 and becomes the
                                // last visible child.
                                if (maxLines <= currentLines) {
                                    // If the current child is the more view already inserted by an
                                    // earlier pass, it is only recorded as the cutoff.
                                    if (child.getId() == R.id.tags_set_line_more_view) {
                                        currentIndex = i;
                                    } else {
                                        currentIndex = i + 1;

                                        // 将显示更多加入到布局最后一行
                                        removeView(moreView);
                                        // 记录子View的位置
                                        moreView.setTag(new Location(childLeft + lineWidth, childTop + height,
                                                childLeft + lineWidth + moreChildWidth - childHorizontalSpace, childTop + height + moreView.getMeasuredHeight()));
                                        addView(moreView, currentIndex, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AppUtil.dip2px(getContext(), 25)));
                                    }

                                    // The more view is counted in the row so the measured size
                                    // includes it; the break leaves later children with whatever
                                    // Location tags they already had.
                                    lineWidth += moreChildWidth;  // 叠加显示更多的宽度
                                    lineHeight = Math.max(lineHeight, moreChildHeight);   // 同一行高度取较大值
                                    // 达到最大行数, 跳出
                                    break;
                                }
                            }
                            // 下一个控件单独也放不下时才换行
                            if (lineWidth + nextChildWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                                // This repeats the wrap test one child early, so currentLines is
                                // the row on which the next child will land.
                                currentLines++;
                            }
                        }
                    }
            }
        }

        // 最大行宽加上左右内边距
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        // 加上高度信息
        height += lineHeight + getPaddingTop() + getPaddingBottom();

        // Each dimension is the content size plus padding unless its mode is EXACTLY, in which
        // case the spec size is used.
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width,
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight
                        : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 遍历所有的子View
        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() != View.GONE) {
                // 判断是否有位置信息
                Location location = (Location) child.getTag();

                // A child that has never been given a Location by onMeasure is made INVISIBLE.
                if (location != null) {
                    // Children after currentIndex become INVISIBLE rather than GONE, so the next
                    // onMeasure pass still measures them and can move the cutoff.
                    if (maxLines > -1) {
                        if (i <= currentIndex) {
                            // 显示的控件
                            child.setVisibility(View.VISIBLE);
                            child.layout(location.left, location.top, location.right, location.bottom);
                        } else {
                            // 隐藏的控件
                            child.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // 显示的控件
                        child.setVisibility(View.VISIBLE);
                        child.layout(location.left,
                                location.top, location.right, location.bottom);
                    }
                } else {
                    // 隐藏的控件
                    child.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
