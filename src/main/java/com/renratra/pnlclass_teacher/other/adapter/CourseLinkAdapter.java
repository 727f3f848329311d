/*
 * Lists course-link entries in a RecyclerView for EditKeDanNewActivity, mixing normal rows (type
 * 0, NormalItemBean) and group rows (type 1, GroupItemBean), chosen by each bean's getItemType.
 * onCreateViewHolder inflates one layout per type. onBindViewHolder casts the bean at the position
 * to its class, fills texts and tags, and wires the edit buttons. An edit click checks the bean's
 * course fields and, if they pass, starts AddOrEditKDProgressActivity with the class id and the
 * entry's course data as extras. The classId decides whether normal rows get an edit button and
 * whether dividers show, while group rows always get one.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CourseLinkItemBean;
import com.renratra.pnlclass_teacher.bean.GroupItemBean;
import com.renratra.pnlclass_teacher.bean.NormalItemBean;
import com.renratra.pnlclass_teacher.other.adapter.ViewHolder.GroupViewHolder;
import com.renratra.pnlclass_teacher.other.adapter.ViewHolder.NormalViewHolder;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.ToastUtils;
import com.renratra.pnlclass_teacher.view.AddOrEditKDProgressActivity;
import com.renratra.pnlclass_teacher.view.EditKeDanNewActivity;

import java.util.List;

public class CourseLinkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held as the activity type because it serves as the context for inflating and toasts, and it
     * also starts the edit activity.
     */
    private EditKeDanNewActivity mContext;
    private LayoutInflater mInflater;
    private List<CourseLinkItemBean> mDatas;
    /**
     * Class id passed to the edit screen; when it is empty, normal rows get no edit button and no
     * row shows a divider.
     */
    private String classId;
    /**
     * Shared by every tag view added to group rows, wrap_content in both dimensions.
     */
    private RelativeLayout.LayoutParams lp;

    public CourseLinkAdapter(EditKeDanNewActivity mContext, List<CourseLinkItemBean> mDatas, String classId) {
        this.mContext =  mContext;
        this.mDatas = mDatas;
        this.classId = classId;
        mInflater = LayoutInflater.from(mContext);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        try{
            lp.addRule(RelativeLayout.END_OF);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtil.d("onCreateViewHolder");
        RecyclerView.ViewHolder holder = null;
        // 0: normal item, 1: group item
        switch (viewType){
            case 0:
                View viewNormal = mInflater.inflate(R.layout.item_normal, parent, false);
                holder = new NormalViewHolder(viewNormal);
                break;
            case 1:
                View viewGroup = mInflater.inflate(R.layout.item_group, parent, false);
                holder = new GroupViewHolder(viewGroup);
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LogUtil.d("onBindViewHolder");
        if (holder instanceof NormalViewHolder){
            NormalViewHolder holderNormal = (NormalViewHolder) holder;
            holderNormal.bindData((NormalItemBean) mDatas.get(position));
            // For example, music "Song A" with course "Lesson 2" shows "Song A Lesson 2"; an empty
            // or null course name shows the music name alone.
            if (!TextUtils.isEmpty(((NormalItemBean) mDatas.get(position)).getCourseName())){
                holderNormal.tvNormal.setText(((NormalItemBean) mDatas.get(position)).getMusicName() + " " + ((NormalItemBean) mDatas.get(position)).getCourseName());
            }else {
                holderNormal.tvNormal.setText(((NormalItemBean) mDatas.get(position)).getMusicName());
            }


            if (!TextUtils.isEmpty(classId)){
                // The divider is shown only for a normal row that holds no item and is not the
                // last row of the list.
                if (!((NormalItemBean) mDatas.get(position)).isContainItem() && position != mDatas.size() - 1){
                    holderNormal.divideNormal.setVisibility(View.VISIBLE);
                }

                holderNormal.btnEdit.setVisibility(View.VISIBLE);
                holderNormal.btnEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At five or more group items a short toast about the five-entry limit
                        // appears, and nothing opens.
                        if (((NormalItemBean) mDatas.get(position)).getGroupItemCount() >= 5){
                            ToastUtils.makeText(mContext,R.mipmap.ic_prompt,"最多添加5条",ToastUtils.LENGTH_SHORT).show();
                            return;
                        }
                        LogUtil.d("edit class id is===" + classId);
                        // An empty course type ends the click with no feedback.
                        if (TextUtils.isEmpty(((NormalItemBean) mDatas.get(position)).getCourseType())){
                            return;
                        }

                        // Type "1" needs a course id, and type "2" below needs a course name. The
                        // literal text "null" in any letter case counts as missing, while a Java
                        // null does not match equalsIgnoreCase and passes.
                        if ("1".equals(((NormalItemBean) mDatas.get(position)).getCourseType()) && "null".equalsIgnoreCase(((NormalItemBean) mDatas.get(position)).getCourseId())){
                            return;
                        }

                        if ("2".equals(((NormalItemBean) mDatas.get(position)).getCourseType()) && "null".equalsIgnoreCase(((NormalItemBean) mDatas.get(position)).getCourseName())){
                            return;
                        }
                        // The course name travels under the "classImgName" key, and a normal row
                        // always sends an empty schedule id.
                        Intent intent = new Intent(mContext, AddOrEditKDProgressActivity.class);
                        intent.putExtra("classId",classId);
                        intent.putExtra("courseType",((NormalItemBean) mDatas.get(position)).getCourseType());
                        intent.putExtra("courseId",((NormalItemBean) mDatas.get(position)).getCourseId());
                        intent.putExtra("classImgName",((NormalItemBean) mDatas.get(position)).getCourseName());
                        intent.putExtra("musicName",((NormalItemBean) mDatas.get(position)).getMusicName());
                        intent.putExtra("scheduleId","");
                        mContext.startActivity(intent);
                    }
                });
            }
        }else if (holder instanceof GroupViewHolder){
            GroupViewHolder holderGroup = (GroupViewHolder) holder;
            holderGroup.bindData((GroupItemBean) mDatas.get(position));
            holderGroup.tvGroup.setText(((GroupItemBean) mDatas.get(position)).getRecordTitle());
            if (!TextUtils.isEmpty(((GroupItemBean) mDatas.get(position)).getCourseOwnName())){
                holderGroup.tvAliasCourse.setText(((GroupItemBean) mDatas.get(position)).getCourseOwnName());
                holderGroup.tvAliasCourse.setVisibility(View.VISIBLE);
            }

            List<String> strings = ((GroupItemBean) mDatas.get(position)).getRecordList();
            // Clears tags left from an earlier binding of this recycled holder before the new ones
            // are added.
            holderGroup.tagsLayout.removeAllViews();
            if (strings != null && strings.size() > 0) {
                for (int i = 0; i < strings.size(); i++) {
                    TextView mTag = new TextView(mContext);
                    mTag.setText(strings.get(i));
                    mTag.setTextColor(Color.parseColor("#4A4A4A"));
                    mTag.setBackgroundResource(R.drawable.tag_default_buttonstyle);
                    mTag.setGravity(Gravity.CENTER);
                    // The padding is in pixels and the text size in scaled pixels, which are the
                    // units these TextView setters use.
                    mTag.setPadding(16, 10, 16, 10);
                    mTag.setTextSize(10);
                    holderGroup.tagsLayout.addView(mTag, lp);
                }
            }

            // A group divider needs a non-empty classId, the bean flagged last, and a row that is
            // not the final one in the list.
            if (!TextUtils.isEmpty(classId)){
                if (((GroupItemBean) mDatas.get(position)).isLast() && position != mDatas.size() - 1){
                    holderGroup.divideGroup.setVisibility(View.VISIBLE);
                }
            }
            // Unlike on normal rows, the group edit button shows whatever classId holds.
            holderGroup.btnEditView.setVisibility(View.VISIBLE);
            holderGroup.btnEditView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d("edit class id is===" + classId);
                    // Runs the same course checks as normal rows, but without the five-item limit.
                    if (TextUtils.isEmpty(((GroupItemBean) mDatas.get(position)).getCourseType())){
                        return;
                    }

                    if ("1".equals(((GroupItemBean) mDatas.get(position)).getCourseType()) && "null".equalsIgnoreCase(((GroupItemBean) mDatas.get(position)).getCourseId())){
                        return;
                    }

                    if ("2".equals(((GroupItemBean) mDatas.get(position)).getCourseType()) && "null".equalsIgnoreCase(((GroupItemBean) mDatas.get(position)).getCourseName())){
                        return;
                    }
                    // A group row sends its own schedule id and an empty music name, which is the
                    // reverse of a normal row.
                    Intent intent = new Intent(mContext, AddOrEditKDProgressActivity.class);
                    intent.putExtra("classId",classId);
                    intent.putExtra("courseType",((GroupItemBean) mDatas.get(position)).getCourseType());
                    intent.putExtra("courseId",((GroupItemBean) mDatas.get(position)).getCourseId());
                    intent.putExtra("classImgName",((GroupItemBean) mDatas.get(position)).getCourseName());
                    intent.putExtra("musicName","");
                    intent.putExtra("scheduleId",((GroupItemBean) mDatas.get(position)).getScheduleId());
                    mContext.startActivity(intent);
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type drives holder creation, so it must be 0 or 1.
        return mDatas.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    private boolean isHaveGroup(){
        // Stops at the first type 1 entry; an empty list gives false.
        boolean isHaveGroup = false;
        for (int i = 0 ; i < mDatas.size(); i ++){
            if (mDatas.get(i).getItemType() == 1){
                isHaveGroup = true;
                break;
            }
        }
        return isHaveGroup;
    }

    /**
     * Returns the index before the first group item, or size - 1 when there is none. A group at
     * index 0, or an empty list, gives -1.
     */
    public int getLastNormalItemPosition(){
        // The value -1 means no group was found, and then the list size is used in its place.
        int groupPosition = -1;
        for (int i = 0; i < mDatas.size();i++){
            if (mDatas.get(i).getItemType() == 1){
                groupPosition = i;
                break;
            }
        }
        return (groupPosition == -1 ? mDatas.size() : groupPosition) - 1;
    }

    public int getLastItemPosition(){
        // Returns the item count, which is one past the last valid index.
        return mDatas.size();
    }
}
