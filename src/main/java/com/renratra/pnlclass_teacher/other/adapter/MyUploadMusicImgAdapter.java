/*
 * Binds a course's thumbnails inside a row's grid, loading each small image with Glide. Each image
 * is center-cropped, rounded and rotated by the bean's own angle. Only the first four images are
 * shown, and the fourth carries an overlay with the total image count.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MyUploadMusicBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideRoundTransform;
import com.renratra.pnlclass_teacher.other.sdk.glide.RotateTransformation;
import com.renratra.pnlclass_teacher.other.widgets.SquareRelativeLayout;

public class MyUploadMusicImgAdapter extends RecyclerArrayAdapter<MyUploadMusicBean.RowsBean.CourseImageBean> {
    private Context context;

    public MyUploadMusicImgAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public class ViewHolder extends BaseViewHolder<MyUploadMusicBean.RowsBean.CourseImageBean> {
        LinearLayout maskLl;
        TextView imgNumTv;
        RoundedImageView imgIv;
        SquareRelativeLayout bgRl;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_myupload_music_img);
            maskLl = $(R.id.maskLl);
            imgNumTv = $(R.id.imgNumTv);
            imgIv = $(R.id.imgIv);

            bgRl = $(R.id.bgRl);
        }

        @Override
        public void setData(MyUploadMusicBean.RowsBean.CourseImageBean courseImageBean) {
            super.setData(courseImageBean);
            // Transforms run in the order given: center crop, rounded corners of radius 3, then
            // rotation by the bean's rotate value. The image is decoded at 150×150 pixels, and the
            // placeholder shows while it loads.
            Glide.with(context.getApplicationContext()).load(courseImageBean.getSmallUrl())
                    .placeholder(R.mipmap.ic_load_fail_white)
                    .override(150, 150)
                    .transform(
                            new CenterCrop(context.getApplicationContext())
                            , new GlideRoundTransform(context, 3)
                            , new RotateTransformation(context, courseImageBean.getRotate()))
                    .into(imgIv);
            // getPosition finds the bean's index in this adapter's data. Indexes 0–2 show plain,
            // index 3 shows the count mask, and later items are hidden. Example: with 7 images,
            // items 0–3 are visible, the fourth reads "共7张", and items 4–6 are gone.
            if (getPosition(courseImageBean) < 3) {
                bgRl.setVisibility(View.VISIBLE);
                maskLl.setVisibility(View.GONE);
            } else if (getPosition(courseImageBean) == 3) {
                bgRl.setVisibility(View.VISIBLE);

                maskLl.setVisibility(View.VISIBLE);
                imgNumTv.setText("共" + getCount() + "张");
            } else {
                bgRl.setVisibility(View.GONE);
            }
        }

    }

}
