/*
 * Expandable list adapter that shows student groups under a pinned header. A child row is chosen
 * or unchosen by clicking it, with at most 8 chosen at once. The shared list of chosen user ids
 * drives the state: each bind rewrites the user's select flag from it, and each click adds or
 * removes the id before telling the OnItemClick listener the new state and user id.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.StudentMAnagementListBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.widgets.circleimageview.CircleImageView;
import com.renratra.pnlclass_teacher.other.widgets.expandable.HeaderPinnedExpandableListAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ManagementExpandableListAdapter2 extends HeaderPinnedExpandableListAdapter {
	private List<StudentMAnagementListBean> courseData;
	private Context context;
    private static final String TAG = ManagementExpandableListAdapter2.class.getName();
    /**
     * User ids of the chosen students. The adapter adds and removes ids in this same list
     * instance, so the caller sees the changes through it.
     */
    private List<Integer> SelectList;

    public List<Integer> getSelectList() {
        return SelectList;
    }

    public void setSelectList(List<Integer> selectList) {
        SelectList = selectList;
    }

    public ManagementExpandableListAdapter2(Context context, List<StudentMAnagementListBean> courseData, List<Integer> selectList) {
		this.context = context;
		this.courseData = courseData;
        SelectList=selectList;

	}
	/**
	 * Called directly from the click handler, so it must be set before any child row is clicked.
	 */
	public OnItemClick onItemClick;
	public void setOnItemClick(OnItemClick onItemClick) {
		this.onItemClick = onItemClick;
	}
	/**
	 * 获取头部
	 * */
	@Override
	public View getHeaderView(ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.itme_management_student_head, parent, false);
	}
	/**
	 * 设置头部
	 * */
	@Override
	public void onUpdateHeaderView(int groupPosition, View headerView) {
		StudentMAnagementListBean group = getGroup(groupPosition);
		((TextView)(headerView.findViewById(R.id.headTv))).setText(group.getHead().trim());
	}

	@Override
	public int getGroupCount() {
		return courseData.size();
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		return courseData.get(groupPosition).getUserList().size();
	}
	@Override
	public StudentMAnagementListBean getGroup(int groupPosition) {
		return courseData.get(groupPosition);
	}
	@Override
	public StudentMAnagementListBean.UserListBean getChild(int groupPosition, int childPosition) {

		return courseData.get(groupPosition).getUserList().get(childPosition);
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ChapterViewHolder chapterViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.itme_management_student_head, parent, false);
			chapterViewHolder = new ChapterViewHolder(convertView);
			convertView.setTag(chapterViewHolder);
		} else {
			chapterViewHolder = (ChapterViewHolder) convertView.getTag();
		}
		StudentMAnagementListBean group = courseData.get(groupPosition);

        chapterViewHolder.headTv.setText(group.getHead());
		return convertView;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final SectionViewHolder sectionViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_management_student2, parent, false);
			sectionViewHolder = new SectionViewHolder(convertView);
            convertView.setTag(sectionViewHolder);
        } else {
			sectionViewHolder = (SectionViewHolder) convertView.getTag();
		}

        final StudentMAnagementListBean.UserListBean section = courseData.get(groupPosition).getUserList().get(childPosition);

        sectionViewHolder.tvUserName.setText(section.getUserName());
        GlideUtil.display(context, sectionViewHolder.ivUserIcon, section.getHeadIcon(),R.mipmap.icon_user);
         // The select flag is rebuilt from the id list on every bind. A flag changed elsewhere is
         // overwritten unless the list agrees.
         if (SelectList!=null&&SelectList.size()>0&&SelectList.contains(section.getId())){
             courseData.get(groupPosition).getUserList().get(childPosition).setSelect(1);
         }else {
             courseData.get(groupPosition).getUserList().get(childPosition).setSelect(0);
         }

        if (section.getSelect()==0){
            sectionViewHolder.img.setImageResource(R.mipmap.item_student_no);
        }else {
            sectionViewHolder.img.setImageResource(R.mipmap.item_student_yes);
        }
        sectionViewHolder.bgLl.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
			 // The click handler uses the id list directly, so the list must be non-null before
			 // rows are clicked.
			 if(section.getSelect()==1){
                 courseData.get(groupPosition).getUserList().get(childPosition).setSelect(0);
                 // The Integer cast makes this remove the id by value. For example, id 3 removes
                 // the entry 3, not the element at index 3.
                 SelectList.remove((Integer)section.getId());
                 sectionViewHolder.checkLvForGridData(false);
				 onItemClick.onItemClick(sectionViewHolder.bgLl,section,childPosition,false,section.getId());
             }else {
                 // When 8 ids are already chosen, a ninth is refused with a toast and nothing
                 // changes.
                 if (SelectList!=null&&SelectList.size()==8){
                     Toast.makeText(context.getApplicationContext(), "最多勾选8个", Toast.LENGTH_SHORT).show();
                     // Tracking is called before the early return so every click is still
                     // recorded.
                     SensorsDataAutoTrackHelper.trackViewOnClick(v);
                     return;
                 }
                 courseData.get(groupPosition).getUserList().get(childPosition).setSelect(1);
                 // The id is appended once per click on an unchosen row. After the flag is set to
                 // 1 the next click takes the remove branch.
                 SelectList.add(section.getId());
                 sectionViewHolder.checkLvForGridData(true);
                 onItemClick.onItemClick(sectionViewHolder.bgLl,section,childPosition,true,section.getId());


             }
			 SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		return convertView;
	}

	/**
	 * Linear scan for the first group whose head equals the given string. Returns -1 when none
	 * matches.
	 */
	public int getPositionForSection(String head) {
		for (int i = 0; i < getGroupCount(); i++) {
			String str = courseData.get(i).getHead();
			if (head.equals(str)) {
				return i;
			}
		}
		return -1;
	}

	private class ChapterViewHolder {
		private TextView headTv;
		private ChapterViewHolder(View chapter) {
			headTv = chapter.findViewById(R.id.headTv);

		}
	}


	private class SectionViewHolder {
		private CircleImageView ivUserIcon;
		private TextView tvUserName;
		private LinearLayout bgLl;
		private ImageView img;

        /**
         * Updates only the icon; callers keep the data flag and id list in step themselves.
         */
        public void checkLvForGridData(boolean flag) {
            if(!flag){
                img.setImageResource(R.mipmap.item_student_no);
            }else {
                img.setImageResource(R.mipmap.item_student_yes);
            }
        }

        private SectionViewHolder(View itme_management_student) {
            ivUserIcon = itme_management_student.findViewById(R.id.ivUserIcon);
            tvUserName = itme_management_student.findViewById(R.id.tvUserName);
            bgLl= itme_management_student.findViewById(R.id.bgLl);
            img=itme_management_student.findViewById(R.id.img);
		}
	}

	/**
	 * The last two arguments give the new chosen state and the user id, so the listener need not
	 * read them from the data.
	 */
	public interface OnItemClick<T> {
		void onItemClick(View view, T data, int position,boolean flag,int userId);

	}
}
