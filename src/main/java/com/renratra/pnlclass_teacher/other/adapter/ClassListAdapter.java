/*
 * Lists class teams. Each row shows a name, a member count, a collapsible nested member list
 * backed by MoreStudentAdapter, an edit icon and an optional choice mark. The caller sets the
 * public fields isEdit and isSelect before binding. Nonzero isEdit adds an add-student placeholder
 * to teams under 8 members, and isSelect 1 shows choice marks that allow a single selection,
 * tracked in oldPosition. Taps on choice, edit and add are sent to the listener from
 * setOnClickListener.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ClassTeamListBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ClassListAdapter extends RecyclerArrayAdapter<ClassTeamListBean> {

	/**
	 * 0 hides the edit icon and skips the add-student placeholder.
	 */
	public int isEdit;
	public ClassListAdapter(Context context) {
		super(context);
	}
	/**
	 * Data position of the last selected team, shared by all holders. -1 means none yet.
	 */
	private int oldPosition = -1;
	/**
	 * 1 shows the choice mark on every row. Any other value hides it.
	 */
	public int isSelect;
	private onClickListener onClickListener;

	public void setOnClickListener(ClassListAdapter.onClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	@Override
	public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		return new MoreHolder(parent);
	}
	public class MoreHolder extends BaseViewHolder<ClassTeamListBean>{
		private final TextView classNum;
		private final TextView className;
		private final RecyclerView rv;
		private ImageView img;
		private ImageView moreClass;
		/**
		 * Expansion state belongs to the holder, not the team, and setData does not reset it. A
		 * recycled holder keeps the state it had.
		 */
		private boolean moreClassType = false;
		private View v1;
		private ImageView imgEdit;
		private ImageView choiceIv;

		public MoreHolder(ViewGroup parent ) {
			super(parent, R.layout.item_class_layout);
			classNum = $(R.id.classNum);
			className = $(R.id.className);
			rv = $(R.id.recyclerView);
			img = $(R.id.img);
			moreClass = $(R.id.moreClass);
			v1 = $(R.id.v1);
			imgEdit = $(R.id.imgEdit);
			choiceIv = $(R.id.choiceIv);
			rv.setLayoutManager(new LinearLayoutManager(getContext()));
			// With nested scrolling off, the inner member list moves with the outer list instead
			// of scrolling on its own.
			rv.setNestedScrollingEnabled(false);
			// Each holder owns one member adapter. setData refills it for whichever team is bound.
			adapter = new MoreStudentAdapter(getContext());
			rv.setAdapter(adapter);
		}

		private MoreStudentAdapter adapter;
		@Override
		public void setData(ClassTeamListBean data) {
			super.setData(data);
			if (isEdit==0){
				imgEdit.setVisibility(View.GONE);
			}
			if (isSelect == 1){
				choiceIv.setVisibility(View.VISIBLE);
				if (data.getSelect() == 0){
					choiceIv.setImageResource(R.mipmap.item_student_no);
				}else {
					choiceIv.setImageResource(R.mipmap.item_student_yes);
					// Binding a selected team records its position, so a later tap on another row
					// can clear it.
					oldPosition = getDataPosition();
				}
			}else {
				choiceIv.setVisibility(View.GONE);
			}

			choiceIv.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// With team 2 selected, tapping team 5 sets team 2 to 0, sets team 5 to 1 and
					// redraws both. Tapping the selected row, or tapping when none was recorded,
					// just toggles that row.
					if (oldPosition == getDataPosition() || oldPosition == -1){
						data.setSelect(data.getSelect() == 0?1:0);
						notifyItemChanged(getDataPosition(), data);
					}else {
						ClassTeamListBean item = getItem(oldPosition);
						item.setSelect(0);
						notifyItemChanged(oldPosition, item);
						data.setSelect(1);
						notifyItemChanged(getDataPosition(), data);
					}
					// Recorded even when the tap deselects, so oldPosition can point at an
					// unselected row. A later tap elsewhere then sets that row to 0 again.
					oldPosition = getDataPosition();
					onClickListener.onChoice(data.getUserList(),getDataPosition(), data);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			className.setText(data.getClassTeamName());
			classNum.setText("" + data.getCurrClassTeamNum());
			v1.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					moreClassType = !moreClassType;
					checkLvForGridData(moreClassType);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			// Clearing first stops the previous team's members from staying in a recycled holder.
			adapter.clear();
			adapter.addAll(data.getUserList());
			adapter.setOnClickListener(new MoreStudentAdapter.onClickListener() {
				@Override
				public void onAddStudent() {
					onClickListener.onAddStudent(data.getUserList(), getDataPosition(), data);
				}
			});

			imgEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					onClickListener.onEditStudent(data.getUserList(), getDataPosition(), data);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			if (isEdit != 0){
				// Any count below 8 adds one placeholder entry with userId -1 to the member list.
				// A count of 5 gets one, and 8 gets none.
				if (data.getCurrClassTeamNum() == 0 || data.getCurrClassTeamNum() < 8){
					ClassTeamListBean.UserListBean bean = new ClassTeamListBean.UserListBean();
					bean.setUserId(-1);
					adapter.add(bean);
				}
			}
			// Reapplies the holder's current expansion state after the rebind.
			checkLvForGridData(moreClassType);
		}
		public void checkLvForGridData(boolean expanded) {
			// Collapsed shows the down arrow and hides the member list. Expanded shows the up
			// arrow and the list.
			if (!expanded) {
				moreClass.setImageResource(R.mipmap.icon_down);
				rv.setVisibility(View.GONE);
			} else {
				moreClass.setImageResource(R.mipmap.icon_up);
				rv.setVisibility(View.VISIBLE);
			}
		}
	}

	public interface onClickListener {
		void onAddStudent(List<ClassTeamListBean.UserListBean> data, int position, ClassTeamListBean classTeamListBean);
		void onEditStudent(List<ClassTeamListBean.UserListBean> data, int position, ClassTeamListBean classTeamListBean);
		void onChoice(List<ClassTeamListBean.UserListBean> data, int position, ClassTeamListBean classTeamListBean);
	}
}
