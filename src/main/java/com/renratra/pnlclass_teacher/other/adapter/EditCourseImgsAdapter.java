/*
 * Shows a horizontal row of image URLs, each in a rounded image with its delete icon made visible,
 * loaded through GlideUtil with a fallback drawable. The stored context is cast to
 * AppCompatActivity on every bind, so the adapter must be built from one.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;

/**
 * 图片
 */

public class EditCourseImgsAdapter extends BaseRecyclerViewAdapter<String> {
	private Context mContext;
	public EditCourseImgsAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	protected void bindData(BaseViewHolder holder, int position) {
		String imgUrl = datas.get(position);
		RoundedImageView imageView = holder.getView(R.id.iv_photo,true);
		ImageView deleteIV = holder.getView(R.id.iv_delelte,true);
		deleteIV.setVisibility(View.VISIBLE);
		GlideUtil.loadImg((AppCompatActivity) mContext,imgUrl,imageView, R.mipmap.ic_load_fail_white);
	}

	@Override
	public int getLayoutId() {
		return R.layout.rv_item_yuepu;
	}
}
