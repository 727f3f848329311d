/*
 * Renders a strip of timetable days. Each cell has a day label, a class count, a red-dot marker
 * and a background that marks selection. The public select field holds the selected date value. A
 * cell whose dateTime equals it is drawn highlighted and, while binding, stores its position in
 * fromPosition. Tapping a cell checks its date and ash code, then passes the date, its own
 * position and fromPosition to the SelectListener. Blocked cells show a tip through one reused
 * Toast.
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

public class TimetableAdapter extends RecyclerArrayAdapter<TimetableListBean.DayListBean> {
    private SelectListener selectListener;
    /**
     * Written during binding, not on click, so it holds the position of the last bound cell whose
     * date matched select.
     */
    public int fromPosition;
    /**
     * Compared with each day's dateTime during binding, and defaults to 0 until the caller sets
     * it.
     */
    public int select;

    public Toast mToast;


    public TimetableAdapter(Context context, List<TimetableListBean.DayListBean> dayList) {
        super(context, dayList);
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

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.activity_timetable_item);
            day = (TextView) $(R.id.day);
            num = (TextView) $(R.id.num);
            v1 = $(R.id.v1);
            view_red = $(R.id.view_red_class_table);
        }


        @Override
        public void setData(final TimetableListBean.DayListBean dayBean) {
            Log.i("ViewHolderT", "position" + getDataPosition());
            num.setText(dayBean.getClassNum() + "节");
            // The current day skips the ash-based styling and gets a fixed label and color, with
            // its count always visible.
            if (dayBean.getIsCurrent() == 1) {
                day.setText("今");
                day.setTextColor(Color.parseColor("#FC3B19"));
                num.setVisibility(View.VISIBLE);
                num.setTextColor(Color.parseColor("#ff9b9b9b"));
            } else {


                // Codes 3 and 4 hide the count but keep its space (INVISIBLE, not GONE). When
                // repair is 1 the date is formatted with dateDAY1. Otherwise the raw dateTime
                // number is shown as text.
                if (dayBean.getAsh() == 3 || dayBean.getAsh() == 4) {
                    num.setVisibility(View.INVISIBLE);
                    if (dayBean.getRepair() == 1) {
                        day.setText(AppDateUtil.getStringByFormat1(dayBean.getDateTime()
                                , AppDateUtil.dateDAY1));
                    } else {
                        day.setText(dayBean.getDateTime() + "");
                    }

                } else {
                    num.setVisibility(View.VISIBLE);
                    day.setText(AppDateUtil.getStringByFormat1(dayBean.getDateTime()
                            , AppDateUtil.dateDAY1));
                }

                //不可选
                if (dayBean.getAsh() == 1 || dayBean.getAsh() == 4) {
                    // Codes 1 and 4 grey out both texts. Code 2 blanks both texts and sets no
                    // color. Any other code uses the normal colors.
                    day.setTextColor(Color.parseColor("#CBCBCB"));
                    num.setTextColor(Color.parseColor("#CBCBCB"));
                } else if (dayBean.getAsh() == 2) {
                    day.setText("");
                    num.setText("");
                } else {
                    day.setTextColor(Color.parseColor("#333333"));
                    num.setTextColor(Color.parseColor("#ff9b9b9b"));

                }


            }
            //表示是否红点
            if (dayBean.getHasRed() == 1) {
                // Visibility is set in both branches so a recycled cell never keeps another day's
                // dot.
                view_red.setVisibility(View.VISIBLE);
            } else {
                view_red.setVisibility(View.GONE);


            }


            // fromPosition changes here as a side effect of binding, so it follows whichever
            // highlighted cell was bound most recently.
            if (dayBean.getDateTime() == select) {

                fromPosition = this.getDataPosition();
                v1.setBackgroundResource(R.drawable.bg_kb_select2);
            } else {
                v1.setBackgroundResource(R.drawable.bg_kb_select);
            }

            v1.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    // A dateTime of 0 makes the tap do nothing except the analytics tracking
                    // below.
                    if (dayBean.getDateTime() == 0) {
                        //错误数据或空数据，不可点
                    } else if (dayBean.getAsh() == 3 || dayBean.getAsh() == 4) {//不可选
                        showMyToast("最多可查看后30天的课程");
                    } else {
                        // Tapping the cell already recorded in fromPosition is ignored, except at
                        // position 0. For example, with fromPosition 3, tapping 3 does nothing and
                        // tapping 5 calls the listener with (date, 5, 3). With fromPosition 0,
                        // tapping the first cell still calls it.
                        if (getDataPosition() != fromPosition || (fromPosition == 0 && getDataPosition() == 0)) {
                            selectListener.OnSelectListener(dayBean.getDateTime(), getDataPosition(), fromPosition);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }


    /**
     * Builds one Toast on the application context the first time. Later calls update its text and
     * duration instead of creating a new one.
     */
    private void showMyToast(String tip) {
        if (mToast == null) {
            mToast = Toast.makeText(getContext().getApplicationContext(), tip, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(tip);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public interface SelectListener {
        void OnSelectListener(int select, int position, int fromPosition);
    }


}
