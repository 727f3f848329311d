/*
 * Stacks an ExpandableListView and an overlay header inside a FrameLayout, and the header always
 * shows the group at the top of the list. setAdapter installs the adapter, expands every group and
 * swaps in the adapter's header view. After that, each scroll event maps the first visible row to
 * its group. The header is rebound when that group changes and slid upward as the next group's row
 * nears the top, so it looks pushed off. The last group seen is kept in getTranslateHeaderPostion,
 * which setAdapter reuses for its first header bind.
 */
package com.renratra.pnlclass_teacher.other.widgets.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.renratra.pnlclass_teacher.other.utils.LogUtil;

/**
 * 可伸缩列表控件
 */
public class HeaderPinnedExpandableListView extends FrameLayout {
    private static final String TAG = HeaderPinnedExpandableListView.class.getName();
    public ExpandableListView expandableListView;
    private View headerView;
    private HeaderPinnedExpandableListAdapter expandableListAdapter;
    /**
     * Group last shown in the header, written on each scroll; setAdapter binds a new header to
     * this group, so replacing the adapter keeps the current position.
     */
    private int getTranslateHeaderPostion = 0;

    public HeaderPinnedExpandableListView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        expandableListView = createExpandableListView(context);
        addView(expandableListView);
    }

    // 创建列表view
    private ExpandableListView createExpandableListView(final Context context) {
        final ExpandableListView expandableListView = new ExpandableListView(context);
        expandableListView.setDivider(null);
        expandableListView.setGroupIndicator(null);
        expandableListView.setVerticalScrollBarEnabled(false);
        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // -1 matches no group index, so the first scroll event always rebinds the header.
            private int firstVisibleGroupPosition = -1;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (expandableListAdapter != null) {
                    int groupPosition = getGroupPosition(firstVisibleItem);
                    // The header is rebound only when the group changes, but its translation below
                    // is updated on every scroll event.
                    if (firstVisibleGroupPosition != groupPosition) {
                        expandableListAdapter.onUpdateHeaderView(groupPosition, headerView);
                        firstVisibleGroupPosition = groupPosition;
                    }
                    translateHeaderViewVertically(groupPosition);
                    getTranslateHeaderPostion = groupPosition;
                    LogUtil.d("滑动位置?" + groupPosition);
                }
            }
        });
        return expandableListView;
    }

    // 通过列表位置获取所在分组的位置
    private int getGroupPosition(int position) {
        // Turns the flat row index into a packed position and takes its group part, so a child row
        // yields its parent group.
        return ExpandableListView
                .getPackedPositionGroup(expandableListView
                        .getExpandableListPosition(position));
    }

    // 获取组视图
    private View getGroupView(ExpandableListView expandableListView,
                              int groupPosition) {
        // getChildAt counts only attached rows, so the flat position is shifted by the first
        // visible position; a group that is off screen gives an index out of range, and getChildAt
        // returns null for it.
        final int flatOrdinal = expandableListView
                .getFlatListPosition(ExpandableListView
                        .getPackedPositionForGroup(groupPosition));
        final int first = expandableListView.getFirstVisiblePosition();
        return expandableListView.getChildAt(flatOrdinal - first);
    }

    // 垂直移动头部view
    private void translateHeaderViewVertically(int groupPosition) {
        View nextGroupView = getGroupView(expandableListView, groupPosition + 1);
        //下一分组为空
        if (null == nextGroupView) {
            // With no next group row on screen, the header stays fully in place.
            headerView.setTranslationY(0);
            return;
        }
        int top = nextGroupView.getTop();
        int headerHeight = headerView.getHeight();
        // Example: header height 60 and next group top at 20 give a translation of -40, so the
        // header's bottom meets that row; at a top of 60 or more it returns to 0.
        if (top < headerHeight) {
            headerView.setTranslationY(top - headerHeight);
        } else {
            headerView.setTranslationY(0);
        }
    }

    // 展开所有分组
    private void expandAllGroups(HeaderPinnedExpandableListAdapter adapter) {
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            expandableListView.expandGroup(i);
        }
    }

    //给列表view设置适配器
    public void setAdapter(HeaderPinnedExpandableListAdapter adapter) {
        expandableListView.setAdapter(adapter);
        // Every group is expanded right after the adapter is set, so the list opens with all
        // children showing.
        expandAllGroups(adapter);
        // Removing the old header first leaves only one overlay when setAdapter is called again.
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = adapter.getHeaderView(this);
        // Added after the list, so the FrameLayout draws the header on top of it.
        addView(headerView);
        expandableListAdapter = adapter;
        // Binds the new header at once, before any scroll event has done so.
        expandableListAdapter.onUpdateHeaderView(getTranslateHeaderPostion, headerView);
    }

    //判断分组是否被展开
    public boolean isGroupExpanded(int groupPosition) {
        return expandableListView.isGroupExpanded(groupPosition);
    }

    //根据分组的位置去设置是否选中
    public void setSelectedGroup(int groupPosition) {
        expandableListView.setSelectedGroup(groupPosition);
    }

    public int getGetTranslateHeaderPostion() {
        return getTranslateHeaderPostion;
    }

    public void setGetTranslateHeaderPostion(int getTranslateHeaderPostion) {
        this.getTranslateHeaderPostion = getTranslateHeaderPostion;
    }
}
