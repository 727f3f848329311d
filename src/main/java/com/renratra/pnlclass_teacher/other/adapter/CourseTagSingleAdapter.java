/*
 * Shows each ScheduleInfoBean as a title plus a row of tag TextViews, where at most one option per
 * row is picked. The current pick is a single enum id in a StringBuilder, seeded from getSelectId
 * on each bind. Tapping the picked tag clears it and greys it. Tapping another tag makes it the
 * pick, turns it red and greys every other tag in the same TagsLayout. Each click reports the enum
 * type, the picked id (empty once cleared), the display index and the required flag to the
 * listener, which must be set before the first click.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.EditCoursesLinkBean;
import com.renratra.pnlclass_teacher.other.widgets.TagsLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 选课设置页面的单选推荐理由类型适配器
 */
public class CourseTagSingleAdapter extends BaseRecyclerViewAdapter<EditCoursesLinkBean.ScheduleInfoBean> {
    private Context mContext;
    private RelativeLayout.LayoutParams lp;
    /**
     * Receives every selection change; set with setTagItemClickListener.
     */
    private TagItemClickListener tagItemClickListener;

    public void setTagItemClickListener(TagItemClickListener tagItemClickListener) {
        this.tagItemClickListener = tagItemClickListener;
    }

    public CourseTagSingleAdapter(Context context) {
        super(context);
        this.mContext = context;
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        try {
            // Any exception from this single-argument addRule call is only printed, and the same
            // params are then shared by every tag view.
            lp.addRule(RelativeLayout.END_OF);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        final EditCoursesLinkBean.ScheduleInfoBean scheduleInfoBean = datas.get(position);
        TextView tvTagName = (TextView) holder.getView(R.id.tv_tag_name, false);
        final TagsLayout tagsLayout = (TagsLayout) holder.getView(R.id.tl_tag, true);
        tvTagName.setText(scheduleInfoBean.getName());
        // Clearing first keeps a recycled row from showing the previous item's tags.
        tagsLayout.removeAllViews();
        // A StringBuilder serves as a mutable holder that the anonymous listeners can change,
        // because captured locals must be effectively final.
        final StringBuilder select_id = new StringBuilder();
        if (!TextUtils.isEmpty(scheduleInfoBean.getSelectId())) {
            select_id.append(scheduleInfoBean.getSelectId());
        }
        if (scheduleInfoBean.getChilds() != null && scheduleInfoBean.getChilds().size() > 0) {
            for (final EditCoursesLinkBean.ScheduleInfoBean.ChildsBean childsBean : scheduleInfoBean.getChilds()) {
                final TextView tv = new TextView(mContext);
                tv.setText(childsBean.getEnumName());
                tv.setTextSize(10);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(16, 10, 16, 10);
                tv.setOnClickListener(new View.OnClickListener() {

                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View view) {
                        // ids is 0 when the tapped tag's id equals the current pick, otherwise -1.
                        // With "5" picked, tapping "5" leaves "" and tapping "8" leaves "8".
                        int ids = select_id.toString().equals(childsBean.getEnumId()) ? 0 : -1;
                        if (ids > -1) {
                            select_id.delete(0, select_id.length());
                            tv.setTextColor(Color.parseColor("#8E8E8E"));
                            tv.setBackgroundResource(R.drawable.tag_default_white);

                        } else {
                            select_id.delete(0, select_id.length());
                            select_id.append(childsBean.getEnumId());
                            tv.setTextColor(Color.parseColor("#FF4646"));
                            tv.setBackgroundResource(R.drawable.btn_edit_red);

                            // Each child is cast to TextView, which holds because this method adds
                            // only TextViews to the layout; the loop greys every tag except the
                            // tapped one.
                            for (int i = 0; i < tagsLayout.getChildCount(); i++) {
                                TextView tvItem = (TextView) tagsLayout.getChildAt(i);
                                if (tvItem != tv) {
                                    tvItem.setTextColor(Color.parseColor("#8E8E8E"));
                                    tvItem.setBackgroundResource(R.drawable.tag_default_white);
                                }
                            }

                        }
                        // Sends the whole builder content, which is either one enum id or an empty
                        // string.
                        tagItemClickListener.onTagItemClick(scheduleInfoBean.getEnumType(),
                                select_id.toString(), scheduleInfoBean.getDisplayIndex(), scheduleInfoBean.getIsRequired());
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // The starting colors come from each child's isSelected flag, while select_id was
                // seeded separately from getSelectId.
                if ("1".equals(childsBean.getIsSelected())) {
                    tv.setTextColor(Color.parseColor("#FF4646"));
                    tv.setBackgroundResource(R.drawable.btn_edit_red);
                } else {
                    tv.setTextColor(Color.parseColor("#8E8E8E"));
                    tv.setBackgroundResource(R.drawable.tag_default_white);
                }
                tagsLayout.addView(tv, lp);
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_item_course_tag;
    }

}
