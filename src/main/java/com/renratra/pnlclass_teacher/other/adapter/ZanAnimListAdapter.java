/*
 * Shows a list of images whose items are drawable resource ids, one list_item_zan row per id. Each
 * image view is handed to SuperRecyclerAdapter's setOnClick together with its id and position.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;

import java.util.List;

public class ZanAnimListAdapter extends SuperRecyclerAdapter<Integer> {

    public ZanAnimListAdapter(Context context, List<Integer> list) {
        super(context, list);
    }

    @Override
    public void showData(MyViewHolder holder, Integer data, int position) {
        ImageView iv = null;
        TextView desTv = null;
        iv = (ImageView) holder.getView(R.id.iv);
        desTv = (TextView) holder.getView(R.id.desTv);
        iv.setImageResource(data);
        //返回单击每项item时的回调
        setOnClick(iv, data, position);
    }

    //引入item布局文件
    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_zan;
    }

}
