/*
 * Works like the current schedule-picture adapter but for the older record bean: Glide loads each
 * picture path into a rounded image of the shared item_sx_image layout.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.StudentRecordDetailOldBean;

public class StudentSchedulePicOldAdapter extends BaseRecyclerViewAdapter<StudentRecordDetailOldBean.AppSchedulePicListBean> {
    private Context mContext;

    public StudentSchedulePicOldAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        RoundedImageView iv_img = (RoundedImageView) holder.getView(R.id.iv_img, true);
        // Reads the path from the inherited datas list at the bound position.
        Glide.with(mContext).load(datas.get(position).getPath()).into(iv_img);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sx_image;
    }
}
