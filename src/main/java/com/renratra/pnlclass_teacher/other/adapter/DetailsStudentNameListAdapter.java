/*
 * Shows each student of a detail record as a row holding only the student's name, through
 * BaseRecyclerViewAdapter's bindData and getLayoutId hooks.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ManyPeopleDetailsBean;

public class DetailsStudentNameListAdapter extends BaseRecyclerViewAdapter<ManyPeopleDetailsBean.StudentListBean> {

    private Context mContext;
    public DetailsStudentNameListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        // The row comes straight from the inherited datas list at the bound position.
        ManyPeopleDetailsBean.StudentListBean bean = datas.get(position);
        TextView nameTv = (TextView) holder.getView(R.id.nameTv, true);
        nameTv.setText(bean.getStudentName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_student_name_list;
    }
}
