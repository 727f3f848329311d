// Stand-in for the bm-x PhotoView library (not served): ImageView with pinch and double-tap zoom, drag, and open/close animations.
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Zooms and drags the image through a base matrix that fits it centred plus a second matrix for
 * gestures, and plays open and close animations by scaling and moving the whole view. Unlike the
 * library, which keeps a drag within the image edges and can rotate with two fingers once that is
 * enabled, this stub neither limits a drag nor rotates.
 */
public class PhotoView extends AppCompatImageView {
    private static final int ANIMA_DURING = 340;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private boolean isEnable;
    private float mMaxScale = 2.5f;
    private int mAnimaDuring = ANIMA_DURING;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mDetector;

    public PhotoView(Context context) {
        super(context);
        init();
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale() * detector.getScaleFactor();
                if (scale < 1f || scale > mMaxScale) return true;
                mSuppMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (currentScale() > 1f) {
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (currentScale() > 1f) {
                    mSuppMatrix.reset();
                } else {
                    mSuppMatrix.postScale(mMaxScale, mMaxScale, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    /** Turns the zoom and drag gestures on. */
    public void enable() {
        isEnable = true;
        fitBaseMatrix();
    }

    /** Turns the gestures off and resets the zoom. */
    public void disenable() {
        isEnable = false;
        mSuppMatrix.reset();
        applyMatrix();
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    public float getMaxScale() {
        return mMaxScale;
    }

    public void setAnimaDuring(int during) {
        mAnimaDuring = during;
    }

    public int getAnimaDuring() {
        return mAnimaDuring;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnable) return super.onTouchEvent(event);
        mScaleDetector.onTouchEvent(event);
        mDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mSuppMatrix.reset();
        fitBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitBaseMatrix();
    }

    private void fitBaseMatrix() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        if (!isEnable) return;
        setScaleType(ScaleType.MATRIX);
        mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    private float currentScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void applyMatrix() {
        if (getScaleType() != ScaleType.MATRIX) return;
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }

    /** Where this view and its image are on screen now. */
    public Info getInfo() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        RectF rect = new RectF(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
        RectF img = new RectF(rect);
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF drawn = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            getImageMatrix().mapRect(drawn);
            drawn.offset(location[0] + getPaddingLeft(), location[1] + getPaddingTop());
            img.set(drawn);
        }
        return new Info(rect, img, getScaleType());
    }

    /** Animates from the place described by info to this view's own place. */
    public void animaFrom(final Info info) {
        if (info == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                float[] t = transformTo(info);
                setPivotX(0);
                setPivotY(0);
                setScaleX(t[0]);
                setScaleY(t[1]);
                setTranslationX(t[2]);
                setTranslationY(t[3]);
                animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(mAnimaDuring).start();
            }
        });
    }

    /** Animates from this view's place to the place described by info, then runs completeCallBack. */
    public void animaTo(Info info, final Runnable completeCallBack) {
        if (info == null) {
            if (completeCallBack != null) completeCallBack.run();
            return;
        }
        mSuppMatrix.reset();
        applyMatrix();
        float[] t = transformTo(info);
        setPivotX(0);
        setPivotY(0);
        animate().scaleX(t[0]).scaleY(t[1]).translationX(t[2]).translationY(t[3]).setDuration(mAnimaDuring)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        setScaleX(1f);
                        setScaleY(1f);
                        setTranslationX(0);
                        setTranslationY(0);
                        if (completeCallBack != null) completeCallBack.run();
                    }
                }).start();
    }

    /** Scale and translation that make this view cover info's view rectangle. */
    private float[] transformTo(Info info) {
        // Only info's view rectangle is matched here, by scaling and moving this whole view about
        // its top-left corner. Info's image rectangle and scale type are never read, whereas the
        // library animates the drawn image between the image rectangles.
        int[] location = new int[2];
        getLocationOnScreen(location);
        float width = getWidth() == 0 ? 1 : getWidth();
        float height = getHeight() == 0 ? 1 : getHeight();
        float sx = info.mRect.width() / width;
        float sy = info.mRect.height() / height;
        float tx = info.mRect.left - (location[0] - getTranslationX());
        float ty = info.mRect.top - (location[1] - getTranslationY());
        return new float[]{sx, sy, tx, ty};
    }
}
