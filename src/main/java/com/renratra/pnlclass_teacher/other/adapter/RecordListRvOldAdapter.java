/*
 * RecyclerView adapter for StudentRecordDetailOldBean.AudioBean recordings, mirroring
 * RecordListRvAdapter for the older bean. Each bind tags the seek bar with the row position and
 * installs a listener. While the tag matches, the listener stores progress in the item and
 * forwards it to the onSeekBarChange callback; on release it seeks the item's media player. Bar
 * position and elapsed text are then restored from the item's lengths. The callback has to be set
 * before rows bind, since the listener invokes it directly.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.StudentRecordDetailOldBean;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;

public class RecordListRvOldAdapter extends BaseRecyclerViewAdapter<StudentRecordDetailOldBean.AudioBean> {

    /**
     * Rounds half away from zero, e.g. 7.5 gives 8 and 7.49 gives 7; scale 0 keeps toString free
     * of exponents so parseInt can read it.
     */
    public static int getInt(double midd) {
        BigDecimal bd = new BigDecimal(midd);
        bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
        return Integer.parseInt(bd.toString());
    }

    public RecordListRvOldAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        final StudentRecordDetailOldBean.AudioBean item = getItem(position);
        final TextView tvTimeLong = holder.getView(R.id.tvTimeLong, false);//总长度
        final SeekBar seekBar = holder.getView(R.id.seekBar, false);
        final TextView tvTitle = holder.getView(R.id.tvTitle, false);
        // Shown numbers start at 1, one more than the adapter position.
        tvTitle.setText("录音" + (position + 1));
        final ImageView tvPlayUrl = holder.getView(R.id.tvPlayUrl, true);
        tvTimeLong.setText(AppDateUtil.secToTime(item.getTotalLength()));
        // Tagging with the position lets the listener below ignore callbacks once the bar is bound
        // to another row.
        seekBar.setTag(position);
        // Set before the bar's progress is restored below, so that restore also notifies the
        // callback whenever the value changes.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar.getTag().equals(position)) {
                    seekBar.setProgress(progress);
                    item.setProgress(progress);
                    // Invoked without a null check, including for changes made while binding, so
                    // setOnSeekBarChange must come first.
                    onSeekBarChange.onProgressChanged(progress, position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getTag().equals(position)) {
                    if (item.getAppMusicPlayer() != null && item.getAppMusicPlayer().mediaPlayer != null) {
                        //根据进度条拖动位置跳转音频到相应进度
                        item.getAppMusicPlayer().mediaPlayer.seekTo(seekBar.getProgress() * item.getAppMusicPlayer().mediaPlayer.getDuration() / seekBar.getMax());
                        // Raw bar progress becomes currentLength, which the next bind reuses both
                        // as bar progress and as the factor out of 100 for elapsed time.
                        item.setCurrentLength(seekBar.getProgress());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        TextView tvTimeCurrent = holder.getView(R.id.tvTimeCurrent, false);
        if (item.getTotalLength() > 0) {

            // E.g. total 120 and currentLength 50 give 120 × 50 / 100 = 60.0, shown as 60 seconds
            // after rounding.
            tvTimeCurrent.setText(AppDateUtil.secToTime(getInt(item.getTotalLength() * 1.0 * item.getCurrentLength() / 100)));
            LogUtil.i("更新播放位置" + AppDateUtil.secToTime(getInt(item.getTotalLength() * 1.0 * item.getCurrentLength() / 100)) + "播放位置" + position);
            if (seekBar.getTag().equals(position)) {
                seekBar.setProgress(item.getCurrentLength());
            }
        } else {
            // Without a total, a positive drag progress is restored on the bar with zero elapsed
            // text; otherwise the bar goes to 0 and currentLength is formatted unscaled.
            if (item.getProgress() > 0) {
                seekBar.setProgress(item.getProgress());
                tvTimeCurrent.setText(AppDateUtil.secToTime(0));
            } else {
                seekBar.setProgress(0);
                tvTimeCurrent.setText(AppDateUtil.secToTime(item.getCurrentLength()));
            }
        }

        // Playing and not paused gives ic_play_list; paused or stopped gives ic_pause_list.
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

    public onSeekBarChange getOnSeekBarChange() {
        return onSeekBarChange;
    }

    public void setOnSeekBarChange(onSeekBarChange onSeekBarChange) {
        this.onSeekBarChange = onSeekBarChange;
    }

    /**
     * Single callback for all rows of this adapter; rows are identified by the position it
     * receives.
     */
    private onSeekBarChange onSeekBarChange;

    @Override
    public int getLayoutId() {
        return R.layout.list_item_record_list;
    }


    /**
     * This interface is separate from RecordListRvAdapter's identically named one, so a listener
     * for one adapter cannot be passed to the other.
     */
    public interface onSeekBarChange {

        void onProgressChanged(int progress, int position);
    }
}
