// Stand-in for the Glide 3.x image loader API (served jar needs the old support library): what is kept in the disk cache.
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    /** Source data and results. */
    ALL(true, true),
    /** Nothing. */
    NONE(false, false),
    /** The original data only. */
    SOURCE(true, false),
    /** The transformed result only. */
    RESULT(false, true);

    private final boolean cacheSource;
    private final boolean cacheResult;

    DiskCacheStrategy(boolean cacheSource, boolean cacheResult) {
        this.cacheSource = cacheSource;
        this.cacheResult = cacheResult;
    }

    public boolean cacheSource() {
        return cacheSource;
    }

    public boolean cacheResult() {
        return cacheResult;
    }
}
