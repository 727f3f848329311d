/*
 * Binds each image group of an old student record to a row with a title and a nested three-column
 * photo grid. The base list adapter takes the row layout from getItemLayoutId and calls handleItem
 * for each position. The grid's contents come from an adapter that the item itself supplies.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.StudentRecordDetailOldBean;

public class RecordMusicBookOldAdapter extends BaseListAdapter<StudentRecordDetailOldBean.ImageBean> {
    private Context context;
    public RecordMusicBookOldAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void handleItem(int itemViewType, int position, StudentRecordDetailOldBean.ImageBean item, ViewHolder viewHolder, boolean isLastItem) {
        RecyclerView vp = viewHolder.get(R.id.recyclerPhoto, RecyclerView.class);
        // A new grid layout manager is set on every bind, so a recycled row's nested list is reset
        // before this item's adapter is attached.
        vp.setLayoutManager(new GridLayoutManager(context,3));
        vp.setAdapter(item.getCourseRequireViewAdapter());
        TextView tvBookName = viewHolder.get(R.id.tvBookName, TextView.class);
            // A null name leaves whatever title the recycled row showed before.
            if (item.getName() != null) {
                tvBookName.setText(item.getName());
            }
    }

    @Override
    protected int getItemLayoutId(int type) {
        return R.layout.list_item_rv_for_lv;
    }
}
