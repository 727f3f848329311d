/*
 * Binds finished lessons whose after-class report has been sent, one layout per row. Each row
 * shows the lesson date, weekday and start time, name, duration, optional description, the student
 * (or student count for class type 2), and an edit button shown only when isEdit is non-zero. The
 * fragment given to the constructor supplies the adapter's context and is passed to GlideUtil for
 * loading avatars, and the view v1 is handed to the base class's setOnClick together with the item
 * and its position.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.AfterClassItemBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;

public class FinishAfterClassListAdapter extends OmnipotenceAdapter<AfterClassItemBean> {

    Fragment fragment;
    public FinishAfterClassListAdapter(Fragment fragment) {
        // The fragment must already be attached, because its context is read here and passed to
        // the base adapter.
        super(fragment.getContext());
        this.fragment = fragment;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_single_after_class;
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
    public void showData(ViewHolder holder, AfterClassItemBean afterClassItemBean, int i) {
        TextView timeTv, classTimeTv , nameTv, singleAfterClassStateTv,  musicTv,btnGo,studentNameTv;
        ImageView teacherIconIv;

        timeTv =  holder.getView(R.id.timeTv);//上课时间
        classTimeTv =  holder.getView(R.id.classTime);//课程时常
        nameTv =  holder.getView(R.id.nameTv);//课程单标题
        teacherIconIv = holder.getView(R.id.teacherIconIv);
        singleAfterClassStateTv = holder.getView(R.id.singleAfterClassState);//课后单是否发送
        musicTv = holder.getView(R.id.musicTv);//课程描述
        btnGo =  holder.getView(R.id.btnGo);//编辑按钮
        View view = holder.getView(R.id.v1);
        studentNameTv = (TextView) holder.getView(R.id.studentNameTv);

        // Registers v1 with the base adapter's setOnClick, passing this row's item and position.
        setOnClick(view, afterClassItemBean, i);

        // classStart is in seconds and is multiplied by 1000L to get milliseconds before it is
        // formatted as hours and minutes.
        String time = AppDateUtil.getStringByFormat(afterClassItemBean.getClassStart() * 1000L, AppDateUtil.dateFormatHM);

        //时间
        String timeWeek = AppDateUtil.getStringByFormat(afterClassItemBean.getClassStart() * 1000L, AppDateUtil.dateFormatM__DD) + "   " + AppDateUtil.getWeekNumberStr(afterClassItemBean.getClassStart() * 1000L)
                + "  " + time;
        // The text joins the month-day date, three spaces, the weekday string, two spaces and the
        // start time built above.
        timeTv.setText(timeWeek);



        //课单名称
        nameTv.setText(afterClassItemBean.getClassName());

        //课后单状态
        singleAfterClassStateTv.setText("课后单已发送");


        //描述
        if (TextUtils.isEmpty(afterClassItemBean.getCourseDesc())) {
            // An empty or null description hides the view entirely; otherwise it is shown with the
            // description text.
            musicTv.setVisibility(View.GONE);
        } else {
            musicTv.setVisibility(View.VISIBLE);
            musicTv.setText(afterClassItemBean.getCourseDesc());
        }

        // For any class type other than 2 only the first student is shown, so studentList must
        // hold at least one entry. Type 2 shows the number of students and the class icon instead.
        if (afterClassItemBean.getClassType() != 2) {
            studentNameTv.setText(afterClassItemBean.getStudentList().get(0).getUserNick());
            GlideUtil.loadRoundImg(fragment, afterClassItemBean.getStudentList().get(0).getHeadIcon(), teacherIconIv, R.mipmap.ic_user);
        } else {
            // For example, three students produce the text "3名学生".
            studentNameTv.setText(afterClassItemBean.getStudentList().size() + "名学生");
            GlideUtil.loadRoundImg(fragment, afterClassItemBean.getSmallClassIcon(), teacherIconIv, R.mipmap.ic_user);
        }

        //时长
        classTimeTv.setText(afterClassItemBean.getClassDurationName());


        //编辑按钮
        if (afterClassItemBean.getIsEdit() == 0) {
            // INVISIBLE rather than GONE keeps the button's space, so the row layout stays the
            // same whether or not it can be edited.
            btnGo.setVisibility(View.INVISIBLE);
        } else {
            btnGo.setVisibility(View.VISIBLE);
            btnGo.setText("编辑");
        }
        // The border background is applied to every row, whether the button is shown or not.
        btnGo.setBackgroundResource(R.drawable.btn_c3c4c9_border_little);

    }
}
