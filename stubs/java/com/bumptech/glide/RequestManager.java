// Stand-in for the Glide 3.x image loader API (served jar needs the old support library): starts loads for a context.
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class RequestManager {
    final Context context;
    final Glide glide;

    RequestManager(Context context, Glide glide) {
        this.context = context;
        this.glide = glide;
    }

    /** A URL (http, https, file, content, android.resource) or a file path. */
    public DrawableTypeRequest<String> load(String string) {
        return new DrawableTypeRequest<>(this, string);
    }

    public DrawableTypeRequest<Integer> load(Integer resourceId) {
        return new DrawableTypeRequest<>(this, resourceId);
    }

    public DrawableTypeRequest<Uri> load(Uri uri) {
        return new DrawableTypeRequest<>(this, uri);
    }

    public DrawableTypeRequest<File> load(File file) {
        return new DrawableTypeRequest<>(this, file);
    }

    public DrawableTypeRequest<byte[]> load(byte[] model) {
        return new DrawableTypeRequest<>(this, model);
    }
}
