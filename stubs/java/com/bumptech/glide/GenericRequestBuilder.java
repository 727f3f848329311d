// Stand-in for the Glide 3.x image loader API (served jar needs the old support library): options of one load and the into(...) calls that start it.
package com.bumptech.glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestFutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the options of one load, which asBitmap and asGif copy field by field when they switch the
 * delivery mode, and starts the load as a LoadJob on the target. Unlike Glide it has no thumbnail,
 * priority or signature options.
 */
@SuppressWarnings("unchecked")
public abstract class GenericRequestBuilder<ModelType, TranscodeType, B extends GenericRequestBuilder<ModelType, TranscodeType, B>> implements Cloneable {

    /** What the decoded data is delivered as. */
    enum Mode { DRAWABLE, BITMAP, GIF }

    final RequestManager requestManager;
    final ModelType model;
    final Mode mode;
    int placeholderId;
    Drawable placeholderDrawable;
    int errorId;
    Drawable errorDrawable;
    int overrideWidth = -1;
    int overrideHeight = -1;
    List<BitmapTransformation> transformations = new ArrayList<>();
    boolean isTransformationSet;
    boolean skipMemoryCache;
    DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.RESULT;
    RequestListener<? super ModelType, TranscodeType> requestListener;
    boolean animate = true;

    GenericRequestBuilder(RequestManager requestManager, ModelType model, Mode mode) {
        this.requestManager = requestManager;
        this.model = model;
        this.mode = mode;
    }

    /** Copies the options of another builder for the same model. */
    GenericRequestBuilder(GenericRequestBuilder<ModelType, ?, ?> other, Mode mode) {
        this(other.requestManager, other.model, mode);
        placeholderId = other.placeholderId;
        placeholderDrawable = other.placeholderDrawable;
        errorId = other.errorId;
        errorDrawable = other.errorDrawable;
        overrideWidth = other.overrideWidth;
        overrideHeight = other.overrideHeight;
        transformations = new ArrayList<>(other.transformations);
        isTransformationSet = other.isTransformationSet;
        skipMemoryCache = other.skipMemoryCache;
        diskCacheStrategy = other.diskCacheStrategy;
        animate = other.animate;
    }

    public B placeholder(int resourceId) {
        placeholderId = resourceId;
        return (B) this;
    }

    public B placeholder(Drawable drawable) {
        placeholderDrawable = drawable;
        return (B) this;
    }

    public B error(int resourceId) {
        errorId = resourceId;
        return (B) this;
    }

    public B error(Drawable drawable) {
        errorDrawable = drawable;
        return (B) this;
    }

    /** Loads at this size instead of the target's. */
    public B override(int width, int height) {
        if ((width <= 0 && width != Target.SIZE_ORIGINAL) || (height <= 0 && height != Target.SIZE_ORIGINAL)) {
            throw new IllegalArgumentException("Width and height must be Target#SIZE_ORIGINAL or > 0");
        }
        overrideWidth = width;
        overrideHeight = height;
        return (B) this;
    }

    /**
     * The flag is stored and copied, but LoadJob always hands the target a null animation, so no
     * load here fades in. Glide cross-fades drawable loads unless this is called.
     */
    public B dontAnimate() {
        animate = false;
        return (B) this;
    }

    public B skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        return (B) this;
    }

    public B diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return (B) this;
    }

    public B listener(RequestListener<? super ModelType, TranscodeType> requestListener) {
        this.requestListener = requestListener;
        return (B) this;
    }

    /** Replaces any earlier transformation; several are applied in order. */
    public B transform(BitmapTransformation... transformations) {
        this.transformations = new ArrayList<>(Arrays.asList(transformations));
        isTransformationSet = true;
        return (B) this;
    }

    public B fitCenter() {
        return transform(new FitCenter(requestManager.glide.getBitmapPool()));
    }

    public B centerCrop() {
        return transform(new CenterCrop(requestManager.glide.getBitmapPool()));
    }

    public B dontTransform() {
        transformations = new ArrayList<>();
        isTransformationSet = true;
        return (B) this;
    }

    /** Starts the load into the target, cancelling the target's earlier load. Main thread only. */
    public <Y extends Target<TranscodeType>> Y into(Y target) {
        Util.assertMainThread();
        if (target == null) throw new IllegalArgumentException("You must pass in a non null Target");
        Request previous = target.getRequest();
        if (previous != null) previous.clear();
        LoadJob<ModelType, TranscodeType> job = new LoadJob<>(this, target, false);
        target.setRequest(job);
        job.begin();
        return target;
    }

    /** Like into(Target), with the default transformation taken from the view's scale type. */
    public Target<TranscodeType> into(ImageView view) {
        Util.assertMainThread();
        if (view == null) throw new IllegalArgumentException("You must pass in a non null View");
        if (!isTransformationSet && view.getScaleType() != null) {
            switch (view.getScaleType()) {
                case CENTER_CROP:
                    transformations = new ArrayList<BitmapTransformation>(Arrays.asList(new CenterCrop(requestManager.glide.getBitmapPool())));
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    transformations = new ArrayList<BitmapTransformation>(Arrays.asList(new FitCenter(requestManager.glide.getBitmapPool())));
                    break;
                default:
                    break;
            }
        }
        return into(imageViewTarget(view));
    }

    /** Loads on a background thread; get() on the result waits for it (not on the main thread). */
    public FutureTarget<TranscodeType> into(int width, int height) {
        // Unlike Glide, which starts this load on the main thread, the job here begins on the
        // calling thread, skips the memory-cache read, shows no placeholders and delivers on a
        // worker thread.
        RequestFutureTarget<TranscodeType> target = new RequestFutureTarget<>(width, height);
        LoadJob<ModelType, TranscodeType> job = new LoadJob<>(this, target, true);
        target.setRequest(job);
        job.begin();
        return target;
    }

    abstract Target<TranscodeType> imageViewTarget(ImageView view);

    Drawable placeholder() {
        if (placeholderDrawable == null && placeholderId != 0) placeholderDrawable = drawable(placeholderId);
        return placeholderDrawable;
    }

    Drawable errorPlaceholder() {
        if (errorDrawable == null && errorId != 0) errorDrawable = drawable(errorId);
        return errorDrawable != null ? errorDrawable : placeholder();
    }

    private Drawable drawable(int id) {
        try {
            return requestManager.context.getResources().getDrawable(id, requestManager.context.getTheme());
        } catch (Exception e) {
            return null;
        }
    }
}
