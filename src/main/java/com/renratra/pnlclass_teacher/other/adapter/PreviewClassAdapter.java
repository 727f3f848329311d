/*
 * Shows each CourseMusicList item as a preview row with its name, elapsed and total time, a seek
 * bar and a play icon, and turns seek bar drags into player seeks. bindData tags the row's views
 * with its position and installs a seek bar listener. That listener writes progress back into the
 * item and reports it through the RecordListRvAdapter.onSeekBarChange callback. bindData then
 * restores the bar and time text from the item's stored lengths. Set the callback through
 * setOnSeekBarChange before rows are bound, because the listener calls it without a null check.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CourseMusicList;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PreviewClassAdapter extends BaseRecyclerViewAdapter<CourseMusicList> {


    private Context context;
    /**
     * Receives each progress change of a bar whose tag matches its row; it uses the interface type
     * declared in RecordListRvAdapter.
     */
    private RecordListRvAdapter.onSeekBarChange onSeekBarChange;

    public PreviewClassAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public RecordListRvAdapter.onSeekBarChange getOnSeekBarChange() {
        return onSeekBarChange;
    }

    public void setOnSeekBarChange(RecordListRvAdapter.onSeekBarChange onSeekBarChange) {
        this.onSeekBarChange = onSeekBarChange;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        final CourseMusicList item = getItem(position);
        TextView textView = holder.getView(R.id.tvmusicName, false);
        textView.setText(item.getMusicName());
        // Each string tag joins the position and the view name, e.g. row 3 gives "3tvmusicName",
        // so views of different rows can be told apart; only the seek bar gets the bare Integer
        // position.
        textView.setTag(position + "tvmusicName");
        final TextView tvTimeCurrent = holder.getView(R.id.tvTimeCurrent, false);
        tvTimeCurrent.setTag(position + "tvTimeCurrent");
        final SeekBar seekBar = holder.getView(R.id.MusicSeekBar, false);
        seekBar.setTag(position);
        // Max is set before any setProgress below because SeekBar clamps progress to max; the same
        // total sets the bar range and the tvTimeLong text, which divides it by 1000 before
        // formatting.
        seekBar.setMax(item.getTotalLength());
        final TextView tvTimeLong = holder.getView(R.id.tvTimeLong, false); //总长度
        tvTimeLong.setTag(position + "tvTimeLong");
        tvTimeLong.setText(AppDateUtil.secToTime(item.getTotalLength() / 1000));
        final ImageView tvPlayUrl = holder.getView(R.id.tvPlayUrl, true);
        tvPlayUrl.setTag(position + "tvPlayUrl");
        // The listener is installed before the setProgress calls further down, so restoring the
        // bar while binding also reaches onProgressChanged and the callback whenever the value
        // changes.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Compares the bar's current Integer tag with the position this listener captured,
                // so the item is updated only while the bar still belongs to that row.
                if (seekBar.getTag().equals(position)) {
                    seekBar.setProgress(progress);
                    item.setProgress(progress);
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
                    if (item.getAppMusicPlayer() != null && item.getAppMusicPlayer().mediaPlayer != null && seekBar.getMax() != 0) {
                        // Maps bar progress onto the player duration in long arithmetic so the
                        // product cannot wrap as int, e.g. progress 30000 of max 120000 with
                        // duration 120000 seeks to 30000; the max != 0 check above keeps the
                        // division defined.
                        item.getAppMusicPlayer().mediaPlayer.seekTo((int) ((long) seekBar.getProgress() * item.getAppMusicPlayer().mediaPlayer.getDuration() / seekBar.getMax()));
                        item.setCurrentLength(seekBar.getProgress());
                    }
                }
                // Reported to analytics on every touch release, whether or not a seek happened.
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        // With a known total, the time text is currentLength divided by 1000 and the bar moves to
        // currentLength; without one, a stored drag progress goes on the bar with zero time, else
        // the bar resets and currentLength is formatted undivided.
        if (item.getTotalLength() > 0) {
            String time = AppDateUtil.secToTime(item.getCurrentLength() / 1000);
            tvTimeCurrent.setText(time);
            LogUtil.i("更新播放位置" + time + "播放位置" + position);
            if (seekBar.getTag().equals(position)) {
                seekBar.setProgress(item.getCurrentLength());
            }
        } else {
            if (item.getProgress() > 0) {
                seekBar.setProgress(item.getProgress());
                tvTimeCurrent.setText(AppDateUtil.secToTime(0));
            } else {
                seekBar.setProgress(0);
                tvTimeCurrent.setText(AppDateUtil.secToTime(item.getCurrentLength()));
            }
        }
        // Only a playing, unpaused item shows icon_play_false; paused items and items that are not
        // playing show icon_play_true.
        if (item.getIsplay()) {
            if (!item.isPause()) {
                tvPlayUrl.setImageResource(R.mipmap.icon_play_false);
            } else {
                tvPlayUrl.setImageResource(R.mipmap.icon_play_true);
            }

        } else {
            tvPlayUrl.setImageResource(R.mipmap.icon_play_true);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_preview_item;
    }
}
