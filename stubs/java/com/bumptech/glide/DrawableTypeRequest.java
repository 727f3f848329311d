// Stand-in for the Glide 3.x image loader API (served jar needs the old support library): drawable load that can switch to bitmap or GIF.
package com.bumptech.glide;

public class DrawableTypeRequest<ModelType> extends DrawableRequestBuilder<ModelType> {

    DrawableTypeRequest(RequestManager requestManager, ModelType model) {
        super(requestManager, model);
    }

    /** Delivers a Bitmap; a GIF gives its first frame. */
    public BitmapTypeRequest<ModelType> asBitmap() {
        return new BitmapTypeRequest<>(this);
    }

    /** Delivers a GifDrawable; data that is not a GIF fails. */
    public GifTypeRequest<ModelType> asGif() {
        return new GifTypeRequest<>(this);
    }
}
