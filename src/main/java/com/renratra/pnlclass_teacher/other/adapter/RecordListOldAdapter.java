/*
 * Fills list rows for StudentRecordDetailOldBean.AudioBean recordings, in the same way
 * RecordListAdapter does for the newer bean. Each row gets a title numbered from 1, total and
 * elapsed time, a seek bar and a play icon. The base class receives play icon clicks with position
 * and item. The seek bar listener only reports touch releases to analytics. Elapsed time scales
 * totalLength by currentLength out of 100 and rounds with getInt.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.StudentRecordDetailOldBean;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;

public class RecordListOldAdapter extends BaseListAdapter<StudentRecordDetailOldBean.AudioBean> {

    /**
     * Uses BigDecimal HALF_UP rounding, e.g. 12.5 gives 13 and -12.5 gives -13; NaN or infinite
     * input makes the constructor throw NumberFormatException.
     */
    public static int getInt(double midd) {
        BigDecimal bd = new BigDecimal(midd);
        bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
        return Integer.parseInt(bd.toString());
    }

    public RecordListOldAdapter(Activity context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.list_item_record_list;
    }

    @Override
    protected void handleItem(final int itemViewType, final int position, final StudentRecordDetailOldBean.AudioBean item, ViewHolder holder, boolean isLastItem) {
        final TextView tvTimeLong = holder.get(R.id.tvTimeLong, TextView.class);//总长度
        final SeekBar seekBar = holder.get(R.id.seekBar, SeekBar.class);
        final TextView tvTitle = holder.get(R.id.tvTitle, TextView.class);
        // The number shown is position + 1, so the first row reads 1.
        tvTitle.setText("录音" + (position + 1));
        final ImageView tvPlayUrl = holder.get(R.id.tvPlayUrl, ImageView.class);
        setClickListener(tvPlayUrl, position, item);
        // The total is formatted without scaling, so it is taken as already being in the unit
        // secToTime expects.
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
        // A non-positive total shows zero elapsed time.
        if (item.getTotalLength() > 0) {
            // For total 300 and currentLength 10 the elapsed value is 300 × 10 / 100 = 30.0, which
            // getInt turns into 30; the double math keeps fractions until rounding.
            tvTimeCurrent.setText(AppDateUtil.secToTime(getInt(item.getTotalLength() * 1.0 * item.getCurrentLength() / 100)));

        } else {
            tvTimeCurrent.setText(AppDateUtil.secToTime(0));
        }

        // A playing item that is not paused shows ic_play_list; paused and idle items share
        // ic_pause_list.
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
