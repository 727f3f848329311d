/*
 * Shows a list of image URLs, one per row, and loads each into the row's image view through
 * GlideUtil along with a mipmap drawable. The base adapter takes the layout from getLayoutId and
 * calls bindData for each position.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;

public class StringPhotoDetailVPAdapter extends BaseRecyclerViewAdapter<String> {
    private Context context;

    public StringPhotoDetailVPAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        ImageView ivMusicBook = (ImageView) holder.getView(R.id.ivMusicBook,true);
        // The item at this position is the URL string itself, and it is passed straight to
        // GlideUtil with the stored context.
        GlideUtil.display(context, ivMusicBook, getItem(position),R.mipmap.ic_load_yuepu_img);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_review_chat_picture;
    }
}
