/*
 * Shows image URLs from the base adapter's list, one per row, using the
 * list_item_require_two_photo layout. Each bind loads the URL into ivMusicBook with Glide at
 * 150×150, center-crops it, rounds it with GlideRoundTransform at 5, and shows a placeholder until
 * the image arrives.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideRoundTransform;

public class CourseRequireViewAdapter extends BaseRecyclerViewAdapter<String> {

    private Context context;
    public CourseRequireViewAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        String url = getItem(position);
        ImageView ivMusicBook = (ImageView) holder.getView(R.id.ivMusicBook, true);
        // Glide is bound to the application context, so the request follows the application's
        // lifecycle rather than an activity's.
        Glide.with(context.getApplicationContext())
                .load(url)
                .placeholder(R.mipmap.ic_load_fail_white)
                .override(150, 150)
                .transform(new CenterCrop(context.getApplicationContext()),
                        new GlideRoundTransform(context,5))
                .into(ivMusicBook);
    }

    @Override
    public long getItemId(int position) {
        // IDs come only from the position, offset by 10000 (position 3 gives 10003), so an ID
        // follows the row index, not the URL.
        return position+10000;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_require_two_photo;
    }
}
