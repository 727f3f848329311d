package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView clipped to rounded corners (6 dp radius) with a 1 dp frame drawn along the rounded
 * edge. The frame colour is set with setPaintColor.
 */
public class RoundAngleFrameImageView extends AppCompatImageView {

    private static final float DEFAULT_RADIUS_DP = 6f;
    private static final float FRAME_WIDTH_DP = 1f;

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final RectF mFrameRect = new RectF();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;

    public RoundAngleFrameImageView(Context context) {
        this(context, null);
    }

    public RoundAngleFrameImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleFrameImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = DEFAULT_RADIUS_DP * density;
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(FRAME_WIDTH_DP * density);
        mFramePaint.setColor(Color.TRANSPARENT);
    }

    /**
     * Colour of the frame, as a colour value (not a resource id).
     */
    public void setPaintColor(int color) {
        mFramePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRect.set(0, 0, w, h);
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // The stroke is centred on its path, so the frame is inset by half its width.
        float half = mFramePaint.getStrokeWidth() / 2f;
        mFrameRect.set(half, half, w - half, h - half);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
        canvas.drawRoundRect(mFrameRect, mRadius, mRadius, mFramePaint);
    }
}
