/*
 * Binds courseware rows to a list where each row shows a name, a creation time, a type icon or
 * video thumbnail, and a check mark. The adapter-wide checkAll flag overrides each row's own
 * isCheck value, and setCheckAll redraws every row so the new flag takes effect. Tapping a check
 * mark passes the row's position and item to the listener given to setMoreListener. Video rows
 * cast the stored context to AppCompatActivity, so the adapter must be built with an activity.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CoursewareBaseBean;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AddedClassCoursewareAdapter extends RecyclerArrayAdapter<CoursewareBaseBean.RowsBean> {

	/**
	 * Returns the flag as set. 0 means each row's isCheck decides its mark.
	 */
	public int getCheckAll() {
		return checkAll;
	}

	/**
	 * 0 lets each row's isCheck pick its mark. Any other value shows every check mark as selected.
	 */
	private int checkAll = 0;
	
	public AddedClassCoursewareAdapter(Context context) {
		super(context);
		this.context = context;
		// The string stored under the OssSnapshot key is read once here. It is appended to a
		// video's file path to build the URL that Glide loads as that row's thumbnail.
		firstFrame = AppConfigFileImpl.getStringParams(context, "OssSnapshot");
	}
	
	/**
	 * Called from a check-mark tap without a null check, so it must be set before the list can be
	 * tapped.
	 */
	private onMoreListener onMoreListener;
	private String firstFrame;
	public void setMoreListener(onMoreListener moreListener) {
		this.onMoreListener = moreListener;
	}
	
	@Override
	public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(parent);
	}
	
	private Context context;
	public void setCheckAll(int checkAll){
		this.checkAll = checkAll;
		// Rebinding every row is needed because the flag changes the mark on rows that are already
		// drawn.
		notifyDataSetChanged();
	}
	  /**
	   * Declared as an inner class so it can read the adapter's checkAll, firstFrame, context and
	   * listener.
	   */
	  public class ViewHolder extends BaseViewHolder<CoursewareBaseBean.RowsBean> {
		  ImageView fileTypeIv ;
		 TextView titleTv ;
		  TextView fileEditTimeTv ;
		 ConstraintLayout bgCl ;
		 ImageView checkIv;
		 ImageView isVideoIv ;
		 
		public ViewHolder(ViewGroup parent ) {
			super(parent, R.layout.item_courseware_edit);
			this.fileTypeIv = $(R.id.fileTypeIv);
			this.titleTv = $(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
			this.fileEditTimeTv = $(R.id.fileEditTimeTv);
			this.bgCl = $(R.id.bgCl);
			checkIv = $(R.id.checkIv);
			isVideoIv = $(R.id.isVideoIv);
		}
		 
		public void setData(CoursewareBaseBean.RowsBean item) {
			super.setData(item);
			titleTv.setText(item.getName());
			// A type -2 row shows only its name and the institutions icon. It hides time, video
			// badge and check mark, then returns before any other styling runs.
			if (item.getType() == -2){
				fileEditTimeTv.setVisibility(View.GONE);
				isVideoIv.setVisibility(View.GONE);
				checkIv.setVisibility(View.GONE);
				fileTypeIv.setImageResource(R.mipmap.icon_institutions);
				return;
			}
			fileEditTimeTv.setVisibility(View.VISIBLE);
			// createTime is in seconds and is multiplied to milliseconds, so 1600000000 becomes
			// 1600000000000 before formatting.
			fileEditTimeTv.setText(AppDateUtil.getStringByFormat(item.getCreateTime()*1000L, "yyyy.MM.dd HH:mm"));
			// Colors are reset on each bind because a recycled holder may still carry the gray or
			// red set by the conversion states below.
			titleTv.setTextColor(Color.parseColor("#4A4A4A"));
			fileEditTimeTv.setTextColor(Color.parseColor("#9B9B9B"));
			
			// A new listener is made on each bind so it captures the current item. getDataPosition
			// is read when the tap happens.
			checkIv.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					onMoreListener.OnMoreListener(getDataPosition(), item);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			
			// checkAll 0 uses the row's own isCheck, where 1 means checked. Any other checkAll
			// forces the checked image.
			if (checkAll == 0){
				if (item.getIsCheck() == 1){
					checkIv.setImageResource(R.mipmap.ic_choice_true);
				}else {
					checkIv.setImageResource(R.mipmap.ic_choice_false);
				}
			}else {
				checkIv.setImageResource(R.mipmap.ic_choice_true);
			}
			
			// Type 1 rows are folders and cannot be checked. Type 2 rows get the image icon. All
			// other types are sorted by fileType.
			if (item.getType() == 1) {
				fileTypeIv.setImageResource(R.mipmap.icon_item_folder);
				isVideoIv.setVisibility(View.GONE);
				checkIv.setVisibility(View.GONE);
			} else if (item.getType() == 2) {
				fileTypeIv.setImageResource(R.mipmap.icon_file_img);
				isVideoIv.setVisibility(View.GONE);
				checkIv.setVisibility(View.VISIBLE);
			} else {
				checkIv.setVisibility(View.VISIBLE);
				if (item.getFileType().equals("video")) {
					GlideUtil.loadImgRotate((AppCompatActivity) context, item.getFilePath() + firstFrame, fileTypeIv, R.mipmap.ic_load_yuepu_img, 0);
					isVideoIv.setVisibility(View.VISIBLE);
				} else if (item.getFileType().equals("audio")) {
					fileTypeIv.setImageResource(R.mipmap.icon_file_audio);
					isVideoIv.setVisibility(View.GONE);
				} else {
					isVideoIv.setVisibility(View.GONE);
					// convertStatus 1 means converted and the icon follows the suffix. 0 means
					// conversion is still running. Any other value is treated as an upload
					// failure.
					if (item.getConvertStatus() == 1) {
						// The comparisons are case-sensitive, so a suffix of "PDF" falls through
						// to the image icon.
						if (item.getFileSuffix().equals("pdf")) {
							fileTypeIv.setImageResource(R.mipmap.icon_file_pdf);
						} else if (item.getFileSuffix().equals("ppt") || item.getFileSuffix().equals("pptx")) {
							fileTypeIv.setImageResource(R.mipmap.icon_file_ppt);
						} else if (item.getFileSuffix().equals("docx") || item.getFileSuffix().equals("dotx") || item.getFileSuffix().equals("doc") ||
								item.getFileSuffix().equals("dot") || item.getFileSuffix().equals("pagers")) {
							fileTypeIv.setImageResource(R.mipmap.icon_file_doc);
						} else {
							fileTypeIv.setImageResource(R.mipmap.icon_file_img);
						}
					} else {
						if (item.getConvertStatus() == 0) {
							fileTypeIv.setImageResource(R.mipmap.icon_file_upload_loading);
							titleTv.setTextColor(Color.parseColor("#9B9B9B"));
							// This replaces the creation time written above with a status message.
							fileEditTimeTv.setText("格式转换中，请稍后");
							
						} else {
							fileTypeIv.setImageResource(R.mipmap.icon_file_upload_error);
							fileEditTimeTv.setText("上传失败");
							fileEditTimeTv.setTextColor(Color.parseColor("#FF4F4D"));
						}
					}
					
				}
			}

		}
	}
	
	public interface onMoreListener {
		void OnMoreListener(int position, CoursewareBaseBean.RowsBean item);
	}
}
