// Stand-in for the Glide 3.x image loader API (served jar needs the old support library): shows placeholder, error and result in an ImageView.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ImageViewTarget<Z> extends BaseTarget<Z> {
    /** The request currently loading into each view. */
    private static final Map<ImageView, Request> VIEW_REQUESTS = new WeakHashMap<>();

    protected final ImageView view;

    public ImageViewTarget(ImageView view) {
        if (view == null) throw new NullPointerException("View must not be null!");
        this.view = view;
    }

    public ImageView getView() {
        return view;
    }

    @Override
    public void setRequest(Request request) {
        // Requests are kept in a static weak map keyed by view, where Glide's ViewTarget keeps
        // them in the view's tag.
        synchronized (VIEW_REQUESTS) {
            if (request == null) VIEW_REQUESTS.remove(view);
            else VIEW_REQUESTS.put(view, request);
        }
    }

    @Override
    public Request getRequest() {
        synchronized (VIEW_REQUESTS) {
            return VIEW_REQUESTS.get(view);
        }
    }

    /** The view's laid-out size, else its fixed layout size, else SIZE_ORIGINAL. */
    @Override
    public void getSize(SizeReadyCallback cb) {
        // This answers at once, even before layout, and falls back to SIZE_ORIGINAL. Glide instead
        // waits for a pre-draw pass when the view has no usable size yet.
        cb.onSizeReady(size(view.getWidth() - view.getPaddingLeft() - view.getPaddingRight(), true),
                size(view.getHeight() - view.getPaddingTop() - view.getPaddingBottom(), false));
    }

    private int size(int measured, boolean horizontal) {
        if (measured > 0) return measured;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            int fixed = horizontal ? params.width : params.height;
            if (fixed > 0) return fixed;
        }
        return SIZE_ORIGINAL;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        view.setImageDrawable(errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
        if (glideAnimation == null || !glideAnimation.animate(resource, this)) {
            setResource(resource);
        }
    }

    protected abstract void setResource(Z resource);
}
