/*
 * Base adapter for a list whose top group is shown in a pinned header: subclasses create the
 * header view and rebind it for a given group, while every id here is fixed at 0 and no child can
 * be selected.
 */
package com.renratra.pnlclass_teacher.other.widgets.expandable;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * 可折叠列表适配器
 */
public abstract class HeaderPinnedExpandableListAdapter extends BaseExpandableListAdapter {

    public abstract View getHeaderView(ViewGroup parent);

    public abstract void onUpdateHeaderView(int groupPosition, View view);

    @Override
    public boolean hasStableIds() {
        // False fits the ids below, which are 0 for every row and so cannot tell rows apart.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

}
