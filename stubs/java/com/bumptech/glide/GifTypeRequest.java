// Stand-in for the Glide 3.x image loader API (served jar needs the old support library): GIF load made by asGif().
package com.bumptech.glide;

public class GifTypeRequest<ModelType> extends GifRequestBuilder<ModelType> {

    GifTypeRequest(GenericRequestBuilder<ModelType, ?, ?> other) {
        super(other);
    }
}
