/*
 * Shows a course link list that mixes two kinds of rows, chosen by each item's getItemType. Type 0
 * rows are NormalItemBean entries with a button that opens LookMusicScoreTwoActivity. Type 1 rows
 * are GroupItemBean headers with a title, an optional alias and tags built from the record list.
 * onCreateViewHolder picks the layout and holder from the view type, and onBindViewHolder casts
 * each item to the bean class matching its holder. Every type 0 item must therefore be a
 * NormalItemBean, and every type 1 item a GroupItemBean. The helper methods report where the
 * normal rows end.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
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
import com.renratra.pnlclass_teacher.other.adapter.ViewHolder.NormalView2Holder;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.view.LookMusicScoreTwoActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CourseLink2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<CourseLinkItemBean> mDatas;
    private final LayoutInflater mInflater;
    private final Context mContext;
    /**
     * Built once in the constructor and reused for every tag view added in onBindViewHolder, so
     * all tags share these wrap-content parameters.
     */
    private final RelativeLayout.LayoutParams lp;

    public CourseLink2Adapter(Context context, List<CourseLinkItemBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
        lp = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // addRule is wrapped so that an exception here is printed and construction still
        // completes.
        try {
            lp.addRule(RelativeLayout.END_OF);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LogUtil.d("onCreateViewHolder");
        RecyclerView.ViewHolder holder = null;
        // View type 0 inflates the normal course row and type 1 the group row; the value comes
        // from the item's getItemType.
        switch (viewType) {
            case 0:
                View normal = mInflater.inflate(R.layout.item_normal_course, viewGroup, false);
                holder = new NormalView2Holder(normal);
                break;

            case 1:
                View group = mInflater.inflate(R.layout.item_group, viewGroup, false);
                holder = new GroupViewHolder(group);
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        LogUtil.d("onBindViewHolder");
        if (viewHolder instanceof NormalView2Holder) {
            NormalView2Holder normalViewHolder = (NormalView2Holder) viewHolder;
            normalViewHolder.bindData((NormalItemBean) mDatas.get(position));
            // With a course name, the row reads the music name, a space, then the course name,
            // e.g. Song and Lesson 2 give Song Lesson 2. With an empty or null course name, only
            // the music name is shown.
            if (!TextUtils.isEmpty(((NormalItemBean) mDatas.get(position)).getCourseName())) {
                normalViewHolder.tvNormalCourse.setText(((NormalItemBean) mDatas.get(position)).getMusicName() + " " + ((NormalItemBean) mDatas.get(position)).getCourseName());
            } else {
                normalViewHolder.tvNormalCourse.setText(((NormalItemBean) mDatas.get(position)).getMusicName());
            }
            normalViewHolder.btnLookMusic.setVisibility(View.VISIBLE);
            // The tap reads the item at the position captured when this row was bound. classId is
            // sent as a String by prefixing the song class id with an empty string, and songName
            // carries the course name, not the music name.
            normalViewHolder.btnLookMusic.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, LookMusicScoreTwoActivity.class);
                    intent.putExtra("classId", "" + ((NormalItemBean) mDatas.get(position)).getSongClassId());
                    intent.putExtra("songId", ((NormalItemBean) mDatas.get(position)).getSongId());
                    intent.putExtra("songName", ((NormalItemBean) mDatas.get(position)).getCourseName());
                    mContext.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (viewHolder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) viewHolder;
            groupViewHolder.bindData((GroupItemBean) mDatas.get(position));
            groupViewHolder.tvGroup.setText(((GroupItemBean) mDatas.get(position)).getRecordTitle());
            // The alias text and its visibility are only touched when the own-course name is
            // non-empty.
            if (!TextUtils.isEmpty(((GroupItemBean) mDatas.get(position)).getCourseOwnName())) {
                groupViewHolder.tvAliasCourse.setText(((GroupItemBean) mDatas.get(position)).getCourseOwnName());
                groupViewHolder.tvAliasCourse.setVisibility(View.VISIBLE);
            }


            List<String> eventList = ((GroupItemBean) mDatas.get(position)).getRecordList();
            groupViewHolder.tagsLayout.removeAllViews();
            // One tag view is appended per record on every bind, after the tags of an earlier bind
            // are removed.
            if (eventList != null && eventList.size() > 0) {
                for (int i = 0; i < eventList.size(); i++) {
                    TextView textView = new TextView(mContext);
                    textView.setText(eventList.get(i));
                    // Every tag gets the same styling: dark grey text, the default tag background,
                    // centred text, 16 px side padding and 10 px top and bottom padding, and 10 sp
                    // text size.
                    textView.setTextColor(Color.parseColor("#4A4A4A"));
                    textView.setBackgroundResource(R.drawable.tag_default_buttonstyle);
                    textView.setGravity(Gravity.CENTER);
                    textView.setPadding(16, 10, 16, 10);
                    textView.setTextSize(10);
                    groupViewHolder.tagsLayout.addView(textView, lp);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Scans items in order and stops at the first one of type 1; an empty list gives false.
     */
    private boolean isHaveGroup() {
        boolean res = false;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getItemType() == 1) {
                res = true;
                break;
            }
        }
        return res;
    }

    /**
     * Returns the index just before the first group item. For types [0,0,1,0] it returns 1. With
     * no group items p becomes size, so it returns size - 1. A group item at index 0, or an empty
     * list, gives -1.
     */
    public int getLastNormalItemPosition() {
        int p = -1;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getItemType() == 1) {
                p = i;
                break;
            }
        }
        if (p == -1) p = mDatas.size();

        return p - 1;
    }

    /**
     * Returns the item count, which is one past the last valid index; for four items it returns 4.
     */
    public int getLastItemPosition() {
        return mDatas.size();
    }
}
