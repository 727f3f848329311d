/*
 * Fills list rows for StudentRecordDetailBean.AudioBean recordings with a numbered title, total
 * and elapsed time, a seek bar and a play icon. The play icon's clicks go to the base class
 * through setClickListener with the row's position and item. The seek bar listener only reports
 * touch releases to analytics, so dragging does not move playback here. Elapsed time treats
 * currentLength as a share out of 100 of totalLength, rounded by getInt. Icons follow the item's
 * play and pause flags.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.StudentRecordDetailBean;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;

public class RecordListAdapter extends BaseListAdapter<StudentRecordDetailBean.AudioBean> {

    /**
     * Rounds with HALF_UP, e.g. 37.5 gives 38 and 37.4 gives 37; scale 0 makes toString print
     * plain digits that parseInt can read, and values beyond int range make parseInt throw
     * NumberFormatException.
     */
    public static int getInt(double midd) {
        BigDecimal bd = new BigDecimal(midd);
        bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
        return Integer.parseInt(bd.toString());
    }

    public RecordListAdapter(Activity context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.list_item_record_list;
    }

    @Override
    protected void handleItem(final int itemViewType, final int position, final StudentRecordDetailBean.AudioBean item, ViewHolder holder, boolean isLastItem) {
        final TextView tvTimeLong = holder.get(R.id.tvTimeLong, TextView.class);//总长度
        final SeekBar seekBar = holder.get(R.id.seekBar, SeekBar.class);
        final TextView tvTitle = holder.get(R.id.tvTitle, TextView.class);
        // Titles count from 1, so position 0 shows the prefix followed by 1.
        tvTitle.setText("录音" + (position + 1));
        final ImageView tvPlayUrl = holder.get(R.id.tvPlayUrl, ImageView.class);
        setClickListener(tvPlayUrl, position, item);
        // The total goes to secToTime as is, without the division by 1000 used in
        // PreviewClassAdapter.
        tvTimeLong.setText(AppDateUtil.secToTime(item.getTotalLength()));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        TextView tvTimeCurrent = holder.get(R.id.tvTimeCurrent, TextView.class);
        // When the total length is 0 or less, tvTimeCurrent shows zero elapsed time.
        if (item.getTotalLength() > 0) {
            // Elapsed seconds are total × currentLength / 100, e.g. total 200 and currentLength 25
            // give 50.0, rounded to 50; the 1.0 factor turns the product into a double before
            // dividing.
            tvTimeCurrent.setText(AppDateUtil.secToTime(getInt(item.getTotalLength() * 1.0 * item.getCurrentLength() / 100)));

        } else {
            tvTimeCurrent.setText(AppDateUtil.secToTime(0));
        }

        // Only a playing, unpaused item gets ic_play_list; every other state gets ic_pause_list.
        if (item.isPlay()) {
            if (!item.isPause()) {
                tvPlayUrl.setImageResource(R.mipmap.ic_play_list);
            } else {
                tvPlayUrl.setImageResource(R.mipmap.ic_pause_list);

            }

        } else {
            tvPlayUrl.setImageResource(R.mipmap.ic_pause_list);
        }

    }

}
