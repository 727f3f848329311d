/*
 * Holds the course title, look-music button and divider of a normal row, and keeps the
 * NormalItemBean passed to bindData. The title view is the only view given the click listener in
 * the constructor. Its handler branches on the view id, but each branch is empty, so a tap only
 * reports the click to the Sensors Data tracker.
 */
package com.renratra.pnlclass_teacher.other.adapter.ViewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.NormalItemBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NormalView2Holder extends RecyclerView.ViewHolder {


    private NormalItemBean bean;
    public View divideNormal;
    public Button btnLookMusic;
    public TextView tvNormalCourse;

    public NormalView2Holder(View itemView) {
        super(itemView);
        tvNormalCourse = itemView.findViewById(R.id.tv_normal_course);
        btnLookMusic = itemView.findViewById(R.id.btn_look_music);
        divideNormal = itemView.findViewById(R.id.divide_normal);
        // Each holder creates its own listener instance, and the handler does not use the holder's
        // state.
        tvNormalCourse.setOnClickListener(new NormalView2Holder.OnClickListener());
    }

    public void bindData(NormalItemBean article){

        this.bean = article;
    }

    private class OnClickListener implements View.OnClickListener{

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_normal_course:
                    break;
                case R.id.btn_look_music:
                    break;
                default:
                    break;
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
    }

}
