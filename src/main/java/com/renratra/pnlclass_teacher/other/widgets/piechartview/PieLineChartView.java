/*
 * Draws an animated pie or ring chart with a leader line and value label for each slice.
 * setItemTypeList stores the positive-weight items and raises small weights so their slices stay
 * visible. Each onDraw recomputes the square pie bounds. drawPie then fills slices clockwise from
 * 12 o'clock up to the sweep reached by the ValueAnimator started in onSizeChanged, and sorts
 * slices into left and right lists by the side their middle falls on. Only after the animation
 * ends does drawTitle use those lists to place labels in evenly spaced rows on each side.
 */
package com.renratra.pnlclass_teacher.other.widgets.piechartview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PieLineChartView extends View {

    private static final String TAG = "PieLineChartView";
    private Paint mPaint;
    private Canvas mCanvas;
    /**
     * Width in pixels of the background-coloured separator lines drawn from the centre between
     * slices; 0 draws none.
     */
    private int cell = 0;//边框宽度
    private int width, height;//饼状图View宽高
    private int radius;//饼状图的半径
    /**
     * Hole radius as a fraction of radius, kept in 0..1 by setInnerRadius; 0.5 with radius 100
     * leaves a 50 px hole.
     */
    private float innerRadius = 0;//环形内半径(相对半径的比例)

    /**
     * Rim point at the start of the first slice, recorded only when cell > 0 so its separator can
     * be redrawn after every slice is filled.
     */
    private Point firstPoint;//记录点，有边框宽度时，第一个点和最后一个点相重合，位置过渡不适
    /**
     * Cumulative-angle bound for drawPie, stepped by drawSync; a slice whose running angle total
     * exceeds it stops the slice loop.
     */
    private float offRadius = 0;
    /**
     * Pixel distance each slice is pushed outward along its bisector; when above 0, separators and
     * the inner hole are not drawn.
     */
    private float pieCell;
    private List<ItemType> itemTypeList;
    /**
     * Filled by drawPie and read by drawTitle, so labels depend on a previous drawPie pass in the
     * same frame.
     */
    private List<ItemType> leftTypeList;
    private List<ItemType> rightTypeList;
    private List<Point> itemPoints;
    private int backGroundColor = Color.WHITE;//背景颜色
    private Path mPath;
    private RectF pieRectF, tempRectF;
    private int itemTextSize = 30;
    private int textPadding = 8;
    /**
     * Canvas arc angles run clockwise from 3 o'clock, so -90 starts the first slice at the top.
     */
    private int defaultStartAngle = -90;//默认起始角度,即12:00钟方向角度
    /**
     * Suffix drawn beside each value in the labels.
     */
    private String HintString = "处";
    /**
     * Degrees of the pie revealed so far, driven from 0 to 360 by the animator.
     */
    private float animatedValue;
    private TimeInterpolator timeInterpolator = new AccelerateDecelerateInterpolator();
    private long animaDuration = 2000;
    /**
     * Gates the labels; it is set once at the end of the animation and not cleared here, so a
     * later replay keeps showing labels.
     */
    private boolean animateEnd = false;

    public PieLineChartView(Context context) {
        super(context);
        init();
    }

    public PieLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Each call starts a new 0 to 360 animation; every frame stores the value and invalidates, so
     * onDraw reveals the pie a little further each time.
     */
    private void initAnimator() {
        ValueAnimator va = ValueAnimator.ofFloat(0, 360);
        va.setDuration(animaDuration);
        va.setInterpolator(timeInterpolator);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Log.d(TAG, "onAnimationUpdate: ");
                animatedValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animateEnd = true;
            }
        });
        va.start();
    }


    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPath = new Path();
        pieRectF = new RectF();
        tempRectF = new RectF();
        setFocusable(true);
        setFocusableInTouchMode(true);
        itemTypeList = new ArrayList<>();
        leftTypeList = new ArrayList<>();
        rightTypeList = new ArrayList<>();
        itemPoints = new ArrayList<>();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every size change, including the first layout, restarts the reveal animation from an
        // empty pie.
        initAnimator();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = getWidth();
        height = getHeight();
        // A third of the shorter side leaves two thirds of the view around the pie for leader
        // lines and text; a 900x600 view gives radius 200.
        radius = Math.min(width, height) / 3;
        pieRectF.set(width / 2 - radius, height / 2 - radius, width / 2 + radius, height / 2 + radius);
        // Held in a field because drawPie and drawTitle draw on it without taking a parameter.
        mCanvas = canvas;
        drawSync(canvas);
    }


    /**
     * Returns before drawing anything when there are no items, so an empty list leaves the view
     * unpainted.
     */
    private void drawSync(Canvas canvas) {
        if (itemTypeList == null || itemTypeList.size() == 0) {
            return;
        }
        offRadius = 0;
        // Runs drawPie 38 times with offRadius 10, 20 … 380; each pass clears the canvas first, so
        // only the last one, where 380 exceeds every running total up to 360, stays on screen.
        while (offRadius <= 370) {
            offRadius += 10;
            drawPie();
        }
        if (animateEnd) {
            drawTitle();
        }
    }

    /**
     * The right loop runs first, and its currentAngle carries into the left loop. Slices are
     * stored in clockwise order from the top with rising bisector angles. So every right-side
     * slice comes before every left-side one, and the running angle stays correct.
     */
    private void drawTitle() {
        resetPaint();
        float currentAngle = defaultStartAngle;
        Point pointStart;
        Point pointMiddle;
        Point pointTemp;
        Point pointEnd;
        int offsetY = 0;
        int rightSize = rightTypeList.size();
        // Spreads label rows evenly from the top of the pie to its bottom; radius 100 and 3 items
        // give rows 100 px apart at cy-100, cy and cy+100, while one item sits at cy-100.
        offsetY = rightSize > 1 ? radius * 2 / (rightSize - 1) : radius;
        ItemType itemType;
        double radian;
        for (int i = 0; i < rightSize; i++) {
            mPath.reset();
            itemType = rightTypeList.get(i);
            // Bisector angle of the slice, in radians, measured the same way as the arcs.
            radian = (itemType.sweepAngle / 2 + currentAngle) / 360.0 * 2 * Math.PI;

            pointStart = new Point((int) (width / 2 + radius * Math.cos(radian)), (int) (height / 2 + radius * Math.sin(radian)));

            mPaint.setColor(itemType.color);
            // Dot just outside the rim on the bisector, pushed 30 px horizontally and 20 px
            // vertically, and also the start of the leader line.
            pointTemp = new Point((int) (pointStart.x + Math.cos(radian) * 30), (int) (pointStart.y + Math.sin(radian) * 20));
            mCanvas.drawCircle(pointTemp.x, pointTemp.y, 10, mPaint);

            pointMiddle = new Point((int) (pointStart.x + Math.cos(radian) * 30), (int) (pointStart.y + Math.sin(radian) * 20));
            // Elbow point at the label row, 1.2 radii right of centre.
            pointTemp = new Point((int) (width / 2 + radius * 1.2f + Math.cos(radian) * 30), (int) (height / 2 - radius + i * offsetY + Math.sin(radian) * 20));
            // Bends through the elbow only when the row is more than a quarter radius from the dot
            // and the slice is under 180°; otherwise the line runs flat at the dot's height to 95%
            // of the width.
            if (Math.abs(pointTemp.y - pointMiddle.y) > radius / 4 && itemType.sweepAngle < 180) {
                pointEnd = new Point((int) (width * 0.95f), pointTemp.y);
            } else {
                pointEnd = new Point((int) (width * 0.95f), pointMiddle.y);
            }

            mPath.moveTo(pointMiddle.x, pointMiddle.y);
            if (Math.abs(pointTemp.y - pointMiddle.y) > radius / 4 && itemType.sweepAngle < 180) {
                mPath.lineTo(pointTemp.x, pointTemp.y);
            }
            mPath.lineTo(pointEnd.x, pointEnd.y);
            resetPaint();
            mPaint.setStrokeWidth(2);
            mPaint.setColor(itemType.color);
            mPaint.setStyle(Paint.Style.STROKE);


            mCanvas.drawPath(mPath, mPaint);
            currentAngle += itemType.sweepAngle;
            // The right label is right-aligned at the line end: the small suffix is drawn first,
            // then the bold value is placed left of it by the suffix width measured at the same
            // small size.
            mPaint.setTextSize(itemTextSize * 7 / 9);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            mPaint.setColor(Color.parseColor("#4A4A4A"));
            mCanvas.drawText(HintString, pointEnd.x, pointEnd.y - textPadding, mPaint);
            int re = getTextWidth(mPaint, HintString);
            mPaint.setTextSize(itemTextSize);
            mPaint.setFakeBoldText(true);
            mCanvas.drawText(String.valueOf(itemType.realWeight), pointEnd.x - re, pointEnd.y - textPadding, mPaint);
            mPaint.setColor(Color.parseColor("#9B9B9B"));
            mPaint.setFakeBoldText(false);
            mPaint.setTextSize(itemTextSize * 7 / 9);
            // Type name in grey below the line; with text size 30 and padding 8 it is 30 px lower,
            // at size 23.
            mCanvas.drawText(itemType.type, pointEnd.x, pointEnd.y + (itemTextSize + textPadding) * 4 / 5, mPaint);
        }
        // Left labels mirror the right ones, ending at 5% of the width.
        int leftSize = leftTypeList.size();
        offsetY = leftSize > 1 ? radius * 2 / (leftSize - 1) : radius;
        double radian1;
        for (int i = 0; i < leftSize; i++) {
            mPath.reset();
            itemType = leftTypeList.get(i);
            radian1 = (currentAngle + itemType.sweepAngle / 2) / 360.0 * 2 * Math.PI;

            pointStart = new Point((int) (width / 2 + radius * Math.cos(radian1)), (int) (height / 2 + radius * Math.sin(radian1)));


            mPaint.setColor(itemType.color);
            pointTemp = new Point((int) (pointStart.x + Math.cos(radian1) * 30), (int) (pointStart.y + Math.sin(radian1) * 20));
            mCanvas.drawCircle(pointTemp.x, pointTemp.y, 10, mPaint);

            pointMiddle = new Point((int) (pointStart.x + Math.cos(radian1) * 30), (int) (pointStart.y + Math.sin(radian1) * 20));

            // Rows are filled bottom-up, because the first left slice clockwise lies lowest on the
            // left side.
            pointTemp = new Point((int) (width / 2 - radius * 1.2f + Math.cos(radian1) * 30), (int) (height / 2 - radius + (leftSize - 1 - i) * offsetY + Math.sin(radian1) * 20));
            if (Math.abs(pointTemp.y - pointMiddle.y) > radius / 4 && itemType.sweepAngle < 180) {
                pointEnd = new Point((int) (width * 0.05f), pointTemp.y);
            } else {
                pointEnd = new Point((int) (width * 0.05f), pointMiddle.y);

            }
            mPath.moveTo(pointMiddle.x, pointMiddle.y);
            if (Math.abs(pointTemp.y - pointMiddle.y) > radius / 4 && itemType.sweepAngle < 180) {
                mPath.lineTo(pointTemp.x, pointTemp.y);

            }
            mPath.lineTo(pointEnd.x, pointEnd.y);
            resetPaint();
            mPaint.setStrokeWidth(2);
            mPaint.setColor(itemType.color);
            mPaint.setAntiAlias(true);
            mPaint.setDither(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mCanvas.drawPath(mPath, mPaint);
            currentAngle += itemType.sweepAngle;


            mPaint.setTextSize(itemTextSize);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setColor(Color.parseColor("#4A4A4A"));
            mPaint.setFakeBoldText(true);
            // Left labels are left-aligned: the bold value comes first, then the suffix is drawn
            // after its measured width.
            mCanvas.drawText(String.valueOf(itemType.realWeight), pointEnd.x, pointEnd.y - textPadding, mPaint);
            int re = getTextWidth(mPaint, String.valueOf(itemType.realWeight));
            mPaint.setTextSize(itemTextSize * 7 / 9);
            mPaint.setFakeBoldText(false);
            mCanvas.drawText(HintString, pointEnd.x + re, pointEnd.y - textPadding, mPaint);
            mPaint.setColor(Color.parseColor("#9B9B9B"));
            mCanvas.drawText(itemType.type, pointEnd.x, pointEnd.y + (itemTextSize + textPadding) * 4 / 5, mPaint);

        }


    }

    /**
     * Sums each character width rounded up, using the paint's current text size; it returns 0 for
     * null or empty text.
     */
    private int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (!TextUtils.isEmpty(str)) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }


    /**
     * Slice angles come from the current weights: each weight times 360 divided by their sum, so
     * weights 1 and 3 give 90° and 270°. Besides drawing, it refreshes every sweepAngle and
     * rebuilds the left and right lists that drawTitle reads.
     */
    private void drawPie() {

        if (mCanvas == null) {
            return;
        }

        // Clears the whole canvas, which is why only the last drawSync pass is visible.
        mCanvas.drawColor(backGroundColor);

        Paint mPaint = this.mPaint;
        //设置画饼状图模式为填充模式
        mPaint.setStyle(Paint.Style.FILL);
        //积累权重
        float total = 0.0f;
        //积累角度
        float offsetAngele = defaultStartAngle;
        //所有item类型的权重和
        for (ItemType itemType : itemTypeList) {
            total += itemType.widget;
        }
        //计算出每个单位权重对应的角度
        float angelePer = 360.0f / total;
        //清空(左边/右边)itemType集合
        leftTypeList.clear();
        rightTypeList.clear();
        itemPoints.clear();

        float currentAngle = 0f;
        float parachutePercent = 0;
        for (ItemType itemType : itemTypeList) {
            //计算出单个item对应角度
            itemType.sweepAngle = itemType.widget * angelePer;

            double radian = (offsetAngele + 90) / 360.0 * 2 * Math.PI;
            // Equals (cx + r·cos a, cy + r·sin a) for start angle a, the rim point where this
            // slice begins; at -90 it is the top of the pie.
            Point parachutePoint = new Point((int) (width / 2 + radius * Math.sin(radian)), (int) (height / 2 - radius * Math.cos(radian)));
            if (cell > 0 && offsetAngele == defaultStartAngle) {
                firstPoint = parachutePoint;
            }
            // Slices with a negative bisector cosine, whose middle lies left of centre, go to the
            // left list. At -90 + 45, the right list gets a 90° first slice.
            double halfRadian = (itemType.sweepAngle / 2 + offsetAngele) / 360.0 * 2 * Math.PI;
            double sx = -Math.sin(halfRadian);//半径为1的结果
            double sy = -Math.cos(halfRadian);
            if (sy > 0)
                leftTypeList.add(itemType);
            else
                rightTypeList.add(itemType);
            currentAngle += Math.abs(itemType.sweepAngle);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(itemType.color);
            // Caps the slice at what remains of the animated sweep after earlier slices. With
            // sweeps 90 and 270 at value 120, they draw 90 and 30, and any later slice draws 0.
            float currentAnimedValue = Math.min(itemType.getPercentage(), animatedValue - parachutePercent);
            // Exploded mode shifts a copy of the bounds by pieCell along the bisector, x by
            // pieCell·cos and y by pieCell·sin, and draws the full sweep without animation.
            if (pieCell > 0) {
                if (currentAngle <= offRadius) {
                    tempRectF.set(pieRectF.left - (float) (pieCell * sy), pieRectF.top - (float) (pieCell * sx), pieRectF.right - (float) (pieCell * sy), pieRectF.bottom - (float) (pieCell * sx));
                    mCanvas.drawArc(tempRectF, offsetAngele, itemType.getPercentage(), true, mPaint);
                } else {
                    mCanvas.drawArc(tempRectF, offsetAngele, itemType.getPercentage(), true, mPaint);
                    break;
                }
            } else {
                if (currentAngle <= offRadius) {
                    mCanvas.drawArc(pieRectF, offsetAngele, currentAnimedValue, true, mPaint);
                } else {
                    mCanvas.drawArc(pieRectF, offsetAngele, currentAnimedValue, true, mPaint);
                    break;
                }
            }
            parachutePercent += currentAnimedValue;
            offsetAngele += itemType.sweepAngle;
            // A background-coloured line over the slice start creates the gap between slices,
            // drawn only when slices are not exploded.
            if (cell > 0) {
                if (pieCell == 0) {
                    mPaint.setColor(backGroundColor);
                    mPaint.setStrokeWidth(cell);
                    mCanvas.drawLine(getWidth() / 2, getHeight() / 2, parachutePoint.x, parachutePoint.y, mPaint);
                }
            }
        }
        // The last slice ends on the first slice's starting edge, so that separator is redrawn
        // here after all filling.
        if (cell > 0 && firstPoint != null) {
            if (pieCell == 0) {
                mPaint.setColor(backGroundColor);
                mPaint.setStrokeWidth(cell);
                mCanvas.drawLine(getWidth() / 2, getHeight() / 2, firstPoint.x, firstPoint.y, mPaint);
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(backGroundColor);
        // A background disc over the centre turns the pie into a ring; it is skipped for exploded
        // slices.
        if (innerRadius > 0) {
            if (pieCell == 0)
                mCanvas.drawCircle(width / 2, height / 2, radius * innerRadius, mPaint);
        }
    }

    /**
     * Paint.reset clears the flags given at construction, so anti-aliasing and dithering are set
     * again.
     */
    public void resetPaint() {
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }

    //添加饼状图项
    private void addItemType(ItemType itemType) {
        // Zero and negative weights are dropped, since they would give no visible slice.
        if (itemTypeList != null && itemType.widget > 0) {
            itemTypeList.add(itemType);
        }
    }

    /**
     * 排除权重为0的项
     */
    public void setItemTypeList(List<ItemType> itemTypeList) {
        // This invalidates, so the new items appear on the next draw.
        this.itemTypeList.clear();
        // The caller's ItemType objects are stored directly, so translateItemTypeList changes
        // their widget and realWeight fields.
        for (ItemType itemType : itemTypeList) {
            if (itemType.widget > 0)
                addItemType(itemType);
        }
        translateItemTypeList(this.itemTypeList);
        invalidate();
    }

    /**
     * 记录真实权重，并将占比小于12%的项提升到总权重的12%
     */
    private void translateItemTypeList(List<ItemType> itemTypeList) {
        // realWeight keeps the weight as given for the labels, before small weights are raised.
        float total = 0;
        for (ItemType itemType : itemTypeList) {
            total += itemType.widget;
            itemType.realWeight = (int) itemType.widget;
        }
        for (ItemType itemType : itemTypeList) {
            // The 12% floor uses the total before any raise. Weights 100 and 5 total 105; 5
            // becomes 12, and the new total 112 gives it about 38.6° while its label still shows
            // 5.
            if (itemType.widget / total < 0.12) {
                itemType.widget = (int) (total * 0.12);
                Log.d(TAG, "translateItemTypeList: ");
            }
        }
    }

    /**
     * Read by drawPie, so the value applies on the next draw.
     */
    public void setCell(int cell) {
        this.cell = cell;

    }

    public void setInnerRadius(float innerRadius) {
        // Clamped so the hole can range from none to the full pie.
        if (innerRadius > 1) innerRadius = 1;
        else if (innerRadius < 0) innerRadius = 0;
        this.innerRadius = innerRadius;

    }

    public void setBackGroundColor(int backGroundColor) {
        this.backGroundColor = backGroundColor;
    }

    public void setItemTextSize(int itemTextSize) {
        this.itemTextSize = itemTextSize;
        invalidate();
    }

    public void setTextPadding(int textPadding) {
        this.textPadding = textPadding;
        invalidate();
    }

    /**
     * Invalidates so the layout switches at once between exploded slices and the one with
     * separators and a hole.
     */
    public void setPieCell(int pieCell) {
        this.pieCell = pieCell;
        invalidate();
    }

    /**
     * 饼状图单项
     */
    public static class ItemType {
        /**
         * Text drawn under the leader line.
         */
        String type;
        /**
         * Weight, which translateItemTypeList may raise to 12% of the total.
         */
        float widget;//权重
        /**
         * Degrees set by drawPie from the current weights; 0 until the first draw.
         */
        float sweepAngle;//角度
        int color;//颜色
        /**
         * Weight as given, saved by translateItemTypeList and shown in the label.
         */
        int realWeight;
        DecimalFormat df = new DecimalFormat("0.0%");

        public ItemType(String type, int widget, int color) {
            this.type = type;
            this.widget = widget;
            this.color = color;
        }

        /**
         * Returns the sweep in degrees, which drawPie uses as the arc's sweep.
         */
        public float getPercentage() {
            return sweepAngle;
        }

        /**
         * Formats the sweep as a share of the full circle with one decimal; 90° gives "25.0%".
         */
        public String getPercent() {
            return df.format(sweepAngle / 360);
        }
    }
}
