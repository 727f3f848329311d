/*
 * Holds the views of a group row and the GroupItemBean last passed to bindData. The public views
 * are left for the caller to fill. A tap on the row container logs the bean's record title and
 * reports the click to the Sensors Data tracker.
 */
package com.renratra.pnlclass_teacher.other.adapter.ViewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.GroupItemBean;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.TagsLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GroupViewHolder extends RecyclerView.ViewHolder {
    public TextView tvGroup;
    public TextView tvAliasCourse;
    public View divideGroup;
    public LinearLayout llGroup;
    public LinearLayout btnEditView;

    /**
     * Set only by bindData and read by the click handler, so bindData must run before the row can
     * be tapped.
     */
    private GroupItemBean bean;
    public TagsLayout tagsLayout;
    public GroupViewHolder(View itemView) {
        super(itemView);
        tvGroup = itemView.findViewById(R.id.tv_group);
        tagsLayout = itemView.findViewById(R.id.goodTagLayout);
        llGroup = itemView.findViewById(R.id.ll_group);
        divideGroup = itemView.findViewById(R.id.divide_group);
        btnEditView = itemView.findViewById(R.id.btn_editView);
        tvAliasCourse = itemView.findViewById(R.id.tv_alias_course);
        llGroup.setOnClickListener(new OnClickListener());
    }

    public void bindData(GroupItemBean article){

        this.bean = article;
    }

    private class OnClickListener implements View.OnClickListener{

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Only llGroup is given this listener in the constructor, so the ll_group case handles
            // each tap it receives.
            switch (v.getId()){
                case R.id.ll_group:
                    LogUtil.d(bean.getRecordTitle() + " is clicked.");
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
    }

}
