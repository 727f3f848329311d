/*
 * Lists after-class sheets not yet filled in, using OmnipotenceAdapter with a single row layout.
 * Each row shows the class date with its weekday, the start–end time, the class name, the
 * instrument and a rounded icon. The button's text and style follow editType, and its clicks go to
 * the adapter's OnItemClick.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.AfterClassItemBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;

/**
 * 未做课后单，列表数据
 */
public class NotFillListAdapter extends OmnipotenceAdapter<AfterClassItemBean> {
    public NotFillListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int type) {
        return R.layout.list_item_unfinish_after_class;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void showData(ViewHolder viewHolder, final AfterClassItemBean data, final int position) {
        TextView timeTv = (TextView) viewHolder.getView(R.id.timeTv);
        TextView timeSlotTv = (TextView) viewHolder.getView(R.id.timeSlotTv);
        TextView nameTv = (TextView) viewHolder.getView(R.id.nameTv);
        ImageView teacherIconIv = (ImageView) viewHolder.getView(R.id.teacherIconIv);
        TextView classTypeTv = (TextView) viewHolder.getView(R.id.classTypeTv);
        final Button lookBtn = (Button) viewHolder.getView(R.id.lookBtn);
        // editType 0 gives the red editable button; any other value gives the grey "无需编辑" style.
        if (data.getEditType() == 0) {//可编辑
            lookBtn.setText("编辑课后单");
            lookBtn.setBackgroundResource(R.drawable.btn_red_little);
            lookBtn.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            lookBtn.setText("无需编辑");
            lookBtn.setBackgroundResource(R.drawable.btn_red_little2);
            lookBtn.setTextColor(Color.parseColor("#9B9B9B"));
        }

        // The click is wired whatever editType is, so the listener must check editType itself.
        setOnClick(lookBtn, data, position);
        // classStart is in seconds and is multiplied by 1000L, so the product is a long; e.g.
        // 1,700,000,000 s × 1000 would overflow an int.
        timeTv.setText(AppDateUtil.getStringByFormat(data.getClassStart() * 1000L, AppDateUtil.dateFormatM__D) + "   " + AppDateUtil.getWeekNumberStr(data.getClassStart() * 1000L));
        nameTv.setText(data.getClassName());
        timeSlotTv.setText(AppDateUtil.getStringByFormat(data.getClassStart() * 1000L, AppDateUtil.dateFormatHM)
                + "-" + (AppDateUtil.getStringByFormat(data.getClassEnd() * 1000L, AppDateUtil.dateFormatHM)));
        classTypeTv.setText(data.getInstrumentName());
        // The context is cast to AppCompatActivity, so the adapter must be built with such an
        // activity or this line throws ClassCastException.
        GlideUtil.loadRoundImg((AppCompatActivity) context, data.getSmallClassIcon(), teacherIconIv, R.mipmap.icon_user);
    }

}
