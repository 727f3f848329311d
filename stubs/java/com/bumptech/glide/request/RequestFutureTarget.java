// Stand-in for the Glide 3.x image loader API (served jar needs the old support library): target that a background thread can wait on.
package com.bumptech.glide.request;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RequestFutureTarget<R> implements FutureTarget<R> {
    private final int width;
    private final int height;
    private Request request;
    private R resource;
    private Exception exception;
    private boolean resultReceived;
    private boolean exceptionReceived;
    private boolean isCancelled;

    public RequestFutureTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Returns false once done, even after an earlier cancel, where Glide's target returns true for
     * a repeat cancel; it also clears the request on the calling thread whatever
     * mayInterruptIfRunning says, while Glide clears it on the main thread only when that flag is
     * true.
     */
    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (isDone()) return false;
        isCancelled = true;
        if (request != null) request.clear();
        notifyAll();
        return true;
    }

    @Override
    public synchronized boolean isCancelled() {
        return isCancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return isCancelled || resultReceived || exceptionReceived;
    }

    @Override
    public R get() throws InterruptedException, ExecutionException {
        try {
            return doGet(null);
        } catch (TimeoutException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public R get(long time, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return doGet(timeUnit.toMillis(time));
    }

    /** Must not be called on the main thread. */
    private synchronized R doGet(Long timeoutMillis) throws ExecutionException, InterruptedException, TimeoutException {
        Util.assertBackgroundThread();
        if (isCancelled) throw new CancellationException();
        if (exceptionReceived) throw new ExecutionException(exception);
        if (resultReceived) return resource;
        if (timeoutMillis == null) {
            while (!isDone()) wait();
        } else if (timeoutMillis > 0) {
            long end = System.currentTimeMillis() + timeoutMillis;
            long remaining;
            while (!isDone() && (remaining = end - System.currentTimeMillis()) > 0) wait(remaining);
        }
        if (Thread.interrupted()) throw new InterruptedException();
        if (exceptionReceived) throw new ExecutionException(exception);
        if (isCancelled) throw new CancellationException();
        if (!resultReceived) throw new TimeoutException();
        return resource;
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        cb.onSizeReady(width, height);
    }

    @Override
    public void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public synchronized void onLoadFailed(Exception e, Drawable errorDrawable) {
        exceptionReceived = true;
        this.exception = e;
        notifyAll();
    }

    @Override
    public synchronized void onResourceReady(R resource, GlideAnimation<? super R> glideAnimation) {
        resultReceived = true;
        this.resource = resource;
        notifyAll();
    }

    @Override
    public void clear() {
        cancel(false);
    }
}
