// Stand-in for the Glide 3.x image loader API (served jar needs the old support library): a change applied to a loaded resource.
package com.bumptech.glide.load;

public interface Transformation<T> {
    /** Identifies the transformation and its settings in cache keys. */
    String getId();
}
