/*
 * List adapter whose rows each show a name and a nested RecyclerView laid out as a three-column
 * grid. The inner adapter is whatever the StudentRecordDetailBean.ImageBean returns from
 * getCourseRequireViewAdapter, so the item decides what the grid shows.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.StudentRecordDetailBean;

public class RecordMusicBookAdapter extends BaseListAdapter<StudentRecordDetailBean.ImageBean> {
    /**
     * Kept from the Activity passed in, for building the grid layout manager in each bind.
     */
    private Context context;

    public RecordMusicBookAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.list_item_rv_for_lv;
    }

    @Override
    protected void handleItem(int itemViewType, int position, StudentRecordDetailBean.ImageBean item, ViewHolder holder, boolean isLastItem) {
        RecyclerView recyclerPrctice = holder.get(R.id.recyclerPhoto, RecyclerView.class);
        // A new GridLayoutManager with 3 spans on each bind, since one layout manager instance can
        // serve only one RecyclerView.
        recyclerPrctice.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerPrctice.setAdapter(item.getCourseRequireViewAdapter());
        //课本名字
        TextView tvBookName = holder.get(R.id.tvBookName, TextView.class);
        // A null name skips setText, so the view keeps whatever text it already showed.
        if (item.getName() != null) tvBookName.setText(item.getName());
    }


}
