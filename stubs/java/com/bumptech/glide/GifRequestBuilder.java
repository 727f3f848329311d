// Stand-in for the Glide 3.x image loader API (served jar needs the old support library): load delivered as an animated GifDrawable.
package com.bumptech.glide;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

/**
 * Makes GIF loads, shown in an ImageView by a target that sets the GifDrawable and starts it
 * looping forever.
 */
public class GifRequestBuilder<ModelType> extends GenericRequestBuilder<ModelType, GifDrawable, GifRequestBuilder<ModelType>> {

    GifRequestBuilder(GenericRequestBuilder<ModelType, ?, ?> other) {
        super(other, Mode.GIF);
    }

    @Override
    Target<GifDrawable> imageViewTarget(ImageView view) {
        return new ImageViewTarget<GifDrawable>(view) {
            @Override
            public void onResourceReady(GifDrawable resource, GlideAnimation<? super GifDrawable> glideAnimation) {
                super.onResourceReady(resource, glideAnimation);
                resource.setLoopCount(GlideDrawable.LOOP_FOREVER);
                resource.start();
            }

            @Override
            protected void setResource(GifDrawable resource) {
                view.setImageDrawable(resource);
            }
        };
    }
}
