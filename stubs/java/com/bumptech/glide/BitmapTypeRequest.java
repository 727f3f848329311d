// Stand-in for the Glide 3.x image loader API (served jar needs the old support library): bitmap load made by asBitmap().
package com.bumptech.glide;

public class BitmapTypeRequest<ModelType> extends BitmapRequestBuilder<ModelType> {

    BitmapTypeRequest(GenericRequestBuilder<ModelType, ?, ?> other) {
        super(other);
    }
}
