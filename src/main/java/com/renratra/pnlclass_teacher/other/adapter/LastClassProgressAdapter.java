/*
 * Lists LastClassInfo entries in list_item_lastclass rows, showing only each entry's music name in
 * tv_context, with the rows taken from BaseRecyclerViewAdapter's data through getItem.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.LastClassInfo;

public class LastClassProgressAdapter extends BaseRecyclerViewAdapter<LastClassInfo> {

    private Context context;

    public LastClassProgressAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        // Each bind reads the entry for the given adapter position and sets nothing but its music
        // name.
        LastClassInfo bean = getItem(position);
        TextView tv_title = (TextView) holder.getView(R.id.tv_context, false);
        tv_title.setText(bean.getMusicName());

    }
    @Override
    public int getLayoutId() {
        return R.layout.list_item_lastclass;
    }
}
