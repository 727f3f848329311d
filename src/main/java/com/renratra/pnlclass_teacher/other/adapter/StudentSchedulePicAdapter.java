/*
 * Shows each schedule picture of a student record as a rounded image in the item_sx_image layout,
 * with Glide loading the item's path. Items live in the datas list inherited from
 * BaseRecyclerViewAdapter.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.StudentRecordDetailBean;

public class StudentSchedulePicAdapter extends BaseRecyclerViewAdapter<StudentRecordDetailBean.AppSchedulePicListBean> {
    private Context mContext;

    public StudentSchedulePicAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        RoundedImageView iv_img = (RoundedImageView) holder.getView(R.id.iv_img, true);
        // Glide is tied to the context given at construction.
        Glide.with(mContext).load(datas.get(position).getPath()).into(iv_img);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sx_image;
    }
}
