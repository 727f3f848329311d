// Stand-in for the Glide 3.x image loader API (served jar needs the old support library): a target whose result can be waited for.
package com.bumptech.glide.request;

import com.bumptech.glide.request.target.Target;

import java.util.concurrent.Future;

public interface FutureTarget<R> extends Future<R>, Target<R> {
    void clear();
}
