/*
 * Shows course-link entries in a RecyclerView with two row kinds, picked by each bean's
 * getItemType: normal rows (type 0) bound from NormalItemBean and group rows (type 1) bound from
 * GroupItemBean. RecyclerView asks getItemViewType for the type, then onCreateViewHolder inflates
 * the layout for it, and onBindViewHolder casts the bean at that position to its class and fills
 * the row. Group rows get one tag TextView per string in the bean's record list. All tag views
 * share one layout-params object built in the constructor. The adapter stores the caller's list
 * reference, so later changes to that list are what it reads.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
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
import com.renratra.pnlclass_teacher.other.adapter.ViewHolder.NormalView2Holder;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;

import java.util.List;

public class CourseLink3Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<CourseLinkItemBean> mDatas;
    /**
     * Shared by every tag view added to group rows, wrap_content in both dimensions.
     */
    private RelativeLayout.LayoutParams lp;

    public CourseLink3Adapter(Context mContext, List<CourseLinkItemBean> mDatas) {
        this.mContext =  mContext;
        this.mDatas = mDatas;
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
                View viewNormal = mInflater.inflate(R.layout.item_normal_course, parent, false);
                holder = new NormalView2Holder(viewNormal);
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
        if (holder instanceof NormalView2Holder){
            NormalView2Holder holderNormal = (NormalView2Holder) holder;
            holderNormal.bindData((NormalItemBean) mDatas.get(position));
            // For example, music "Song A" with course "Lesson 2" shows "Song A Lesson 2"; an empty
            // or null course name shows the music name alone.
            if (!TextUtils.isEmpty(((NormalItemBean) mDatas.get(position)).getCourseName())){
                holderNormal.tvNormalCourse.setText(((NormalItemBean) mDatas.get(position)).getMusicName() + " " + ((NormalItemBean) mDatas.get(position)).getCourseName());
            }else {
                holderNormal.tvNormalCourse.setText(((NormalItemBean) mDatas.get(position)).getMusicName());
            }
            // The divider is made visible only for a normal row that holds no item and is not the
            // last row of the list.
            if (!((NormalItemBean) mDatas.get(position)).isContainItem() && position != mDatas.size() - 1){
                holderNormal.divideNormal.setVisibility(View.VISIBLE);
            }

            // Every normal row in this adapter hides the look-music button.
            holderNormal.btnLookMusic.setVisibility(View.GONE);

        }else if (holder instanceof GroupViewHolder){
            GroupViewHolder holderGroup = (GroupViewHolder) holder;
            holderGroup.bindData((GroupItemBean) mDatas.get(position));
            holderGroup.tvGroup.setText(((GroupItemBean) mDatas.get(position)).getRecordTitle());
            if (!TextUtils.isEmpty(((GroupItemBean) mDatas.get(position)).getCourseOwnName())){
                holderGroup.tvAliasCourse.setText(((GroupItemBean) mDatas.get(position)).getCourseOwnName());
                holderGroup.tvAliasCourse.setVisibility(View.VISIBLE);
            }

            List<String> strings = ((GroupItemBean) mDatas.get(position)).getRecordList();
            // Clears tags left from an earlier binding of this recycled holder, so they do not
            // pile up before the new ones are added.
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

            // The divider goes below a group row only when the bean is flagged last and the row is
            // not the final one in the list.
            if (((GroupItemBean) mDatas.get(position)).isLast() && position != mDatas.size() - 1){
                holderGroup.divideGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type value drives holder creation, so it must be 0 or 1.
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
     * Returns the index just before the first group item, for example types [0,0,1,1] give 1. With
     * no group, [0,0,0] gives 2. A list that starts with a group, or an empty list, gives -1.
     */
    public int getLastNormalItemPosition(){
        // The value -1 means no group entry was found, and then the list size is used in its
        // place.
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
