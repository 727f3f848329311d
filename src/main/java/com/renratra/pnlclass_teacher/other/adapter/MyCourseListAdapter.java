/*
 * Renders a teacher's class list. Each row shows the student's avatar, name and instrument, the
 * class time slot, whether the student has entered, and a status line with an enter-classroom
 * button. Timestamps are in seconds and are multiplied by 1000L wherever milliseconds are needed.
 * The button starts disabled each bind. It is enabled after the class has ended, or when the start
 * is less than 300 seconds away. The status views are tagged with the class id.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;

/**
 * 说明：我的课程中课程列表adapter
 */
public class MyCourseListAdapter extends OmnipotenceAdapter<CourseBean> {


    public MyCourseListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getItemLayoutId(int itemType) {
        return R.layout.list_item_course;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void showData(ViewHolder holder, CourseBean item, int position) {


        TextView timeSlotTv = (TextView) holder.getView(R.id.timeSlotTv);
        TextView nameTv = (TextView) holder.getView(R.id.nameTv);
        TextView lookYuePuTv = (TextView) holder.getView(R.id.lookYuePuTv);
        TextView lookDesTv = (TextView) holder.getView(R.id.lookDesTv);
        Button intoClassRoomBtn = (Button) holder.getView(R.id.intoClassRoomBtn);
        TextView waitTiemTv = (TextView) holder.getView(R.id.waitTiemTv);
        ImageView studentHeadIv = (ImageView) holder.getView(R.id.studentHeadIv);
        TextView fillInTv = (TextView) holder.getView(R.id.fillInTv);
        TextView classTypeTv = (TextView) holder.getView(R.id.classTypeTv);

        // Clicks on the enter button and both look links go to the base adapter's setOnClick with
        // this item and position.
        setOnClick(intoClassRoomBtn, item, position);
        setOnClick(lookYuePuTv, item, position);
        setOnClick(lookDesTv, item, position);

        GlideUtil.loadRoundImg(context, item.getHeadIcon(), studentHeadIv);
        nameTv.setText(item.getStudentNick());   //学生名称
        // Multiplying by 1000L makes the arithmetic long, so large second values cannot overflow
        // int before formatting.
        timeSlotTv.setText(AppDateUtil.getStringByFormat(item.getClassStart() * 1000L, AppDateUtil.dateFormatHM) + "-" + AppDateUtil.getStringByFormat(item.getClassEnd() * 1000L, AppDateUtil.dateFormatHM));

        classTypeTv.setText(item.getInstrumentName());   //课类型
        // isStudentIn is compared as a string: only "1" means entered, and null or any other value
        // shows not entered.
        if ("1".equals(item.getIsStudentIn())) {
            fillInTv.setText("学生已进入教室");
            fillInTv.setTextColor(Color.parseColor("#FFBC00"));
        } else {
            fillInTv.setText("学生未进入教室");
            fillInTv.setTextColor(Color.parseColor("#8E8E8E"));
        }
        // These defaults are set before the checks, so a recycled row never keeps the text, colour
        // or enabled state of an earlier class.
        waitTiemTv.setText("未到上课时间");
        waitTiemTv.setTextColor(Color.parseColor("#8E8E8E"));
        intoClassRoomBtn.setEnabled(false);
        // The class has ended when the end is before now: end 1000 with now 1200 gives -200000 ms,
        // which shows "课程已结束" and enables the button.
        if ((item.getClassEnd() * 1000L - item.getTimeNow() * 1000L) < 0) {    //当前时间大于课程结束时间时显示为课程已结束
            waitTiemTv.setText("课程已结束");
            waitTiemTv.setVisibility(View.VISIBLE);
            waitTiemTv.setTextColor(Color.parseColor("#8E8E8E"));
            intoClassRoomBtn.setEnabled(true);

        } else {

            // With start 1000 and now 800 the gap is 200, under 300, so the class shows as
            // started. A start already in the past gives a negative gap and also passes.
            if ((item.getClassStart() - item.getTimeNow()) < 300) {     //上课前五分钟显示  进入教室操作
                waitTiemTv.setText("课程已开始");
                waitTiemTv.setTextColor(Color.parseColor("#FFBC00"));
                intoClassRoomBtn.setEnabled(true);
            }
        }
        // The tags are built from the class id, so id 12 gives "12tv" and "12btn". This tells
        // apart the status text and the button of each class.
        waitTiemTv.setTag(item.getClassId() + "tv");
        intoClassRoomBtn.setTag(item.getClassId() + "btn");

    }


    @Override
    public int getViewTypeCount() {
        return 1;
    }

}
