/*
 * Binds the image-picking cells for publishing homework. An item whose imageUrl is the literal
 * "checkAll" renders as a select-all text cell with no image, mask or check mark. Other items load
 * their thumbnail and show a mask and check mark when isSelected is "1". Every item's border
 * reflects isXz.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ChooseCaptureBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;

/**
 * 底部选择上传 选择图片 “发布作业”列表 适配器
 */

public class PracticeChooseSmallImgAdapter extends BaseRecyclerViewAdapter<ChooseCaptureBean.ImageListBean> {
    private Context context;

    public PracticeChooseSmallImgAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        //谱子图片数据
        ChooseCaptureBean.ImageListBean imageListBean = getItem(position);
        //小图背景，小图选择是否遮罩，小图选择框，“全选”按钮文本，小图加载
        final RelativeLayout llImg = (RelativeLayout) holder.getView(R.id.llSmall, true);
        final View vMask = holder.getView(R.id.vMask, true);
        final ImageView ivChoose = (ImageView) holder.getView(R.id.ivXz, true);
        TextView checkAllTv = (TextView) holder.getView(R.id.checkAllTv, true);

        RoundedImageView ivSmallImg = (RoundedImageView) holder.getView(R.id.ivSmall, false);

        //"全选"按钮
        if (imageListBean.getImageUrl().equals("checkAll")) {
            checkAllTv.setVisibility(View.VISIBLE);
            ivSmallImg.setVisibility(View.GONE);
            vMask.setVisibility(View.GONE);
            ivChoose.setVisibility(View.GONE);
        } else {//其他布谱
            checkAllTv.setVisibility(View.GONE);
            ivSmallImg.setVisibility(View.VISIBLE);
            //小图加载
            GlideUtil.display(context, ivSmallImg, imageListBean.getImageUrl(), R.mipmap.ic_load_yuepu_img);
            //小图选择框 选中状态 遮罩
            if (imageListBean.getIsSelected().equals("1")) {
                vMask.setVisibility(View.VISIBLE);
                ivChoose.setVisibility(View.VISIBLE);
            } else {
                vMask.setVisibility(View.GONE);
                ivChoose.setVisibility(View.GONE);
            }

        }

        //大图切换相应项 小图背景colors
        if (imageListBean.getIsXz() == 1) {
            llImg.setBackgroundResource(R.drawable.bg_choose_samll_img_y);
        } else {
            llImg.setBackgroundResource(R.drawable.bg_choose_samll_img_n);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.itme_peactice_choose_small_img;
    }

}
