/*
 * RecyclerView adapter for StudentRecordDetailBean.AudioBean recordings that, unlike the ListView
 * version, lets dragging the seek bar move playback. bindData tags the bar with its position and
 * installs a listener that copies progress into the item and forwards it through the
 * onSeekBarChange callback. On release the listener seeks the item's media player. bindData then
 * restores the bar and elapsed text from the item. The nested onSeekBarChange interface is also
 * PreviewClassAdapter's callback type. Set it through setOnSeekBarChange before binding, as the
 * listener calls it without a null check.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.StudentRecordDetailBean;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;

public class RecordListRvAdapter extends BaseRecyclerViewAdapter<StudentRecordDetailBean.AudioBean> {

    /**
     * HALF_UP rounding via BigDecimal, e.g. 0.5 gives 1 and -0.5 gives -1; results past int range
     * make parseInt throw NumberFormatException.
     */
    public static int getInt(double midd) {
        BigDecimal bd = new BigDecimal(midd);
        bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
        return Integer.parseInt(bd.toString());
    }

    public RecordListRvAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        final StudentRecordDetailBean.AudioBean item = getItem(position);
        final TextView tvTimeLong = holder.getView(R.id.tvTimeLong, false);//总长度
        final SeekBar seekBar = holder.getView(R.id.seekBar, false);
        final TextView tvTitle = holder.getView(R.id.tvTitle, false);
        // Recording titles are numbered from 1, e.g. position 4 shows 5.
        tvTitle.setText("录音" + (position + 1));
        final ImageView tvPlayUrl = holder.getView(R.id.tvPlayUrl, true);
        tvTimeLong.setText(AppDateUtil.secToTime(item.getTotalLength()));
        // The Integer tag lets each listener callback check that the bar still belongs to the
        // position captured in this bind.
        seekBar.setTag(position);
        // Installed before the setProgress calls below, so restoring the bar while binding also
        // reaches the callback whenever the value changes.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar.getTag().equals(position)) {
                    seekBar.setProgress(progress);
                    item.setProgress(progress);
                    // Runs for programmatic changes too, e.g. the restore during binding, so the
                    // callback must already be set.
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
                        // Stores raw bar progress as currentLength; the bind path later puts this
                        // value back on the bar and uses it as the factor out of 100 for elapsed
                        // time.
                        item.setCurrentLength(seekBar.getProgress());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        TextView tvTimeCurrent = holder.getView(R.id.tvTimeCurrent, false);
        if (item.getTotalLength() > 0) {

            // Elapsed seconds are total × currentLength / 100 rounded, e.g. total 90 and
            // currentLength 40 give 36.0, shown as 36.
            tvTimeCurrent.setText(AppDateUtil.secToTime(getInt(item.getTotalLength() * 1.0 * item.getCurrentLength() / 100)));
            LogUtil.i("更新播放位置" + AppDateUtil.secToTime(getInt(item.getTotalLength() * 1.0 * item.getCurrentLength() / 100)) + "播放位置" + position);
            if (seekBar.getTag().equals(position)) {
                seekBar.setProgress(item.getCurrentLength());
            }
        } else {
            // With no total, a stored non-zero drag progress goes on the bar with zero elapsed
            // text; otherwise the bar resets and currentLength goes to secToTime unscaled.
            if (item.getProgress() > 0) {
                seekBar.setProgress(item.getProgress());
                tvTimeCurrent.setText(AppDateUtil.secToTime(0));
            } else {
                seekBar.setProgress(0);
                tvTimeCurrent.setText(AppDateUtil.secToTime(item.getCurrentLength()));
            }
        }

        // ic_play_list appears only while playing and not paused; all other states show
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

    public onSeekBarChange getOnSeekBarChange() {
        return onSeekBarChange;
    }

    public void setOnSeekBarChange(onSeekBarChange onSeekBarChange) {
        this.onSeekBarChange = onSeekBarChange;
    }

    /**
     * One listener per adapter, shared by every row; callbacks tell rows apart by the position
     * argument.
     */
    private onSeekBarChange onSeekBarChange;

    @Override
    public int getLayoutId() {
        return R.layout.list_item_record_list;
    }


    /**
     * Receives a bar's new progress and its row position; PreviewClassAdapter uses this same type
     * for its callback.
     */
    public interface onSeekBarChange {

        void onProgressChanged(int progress, int position);
    }
}
