/*
 * Shows each student of a group in a list row: avatar, name, an optional art-study-age line,
 * finished over total classes, and age styled by the sex code. BaseRecyclerViewAdapter inflates
 * the layout from getLayoutId and calls bindData for each visible position; the avatar loads
 * asynchronously through Glide.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ManyPeopleDetailsBean;
import com.renratra.pnlclass_teacher.other.widgets.NumberTextView;
import com.renratra.pnlclass_teacher.other.widgets.circleimageview.CircleImageView;

public class ManyPoepleStudentListAdapter extends BaseRecyclerViewAdapter<ManyPeopleDetailsBean.StudentListBean> {
    private Context context;
    public ManyPoepleStudentListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        // Every view below is set on each bind, in both branches, because row views are reused and
        // would otherwise keep another student's text, colour or visibility.
        ManyPeopleDetailsBean.StudentListBean bean = getItem(position);
        CircleImageView iconIv = (CircleImageView) holder.getView(R.id.studentIconIv, true);
        TextView nameTv = (TextView) holder.getView(R.id.nameTv, true);
        TextView artTv = (TextView) holder.getView(R.id.artTv, true);
        TextView ageTv = (TextView) holder.getView(R.id.ageTv, true);
        ImageView sexIv = (ImageView) holder.getView(R.id.sexIv, true);
        NumberTextView attendanceNumTv = (NumberTextView) holder.getView(R.id.attendanceNumTv, true);
        nameTv.setText(bean.getStudentName());
        // The art-age line is only shown when the value is non-empty; otherwise it is removed from
        // the layout entirely (GONE), not just hidden.
        if (!TextUtils.isEmpty(bean.getArtAgeIntStr())) {
            artTv.setVisibility(View.VISIBLE);
            artTv.setText("艺术学龄    " + bean.getArtAgeIntStr());
        }else {
            artTv.setVisibility(View.GONE);
        }
        // Shows finished over total, e.g. 3 finished of 10 gives "3/10".
        attendanceNumTv.setText(bean.getClassFinishCount() + "/" + bean.getClassTotalCount());
        // Sex code 0 and 1 each get their own text colour and icon, with the age after two spaces.
        // Any other code uses grey, hides the icon and appends the 岁 suffix instead, e.g. age 7
        // shows "7岁".
        if (bean.getSex() == 0) {
            ageTv.setTextColor(Color.parseColor("#029AFF"));
            sexIv.setVisibility(View.VISIBLE);
            sexIv.setImageResource(R.mipmap.icon_details_men);
            ageTv.setText("  " + bean.getAge());
        } else if (bean.getSex() == 1) {
            ageTv.setTextColor(Color.parseColor("#FF4886"));
            sexIv.setVisibility(View.VISIBLE);
            ageTv.setText("  " + bean.getAge());
            sexIv.setImageResource(R.mipmap.icon_details_women);
        } else {
            ageTv.setTextColor(Color.parseColor("#9B9B9B"));
            sexIv.setVisibility(View.GONE);
            ageTv.setText(bean.getAge() + "岁");
        }
        // The application context keeps the load from depending on the row's context; the
        // placeholder shows until the image arrives, and the result is resized to 70×70 pixels.
        Glide.with(context.getApplicationContext())
                .load(bean.getHeadIcon())
                .placeholder(R.mipmap.icon_user)
                .override(70, 70)
                .into(iconIv);
    }

    @Override
    public long getItemId(int position) {
        // Ids are offset from the position, e.g. position 0 gives 10000.
        return position + 10000;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_detalis_student;
    }
}
