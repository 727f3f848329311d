/*
 * Holds the views of one course music row: name, current time, total length, a seek bar and a play
 * image. It also keeps the CourseMusicList passed to bindData. Only the play image gets the click
 * listener, and its tvPlayUrl case is empty, so a tap only reports the click to the Sensors Data
 * tracker. The seek bar and play image fields are package-private, so only code in this package
 * can reach them.
 */
package com.renratra.pnlclass_teacher.other.adapter.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CourseMusicList;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ViewHolder extends RecyclerView.ViewHolder {
    SeekBar seekBar;
    public TextView tvmusicName;
    public TextView tvTimeCurrent;
    public TextView tvTimeLong;
    ImageView tvPlayUrl;
    private CourseMusicList bean;

    public ViewHolder(View itemView) {
        super(itemView);
        tvmusicName = itemView.findViewById(R.id.tvmusicName);
        tvTimeCurrent = itemView.findViewById(R.id.tvTimeCurrent);
        seekBar = itemView.findViewById(R.id.MusicSeekBar);
        tvTimeLong = itemView.findViewById(R.id.tvTimeLong);
        tvPlayUrl = itemView.findViewById(R.id.tvPlayUrl);
        tvPlayUrl.setOnClickListener(new ViewHolder.OnClickListener());
    }

    public void bindData(CourseMusicList article){

        this.bean = article;
    }

    private class OnClickListener implements View.OnClickListener{

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tvPlayUrl:
                    break;
                default:
                    break;
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
    }

}
