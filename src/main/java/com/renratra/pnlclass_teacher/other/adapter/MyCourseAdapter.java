/*
 * Shows a strip of days, each with its weekday, a day label and that day's course count. The first
 * row is always labelled "今" instead of a date. The selected day uses highlighted backgrounds and
 * colours, and every other day has its backgrounds cleared and plain colours set.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CourseCountBean;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;

/**
 * 说明：我的课程中课程数量adapter
 */
public class MyCourseAdapter extends OmnipotenceAdapter<CourseCountBean> {


    public MyCourseAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getItemLayoutId(int itemType) {
        return R.layout.list_item_day_course_count;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void showData(ViewHolder holder, CourseCountBean item, int position) {
        TextView weekTv = (TextView) holder.getView(R.id.weekTv);
        TextView dayTv = (TextView) holder.getView(R.id.dayTv);
        TextView courseCountTv = (TextView) holder.getView(R.id.courseCountTv);

        weekTv.setText(AppDateUtil.dayForWeek(item.getTime()));
        // Position 0 always shows "今" whatever item.getTime() holds; every other row shows its
        // formatted day.
        if (position == 0) {
            dayTv.setText("今");
        } else {
            dayTv.setText(AppDateUtil.getStringByFormat1(item.getTime(), AppDateUtil.dateDAY));
        }
        // Appending "" turns the count into text. Passing a bare int to setText would be read as a
        // string resource id.
        courseCountTv.setText(item.getCount() + "");
        if (item.isSelect()) {
            dayTv.setBackgroundResource(R.drawable.bg_round_red);
            courseCountTv.setBackgroundResource(R.drawable.bg_oval_red);
            weekTv.setTextColor(Color.parseColor("#FFBC00"));
            dayTv.setTextColor(Color.parseColor("#FFFFFF"));
            courseCountTv.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            // Both branches set every background and colour, so a recycled row never keeps the
            // look of a previous selection.
            dayTv.setBackgroundDrawable(null);
            courseCountTv.setBackgroundDrawable(null);
            weekTv.setTextColor(Color.parseColor("#8E8E8E"));
            dayTv.setTextColor(Color.parseColor("#353232"));
            courseCountTv.setTextColor(Color.parseColor("#8E8E8E"));
        }
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

}
