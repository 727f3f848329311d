/*
 * Shows one score's images as grid cells by loading each thumbnail path into yuePuIv through
 * GlideUtil. Clicks on the thumbnail and on its delete button both go through setOnClick with the
 * bean and position, and KeDanYuepuAdapter tells them apart by view id. The list is supplied at
 * construction.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ImgFileBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;

import java.util.List;

public class KeDanYuepuImgAdapter extends OmnipotenceAdapter<ImgFileBean> {
    public KeDanYuepuImgAdapter(Context context, List<ImgFileBean> list) {
        super(context, list);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.list_item_child_yuepu;
    }

    @Override
    public int getViewTypeCount() {
        // A single cell layout is used, so there is one view type and every position reports type
        // 0.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void showData(ViewHolder holder, ImgFileBean imgFileBean, int position) {
        ImageView yuePuIv = (ImageView) holder.getView(R.id.yuePuIv);
        ImageView deleIv = (ImageView) holder.getView(R.id.deleIv);
        GlideUtil.loadImg(context, imgFileBean.getThumbnailPhth(), yuePuIv);
        // Both registrations feed the same OnItemClick, so the handler must check the view id.
        setOnClick(deleIv, imgFileBean, position);
        setOnClick(yuePuIv, imgFileBean, position);
    }
}
