/*
 * Renders recording rows for the lesson list on top of OmnipotenceAdapter, each with a play/pause
 * button, a numbered label, a check mark and a seek bar. Styling comes from the bean's isPlay and
 * isSelector flags, and taps on the play and check buttons go through setOnClick with the bean and
 * position to the base adapter's item click handling.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ClassAudioBean;

/**
 * 课单列表界面 录音列表适配器
 */
public class KeDanAudioAdapter extends OmnipotenceAdapter<ClassAudioBean> {
    public KeDanAudioAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.list_item_class_audio;
    }

    @Override
    public int getViewTypeCount() {
        // Only one row layout is used, so the count is 1 and getItemViewType always returns 0.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void showData(ViewHolder holder, ClassAudioBean classAudioBean, int position) {
        ImageView playAudioIv = (ImageView) holder.getView(R.id.playAudioIv);
        TextView nickTv = (TextView) holder.getView(R.id.nickTv);
        ImageView isScoreIv = (ImageView) holder.getView(R.id.isScoreIv);
        LinearLayout linearLayout1 = (LinearLayout) holder.getView(R.id.linearLayout1);
        SeekBar seekBar = (SeekBar) holder.getView(R.id.seekBar);
        // Play and check are the only registered click targets; the seek bar and label are not
        // wired here.
        setOnClick(playAudioIv, classAudioBean, position);
        setOnClick(isScoreIv, classAudioBean, position);
        // The label uses the zero-based position, so the first row reads 录音0 and the third reads
        // 录音2.
        nickTv.setText("录音" + position);
        // A playing row gets the pause icon, red text, the highlighted background and an enabled
        // seek bar; otherwise it gets the play icon and darker text, and its seek bar is disabled
        // so it cannot be dragged.
        if (classAudioBean.isPlay()) {
            playAudioIv.setImageResource(R.mipmap.btn_pause);
            nickTv.setTextColor(Color.parseColor("#FF4F4D"));
            linearLayout1.setBackgroundResource(R.drawable.bg_tape_grey_border_p);
            seekBar.setEnabled(true);
        } else {
            playAudioIv.setImageResource(R.mipmap.btn_play);
            nickTv.setTextColor(Color.parseColor("#6F2A33"));
            linearLayout1.setBackgroundResource(R.drawable.bg_tape_grey_border_n);
            seekBar.setEnabled(false);
        }
        // isSelector picks the filled icon_gou_p, otherwise icon_gou_n.
        if (classAudioBean.isSelector()) {
            isScoreIv.setImageResource(R.mipmap.icon_gou_p);
        } else {
            isScoreIv.setImageResource(R.mipmap.icon_gou_n);
        }
    }
}
