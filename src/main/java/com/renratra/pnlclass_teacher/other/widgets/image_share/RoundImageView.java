/*
 * Draws a bitmap cut to a circle centred in the view. onMeasure fixes the size and the circle's
 * diameter. onDraw draws a cached bitmap that createBitmap builds once: it paints a circle, then
 * draws the source image scaled to cover the view with SRC_IN, so only the part inside the circle
 * stays. setImageBitmap has to be called before the first draw, and the cached bitmap is reused on
 * every draw after that.
 */
package com.renratra.pnlclass_teacher.other.widgets.image_share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 圆形CircleImageView
 */

public class RoundImageView extends View {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBitmap;//原图
    private int width;
    private int height;
    /**
     * Circle diameter: the smaller of height and width once padding is taken off.
     */
    private int min;
    private Bitmap roundBitmap;//圆形图片

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void setImageBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // When both sides are EXACTLY, the given sizes are used as they are.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            this.width = widthSize;
            this.height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST && widthMode == MeasureSpec.AT_MOST) {
            // When both sides are AT_MOST, the view is a 100dp square whatever the limits are.
            this.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0F, this.getResources().getDisplayMetrics());
            this.height = this.width;
        } else {
            // Any other mix of modes uses the height for both sides, giving a square.
            this.height = heightSize;
            this.width = this.height;
        }

        this.min = Math.min(this.height - this.getPaddingTop() - this.getPaddingBottom(), this.width - this.getPaddingRight() - this.getPaddingLeft());
        this.setMeasuredDimension(this.width, this.height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = createBitmap();
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    private Bitmap createBitmap() {
        // Once built, the bitmap is reused, so a later setImageBitmap or size change does not
        // rebuild it.
        if(roundBitmap != null){
            return roundBitmap;
        }
        //创建一张空白图片
        roundBitmap = Bitmap.createBitmap(getResources().getDisplayMetrics(), width, height, Bitmap.Config.ARGB_8888);
        //在这张空白图上画圆形的图
        Canvas canvas = new Canvas(roundBitmap);
        //画一个圆
        canvas.drawCircle(width /2, height/2, min /2, paint);
        //先放入一个圆图层，再绘制具体图像
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        Matrix matrix = new Matrix();
        float width = this.width;
        float bitmapWidth = mBitmap.getWidth();
        float height = this.height;
        float bitmapHeight = mBitmap.getHeight();
        // The larger ratio makes the image cover the whole view: a 200x100 view and a 100x100
        // bitmap give scale max(2, 1) = 2, so the bitmap becomes 200x200 and, drawn from the
        // top-left, its bottom half falls outside.
        float scale = Math.max(width / bitmapWidth, height / bitmapHeight);
        matrix.setScale(scale, scale);

        //画原图
        canvas.drawBitmap(mBitmap, matrix, paint);
        return roundBitmap;
    }
}
