// Stand-in for the Glide 3.x image loader API (served jar needs the old support library): receives the size a target wants.
package com.bumptech.glide.request.target;

public interface SizeReadyCallback {
    void onSizeReady(int width, int height);
}
