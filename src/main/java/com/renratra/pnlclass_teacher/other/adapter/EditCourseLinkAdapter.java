/*
 * Each row is one linked course or music item with a name, a collapsible control area of image
 * thumbnails, and single-choice and multi-choice tag lists. Binding decides whether the control
 * area starts open and reports that state to EditCourseChangeListener for the row. Every bind
 * creates fresh inner adapters for images and tags and stores the image adapter in
 * editCourseImgsAdapterList at the row's index. Image deletions pass through a confirmation dialog
 * on the activity, tell the listener, then drop the item. Tag taps are forwarded along with the
 * row index.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.EditCoursesLinkBean;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.SpaceItemDecoration;
import com.renratra.pnlclass_teacher.view.EditKeDanNewActivity;
import com.renratra.pnlclass_teacher.view.PhotoDetailViewActivity;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改课单
 */

public class EditCourseLinkAdapter extends BaseRecyclerViewAdapter<EditCoursesLinkBean> {
    /**
     * Indexed by row position; rows not yet bound hold null, and a rebind replaces the entry.
     */
    public List<EditCourseImgsAdapter> editCourseImgsAdapterList = new ArrayList<>();
    private EditKeDanNewActivity mContext;
    private EditCourseChangeListener editCourseChangeListener;
    public EditCourseLinkAdapter(EditKeDanNewActivity activity) {
        super(activity);
        mContext = activity;
    }

    public void setEditCourseChangeListener(EditCourseChangeListener editCourseChangeListener) {
        this.editCourseChangeListener = editCourseChangeListener;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int positionParent) {
        EditCoursesLinkBean bean = datas.get(positionParent);
        TextView nameTV = holder.getView(R.id.tv_name,false);
        ImageView addIV = holder.getView(R.id.iv_add,false);
        ImageView delIV = holder.getView(R.id.iv_del,true);
        RecyclerView imgsRV = holder.getView(R.id.rv_selected_image,false);
        LinearLayout llContrlol = holder.getView(R.id.ll_control,false);
        // The add icon only expands the row and reports it; nothing in this method collapses it
        // again.
        addIV.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //进行显示操作
				llContrlol.setVisibility(View.VISIBLE);
				delIV.setVisibility(View.VISIBLE);
				addIV.setVisibility(View.GONE);
				editCourseChangeListener.onEditTagItemAdd(positionParent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // && binds tighter than ||, so the row opens when scheduleId is not "0" and some entry has
        // a non-empty selectId, or when there is at least one image path. For example, scheduleId
        // "0" with one image opens, while scheduleId "12" with no selections and no images stays
        // closed.
        if (!"0".equals(bean.getScheduleId()) && checkNotEmpty(bean.getScheduleInfo()) || (bean.getPath() != null && bean.getPath().size() > 0)){
			llContrlol.setVisibility(View.VISIBLE);
			delIV.setVisibility(View.VISIBLE);
			addIV.setVisibility(View.GONE);
			// The listener is told on every bind, so scrolling a row back into view reports the
			// same add or remove again.
			editCourseChangeListener.onEditTagItemAdd(positionParent);
        }else {
			llContrlol.setVisibility(View.GONE);
			delIV.setVisibility(View.GONE);
			addIV.setVisibility(View.VISIBLE);
			editCourseChangeListener.onEditTagItemRemove(positionParent);
        }
        // courseType "1" shows the course name and "2" the music name; any other value leaves
        // whatever text the recycled view held.
        switch (bean.getCourseType()) {
            case "1":
                nameTV.setText(bean.getCourseName());
                break;
            case "2":
                nameTV.setText(bean.getMusicName());
                break;
        }
        imgsRV.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        imgsRV.setNestedScrollingEnabled(false);
        // The RecyclerView is reused across binds, so the decoration is added only once; adding it
        // each time would stack the spacing.
        if (imgsRV.getItemDecorationCount() == 0) imgsRV.addItemDecoration(new SpaceItemDecoration(10,0));
        EditCourseImgsAdapter editCourseImgsAdapter = new EditCourseImgsAdapter(mContext);
        LogUtil.d("the EditCourseImgsAdapter is=="+editCourseImgsAdapter+", the position is=="+positionParent);
        // The list is padded with null up to positionParent, then slot positionParent is replaced.
        // For example, after rows 0, 1 and 2 bind, the list holds 3 entries and a rebind of row 1
        // overwrites index 1.
        while (editCourseImgsAdapterList.size() <= positionParent) {
            editCourseImgsAdapterList.add(null);
        }
        editCourseImgsAdapterList.set(positionParent,editCourseImgsAdapter);
        LogUtil.d("the EditCourseImgsAdapter list value is=="+editCourseImgsAdapterList.get(positionParent)+", the position is=="+positionParent);
        imgsRV.setAdapter(editCourseImgsAdapter);
        // With null or empty paths, setDatas is not called and the new adapter keeps its initial
        // data.
        if (bean.getPath() != null && bean.getPath().size() > 0) editCourseImgsAdapter.setDatas(bean.getPath());
        //点击事件
        editCourseImgsAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The tapped view's id tells the delete icon apart from the photo itself.
                int id = itemView.getId();
                if (id == R.id.iv_delelte) {
                        mContext.dialog("是否删除该截图", "取消", "确认", new IDialogTwoView() {
                            @Override
                            public void onSure() {
								// The listener is told about the removal with the row and image
								// index before the item leaves the inner adapter.
								editCourseChangeListener.onEditImageRemove(positionParent,position);
                                editCourseImgsAdapter.removeItem(position);
                                editCourseImgsAdapter.notifyItemRemoved(position);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                } else if (id == R.id.iv_photo) {
                        // The image URLs are copied into a new list, so the viewer opens on the
                        // tapped index within the current images.
                        ArrayList<String> strings = new ArrayList<>();
                        for (int i = 0; i < editCourseImgsAdapter.datas.size(); i++) {
                            strings.add(editCourseImgsAdapter.datas.get(i));
                        }
                        PhotoDetailViewActivity.launcherPhotoDetailView(strings,position, mContext);
                }
            }
        });

		RecyclerView single = holder.getView(R.id.rv_single,false);
		RecyclerView multi = holder.getView(R.id.rv_multi,false);
		single.setLayoutManager(new LinearLayoutManager(mContext));
		multi.setLayoutManager(new LinearLayoutManager(mContext));
		single.setNestedScrollingEnabled(false);
		multi.setNestedScrollingEnabled(false);
		CourseTagSingleAdapter singleAdapter = new CourseTagSingleAdapter(mContext);
		singleAdapter.setTagItemClickListener(new TagItemClickListener() {
            @Override
            public void onTagItemClick(String scheduleType, String selectIds, int displayIndex, String isRequired) {
				editCourseChangeListener.onEditTagItemClick(positionParent,scheduleType,selectIds,displayIndex,isRequired);
			}
        });
		CourseTagMultiAdapter multiAdapter = new CourseTagMultiAdapter(mContext);
		multiAdapter.setTagItemClickListener(new TagItemClickListener() {
			@Override
			public void onTagItemClick(String scheduleType, String selectIds, int displayIndex, String isRequired) {
				editCourseChangeListener.onEditTagItemClick(positionParent,scheduleType,selectIds,displayIndex,isRequired);
			}
		});
		single.setAdapter(singleAdapter);
		multi.setAdapter(multiAdapter);
		// Schedule entries are split by optType: "1" goes to the single list, "2" to the multi
		// list, and any other value is dropped.
		List<EditCoursesLinkBean.ScheduleInfoBean> singles = new ArrayList<>();
		List<EditCoursesLinkBean.ScheduleInfoBean> multis = new ArrayList<>();
		if (bean.getScheduleInfo() != null && bean.getScheduleInfo().size() > 0){
			for (EditCoursesLinkBean.ScheduleInfoBean scheduleInfoBean : bean.getScheduleInfo()){
				if ("1".equals(scheduleInfoBean.getOptType())) singles.add(scheduleInfoBean);
				else if ("2".equals(scheduleInfoBean.getOptType())) multis.add(scheduleInfoBean);
			}
		}
		// Each tag adapter gets data only when its list is non-empty.
		if (singles.size() > 0) singleAdapter.setDatas(singles);
		if (multis.size() > 0) multiAdapter.setDatas(multis);
    }

    /**
     * Returns true as soon as any entry has a non-empty selectId; a null or empty list, or one
     * with no selections, gives false.
     */
    private boolean checkNotEmpty(List<EditCoursesLinkBean.ScheduleInfoBean> scheduleInfo) {
		if (scheduleInfo == null) return false;
		for (EditCoursesLinkBean.ScheduleInfoBean bean : scheduleInfo){
			if (!TextUtils.isEmpty(bean.getSelectId())) return true;
		}
		return false;
    }
	@Override
	public int getLayoutId() {
		return R.layout.rv_item_study;
	}

}
