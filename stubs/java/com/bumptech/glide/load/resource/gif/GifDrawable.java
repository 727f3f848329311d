// Stand-in for the Glide 3.x image loader API (served jar needs the old support library): animated GIF, played by the platform decoder.
package com.bumptech.glide.load.resource.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/**
 * Unlike Glide's GifDrawable, which renders frames from its own decoder, this one hands drawing,
 * bounds, alpha, color filter and playback to the frames drawable.
 */
public class GifDrawable extends GlideDrawable implements Drawable.Callback {
    private final GifDecoder decoder;
    private final Drawable frames;
    private final Bitmap firstFrame;
    private boolean running;

    /** frames is the platform's animated drawable, or a still first frame where there is none. */
    public GifDrawable(GifDecoder decoder, Drawable frames, Bitmap firstFrame) {
        this.decoder = decoder;
        this.frames = frames;
        this.firstFrame = firstFrame;
        frames.setCallback(this);
    }

    public GifDecoder getDecoder() {
        return decoder;
    }

    public int getFrameCount() {
        return decoder.getFrameCount();
    }

    public Bitmap getFirstFrame() {
        return firstFrame;
    }

    public byte[] getData() {
        return decoder.getData();
    }

    @Override
    public boolean isAnimated() {
        return true;
    }

    /** LOOP_FOREVER, LOOP_INTRINSIC (the GIF's own count) or a number of plays. */
    @Override
    public void setLoopCount(int loopCount) {
        // Glide throws IllegalArgumentException for a count below 1 other than LOOP_FOREVER and
        // LOOP_INTRINSIC; here such counts are ignored, as is every count below API 28 or when
        // frames is not an AnimatedImageDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && frames instanceof AnimatedImageDrawable) {
            AnimatedImageDrawable animated = (AnimatedImageDrawable) frames;
            if (loopCount == LOOP_FOREVER) {
                animated.setRepeatCount(AnimatedImageDrawable.REPEAT_INFINITE);
            } else if (loopCount == LOOP_INTRINSIC) {
                int intrinsic = decoder.getLoopCount();
                animated.setRepeatCount(intrinsic == 0 ? AnimatedImageDrawable.REPEAT_INFINITE : Math.max(0, intrinsic));
            } else if (loopCount > 0) {
                animated.setRepeatCount(loopCount - 1);
            }
        }
    }

    @Override
    public void start() {
        running = true;
        if (frames instanceof Animatable) ((Animatable) frames).start();
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        if (frames instanceof Animatable) ((Animatable) frames).stop();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        frames.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return frames.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frames.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        frames.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        frames.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        frames.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
