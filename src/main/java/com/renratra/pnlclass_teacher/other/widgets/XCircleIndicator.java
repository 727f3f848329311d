/*
 * Draws a row of page indicator dots: one small circle per page, and a larger highlight over the
 * current page's slot that is either a circle or a rounded rectangle. Setters store a value and
 * call invalidate(). onDraw lays every slot out with the same step, so a change to radii, spacing,
 * count or page moves the drawing on the next frame. onMeasure derives the wrap-content size from
 * the same numbers, so the view fits the whole row plus padding.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.renratra.pnlclass_teacher.R;

/**
 * 普通circle指示器
 */
public class XCircleIndicator extends View {

    /**
     * 半径
     */
    private int radius = 4;
    /**
     * 选中点半径
     */
    private int selectedRadius = 7;
    /**
     * Paints the unselected dots. Its style is FILL when a border is shown and STROKE otherwise.
     */
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG); //画笔
    /**
     * Paints the highlight, which is drawn after the dots so it covers the current one.
     */
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);  //填充
    private final Paint mPaintBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
    //高亮点离总长度的位置
    private int currentScroll = 0;
    //总长度
    private int flowWidth = 0;
    //页面总数
    private int pageTotalCount = 1;
    //当前页面
    private int currentPage = 0;
    /**
     * Gap between neighbouring slots. It starts equal to the default radius of 4.
     */
    private int circleInterval = radius;
    //高亮点图形 0：圆形 其他：圆角矩形
    private int shape = 0;

    //是否显示边框
    private boolean isShowBorder = false;

    // 边框宽度
    private int borderWidth = 0;

    public XCircleIndicator(Context context) {
        super(context);
        initColors(Color.WHITE, Color.WHITE);
    }

    public XCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by position in the styleable array. A failure while reading only
        // prints the stack trace and leaves the remaining fields and paints as they were;
        // recycle() runs either way.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XCircleIndicator);
        try {
            int fillColor = a.getColor(2, Color.WHITE);
            int strokeColor = a.getColor(3, Color.WHITE);
            radius = (int) a.getDimension(1, radius);
            // The spacing defaults to the radius just read, not to the field's starting value.
            circleInterval = (int) a.getDimension(0, radius);
            initColors(fillColor, strokeColor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }
    }

    /**
     * Sets the page count and the given width together and redraws once.
     */
    public void initData(int pageTotalCount, int flowWidth) {
        this.pageTotalCount = pageTotalCount;
        this.flowWidth = flowWidth;
        invalidate();
    }

    /**
     * 设置选中圆位置索引
     * @param currentPage 位置索引
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        invalidate();
    }

    /**
     * 设置总数量
     * @param pageTotalCount 总数
     */
    public void setPageTotalCount(int pageTotalCount) {
        this.pageTotalCount = pageTotalCount;
        invalidate();
    }

    /**
     * 设置是否显示边框（选中中心点）
     * @param showBorder 边框显示
     */
    public void setShowBorder(boolean showBorder) {
        isShowBorder = showBorder;

        // The width is set to 2 whichever way the flag goes. On the next draw this shifts every
        // slot by 2 px, and on the next measure it adds to the size.
        borderWidth = 2;

        if (isShowBorder) {
            this.mPaintStroke.setStyle(Paint.Style.FILL);
        } else {
            this.mPaintStroke.setStyle(Paint.Style.STROKE);
        }
    }

    /**
     * 初始化画笔
     * @param fillColor 选中背景色
     * @param strokeColor 普通背景色
     */
    private void initColors(int fillColor, int strokeColor) {
        //圆点画笔
        if (isShowBorder) {
            this.mPaintStroke.setStyle(Paint.Style.FILL);
        } else {
            this.mPaintStroke.setStyle(Paint.Style.STROKE);
        }
        this.mPaintStroke.setColor(strokeColor);
        this.mPaintStroke.setAntiAlias(true);

        //圆点覆盖画笔
        this.mPaintFill.setStyle(Paint.Style.FILL);
        this.mPaintFill.setColor(fillColor);
        this.mPaintFill.setAntiAlias(true);

        //边框
        this.mPaintBorder.setStyle(Paint.Style.STROKE);
        this.mPaintBorder.setColor(Color.parseColor("#000000"));
        this.mPaintBorder.setStrokeWidth(borderWidth);
        this.mPaintBorder.setAntiAlias(true);
    }

    /**
     * 设置选中图形
     * @param shape 形状
     */
    public void setSelecteShape(int shape) {
        this.shape = shape;
        invalidate();
    }

    /**
     * 设置选中背景色
     * @param color 颜色
     */
    public void setFillColor(@ColorInt int color) {
        this.mPaintFill.setColor(color);
        this.invalidate();
    }

    /**
     * 设置图形背景色
     * @param color 颜色
     */
    public void setStrokeColor(@ColorInt int color) {
        this.mPaintStroke.setColor(color);
        this.invalidate();
    }

    /**
     * 设置图形边框色
     * @param color 颜色
     */
    public void setBorderColor(@ColorInt int color) {
        this.mPaintBorder.setColor(color);
        this.invalidate();
    }

    /**
     * 设置圆形间距
     * @param circleInterval 选中圆形间距
     */
    public void setCircleInterval(int circleInterval) {
        this.circleInterval = circleInterval;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        this.invalidate();
    }

    /**
     * 设置选中点半径
     * @param selectedRadius 半径
     */
    public void setSelectedRadius(int selectedRadius) {
        this.selectedRadius = selectedRadius;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画未选中点
        for (int i = 0; i < pageTotalCount; i++) {
            // Slot i is centred at paddingLeft + borderWidth + selectedRadius + i * (2 *
            // selectedRadius + circleInterval). With selectedRadius 7, interval 4 and no padding
            // or border, the centres fall at 7, 25 and 43. Each slot is as wide as the highlight,
            // and the small dot sits in its middle.
            canvas.drawCircle(selectedRadius + circleInterval * i + getPaddingLeft() + selectedRadius * 2 * i + borderWidth,
                    getPaddingTop() + borderWidth + selectedRadius,
                    radius, mPaintStroke);
        }

        //画选出点
        if (shape == 0) {
            // 画圆形点
            canvas.drawCircle(currentPage * selectedRadius * 2 + getPaddingLeft() + circleInterval * currentPage  + borderWidth + selectedRadius,
                    getPaddingTop() + selectedRadius + borderWidth,
                    selectedRadius, mPaintFill);
        } else {
            // 画圆角矩形点
            RectF rect = new RectF();
            // The rectangle is centred on the current slot, with half-width radius + 3 * radius /
            // 4 (integer division) and half-height radius. Radius 4 gives 4 + 3 = 7, so the bar is
            // 14 by 8 px.
            rect.left = (getPaddingLeft() + currentPage * selectedRadius * 2 + borderWidth + circleInterval * currentPage) + selectedRadius - radius - 3 * radius / 4;
            rect.top = getPaddingTop() + selectedRadius + borderWidth - radius;
            rect.right = (getPaddingLeft() + currentPage * selectedRadius * 2 + borderWidth + circleInterval * currentPage) + selectedRadius + radius + 3 * radius / 4;
            rect.bottom = getPaddingTop() + selectedRadius + borderWidth + radius;
            // Corner radii are a fixed 15 px in both directions.
            canvas.drawRoundRect(rect, 15, 15, mPaintFill);
        }
    }

    /**
     * 测量宽度
     * @param measureSpec 测量规格
     * @return result 结果
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);
        // EXACTLY uses the given size, AT_MOST takes the content width capped at the limit, and
        // any other mode takes the content width as is.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // 计算自身大小，所有圆点的直径加所有圆的间距和自身的padding宽度
            float temp = 2 * selectedRadius * pageTotalCount + getPaddingLeft() + getPaddingRight() + circleInterval * (pageTotalCount - 1) + 2 * borderWidth * pageTotalCount;
            // The content width counts every slot diameter, the gaps between slots, the padding
            // and a border on both sides of each slot. Three pages with selectedRadius 7, interval
            // 4 and no padding or border give 42 + 8 = 50.
            if (specMode == MeasureSpec.AT_MOST) {
                result = (int) temp;
                result = Math.min(result, specSize);
            } else {
                result = (int) temp;
            }
        }
        return result;
    }

    /**
     * 测量高度
     * @param measureSpec 测量规格
     * @return result 结果
     */
    private int measureHeight(int measureSpec) {
        int result = 0;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // One slot high: the highlight diameter plus top and bottom padding and a border on
            // each side. selectedRadius 7 with no padding or border gives 14.
            float temp = 2 * selectedRadius + getPaddingTop() + getPaddingBottom() + 2 * borderWidth;
            if (specMode == MeasureSpec.AT_MOST) {
                result = (int) temp;
                result = Math.min(result, specSize);
            } else {
                result = (int) temp;
            }
        }
        return result;
    }

    /**
     * 滚动
     * @param currentScroll 当前滚动位置（从0-总宽度）
     * @param position 页面位置索引
     * @param positionOffset 偏移量
     * @param positionOffsetPixels 偏移像素
     */
    public void onScrolled(int currentScroll, int position, int positionOffset,
                           int positionOffsetPixels) {
        this.currentScroll = currentScroll;
        invalidate();
    }
}
