/*
 * Shows a list of image URLs. Each row loads its image through Glide at 70×70 pixels, with a
 * placeholder shown until the image arrives.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renratra.pnlclass_teacher.R;

public class MusicImageAdapter extends BaseRecyclerViewAdapter<String> {
    private Context context;

    public MusicImageAdapter(Context context) {
        super(context);
        this.context = context;
    }
    public long getItemId(int position) {
        // Ids are offset from the position, so position 3 gives 10003. The id follows the row's
        // place in the list, not its URL.
        return position + 10000;
    }

    public int getLayoutId() {
        return R.layout.layout_image_view;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int i) {
        String t = getItem(i);
        ImageView ivMusicBook=holder.getView(R.id.ivMusicBook,true);
        // Using the application context ties the load to the app's lifecycle rather than to the
        // screen that hosts the list.
        Glide.with(context.getApplicationContext())
                .load(t)
                .placeholder(R.mipmap.ic_load_fail_white)
                .override(70,70)
                .into(ivMusicBook);

    }
}
