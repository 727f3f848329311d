// Stand-in for the Glide 3.x image loader API (served jar needs the old support library): reusable bitmaps for transformations.
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

public interface BitmapPool {

    int getMaxSize();

    void setSizeMultiplier(float sizeMultiplier);

    /** Adds a bitmap for reuse; false when the pool does not keep it. */
    boolean put(Bitmap bitmap);

    /** A cleared bitmap of this size and config, or null when none is free. */
    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void clearMemory();

    void trimMemory(int level);
}
