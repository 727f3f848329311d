/*
 * Loads each image path string into a rounded image of the item_image layout through GlideUtil,
 * passing along the white load-fail image.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;

/**
 * 学生作品图片
 */
public class StudentWorkImaAdapter extends BaseRecyclerViewAdapter<String> {
    private Context mContext;

    public StudentWorkImaAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        RoundedImageView iv_img = (RoundedImageView) holder.getView(R.id.iv_img, true);
        // The cast means the context given to the constructor must be an AppCompatActivity.
        GlideUtil.loadImg((AppCompatActivity) mContext, datas.get(position), iv_img, R.mipmap.ic_load_fail_white);

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_image;
    }
}
