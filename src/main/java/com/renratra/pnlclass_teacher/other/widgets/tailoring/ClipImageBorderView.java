/*
 * Paints the crop overlay on each draw, using only the view size and the padding its layout passes
 * in. The crop square is as wide as the view minus the padding on both sides and is centred
 * vertically. Four dark strips cover the area around the square, and a white stroke outlines it.
 */
package com.renratra.pnlclass_teacher.other.widgets.tailoring;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Overlay of ClipImageLayout: darkens everything outside the crop square and draws a white frame
 * around it.
 */
public class ClipImageBorderView extends View {

    private int mHorizontalPadding;
    private int mBorderWidth = 1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipImageBorderView(Context context) {
        this(context, null);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The default border width of 1 is read as dp and converted to pixels here. On a display
        // with density 3 it becomes 3 pixels.
        mBorderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                mBorderWidth, getResources().getDisplayMetrics());
    }

    void setHorizontalPadding(int horizontalPadding) {
        this.mHorizontalPadding = horizontalPadding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // For a 1080 by 1920 view with 60 px padding, the square is 960 px and its top is at (1920
        // - 960) / 2 = 480. The matching image view uses the same formula, so its cut lines up
        // with this frame.
        int size = width - 2 * mHorizontalPadding;
        int top = (height - size) / 2;

        // The dark mask around the square: left, right, top and bottom strips.
        mPaint.setColor(Color.parseColor("#aa000000"));
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, mHorizontalPadding, height, mPaint);
        canvas.drawRect(width - mHorizontalPadding, 0, width, height, mPaint);
        // The top and bottom strips span only the gap between the side strips, so no area is
        // darkened twice.
        canvas.drawRect(mHorizontalPadding, 0, width - mHorizontalPadding, top, mPaint);
        canvas.drawRect(mHorizontalPadding, top + size, width - mHorizontalPadding, height, mPaint);

        // The frame.
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(mBorderWidth);
        // The paint is shared between the mask and the frame, so style and colour are set again
        // before each part.
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(mHorizontalPadding, top, width - mHorizontalPadding, top + size, mPaint);
    }
}
