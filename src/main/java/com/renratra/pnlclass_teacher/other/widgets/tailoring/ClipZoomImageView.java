/*
 * Keeps one matrix that maps the picture onto the view. Once both the drawable and a non-zero size
 * are known, initMatrix sets the matrix so the picture covers the crop square and is centred on
 * it. After that, pinch gestures scale the matrix and finger moves translate it. Each change goes
 * through checkBorder before the matrix is applied, so the square stays covered. clip() renders
 * the current view and cuts out the square, using the same padding and square formula as
 * ClipImageBorderView.
 */
package com.renratra.pnlclass_teacher.other.widgets.tailoring;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view of ClipImageLayout. The picture is scaled so it covers the crop square and is centred
 * on it; it can then be zoomed with two fingers (up to 4 times that scale) and moved with one, but
 * never so far that the square shows empty space.
 */
public class ClipZoomImageView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener {

    private static final float MAX_SCALE_FACTOR = 4.0f;

    private final Matrix mScaleMatrix = new Matrix();
    /**
     * Scratch array for reading the matrix entries, reused so getScale allocates nothing on each
     * gesture step.
     */
    private final float[] mMatrixValues = new float[9];
    private final ScaleGestureDetector mScaleGestureDetector;

    private int mHorizontalPadding;
    private float mInitScale = 1.0f;
    /**
     * Set by a new drawable or a size change, and cleared only after initMatrix has actually
     * fitted the picture. A drawable set before layout is therefore fitted later, from
     * onSizeChanged.
     */
    private boolean mNeedInit = true;

    private float mLastX;
    private float mLastY;
    /**
     * Finger count at the previous event. When it changes, the reference point is reset, so adding
     * or lifting a finger does not make the picture jump by the shift in the finger centre.
     */
    private int mLastPointerCount;

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw with whatever matrix is passed to
        // setImageMatrix, instead of fitting the image itself.
        setScaleType(ScaleType.MATRIX);
        mScaleGestureDetector = new ScaleGestureDetector(context, this);
    }

    void setHorizontalPadding(int horizontalPadding) {
        this.mHorizontalPadding = horizontalPadding;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture starts again from the fitted position.
        mNeedInit = true;
        initMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mNeedInit = true;
        initMatrix();
    }

    private int getClipSize() {
        return getWidth() - 2 * mHorizontalPadding;
    }

    private int getClipTop() {
        return (getHeight() - getClipSize()) / 2;
    }

    /**
     * Scales the picture to cover the crop square and centres it in the view.
     */
    private void initMatrix() {
        Drawable d = getDrawable();
        if (!mNeedInit || d == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // Drawables without an intrinsic size, such as a plain colour, report -1. They are left
        // unfitted, which also avoids dividing by zero below.
        if (dw <= 0 || dh <= 0) {
            return;
        }
        int clipSize = getClipSize();
        // The larger of the two ratios makes the shorter side fill the square. For a 960 px square
        // and a 2000 by 1000 picture, max(0.48, 0.96) = 0.96, so the picture becomes 1920 by 960
        // and overhangs only horizontally.
        float scale = Math.max(clipSize * 1.0f / dw, clipSize * 1.0f / dh);
        mInitScale = scale;
        mScaleMatrix.reset();
        mScaleMatrix.postTranslate((getWidth() - dw) / 2f, (getHeight() - dh) / 2f);
        // The translation first centres the picture at its natural size. Scaling about the view
        // centre then keeps it centred.
        mScaleMatrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(mScaleMatrix);
        mNeedInit = false;
    }

    private float getScale() {
        mScaleMatrix.getValues(mMatrixValues);
        // Only uniform scales are ever applied, so the X scale entry stands for the whole zoom
        // level.
        return mMatrixValues[Matrix.MSCALE_X];
    }

    private RectF getMatrixRectF() {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // mapRect gives the picture's current bounds in view pixels. checkBorder compares
            // these bounds with the square.
            mScaleMatrix.mapRect(rect);
        }
        return rect;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return true;
        }
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();
        // For example, with mInitScale 0.5, a current scale of 1.8 and a pinch factor of 1.5, the
        // target is 2.7. That is above the limit of 2.0, so the factor becomes 2.0 / 1.8 ≈ 1.11
        // and the scale lands exactly on 2.0.
        float target = scale * scaleFactor;
        // Clamped between the fitted scale and MAX_SCALE_FACTOR times it.
        if (target < mInitScale) {
            scaleFactor = mInitScale / scale;
        } else if (target > mInitScale * MAX_SCALE_FACTOR) {
            scaleFactor = mInitScale * MAX_SCALE_FACTOR / scale;
        }
        mScaleMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
        // Zooming out about a point near an edge can uncover part of the square. checkBorder moves
        // the picture back before the matrix is shown.
        checkBorder();
        setImageMatrix(mScaleMatrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event also goes to the scale detector, so a two-finger gesture both zooms and
        // moves the picture, following the centre of the fingers.
        mScaleGestureDetector.onTouchEvent(event);

        // The move follows the centre of all fingers down.
        float x = 0;
        float y = 0;
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        // A MotionEvent always carries at least one pointer, so the division is defined.
        x = x / pointerCount;
        y = y / pointerCount;
        if (pointerCount != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
        }
        mLastPointerCount = pointerCount;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastX;
                float dy = y - mLastY;
                if (getDrawable() != null) {
                    mScaleMatrix.postTranslate(dx, dy);
                    checkBorder();
                    setImageMatrix(mScaleMatrix);
                }
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to 0 means the first event of the next touch always sets a fresh
                // reference point.
                mLastPointerCount = 0;
                break;
        }
        return true;
    }

    /**
     * Moves the picture back so it covers the crop square completely.
     */
    private void checkBorder() {
        RectF rect = getMatrixRectF();
        float clipLeft = mHorizontalPadding;
        float clipRight = getWidth() - mHorizontalPadding;
        float clipTop = getClipTop();
        float clipBottom = clipTop + getClipSize();
        float deltaX = 0;
        float deltaY = 0;
        // Only one side per axis is corrected. A left edge at 80 with clipLeft at 60 gives deltaX
        // = -20. The scale never drops below the fitted scale, so the picture is at least as wide
        // as the square, and closing one gap cannot open the other.
        if (rect.left > clipLeft) {
            deltaX = clipLeft - rect.left;
        } else if (rect.right < clipRight) {
            deltaX = clipRight - rect.right;
        }
        if (rect.top > clipTop) {
            deltaY = clipTop - rect.top;
        } else if (rect.bottom < clipBottom) {
            deltaY = clipBottom - rect.bottom;
        }
        mScaleMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Draws the view into a bitmap and cuts out the crop square.
     */
    Bitmap clip() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw renders the image exactly as it is shown. The crop therefore has screen resolution,
        // not the picture's own.
        draw(canvas);
        int size = getClipSize();
        // The copied region starts at (padding, clip top) and is size by size, matching the frame
        // that ClipImageBorderView draws.
        return Bitmap.createBitmap(bitmap, mHorizontalPadding, getClipTop(), size, size);
    }
}
