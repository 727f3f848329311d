/*
 * Shows ChoosePhotoBean images, one per item, using the layout_image_fx layout. Each bound item
 * loads its path with Glide and applies RotateTransformation with the bean's rotation value.
 */
package com.renratra.pnlclass_teacher.view.music_library;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ChoosePhotoBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.RotateTransformation;

public class UploadMusicBigImageAdapter extends RecyclerArrayAdapter<ChoosePhotoBean> {

    public int select;

    public void setSelect(int select) {
        this.select = select;
    }

    public UploadMusicBigImageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        return super.getViewType(position);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position gets the same image holder, whatever the view type.
        return new imageViewHolder(parent);
    }

    private class imageViewHolder extends BaseViewHolder<ChoosePhotoBean> {

        private ImageView imageView;

        public imageViewHolder(ViewGroup parent) {
            super(parent, R.layout.layout_image_fx);

            imageView = $(R.id.imageView);
        }

        @Override
        public void setData(ChoosePhotoBean data) {
            super.setData(data);

            // Glide is given the application context, and the image is loaded from getPath with
            // the bean's rotation applied.
            Glide.with(getContext().getApplicationContext()).load(data.getPath()).transform(new RotateTransformation(getContext().getApplicationContext(),data.getRotate())).into(imageView);

        }
    }
}
