/*
 * Shows past search strings in a list, writing each string into the tvSearchItem text view of the
 * list_item_history_search layout.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;

public class HistorySearchAdapter extends BaseListAdapter<String> {

    public HistorySearchAdapter(Activity context) {
        super(context);
    }

    @Override
    protected void handleItem(int itemViewType, int position, String model, ViewHolder holder, boolean last) {
        holder.get(R.id.tvSearchItem, TextView.class).setText(model);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.list_item_history_search;
    }

}
