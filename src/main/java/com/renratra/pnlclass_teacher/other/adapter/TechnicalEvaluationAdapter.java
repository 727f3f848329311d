/*
 * Lists the answer descriptions from a student record, one row per entry, showing the subject name
 * and its description text. Each row's bean is read from the base adapter's data list by position.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.StudentRecordDetailBean;

public class TechnicalEvaluationAdapter extends BaseRecyclerViewAdapter<StudentRecordDetailBean.TechnicalevaluationAnswerBean.AnswerDescBean> {

    public TechnicalEvaluationAdapter(Context context) {
        super(context);
    }


    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        StudentRecordDetailBean.TechnicalevaluationAnswerBean.AnswerDescBean answerDesc = getDatas().get(position);
        // Both texts come straight from the bean, with no empty or null check.
        TextView tvName = (TextView) holder.getView(R.id.subjectName, false);
        tvName.setText(answerDesc.getSubjectName());
        TextView tvDesc = (TextView) holder.getView(R.id.answerDesc, false);
        tvDesc.setText(answerDesc.getAnswerDesc());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_technical_evaluation_desc;
    }



}
