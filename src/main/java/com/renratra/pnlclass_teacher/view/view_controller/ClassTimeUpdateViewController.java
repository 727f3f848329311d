package com.renratra.pnlclass_teacher.view.view_controller;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.TeacherClassTimeBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.bean.WeekClassTimeBean;
import com.renratra.pnlclass_teacher.other.time.SubscribeTimeManage;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.presenter.MyCoursePresenter;

import java.util.ArrayList;
import java.util.List;

/*
* 课程时间更新弹窗
*
 */
public class ClassTimeUpdateViewController extends BaseViewController {

    private Context context;
    private List<WeekClassTimeBean> list;  //周课表数据
    private TeacherClassTimeBean teacherClassTimeBean;

    private Button iKnowBtn;
    private LinearLayout timeLayout;
    private TextView teacherNameTv;
    private TextView createTv;
    private UserBean userBean;

    private MyCoursePresenter myCoursePresenter;
    private Dialog dialog;


    //倒计时
    private int timeCount = 10;

    public ClassTimeUpdateViewController(Context context,TeacherClassTimeBean teacherClassTimeBean){
        this.context = context;
        this.teacherClassTimeBean = teacherClassTimeBean;
        userBean = UserinfoUtil.getUserData(context);
        myCoursePresenter = new MyCoursePresenter();
        setDate();
    }

    /**
     * 处理转换成本地周课表
     */
    private void setDate() {
        // Each day becomes a list of rows. A day with an empty time list becomes one "休息" row, and
        // a day with a null list is skipped. A day with n slots yields n rows: only the first
        // carries the day label and the rest get "", so two slots give rows (day, "start - end")
        // and ("", "start - end").
        list = new ArrayList<>();
        if (teacherClassTimeBean.getList() != null) {
            for (TeacherClassTimeBean.ListBean lb :
                    teacherClassTimeBean.getList()) {
                if (lb.getTeacherTime() != null) {
                    if (lb.getTeacherTime().size() == 0) {
                        WeekClassTimeBean weekClassTimeBean = new WeekClassTimeBean();
                        weekClassTimeBean.setWeek(lb.getWeek());
                        weekClassTimeBean.setTime("休息");
                        list.add(weekClassTimeBean);
                    } else {
                        for (int i = 0; i < lb.getTeacherTime().size(); i++) {
                            WeekClassTimeBean w = new WeekClassTimeBean();
                            if (i == 0) {
                                w.setWeek(lb.getWeek());
                            } else {
                                w.setWeek("");
                            }

                            w.setTime(lb.getTeacherTime().get(i).getStart() + " - " + lb.getTeacherTime().get(i).getEnd());
                            list.add(w);
                        }

                    }
                }

            }
        }
    }

    @Override
    public void show() {
        // The dialog cannot be cancelled, so the only way out is the button or close().
        if(context == null){
            return;
        }
        View view = View.inflate(context,R.layout.dialog_class_time,null);
        dialog = new AlertDialog.Builder(context,R.style.transparencyDialog)
                .setView(view)
                .create();
        dialog.setCancelable(false);
        dialog.show();

        iKnowBtn = view.findViewById(R.id.iKnowBtn);
        timeLayout = view.findViewById(R.id.timeLayout);
        teacherNameTv = view.findViewById(R.id.teacherNameTv);
        createTv = view.findViewById(R.id.createTv);

        if(userBean != null){
            teacherNameTv.setText(userBean.getNickName());
        }

        iKnowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCoursePresenter.addExecuteRead(teacherClassTimeBean.getExecuteTime()+"");
                dialog.dismiss();
            }
        });

        // startTime must run after iKnowBtn is looked up, because the tick listener writes to it.
        startTime();

        showWeeKClassTime();


    }

    /**
     * 周课表
     */
    private void showWeeKClassTime() {
        if(context == null){
            return;
        }
        // The execute time is in seconds and is formatted in GMT+8 regardless of the device's time
        // zone.
        createTv.setText("生效日期：北京时间"+
                AppDateUtil.getStringByFormat(teacherClassTimeBean.getExecuteTime()*1000L,
                        AppDateUtil.dateFormatYMD_COURSE,
                        "GMT+8"));

        for (int i = 0; i < list.size(); i++) {
            View view = View.inflate(context,R.layout.list_item_class_time,null);
            TextView weekTv = view.findViewById(R.id.weekTv);
            TextView timeTv = view.findViewById(R.id.timeTv);
            View lineView = view.findViewById(R.id.lineView);

            // Continuation rows have their day label made INVISIBLE rather than GONE, so it still
            // takes its space and the time column stays aligned. The last row hides its divider.
            if("".equals(list.get(i).getWeek())){
                weekTv.setVisibility(View.INVISIBLE);
            } else {
                weekTv.setText(list.get(i).getWeek());
            }
            timeTv.setText(list.get(i).getTime());
            if(i+1 == list.size()){
                lineView.setVisibility(View.GONE);
            }
            timeLayout.addView(view);
        }


    }

    @Override
    public void close() {
        // Unregistering here stops the ticks if the dialog is closed before the countdown ends.
        if(dialog != null)
            dialog.dismiss();
        SubscribeTimeManage.getInstance().unregister(onTimeListener);
    }

    /**
     * 开始计时
     */
    private void startTime(){
        SubscribeTimeManage.getInstance().register(onTimeListener);
    }

    /**
     * 进行计时
     */
    SubscribeTimeManage.OnTimeListener onTimeListener = new SubscribeTimeManage.OnTimeListener() {

        @Override
        public void oneSecond() {
            // timeCount starts at 10. Each tick decrements it and shows the new value, so the
            // tenth tick shows 0. The eleventh tick finds 0, unregisters the listener and enables
            // the button with white "点击确认" text. Because the count is never reset, a later show()
            // would find it already at 0.
            if (timeCount <= 0){
                stopTime();
                iKnowBtn.setEnabled(true);
                iKnowBtn.setText("点击确认");
                iKnowBtn.setTextColor(Color.parseColor("#FFFFFF"));
                return;
            }
            timeCount--;
            iKnowBtn.setText("倒计时 "+ timeCount + " 秒");

        }
    };

    private void stopTime(){
        SubscribeTimeManage.getInstance().unregister(onTimeListener);
    }

}
