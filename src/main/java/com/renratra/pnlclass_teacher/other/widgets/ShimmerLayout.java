/*
 * Draws the children into an offscreen layer, then paints a moving gradient rectangle over them
 * with SRC_ATOP, so the light lands only where the children drew. A repeating linear animator
 * moves mOffset from 0 to 1 and invalidates on each update. dispatchDraw turns that offset into a
 * horizontal translation of the gradient. The gradient is rebuilt on each size change, and a
 * negative mOffset means plain drawing with no sweep.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * FrameLayout that sweeps a light band across its children from left to right, over and over,
 * once startShimmerAnimation is called. The band only lights up the drawn pixels of the children.
 */
public class ShimmerLayout extends FrameLayout {

    private static final int DEFAULT_DURATION = 1500;

    private int mDuration = DEFAULT_DURATION;
    private ValueAnimator mAnimator;
    private float mOffset = -1f;
    private final Paint mShimmerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private LinearGradient mGradient;

    public ShimmerLayout(Context context) {
        this(context, null);
    }

    public ShimmerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        // SRC_ATOP keeps the destination alpha, so the band brightens drawn pixels and leaves
        // transparent areas transparent.
        mShimmerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    /**
     * Time for one sweep across the layout, in milliseconds. Takes effect on the next start.
     */
    public void setShimmerAnimationDuration(int duration) {
        this.mDuration = duration;
        // A running sweep is stopped and started again so that the new duration applies at once.
        if (mAnimator != null && mAnimator.isRunning()) {
            stopShimmerAnimation();
            startShimmerAnimation();
        }
    }

    public void startShimmerAnimation() {
        // Calling start while a sweep runs keeps the current animator instead of stacking a second
        // one.
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mDuration);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    private void stopShimmerAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mOffset = -1f;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A band a third of the width wide: transparent, white at 60%, transparent.
        float band = Math.max(1, w / 3f);
        // band is at least one pixel, so the gradient's end differs from its start even at width
        // 0.
        mGradient = new LinearGradient(0, 0, band, 0,
                new int[]{0x00FFFFFF, 0x99FFFFFF, 0x00FFFFFF},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        mShimmerPaint.setShader(mGradient);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mOffset < 0 || mGradient == null || getWidth() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The layer holds only the children, so SRC_ATOP is measured against them and not against
        // whatever lies behind the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        // The band travels from fully left of the view to fully right of it.
        float band = getWidth() / 3f;
        // Example: a width of 300 gives a band of 100. Offset 0 puts x at -100, fully off the left
        // edge; 0.5 puts it at 100; 1 puts it at 300, just past the right edge.
        float x = -band + (getWidth() + band) * mOffset;
        mMatrix.setTranslate(x, 0);
        mGradient.setLocalMatrix(mMatrix);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mShimmerPaint);
        canvas.restoreToCount(layer);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching cancels the animator and resets the offset, so after reattaching the sweep
        // stays off until startShimmerAnimation is called again.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mOffset = -1f;
    }
}
