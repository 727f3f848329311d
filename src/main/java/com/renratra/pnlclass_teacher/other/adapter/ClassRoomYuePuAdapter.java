/*
 * Shows CourseListBean rows in list_item_course_yuepu. One line holds the course name, and the
 * other holds the book name or the item name, depending on the course type. A delete tap is passed
 * to the ClickListener set through setClickListener, together with the row's position and bean.
 * Without a listener the tap is only tracked.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.music.CourseListBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ClassRoomYuePuAdapter extends RecyclerArrayAdapter<CourseListBean.RowsBean> {


    public ClassRoomYuePuAdapter(Context context) {
        super(context);
    }

    public void setClickListener(ClickListener listener) {
        this.mListener = listener;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public class ViewHolder extends BaseViewHolder<CourseListBean.RowsBean> {

        private TextView yuePuTv;
        private TextView bookNameTv;
        private final View imgDelete;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.list_item_course_yuepu);
            yuePuTv = $(R.id.yuePuTv);
            bookNameTv = $(R.id.bookNameTv);
            imgDelete = $(R.id.imgDelete);

        }

        @Override
        public void setData(CourseListBean.RowsBean data) {
            Log.i("ViewHolder", "position" + getDataPosition());

            // Course type 1 puts the book name in yuePuTv, and every other type uses getName.
            // bookNameTv receives the course name in both cases. Joining with an empty string
            // makes the value a String, so a null value appears as the text null.
            if (data.getCourseType() == 1) {
                bookNameTv.setText(data.getCourseName());
                yuePuTv.setText("" + data.getBookName());

            } else {
                bookNameTv.setText(data.getCourseName());
                yuePuTv.setText("" + data.getName());
            }

            // Replaced on each bind so it refers to this row's data, and getDataPosition is read
            // only when the tap happens.
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    if (mListener != null)
                        mListener.delete(getDataPosition(), data);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    public interface ClickListener {

        void delete(int postion, CourseListBean.RowsBean bean);
    }

    private ClickListener mListener;
}
