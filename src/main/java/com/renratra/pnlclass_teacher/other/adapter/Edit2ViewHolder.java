/*
 * Renders one option group as a name label plus a wrapping row of tappable tags, one per child
 * entry, and keeps the ids of selected children in select_id. On each bind it clears the earlier
 * state and seeds select_id from children flagged "1". It then builds every tag, red when its id
 * is selected and gray otherwise. Each tap toggles that id, restyles the tag, joins all selected
 * ids with commas and passes them, with the group's type and display index, to the listener given
 * to setOnClickListener. That listener must be set before the first tap, since onClick calls it
 * directly.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MusicBean;
import com.renratra.pnlclass_teacher.other.widgets.TagsLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class Edit2ViewHolder extends BaseViewHolder<MusicBean.EnumListBean> {
    private RecyclerView recyclerView;
    /**
     * Ids of the selected children in the order they were added. It is shared by setData and every
     * tag's click handler, and that order fixes the order of the comma-joined string.
     */
    public List<String> select_id = new ArrayList<>();
    private TextView MusicName;
    public TagsLayout tagsLayout;
    /**
     * One params object is built once and reused for every tag added to tagsLayout.
     */
    private RelativeLayout.LayoutParams lp;

    public Edit2ViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_edit_progress_list2);
        MusicName = $(R.id.MusicName);
        tagsLayout = $(R.id.goodTagLayout);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The rule is added inside a try, so if it throws, lp is still used with the margins set
        // below.
        try {
            lp.addRule(RelativeLayout.END_OF);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Margins are left, top, right, bottom in pixels, so each tag gets 20 below it.
        lp.setMargins(0, 0, 0, 20);
    }
    private onSelectClickListener onSelectClickListener;

    public void setOnClickListener(Edit2ViewHolder.onSelectClickListener onSelectClickListener) {
        this.onSelectClickListener = onSelectClickListener;
    }

    public interface onSelectClickListener{
        /**
         * enumType is the group's type, selectId holds the comma-joined selected ids (empty when
         * none), and displayIndex is the group's display index.
         */
        void onShow(String enumType, String selectId, int displayIndex);
    }

    @Override
    public void setData(MusicBean.EnumListBean data) {
        MusicName.setText(data.getName());
        // Holders are recycled, so without these two clears the ids and tags of the group bound
        // before would carry over.
        select_id.clear();
        tagsLayout.removeAllViews();
        // Seeding happens only when the group's selectId is non-empty; otherwise every tag starts
        // gray.
        if (!TextUtils.isEmpty(data.getSelectId())) {
                for (int i = 0; i < data.getChilds().size(); i++) {
                    if (data.getChilds().get(i).getIsSelected().equals("1")) {
                        select_id.add(data.getChilds().get(i).getEnumId());
                    }
                }
            }
        if (data.getChilds() != null && data.getChilds().size() > 0){

            for(int i = 0;i < data.getChilds().size(); i++){
                MusicBean.EnumListBean.ChildsBean childsBean = data.getChilds().get(i);
                // A new TextView is made per child and is final so its click handler can restyle
                // it.
                final TextView goodTextView = new TextView(getContext());
                goodTextView.setText(childsBean.getEnumName());
                goodTextView.setTextColor(Color.parseColor("#8E8E8E"));
                goodTextView.setBackgroundResource(R.drawable.btn_edit_gray);
                goodTextView.setGravity(Gravity.CENTER);
                goodTextView.setPadding(20,10,20,10);
                goodTextView.setTextSize(10);
                goodTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Toggle: a tap on a selected tag removes its id and turns it gray; any
                        // other tap appends the id and turns it red.
                        if (select_id.contains(childsBean.getEnumId())) {
                            select_id.remove(childsBean.getEnumId());
                            goodTextView.setTextColor(Color.parseColor("#8E8E8E"));
                            goodTextView.setBackgroundResource(R.drawable.btn_edit_gray);
                        }else {
                            select_id.add(childsBean.getEnumId());
                            goodTextView.setTextColor(Color.parseColor("#FF4646"));
                            goodTextView.setBackgroundResource(R.drawable.btn_edit_red);
                        }
                        // For example, select_id ["3","7"] gives "3,7", ["3"] gives "3", and an
                        // empty list gives "".
                        String s = "";
                        if (select_id.size() > 1) {
                            s = select_id.get(0);
                            for (int i = 1; i < select_id.size(); i++) {
                                s = s + "," + select_id.get(i);
                            }
                        }  else if (select_id.size() == 1) {
                            s = select_id.get(0);
                        }
                        onSelectClickListener.onShow(data.getEnumType(),s,data.getDisplayIndex());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // Initial styling follows the seeded selection.
                if (select_id.contains(""+childsBean.getEnumId())) {
                    goodTextView.setTextColor(Color.parseColor("#FF4646"));
                    goodTextView.setBackgroundResource(R.drawable.btn_edit_red);
                }else {
                    goodTextView.setTextColor(Color.parseColor("#8E8E8E"));
                    goodTextView.setBackgroundResource(R.drawable.btn_edit_gray);
                }
                // Every tag shares the same lp.
                tagsLayout.addView(goodTextView, lp);
            }

        }

    }
}
