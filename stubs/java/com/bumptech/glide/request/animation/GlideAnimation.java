// Stand-in for the Glide 3.x image loader API (served jar needs the old support library): transition from the old to the new resource.
package com.bumptech.glide.request.animation;

public interface GlideAnimation<R> {
    /** True when the animation put the resource into place itself. */
    boolean animate(R current, Object adapter);
}
