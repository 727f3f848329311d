/*
 * Drives an expandable list of dictionary terms. Each DictionariesBean is a group headed by its
 * type string, and its InfoBean list supplies the children, each showing a name and its content.
 * setList swaps in a whole list and refreshes the view. Tapping a child row hands that InfoBean to
 * the registered listener. getPositionForSection maps a type string back to its group index. Group
 * and child rows reuse their views through holders stored as view tags.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.DictionariesBean;
import com.renratra.pnlclass_teacher.bean.InfoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TermDictionaryAdapter extends BaseExpandableListAdapter{
    /**
     * Starts empty, so all counts are zero before setList runs. setList keeps the caller's list
     * object itself, so changes the caller makes to it show after the next refresh.
     */
    List<DictionariesBean> list = new ArrayList<DictionariesBean>();
    Context context;
    public TermDictionaryAdapter(Context context) {
        this.context = context;
    }
    public void setList(List<DictionariesBean> list){
        this.list = list;
        notifyDataSetChanged();
    }
    private onClickListener onClickListener;
    /**
     * Must be set before any child row can be tapped, because the click handler calls it without a
     * null check.
     */
    public void setOnClickListener(TermDictionaryAdapter.onClickListener onClickListener){
        this.onClickListener = onClickListener;
    }
    @Override
    public int getGroupCount() {
        return list.size();
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's info list must be non-null. An empty list gives a group with no children.
        return list.get(groupPosition).getInfoBeans().size();
    }
    @Override
    public DictionariesBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }
    @Override
    public InfoBean getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getInfoBeans().get(childPosition);
    }
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false: after setList, the
        // same id can refer to a different item.
        return groupPosition;
    }
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
    @Override
    public boolean hasStableIds() {
        return false;
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        // On first use the row is inflated and its text view cached in a holder set as the tag.
        // Recycled views take the holder back and skip findViewById.
        if (convertView==null){
            groupHolder = new GroupHolder();
            convertView = View.inflate(context, R.layout.list_item_area_code_type,null);
            groupHolder.typeTv = convertView.findViewById(R.id.catalog);
            convertView.setTag(groupHolder);
        }else{
            groupHolder = (GroupHolder) convertView.getTag();
        }
        groupHolder.typeTv.setText(list.get(groupPosition).getType());
        return convertView;
    }
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder childHolder;
        if (convertView==null){
            childHolder = new ChildHolder();
            convertView = View.inflate(context, R.layout.term_dictionary_item,null);
            childHolder.translation_tv = convertView.findViewById(R.id.translation_tv);
            childHolder.english_tv = convertView.findViewById(R.id.english_tv);
            childHolder.all_bg = convertView.findViewById(R.id.all_bg);
            convertView.setTag(childHolder);
        }else{
            childHolder = (ChildHolder) convertView.getTag();
        }
        // A new listener is set on every bind because a recycled row may have shown another child.
        // The final positions make the click report the item this row shows now.
        childHolder.all_bg.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                onClickListener.onShow(list.get(groupPosition).getInfoBeans().get(childPosition));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        childHolder.english_tv.setText(list.get(groupPosition).getInfoBeans().get(childPosition).getName());
        childHolder.translation_tv.setText(list.get(groupPosition).getInfoBeans().get(childPosition).getContent());
        return convertView;
    }
    /**
     * Scans the groups in order, compares type strings exactly and returns the first match, or -1
     * if none matches. For example, types [A, B, C] and s = "B" give 1. s must not be null, since
     * equals is called on it.
     */
    public int getPositionForSection(String s) {
        for (int i = 0; i < getGroupCount(); i++) {
            if (s.equals(list.get(i).getType())) {
                return i;
            }
        }
        return -1;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    public interface onClickListener{
        void onShow(InfoBean infoBean);
    }
    /**
     * Caches the views of one inflated row so recycled rows skip the lookups.
     */
    class GroupHolder{
        private TextView typeTv;
    }
    class ChildHolder{
        private LinearLayout all_bg;
        private TextView translation_tv;
        private TextView english_tv;

    }
}
