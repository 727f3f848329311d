/*
 * Binds unfinished after-class items. Each row shows the class start as date, weekday and time,
 * plus the class name, an optional course description, the duration and a fixed button label. The
 * student name and avatar are chosen by class type. Images load through GlideUtil with the
 * fragment passed in. The row's v1 area is wired through the base adapter's setOnClick with the
 * item and its position.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.AfterClassItemBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;

public class UnFinishAfterClassListAdapter extends OmnipotenceAdapter<AfterClassItemBean> {

    /**
     * Passed to GlideUtil for image loads, and its context also builds the base adapter.
     */
    Fragment fragment;

    public UnFinishAfterClassListAdapter(Fragment fragment) {
        super(fragment.getContext());
        this.fragment=fragment;
    }

    @Override
    public void showData(ViewHolder holder, AfterClassItemBean t, int position) {
        TextView timeTV = (TextView) holder.getView(R.id.timeTv);
        TextView classTimeTV = (TextView) holder.getView(R.id.classTime);
        TextView nameTv = (TextView) holder.getView(R.id.nameTv);
        ImageView iconIV = (ImageView) holder.getView(R.id.teacherIconIv);
        TextView afterStateTv = (TextView) holder.getView(R.id.singleAfterClassState);
        TextView musicTv = (TextView) holder.getView(R.id.musicTv);
        TextView fillIn= (TextView) holder.getView(R.id.btnGo);
        TextView cuNameTv = (TextView) holder.getView(R.id.studentNameTv);

        setOnClick(holder.getView(R.id.v1), t, position);

        // classStart is in seconds. Multiplying by 1000L gives milliseconds, and the long literal
        // keeps the product from overflowing int.
        String start = AppDateUtil.getStringByFormat(1000L * t.getClassStart(), AppDateUtil.dateFormatHM);
        timeTV.setText(
            AppDateUtil.getStringByFormat(1000L * t.getClassStart(),AppDateUtil.dateFormatM__DD) + "   "
            + AppDateUtil.getWeekNumberStr(t.getClassStart() * 1000L)
                    + "  " + start);
        nameTv.setText( t.getClassName());
        afterStateTv.setText("剩余时间");
        // The tag is the class id followed by a fixed suffix, so class id 12 gives
        // "12singleAfterClassState".
        afterStateTv.setTag(t.getClassId() + "singleAfterClassState");
        if (TextUtils.isEmpty(t.getCourseDesc())){
            musicTv.setVisibility(View.GONE);
        }else {
            musicTv.setVisibility(View.VISIBLE);
            musicTv.setText(t.getCourseDesc());
        }

        // Type 2 shows the student count and the small-class icon, and its student list must be
        // non-null. Any other type shows the first student's nick and head icon, or clears both
        // when the list is null or empty.
        if (t.getClassType() != 2) {

            if (t.getStudentList() != null && t.getStudentList().size() > 0) {
                cuNameTv.setText(t.getStudentList().get(0).getUserNick());
                GlideUtil.loadRoundImg(fragment,t.getStudentList().get(0).getHeadIcon(),iconIV,R.mipmap.ic_user);
            } else {
                cuNameTv.setText("");
                // Clearing the Glide request first stops a load started for this view's previous
                // item from filling it after the image is removed.
                Glide.clear(iconIV);
                iconIV.setImageDrawable(null);
            }
        } else {
            cuNameTv.setText( t.getStudentList().size() + "名学生");
            GlideUtil.loadRoundImg(fragment,t.getSmallClassIcon(),iconIV,R.mipmap.ic_user);
        }
        classTimeTV.setText( t.getClassDurationName());
        fillIn.setText("填写");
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
}
