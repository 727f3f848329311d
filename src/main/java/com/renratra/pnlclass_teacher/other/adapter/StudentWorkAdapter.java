/*
 * Renders a student's schedule works: each row shows a work title, a horizontal strip of images,
 * tag chips built from schedule choices and a collapsible block of teacher comments. Every bind
 * builds a new image adapter for the nested list and rebuilds the chips. The expand state lives on
 * the row's bean, so it survives recycling. Expanding a comment block reports the row's position
 * and bean to the DateChangeListener. The teacher's icon and name come from app config and are the
 * same on every row.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.StudentWorkBean;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.SpaceItemDecoration;
import com.renratra.pnlclass_teacher.other.widgets.TagsLayout;
import com.renratra.pnlclass_teacher.other.widgets.circleimageview.CircleImageView;
import com.renratra.pnlclass_teacher.other.widgets.expand_textview.Callback;
import com.renratra.pnlclass_teacher.other.widgets.expand_textview.DateChangeListener;
import com.renratra.pnlclass_teacher.other.widgets.expand_textview.ExpandTextView;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.PhotoDetailViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生日程作品
 */
public class StudentWorkAdapter extends BaseRecyclerViewAdapter<StudentWorkBean> {
    private Context context;
    /**
     * One layout-params object shared by all tag chips of all rows.
     */
    private RelativeLayout.LayoutParams lp;
    DateChangeListener dateChangeListener;

    public StudentWorkAdapter(Activity context, DateChangeListener dateChangeListener) {
        super(context);
        this.context = context;
        this.dateChangeListener = dateChangeListener;
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A failure while adding the rule is only printed, so the constructor still completes.
        try {
            lp.addRule(RelativeLayout.END_OF);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each holder is added once, on its first bind.
     */
    public List<BaseViewHolder> baseViewHolders = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.rv_item_work;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        // Holders stay in the list after recycling, so it grows with each distinct holder the
        // RecyclerView creates.
        if (!baseViewHolders.contains(holder)) {
            baseViewHolders.add(holder);
        }
        StudentWorkBean studentWorkBean = datas.get(position);
        TextView tv_work_name = holder.getView(R.id.tv_work_name, false);
        // Course type "1" shows the course name and "2" the music name. An empty or other type
        // leaves the text view as it was.
        if (!TextUtils.isEmpty(studentWorkBean.getCourseType())) {
            switch (studentWorkBean.getCourseType()) {
                case "1":
                    tv_work_name.setText(studentWorkBean.getCourseName());
                    break;
                case "2":
                    tv_work_name.setText(studentWorkBean.getMusicName());
                    break;
            }
        }
        RecyclerView rv_work = holder.getView(R.id.rv_work, false);
        // A new layout manager and image adapter are set on each bind, so the nested list shows
        // only this row's paths.
        rv_work.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        StudentWorkImaAdapter studentWorkImaAdapter = new StudentWorkImaAdapter(context);
        rv_work.setAdapter(studentWorkImaAdapter);
        rv_work.setNestedScrollingEnabled(false);
        // addItemDecoration stacks decorations, so this check keeps a recycled list from gaining
        // extra spacing on every bind.
        if (rv_work.getItemDecorationCount() == 0) {
            rv_work.addItemDecoration(new SpaceItemDecoration(30, 0));
        }
        studentWorkImaAdapter.addData(studentWorkBean.getPath());
        // Only taps on the image view react. They open the photo viewer with all of this row's
        // paths and the tapped index, casting the path list to ArrayList and the context to
        // BaseActivity.
        studentWorkImaAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_img:
                        LogUtil.i("发送的位置" + position);
                        PhotoDetailViewActivity.launcherPhotoDetailView((ArrayList<String>) studentWorkBean.getPath(), position, (BaseActivity) context);
                        break;
                }
            }
        });
        TagsLayout tg_work = holder.getView(R.id.tg_work, false);
        CircleImageView iv_work = holder.getView(R.id.iv_work, false);
        TextView tv_teacher = holder.getView(R.id.tv_teacher, false);
        ExpandTextView expandTextView = holder.getView(R.id.etv_content, true);
        // Both values are read from app config on each bind.
        GlideUtil.loadImg(context, AppConfigFileImpl.getStringParams(MApplication.getInstance(), "teacher_icon"), iv_work);
        tv_teacher.setText(AppConfigFileImpl.getStringParams(MApplication.getInstance(), "teacher_name") + "说：");
        // Old tags are cleared before adding, so a recycled holder keeps none from another
        // row. This runs on every bind.
        tg_work.removeAllViews();
        if (studentWorkBean.getScheduleInfo() != null && studentWorkBean.getScheduleInfo().size() > 0) {
            for (StudentWorkBean.ScheduleInfoBean scheduleInfoBean : studentWorkBean.getScheduleInfo()) {
                if (scheduleInfoBean.getChoices() != null && scheduleInfoBean.getChoices().size() > 0) {
                    for (String section_answer : scheduleInfoBean.getChoices()) {
                        // Each choice becomes its own chip, with the schedule name in the small
                        // style and the answer in the normal small style. For example, name
                        // "Pitch" and answer "A" give "Pitch: A", styled over 0 to 7 and 7 to 8.
                        TextView textView = new TextView(context);
                        SpannableString builder = new SpannableString(scheduleInfoBean.getName() + ": " + section_answer);
                        String tit = new String(scheduleInfoBean.getName() + ": ");
                        builder.setSpan(new TextAppearanceSpan(context, R.style.style_tv_small), 0, tit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new TextAppearanceSpan(context, R.style.style_tv_small_normal), tit.length(), tit.length() + section_answer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(builder);
                        textView.setBackgroundResource(R.drawable.tag_default_buttonstyle);
                        textView.setGravity(Gravity.CENTER);
                        textView.setPadding(16, 10, 16, 10);
                        tg_work.addView(textView, lp);
                    }
                }
            }
        }

        ConstraintLayout cl_work = holder.getView(R.id.cl_work, false);
        // Comments become bullet lines, e.g. ["a","b"] gives "● a\n● b". The separator is skipped
        // only after the last entry.
        if (studentWorkBean.getTeacherComment() != null && studentWorkBean.getTeacherComment().size() > 0) {
            cl_work.setVisibility(View.VISIBLE);
            // Long comments collapse after four lines, and the expand and collapse labels are
            // underlined and drawn in the same colour.
            expandTextView.setMaxLineCount(4);
            expandTextView.setCollapseText("收起");
            expandTextView.setExpandText("...展开");
            expandTextView.setCollapseEnable(true);
            expandTextView.setUnderlineEnable(true);
            expandTextView.setCollapseTextColor(Color.parseColor("#FFFD5E02"));
            expandTextView.setExpandTextColor(Color.parseColor("#FFFD5E02"));
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("● ");
            for (int i = 0; i < studentWorkBean.getTeacherComment().size(); i++) {
                String pos_teacher_comment = studentWorkBean.getTeacherComment().get(i);
                stringBuilder.append(pos_teacher_comment);
                if (i < studentWorkBean.getTeacherComment().size() - 1) {
                    stringBuilder.append("\n");
                    stringBuilder.append("● ");
                }
            }
            // The bean's state flag is passed as the current expanded state, so a rebound row
            // keeps the state the user left it in.
            expandTextView.setText(stringBuilder.toString(), Boolean.valueOf(studentWorkBean.isState()), new Callback() {
                @Override
                public void onExpand() {

                }

                @Override
                public void onExpandClick() {
                    // Expanding flips the bean's flag, updates the view and tells the listener
                    // which position and bean changed.
                    studentWorkBean.setState(!studentWorkBean.isState());
                    expandTextView.setChanged(studentWorkBean.isState());
                    dateChangeListener.onDateChange(position, studentWorkBean);
                }

                @Override
                public void onLoss() {

                }

                @Override
                public void onCollapse() {

                }

                @Override
                public void onCollapseClick() {
                    // Collapsing flips the flag and updates the view but does not notify the
                    // listener.
                    studentWorkBean.setState(!studentWorkBean.isState());
                    expandTextView.setChanged(studentWorkBean.isState());
                }
            });
        } else {
            // Rows without comments hide the whole comment block.
            cl_work.setVisibility(View.GONE);
        }
    }
}
