// Stand-in for the Glide 3.x image loader API (served jar needs the old support library): scales to fit inside the size, keeping the aspect ratio.
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Scales the bitmap by the smaller size ratio so it fits inside width by height with its aspect
 * ratio kept; the result has the scaled size, at least 1 pixel a side.
 */
public class FitCenter extends BitmapTransformation {

    public FitCenter(Context context) {
        super(context);
    }

    public FitCenter(BitmapPool bitmapPool) {
        super(bitmapPool);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toFit, int width, int height) {
        if (toFit.getWidth() == width && toFit.getHeight() == height) return toFit;
        float minPercentage = Math.min((float) width / toFit.getWidth(), (float) height / toFit.getHeight());
        int targetWidth = Math.max(1, (int) (minPercentage * toFit.getWidth()));
        int targetHeight = Math.max(1, (int) (minPercentage * toFit.getHeight()));
        if (targetWidth == toFit.getWidth() && targetHeight == toFit.getHeight()) return toFit;
        Bitmap.Config config = toFit.getConfig() != null ? toFit.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(targetWidth, targetHeight, config);
        if (result == null) result = Bitmap.createBitmap(targetWidth, targetHeight, config);
        result.setHasAlpha(toFit.hasAlpha());
        Matrix matrix = new Matrix();
        matrix.setScale(minPercentage, minPercentage);
        new Canvas(result).drawBitmap(toFit, matrix, new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    @Override
    public String getId() {
        return "FitCenter.com.bumptech.glide.load.resource.bitmap";
    }
}
