// Stand-in for android-gif-drawable (native decoder, not usable on the JVM): GIF drawable decoded by the platform.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ImageDecoder;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends Drawable implements Animatable, Drawable.Callback {

    private final Drawable mFrames;
    private boolean mRunning;

    /**
     * Decodes the GIF resource: animated through ImageDecoder where the platform has it, otherwise
     * its first frame only.
     */
    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        Drawable frames = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                frames = ImageDecoder.decodeDrawable(ImageDecoder.createSource(res, id));
            } catch (Throwable ignored) {
                frames = null;
            }
        }
        // Below API 28, or when ImageDecoder fails, BitmapFactory gives only the first frame, so
        // this stub shows a still image there, whereas the library's native decoder animates on
        // every API level.
        if (frames == null) {
            InputStream in = res.openRawResource(id);
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) throw new IOException("cannot decode GIF resource " + id);
                frames = new BitmapDrawable(res, bitmap);
            } finally {
                in.close();
            }
        }
        mFrames = frames;
        mFrames.setBounds(0, 0, mFrames.getIntrinsicWidth(), mFrames.getIntrinsicHeight());
        mFrames.setCallback(this);
        start();
    }

    @Override
    public void start() {
        mRunning = true;
        if (mFrames instanceof Animatable) ((Animatable) mFrames).start();
        invalidateSelf();
    }

    @Override
    public void stop() {
        mRunning = false;
        if (mFrames instanceof Animatable) ((Animatable) mFrames).stop();
    }

    /** Stops the animation on the frame currently shown. */
    public void pause() {
        stop();
    }

    public void reset() {
        stop();
        start();
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    public boolean isAnimationCompleted() {
        // In this stub, completion only mirrors stop; the library reports true only after the GIF
        // has played all of its loops.
        return !mRunning;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        mFrames.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        mFrames.draw(canvas);
    }

    @Override
    public int getIntrinsicWidth() {
        return mFrames.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mFrames.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mFrames.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mFrames.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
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
