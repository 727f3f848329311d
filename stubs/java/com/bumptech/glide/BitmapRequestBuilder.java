// Stand-in for the Glide 3.x image loader API (served jar needs the old support library): load delivered as a Bitmap.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;

public class BitmapRequestBuilder<ModelType> extends GenericRequestBuilder<ModelType, Bitmap, BitmapRequestBuilder<ModelType>> {

    BitmapRequestBuilder(GenericRequestBuilder<ModelType, ?, ?> other) {
        super(other, Mode.BITMAP);
    }

    @Override
    Target<Bitmap> imageViewTarget(ImageView view) {
        return new BitmapImageViewTarget(view);
    }
}
