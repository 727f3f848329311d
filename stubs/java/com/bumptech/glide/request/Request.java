// Stand-in for the Glide 3.x image loader API (served jar needs the old support library): one running load.
package com.bumptech.glide.request;

public interface Request {

    void clear();

    boolean isRunning();

    boolean isComplete();

    boolean isCancelled();
}
