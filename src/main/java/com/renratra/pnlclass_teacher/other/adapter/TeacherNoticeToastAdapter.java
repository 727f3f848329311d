/*
 * Shows a list of plain strings, one per row, each written into the single text view of the
 * classroom prompt item layout.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;

public class TeacherNoticeToastAdapter extends SuperRecyclerAdapter<String> {

    private Context mContext;

    public TeacherNoticeToastAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @SuppressLint("NewApi")
    @Override
    public void showData(MyViewHolder holder, String t, final int position) {
        // The string is set as is, with no formatting, null handling or visibility change.
        TextView tv = (TextView) holder.getView(R.id.tvLine1);
        tv.setText(t);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_toast_classroom_prompt;
    }
}
