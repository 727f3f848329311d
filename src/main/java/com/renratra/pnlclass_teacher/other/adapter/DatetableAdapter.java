/*
 * Binds a strip of timetable day cells, each showing a day label and a class count. Today's cell
 * is marked, filler days are blanked or greyed, and the cell whose dateTime equals select is
 * highlighted. Binding records the highlighted cell's position in fromPosition. A tap reports the
 * chosen dateTime, the tapped position and that previous position to the SelectListener, which the
 * host uses to move the highlight. Days flagged ash 3 or 4 answer taps with a toast instead.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.TimetableListBean;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DatetableAdapter extends RecyclerArrayAdapter<TimetableListBean.DayListBean> {
    private SelectListener selectListener;
    /**
     * Holds a dateTime value, not a position. The caller sets it and refreshes the list so bind
     * can redraw the highlight.
     */
    public int select;
    /**
     * Position of the last bound cell whose dateTime matched select. It stays at its old value
     * until that cell is bound again.
     */
    public int fromPosition;

    public DatetableAdapter(Context context, List<TimetableListBean.DayListBean> bookbeanlist) {
        super(context, bookbeanlist);
    }

    public void setSelectListener(SelectListener selectListener) {

        this.selectListener = selectListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public class ViewHolder extends BaseViewHolder<TimetableListBean.DayListBean> {
        private TextView day;
        private TextView num;
        private View v1;
        private View view_red;
        public ViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.activity_timetable_item);
            day = $(R.id.day);
            num = $(R.id.num);
            v1 = $(R.id.v1);
            view_red = $(R.id.view_red_class_table);
        }

        @Override
        public void setData(TimetableListBean.DayListBean dayBean) {
            Log.i("ViewHolderD", "position" + getDataPosition());
            // Today's cell shows 今 in red with its class count, whatever its ash value.
            if (dayBean.getIsCurrent() == 1) {
                day.setText("今");
                day.setTextColor(Color.parseColor("#FC3B19"));
                num.setText(dayBean.getClassNum() + "节");
                num.setVisibility(View.VISIBLE);
            } else {
                // ash 3 or 4 hides the count. When repair is 1 the label is dateTime formatted
                // with dateDAY1; otherwise it is the raw number.
                if (dayBean.getAsh() == 3 || dayBean.getAsh() == 4) {
                    num.setVisibility(View.INVISIBLE);
                    if (dayBean.getRepair() == 1) {
                        day.setText(AppDateUtil.getStringByFormat1(dayBean.getDateTime(), AppDateUtil.dateDAY1));
                    }else {
                        day.setText(dayBean.getDateTime() + "");
                    }

                }else {
                    num.setText(dayBean.getClassNum() + "节");
                    num.setVisibility(View.VISIBLE);
                    day.setText(AppDateUtil.getStringByFormat1(dayBean.getDateTime(), AppDateUtil.dateDAY1));
                }

                day.setTextColor(Color.parseColor("#333333"));
            }
            // Runs after the branches above, so ash 2 blanks both labels and leaves an empty
            // filler cell even when isCurrent is 1.
            if (dayBean.getAsh() == 2) {
                day.setText("");
                num.setText("");
            }

            if (dayBean.getHasRed() == 1) {//课次中存在课后题
                view_red.setVisibility(View.VISIBLE);
            } else {
                view_red.setVisibility(View.GONE);
            }


            // The match is by value, not place. For example, select 15 highlights whichever cell
            // has dateTime 15, and that cell's position becomes fromPosition.
            if (dayBean.getDateTime() == select) {
                fromPosition = getDataPosition();
                v1.setBackgroundResource(R.drawable.bg_kb_select2);
            } else {
                v1.setBackgroundResource(R.drawable.bg_kb_select);
            }


            v1.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Cells with dateTime 0 ignore taps apart from the tracking call.
                    if (dayBean.getDateTime() == 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if(dayBean.getAsh() == 3 || dayBean.getAsh() == 4){
                        showMyToast("最多可查看后30天的课程");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // Tapping the cell that is already selected does nothing, except at position 0
                    // with fromPosition 0. Since 0 is also fromPosition's default before any
                    // match, a tap on the first cell still reports.
                    if (getDataPosition() != fromPosition || (fromPosition == 0 && getDataPosition() == 0)) {
                        selectListener.OnSelectListener(dayBean.getDateTime(), getDataPosition(), fromPosition);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

        }
    }

    public interface SelectListener {
        public void OnSelectListener(int timeId, int position, int fromPosition);
    }
    public Toast mToast;

    /**
     * One Toast is kept and its text replaced, so repeated taps update the shown message instead
     * of queuing new toasts. It is built from the application context.
     */
    private void showMyToast(String message){
        if (mToast == null) {
            mToast = Toast.makeText(getContext().getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
}
