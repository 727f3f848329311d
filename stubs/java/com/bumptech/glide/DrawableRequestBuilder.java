// Stand-in for the Glide 3.x image loader API (served jar needs the old support library): load delivered as a GlideDrawable (GIFs animated).
package com.bumptech.glide;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

public class DrawableRequestBuilder<ModelType> extends GenericRequestBuilder<ModelType, GlideDrawable, DrawableRequestBuilder<ModelType>> {

    DrawableRequestBuilder(RequestManager requestManager, ModelType model) {
        super(requestManager, model, Mode.DRAWABLE);
    }

    @Override
    Target<GlideDrawable> imageViewTarget(ImageView view) {
        return new GlideDrawableImageViewTarget(view);
    }
}
