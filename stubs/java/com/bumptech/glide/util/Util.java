// Stand-in for the Glide 3.x image loader API (served jar needs the old support library): thread helpers.
package com.bumptech.glide.util;

import android.os.Looper;

public final class Util {
    private Util() {
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isOnBackgroundThread() {
        return !isOnMainThread();
    }

    public static void assertMainThread() {
        if (!isOnMainThread()) throw new IllegalArgumentException("You must call this method on the main thread");
    }

    public static void assertBackgroundThread() {
        if (!isOnBackgroundThread()) throw new IllegalArgumentException("YOu must call this method on a background thread");
    }
}
