/*
 * Lists a student's past lessons. Each row shows the date, weekday and start time, instrument
 * name, length in minutes, class name, teacher name and avatar, and a row of five stars built from
 * the lesson's total score. The stars are drawn by a new HistoryStarAdapter that is created and
 * filled each time a row is bound. The tv_look view is registered through the base adapter's
 * setOnClick with the item and position.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.StudentCourseBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.widgets.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HistoryCourseAdapter extends OmnipotenceAdapter<StudentCourseBean.RecordListBean> {

    List<String>  Starlist =new ArrayList<>();
    Context context;
    public HistoryCourseAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.list_item_finish_after_class_new;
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
    public void showData(ViewHolder holder, StudentCourseBean.RecordListBean afterClassItemBean, int i) {
        TextView curriculum_time, tv_curriculum, tv_look, tv_name, tv_curriculum_time, tv_curriculum_type;
        curriculum_time = (TextView) holder.getView(R.id.curriculum_time);//上课时间
        tv_curriculum = (TextView) holder.getView(R.id.tv_curriculum);
        tv_curriculum_time = (TextView) holder.getView(R.id.tv_curriculum_time);
        tv_curriculum_type = (TextView) holder.getView(R.id.tv_curriculum_type);
        tv_look = (TextView) holder.getView(R.id.tv_look);

        // Passes this row's item and position to the base adapter's click handling for the tv_look
        // view.
        setOnClick(tv_look, afterClassItemBean, i);
        RoundedImageView img_head =  holder.getView(R.id.img_head);//老师头像
        tv_name =  holder.getView(R.id.tv_name);//课程老师名字

        // classStart and classEnd are in seconds and are turned into milliseconds. The duration
        // below formats both as full date-time strings and passes them to getGapMinutes, whose
        // result is shown with the suffix "分钟".
        String time = AppDateUtil.getStringByFormat(afterClassItemBean.getClassStart() * 1000L, AppDateUtil.dateFormatHM);

        //时间
        String timeWeek = AppDateUtil.getStringByFormat(afterClassItemBean.getClassStart() * 1000L, AppDateUtil.dateFormatM__DD) + "  " + AppDateUtil.getWeekNumberStr(afterClassItemBean.getClassStart() * 1000L)
                + "  " + time;
        curriculum_time.setText(timeWeek);

        // 课程名
        tv_curriculum.setText(afterClassItemBean.getInstrumentName());

        //时长
        tv_curriculum_time.setText(AppDateUtil.getGapMinutes(AppDateUtil.getStringByFormat(afterClassItemBean.getClassStart()*1000L,
                AppDateUtil.dateFormatYMDHMS), AppDateUtil.getStringByFormat(afterClassItemBean.getClassEnd()*1000L,
                AppDateUtil.dateFormatYMDHMS) ) + "分钟");

        //课程类型
        tv_curriculum_type.setText(afterClassItemBean.getClassName());

        //老师名字
        tv_name.setText(afterClassItemBean.getTeacherName());

        // The cast requires the context given to the constructor to be an AppCompatActivity.
        GlideUtil.loadRoundImg((AppCompatActivity) context, afterClassItemBean.getTeacherHeadIcon(), img_head, R.mipmap.icon_user);

        // A grid of five columns puts the five stars on one row. A new star adapter is made on
        // each bind, so a recycled row never keeps stars from an earlier lesson.
        HistoryStarAdapter historyStarAdapter =new HistoryStarAdapter(context);
        RecyclerView iv_star = (RecyclerView) holder.getView(R.id.iv_star);
        iv_star.setLayoutManager(new FullyGridLayoutManager(context, 5, RecyclerView.VERTICAL, false));
        iv_star.setAdapter(historyStarAdapter);
        historyStarAdapter.clear();

        Starlist  = new ArrayList<>();
        for (int a = 0; a <5 ; a++) {

            // Star a+1 is filled ("1") when it is within totalScore, otherwise empty ("2"). A
            // score of 3 gives 1,1,1,2,2, a score of 0 gives five empty stars, and any score of 5
            // or more fills all five.
            if(afterClassItemBean.getTotalScore()!=0&&a+1<=afterClassItemBean.getTotalScore()){
                historyStarAdapter.add("1") ;
            }else {
                historyStarAdapter.add("2") ;
            }
        }
    }
}
