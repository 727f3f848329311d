/*
 * Lists course names as choosable rows and draws the chosen ones with a different marker shape and
 * a darker text color. The base adapter inflates the layout from getLayoutId and calls bindData
 * for each position. Choice state lives on each course bean, so a row shows whatever the bean's
 * flag holds when it is bound.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ScoreCourseListBean;

public class ScoreYuepuListAdapter extends BaseRecyclerViewAdapter<ScoreCourseListBean.CourseListBean> {
    private Context context;
    public ScoreYuepuListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        ScoreCourseListBean.CourseListBean courseListBean = getItem(position);
        ConstraintLayout bgCl = (ConstraintLayout) holder.getView(R.id.bgCl,true);
        TextView yuePuName = (TextView) holder.getView(R.id.yuePuName,true);
        View chooseV = holder.getView(R.id.chooseV, true);
        yuePuName.setText(courseListBean.getCourseName());
        // Both branches set the marker background and the text color, so a recycled row never
        // keeps the look of its previous item.
        if (courseListBean.isChoose()) {
            chooseV.setBackgroundResource(R.drawable.choose_shape_yuepu);
            yuePuName.setTextColor(Color.parseColor("#4A4A4A"));
        } else {
            chooseV.setBackgroundResource(R.drawable.choose_shape_yuepu_n);
            yuePuName.setTextColor(Color.parseColor("#9B9B9B"));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_choose_pop_yuepu;
    }
}
