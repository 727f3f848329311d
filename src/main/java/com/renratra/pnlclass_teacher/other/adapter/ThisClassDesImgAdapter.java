/*
 * Shows a list of image address strings, one image per row, each loaded into the row's ImageView
 * through GlideUtil. A single row layout and view type 0 are used for every item.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;

public class ThisClassDesImgAdapter extends OmnipotenceAdapter<String> {
    public ThisClassDesImgAdapter(Context context) {
        super(context);
    }

    @Override
    public void showData(ViewHolder holder, String t, int position) {
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        GlideUtil.loadImg(context,t,iv);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.list_item_this_class_des_img;
    }

    /**
     * With one view type, any recycled row can hold any item.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
