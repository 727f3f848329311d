/*
 * Binds evaluation tags into the list_item_valuation layout through SuperRecyclerAdapter, setting
 * each tag's name and a background chosen by its type.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ValuationTagBean;

/**
 * 评价学生标签adapter
 */

public class StudentValuationAdapter extends SuperRecyclerAdapter<ValuationTagBean> {
    public StudentValuationAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void showData(MyViewHolder holder, ValuationTagBean data, int position) {
        TextView tagTv = holder.getView(R.id.tagTv);
        tagTv.setText(data.getTagName());
        // Type 0 gets the pink background; every other value, negative ones included, gets the
        // grey one.
        if (data.getType() == 0) {
            tagTv.setBackgroundResource(R.drawable.bg_pink_);
        } else {
            tagTv.setBackgroundResource(R.drawable.bg_grey_one);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_valuation;
    }
}
