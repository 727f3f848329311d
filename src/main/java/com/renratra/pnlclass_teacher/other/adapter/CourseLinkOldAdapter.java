/*
 * Shows a list of course-link entries in a RecyclerView, mixing normal rows (item type 0) and
 * group rows (item type 1). getItemViewType passes each entry's getItemType to onCreateViewHolder,
 * which inflates the matching layout and holder. onBindViewHolder then casts both the holder and
 * the entry to the matching bean to fill in text, tags, dividers and edit buttons. Edit clicks
 * open AddOrEditKDProgressActivity through the host EditKeDanActivity with request code
 * EDIT_COURSE_LINK, so the host gets the result. The list is kept by reference, and the two public
 * position helpers tell callers where the normal items end and where the list ends.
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
import com.renratra.pnlclass_teacher.view.EditKeDanActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * @navigate 已完成课单 适配器
 */
public class CourseLinkOldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Typed as the concrete host activity because the edit listeners call its
     * startActivityForResult and use its EDIT_COURSE_LINK request code.
     */
    private EditKeDanActivity mContext;
    private LayoutInflater mInflater;
    /**
     * Entries are cast to NormalItemBean or GroupItemBean according to their item type, so each
     * entry's getItemType must agree with its class or binding fails with a ClassCastException.
     */
    private List<CourseLinkItemBean> mDatas;
    /**
     * One shared set of layout params, reused for every tag TextView added to group rows.
     */
    private RelativeLayout.LayoutParams lp;
    /**
     * When this is empty or null, normal rows get no divider and no edit button, and group rows
     * get no divider, but the group edit button is still shown.
     */
    private String classId;


    public CourseLinkOldAdapter(EditKeDanActivity mContext, List<CourseLinkItemBean> datas, String classId) {
        this.mContext = mContext;
        this.mDatas = datas;
        this.classId = classId;
        mInflater = LayoutInflater.from(mContext);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        try {
            // Any exception from this single-argument addRule call is only printed, so
            // construction still completes and the params are still used for tags.
            lp.addRule(RelativeLayout.END_OF);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        LogUtil.d("onCreateViewHolder");
        // 根据不同的条目类型,设置不同的条目界面,并创建不同的ViewHolder
        RecyclerView.ViewHolder holder = null;
        // Only types 0 and 1 create a holder; any other value returns null, so getItemType must
        // yield 0 or 1.
        switch (itemType) {
            // 当为普通类型
            case 0:
                View normalView = mInflater.inflate(R.layout.item_normal, viewGroup, false);
                holder = new NormalViewHolder(normalView);
                break;
            // 当为分组类型
            case 1:
                View groupView = mInflater.inflate(R.layout.item_group, viewGroup, false);
                holder = new GroupViewHolder(groupView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        LogUtil.d("onBindViewHolder");
        // 根据条目类型来绑定不同的数据
        if (viewHolder instanceof NormalViewHolder) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) viewHolder;
            normalViewHolder.bindData((NormalItemBean) mDatas.get(position));
            // With a course name, the text is the music name, a space, then the course name
            // ("Song" and "Lesson 1" give "Song Lesson 1"); otherwise it is the music name alone.
            if (!TextUtils.isEmpty(((NormalItemBean) mDatas.get(position)).getCourseName())) {
                normalViewHolder.tvNormal.setText(((NormalItemBean) mDatas.get(position)).getMusicName() + " " + ((NormalItemBean) mDatas.get(position)).getCourseName());
            } else {
                normalViewHolder.tvNormal.setText(((NormalItemBean) mDatas.get(position)).getMusicName());
            }
            if (!TextUtils.isEmpty(classId)) {
                // The divider is shown only under a normal entry that is not marked isContainItem
                // and is not the final row of the list.
                if (!((NormalItemBean) mDatas.get(position)).isContainItem()
                        && position != mDatas.size() - 1) {
                    normalViewHolder.divideNormal.setVisibility(View.VISIBLE);
                }

                normalViewHolder.btnEdit.setVisibility(View.VISIBLE);
                normalViewHolder.btnEdit.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View view) {
                        // An entry whose group count is already 5 or more shows a toast instead of
                        // opening the editor, which caps the group at five records.
                        if (((NormalItemBean) mDatas.get(position)).getGroupItemCount() >= 5) {
                            ToastUtils.makeText(mContext, R.mipmap.ic_prompt, "最多添加5条", ToastUtils.LENGTH_SHORT).show();
                        } else {
                            LogUtil.d("edit class id is===" + classId);
                            // Three guards end the click without navigation: an empty course type,
                            // type "1" whose course id is the literal text "null", or type "2"
                            // whose course name is that text (case ignored). Each guard still
                            // reports the click to Sensors Data before returning.
                            if (TextUtils.isEmpty(((NormalItemBean) mDatas.get(position)).getCourseType())) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }
                            if ("1".equals(((NormalItemBean) mDatas.get(position)).getCourseType()) &&
                                    "null".equalsIgnoreCase(((NormalItemBean) mDatas.get(position)).getCourseId())) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }
                            if ("2".equals(((NormalItemBean) mDatas.get(position)).getCourseType()) &&
                                    "null".equalsIgnoreCase(((NormalItemBean) mDatas.get(position)).getCourseName())) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }
                            // Normal rows send their music name and an empty scheduleId, while
                            // group rows send an empty music name and their own scheduleId.
                            Intent intent = new Intent(mContext, AddOrEditKDProgressActivity.class);
                            intent.putExtra("classId", classId);
                            intent.putExtra("courseType", ((NormalItemBean) mDatas.get(position)).getCourseType());
                            intent.putExtra("courseId", ((NormalItemBean) mDatas.get(position)).getCourseId());
                            intent.putExtra("classImgName", ((NormalItemBean) mDatas.get(position)).getCourseName());
                            intent.putExtra("musicName", ((NormalItemBean) mDatas.get(position)).getMusicName());
                            intent.putExtra("scheduleId", "");
                            mContext.startActivityForResult(intent, EditKeDanActivity.EDIT_COURSE_LINK);
                        }

                        // Reached after both the toast path and the launch path, so every
                        // non-guarded click is tracked once.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }


        } else if (viewHolder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) viewHolder;
            groupViewHolder.bindData((GroupItemBean) mDatas.get(position));
            groupViewHolder.tvGroup.setText(((GroupItemBean) mDatas.get(position)).getRecordTitle());

            // The alias line is made visible only when a course own name is present.
            if (!TextUtils.isEmpty(((GroupItemBean) mDatas.get(position)).getCourseOwnName())) {
                groupViewHolder.tvAliasCourse.setText(((GroupItemBean) mDatas.get(position)).getCourseOwnName());
                groupViewHolder.tvAliasCourse.setVisibility(View.VISIBLE);
            }


            List<String> newTags = ((GroupItemBean) mDatas.get(position)).getRecordList();
            // Old tags are removed first so that a recycled row does not keep the tags of the item
            // it showed before.
            groupViewHolder.tagsLayout.removeAllViews();
            if (newTags != null && newTags.size() > 0) {
                for (int i = 0; i < newTags.size(); i++) {
                    TextView tv = new TextView(mContext);
                    tv.setText(newTags.get(i));
                    tv.setTextColor(Color.parseColor("#4A4A4A"));
                    tv.setBackgroundResource(R.drawable.tag_default_buttonstyle);
                    tv.setGravity(Gravity.CENTER);
                    // Padding is in pixels, while setTextSize with a single float argument uses
                    // scaled pixels (sp).
                    tv.setPadding(16, 10, 16, 10);
                    tv.setTextSize(10);
                    groupViewHolder.tagsLayout.addView(tv, lp);
                }
            }

            // A group divider needs a class id, an entry flagged isLast, and a position other than
            // the final row; a final group entry never gets one.
            if (!TextUtils.isEmpty(classId)
                    && ((GroupItemBean) mDatas.get(position)).isLast()
                    && position != mDatas.size() - 1) {
                groupViewHolder.divideGroup.setVisibility(View.VISIBLE);
            }
            groupViewHolder.btnEditView.setVisibility(View.VISIBLE);
            groupViewHolder.btnEditView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    LogUtil.d("edit class id is===" + classId);
                    if (TextUtils.isEmpty(((GroupItemBean) mDatas.get(position)).getCourseType())) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if ("1".equals(((GroupItemBean) mDatas.get(position)).getCourseType()) &&
                            "null".equalsIgnoreCase(((GroupItemBean) mDatas.get(position)).getCourseId())) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if ("2".equals(((GroupItemBean) mDatas.get(position)).getCourseType()) &&
                            "null".equalsIgnoreCase(((GroupItemBean) mDatas.get(position)).getCourseName())) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    Intent intent = new Intent(mContext, AddOrEditKDProgressActivity.class);
                    intent.putExtra("classId", classId);
                    intent.putExtra("courseType", ((GroupItemBean) mDatas.get(position)).getCourseType());
                    intent.putExtra("courseId", ((GroupItemBean) mDatas.get(position)).getCourseId());
                    intent.putExtra("classImgName", ((GroupItemBean) mDatas.get(position)).getCourseName());
                    intent.putExtra("musicName", "");
                    intent.putExtra("scheduleId", ((GroupItemBean) mDatas.get(position)).getScheduleId());
                    mContext.startActivityForResult(intent, EditKeDanActivity.EDIT_COURSE_LINK);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's own getItemType becomes the view type that onCreateViewHolder switches on.
        return mDatas.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 判断是否有分组条目
     */
    private boolean isHaveGroup() {
        // Stops at the first type-1 entry; an empty list returns false.
        boolean is = false;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getItemType() == 1) {
                is = true;
                break;
            }
        }
        return is;
    }

    /**
     * 获取最后一个普通条目的位置
     */
    public int getLastNormalItemPosition() {
        // Returns the index just before the first group item, or the last index when there is
        // none. Types 0,0,1,0 give 1, and four normal items give 3. A group at index 0 gives -1.
        int lastitem = -1;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getItemType() == 1) {
                lastitem = i;
                break;
            }
        }
        lastitem = lastitem == -1 ? mDatas.size() : lastitem;
        return lastitem - 1;
    }


    /**
     * 获取末尾位置(即条目数)
     */
    public int getLastItemPosition() {
        // Returns the item count, which is one past the last valid index: four items give 4.
        return mDatas.size();
    }
}
