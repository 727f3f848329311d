/*
 * Shows each ScheduleInfoBean as a title plus a row of tag TextViews, one for each child option,
 * and lets any number of options be on at once. On each bind, selection starts as a fresh list
 * seeded from the children whose isSelected is "1". A click toggles one enum id and recolors its
 * tag red or grey. It then reports the enum type, the comma-joined ids, the display index and the
 * required flag to the TagItemClickListener. A listener must be set before the first tag click,
 * because the click handler calls it directly.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.graphics.Color;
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

import java.util.ArrayList;
import java.util.List;

/**
 *  选课设置页面的多选推荐理由类型适配器
 */
public class CourseTagMultiAdapter extends BaseRecyclerViewAdapter<EditCoursesLinkBean.ScheduleInfoBean> {

    private Context mContext;
    private RelativeLayout.LayoutParams lp;
    /**
     * Receives every selection change; set with setTagItemClickListener.
     */
    private TagItemClickListener tagItemClickListener;

    public void setTagItemClickListener(TagItemClickListener tagItemClickListener) {
        this.tagItemClickListener = tagItemClickListener;
    }

    public CourseTagMultiAdapter(Context context) {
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
        TagsLayout tagsLayout = (TagsLayout) holder.getView(R.id.tl_tag, true);
        tvTagName.setText(scheduleInfoBean.getName());
        // Clearing first keeps a recycled row from showing the previous item's tags.
        tagsLayout.removeAllViews();
        // Created again on every bind and shared by that row's click listeners, so a rebound row
        // starts over from the isSelected flags.
        final List<String> select_id = new ArrayList<>();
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
                        // The tapped id is removed and greyed if present; otherwise it is added
                        // and turned red.
                        if (select_id.contains(childsBean.getEnumId())) {
                            select_id.remove(childsBean.getEnumId());
                            tv.setTextColor(Color.parseColor("#8E8E8E"));
                            tv.setBackgroundResource(R.drawable.tag_default_white);

                        } else {
                            select_id.add(childsBean.getEnumId());
                            tv.setTextColor(Color.parseColor("#FF4646"));
                            tv.setBackgroundResource(R.drawable.btn_edit_red);

                        }
                        // Ids are joined in selection order: ["3","7"] gives "3,7", a single "3"
                        // gives "3", and an empty list gives "".
                        String listStr = "";
                        if (select_id.size() > 1) {
                            listStr = select_id.get(0);
                            for (int i = 1; i < select_id.size(); i++) {
                                listStr = listStr + "," + select_id.get(i);
                            }
                        } else if (select_id.size() == 1) {
                            listStr = select_id.get(0);
                        }
                        tagItemClickListener.onTagItemClick(scheduleInfoBean.getEnumType(),
                                listStr, scheduleInfoBean.getDisplayIndex(), scheduleInfoBean.getIsRequired());
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // Preselected ids are added during bind, before any click, so they are already in
                // select_id when the first click toggles the list.
                if ("1".equals(childsBean.getIsSelected())) {
                    select_id.add(childsBean.getEnumId());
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
