/*
 * Expandable list adapter that shows student groups, each a head string with a list of users,
 * under a header that stays pinned at the top. Group rows and the pinned header use the same head
 * layout. Child rows show a name and avatar, and a choice icon when isSelect is 1. Clicks on a
 * child row or its icon go to the OnItemClick listener. An icon click first flips the user's
 * select flag between 0 and 1 and updates the icon in place.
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

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.StudentMAnagementListBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.widgets.circleimageview.CircleImageView;
import com.renratra.pnlclass_teacher.other.widgets.expandable.HeaderPinnedExpandableListAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ManagementExpandableListAdapter extends HeaderPinnedExpandableListAdapter {
	private List<StudentMAnagementListBean> courseData;
	private Context context;
    private static final String TAG = ManagementExpandableListAdapter.class.getName();

	/**
	 * Display mode: only 1 shows the choice icon on child rows; any other value hides it.
	 */
	public int isSelect;

	public ManagementExpandableListAdapter(Context context, List<StudentMAnagementListBean> courseData) {
		this.context = context;
		this.courseData = courseData;
	}
	/**
	 * Called directly from the click handlers, so it must be set before any child row is clicked.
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
			// Holder pattern: the view is inflated and looked up only when not recycled, and the
			// holder rides in the tag.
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
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final SectionViewHolder sectionViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_management_student, parent, false);
			sectionViewHolder = new SectionViewHolder(convertView);
            convertView.setTag(sectionViewHolder);
        } else {
			sectionViewHolder = (SectionViewHolder) convertView.getTag();
		}
		// Read again on every bind so recycled rows always show the current user.
		final StudentMAnagementListBean.UserListBean section = courseData.get(groupPosition).getUserList().get(childPosition);

        sectionViewHolder.tvUserName.setText(section.getUserName());
        GlideUtil.display(context, sectionViewHolder.ivUserIcon, section.getHeadIcon(),R.mipmap.icon_user);
		if (isSelect==1){
			sectionViewHolder.choiceIv.setVisibility(View.VISIBLE);
			// Select flag 0 means not chosen; any other value shows the chosen icon.
			if (section.getSelect()==0){
				sectionViewHolder.choiceIv.setImageResource(R.mipmap.item_student_no);
			}else {
				sectionViewHolder.choiceIv.setImageResource(R.mipmap.item_student_yes);
			}
		}else {
			sectionViewHolder.choiceIv.setVisibility(View.GONE);
		}


        // Passes only the child position, so rows with the same position in different groups
        // report the same index; the user object tells them apart.
        sectionViewHolder.bgLl.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				onItemClick.onItemClick(sectionViewHolder.bgLl,section,childPosition);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		sectionViewHolder.choiceIv.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Flips the flag on the data object itself and swaps the icon directly, so no list
				// refresh is needed. The new state is kept when the row is rebound.
				if (section.getSelect()==0){
					section.setSelect(1);
					sectionViewHolder.choiceIv.setImageResource(R.mipmap.item_student_yes);
				}else {
					section.setSelect(0);
					sectionViewHolder.choiceIv.setImageResource(R.mipmap.item_student_no);
				}
				onItemClick.onItemClick(sectionViewHolder.choiceIv,section,childPosition);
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
		private ImageView choiceIv;
		private LinearLayout bgLl;
		private SectionViewHolder(View itme_management_student) {
			ivUserIcon = itme_management_student.findViewById(R.id.ivUserIcon);
			tvUserName = itme_management_student.findViewById(R.id.tvUserName);
			choiceIv= itme_management_student.findViewById(R.id.choiceIv);
			bgLl= itme_management_student.findViewById(R.id.bgLl);
		}
	}

	/**
	 * Type parameter for the listener's data. The field above uses it raw, and child clicks pass a
	 * UserListBean.
	 */
	public interface OnItemClick<T> {
		void onItemClick(View view, T data, int position);

	}
}
