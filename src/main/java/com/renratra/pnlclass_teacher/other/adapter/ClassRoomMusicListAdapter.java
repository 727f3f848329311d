/*
 * Lists classroom course entries in classroom_music_list_item, showing each row's book name and
 * course name. A tap on a row's delete icon goes to the listener registered through
 * setMoreListener, with the row's position and bean, so that listener has to be set before the
 * first tap.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.music.CourseListBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ClassRoomMusicListAdapter extends RecyclerArrayAdapter<CourseListBean.RowsBean> {
    private Context context;

    public ClassRoomMusicListAdapter(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public class ViewHolder extends BaseViewHolder<CourseListBean.RowsBean> {

        TextView tv_courseName = $(R.id.tv_courseName);
        TextView tv_bookName = $(R.id.tv_bookName);
        TextView view = $(R.id.view);
        /**
         * Views are found in field initializers, which Java runs after the super constructor has
         * inflated the row layout.
         */
        ImageView iv_deletmusic = $(R.id.iv_deletmusic);

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.classroom_music_list_item);


        }

        @Override
        public void setData(CourseListBean.RowsBean rowsBean) {
            super.setData(rowsBean);

            tv_bookName.setText(rowsBean.getBookName());
            tv_courseName.setText(rowsBean.getCourseName());

            // Replaced on every setData so the listener holds the current bean. getDataPosition is
            // evaluated at tap time, so it gives the row's position at that moment rather than at
            // bind time.
            iv_deletmusic.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    moreListener.OnMoreListener(getDataPosition(), rowsBean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


        }
    }

    private onMoreListener moreListener;


    public void setMoreListener(onMoreListener moreListener) {
        this.moreListener = moreListener;
    }


    public interface onMoreListener {

        void OnMoreListener(int position, CourseListBean.RowsBean bean);
    }
}
