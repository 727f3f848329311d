/*
 * Lets the user draw or erase with one finger on an offscreen bitmap, which onDraw copies to the
 * screen. Touch events build a smoothed Path that is drawn onto the bitmap after each step, using
 * the pen or eraser paint chosen by mMode. The raw touch points are also recorded into a
 * DrawPathWeb, which is handed to the OnTuYaDrawing listener when the finger lifts. Paths from
 * elsewhere are drawn through drawAPenOutside, chosen by outSideMode, or through
 * drawMarkRecordPath, chosen by a type code. releaseViewResource frees the bitmap and drops the
 * paints and listeners.
 */
package com.renratra.pnlclass_teacher.other.widgets.TuYaView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 画板绘制view
 */

public class TuYaView extends View {

    /**
     * Callbacks for one stroke: onStartDraw at finger down, onDrawing with the recorded points at
     * finger up when there are more than two, then onEndDraw.
     */
    public interface OnTuYaDrawing {
        /*
        * 发送当前绘制数据
        * */
        void onDrawing(DrawPathWeb path);

        void onStartDraw();

        void onEndDraw();
    }

    public interface OnTuYaViewClick {
        void onClick();
    }

    /**
     * TYPE_PEN strokes with mPaint and TYPE_RUBBER erases with mPaintRubber; any other value still
     * builds the path but draws nothing.
     */
    private int mMode = PencilShowType.TYPE_PEN; // 1:画笔 2: 橡皮

    /**
     * Separate from mMode, so paths passed to drawAPenOutside draw or erase independently of local
     * touches.
     */
    private int outSideMode = PencilShowType.TYPE_PEN;    // 1: 画笔 2 : 橡皮
    Paint mPaint = null;
    Paint mPaintOutside = null;
    Paint mPaintRubber = null;
    Paint mPaintRubberView = null; //橡皮资源，仅用于绘制橡皮大小，无具体实际绘制
    Path mPath = null;
    float posX, posY;
    /**
     * Minimum finger movement in pixels before touch_move adds a segment.
     */
    private final float TOUCH_TOLERANCE = 4;
    Bitmap mBitmap;
    Canvas mCanvas = null;
    /**
     * Reference size used only to scale the eraser radius to the screen area.
     */
    private final int kDesignDrawViewWidth = 634;
    private final int kDesignDrawViewHeight = 911;

    private final int rubberSizeBase = 30;
    private float rubberSize;   //橡皮大小
    /**
     * Last MotionEvent action, read by onDraw to show the eraser circle only while the finger is
     * down or moving.
     */
    private int action;

    private OnTuYaDrawing onTuYaDrawing;

    private DrawPathWeb mDrawPathWeb = null;
    private Map<String, Float> point;
    private boolean isLoad, isLoadCurrent;

    private boolean drawFlag = true;


    private OnTuYaViewClick onTuYaViewClick;

    public TuYaView(Context context) {
        super(context);
        init();
    }

    public TuYaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TuYaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        DisplayMetrics dm = getResources().getDisplayMetrics();

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Scales the base radius by the screen area over three times the reference area; on a
        // 1080x1920 screen that is 2073600 / 1732722 * 30, about 35.9 pixels. The int product is
        // divided by a float, so the fraction is kept.
        rubberSize = (screenWidth * screenHeight) / (kDesignDrawViewWidth * kDesignDrawViewHeight * 3f) * rubberSizeBase;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.parseColor("#CCFF4F4D"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(5);

        mPaintOutside = new Paint();
        mPaintOutside.setAntiAlias(true);
        mPaintOutside.setDither(true);
        mPaintOutside.setColor(Color.parseColor("#CC00ff00"));
        mPaintOutside.setStyle(Paint.Style.STROKE);
        mPaintOutside.setStrokeJoin(Paint.Join.ROUND);
        mPaintOutside.setStrokeCap(Paint.Cap.ROUND);
        mPaintOutside.setStrokeWidth(5);

        mPaintRubber = new Paint();
        mPaintRubber.setAlpha(0);
        // With alpha 0 and DST_IN, each stroke multiplies the bitmap's alpha by zero, clearing
        // those pixels instead of painting over them.
        mPaintRubber.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mPaintRubber.setAntiAlias(true);
        mPaintRubber.setDither(true);
        mPaintRubber.setStyle(Paint.Style.STROKE);
        mPaintRubber.setStrokeJoin(Paint.Join.ROUND);
        // The stroke width is a diameter, so it matches the circle of radius rubberSize that
        // onDraw shows as the eraser cursor.
        mPaintRubber.setStrokeWidth(rubberSize * 2);

        mPaintRubberView = new Paint();
        mPaintRubberView.setAntiAlias(true);
        mPaintRubberView.setStrokeWidth(5);
        mPaintRubberView.setColor(Color.parseColor("#40000000"));
        mPaintRubberView.setStyle(Paint.Style.STROKE);

        mDrawPathWeb = new DrawPathWeb();
        mDrawPathWeb.setMaps(new ArrayList<Map<String, Float>>());

        mPath = new Path();

        try {
            // The bitmap covers the whole screen, not just the view; if allocation throws an
            // Error, mBitmap and mCanvas stay null and each drawing method below skips its canvas
            // work.
            mBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        } catch (Error e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the view size is recorded in the DrawPathWeb; the bitmap is not resized.
        mDrawPathWeb.setWidth(w);
        mDrawPathWeb.setHeight(h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        }
        // Outlines the eraser at the last accepted point; after ACTION_UP the next redraw no
        // longer shows it.
        if (mMode == PencilShowType.TYPE_RUBBER && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
            canvas.drawCircle(posX, posY, rubberSize, mPaintRubberView);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //多指不响应，不绘制脱离
        if (event.getPointerCount() > 1) {
            return false;
        }
        // 未打开书写 不绘制
        if (!drawFlag) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // Stored before the switch so that onDraw sees the current action when postInvalidate
        // redraws.
        action = event.getAction();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int actionId = event.getPointerId(event.getActionIndex());
                if (actionId == 0) {
                    touch_start(x, y);
                    postInvalidate();
                    //开始绘制
                    if (mDrawPathWeb == null)
                        mDrawPathWeb = new DrawPathWeb();
                    if (mDrawPathWeb.getMaps() == null) {
                        mDrawPathWeb.setMaps(new ArrayList<Map<String, Float>>());
                    }
                    //清空历史绘制数据
                    mDrawPathWeb.getMaps().clear();

                    //第一个点
                    point = new HashMap<>();
                    // Points come from the raw event coordinates on every DOWN, MOVE and UP,
                    // including moves that touch_move skips as too small, so the list can hold
                    // more points than the drawn path.
                    point.put("point_x", event.getX());
                    point.put("point_y", event.getY());
                    mDrawPathWeb.getMaps().add(point);

                    if (onTuYaDrawing != null) {
                        onTuYaDrawing.onStartDraw();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int futureActionId = event.getPointerId(event.getActionIndex());
                if (futureActionId == 0) {
                    touch_move(x, y);
                    postInvalidate();
                    //正常绘制点
                    point = new HashMap<>();
                    point.put("point_x", event.getX());
                    point.put("point_y", event.getY());
                    // Relies on the ACTION_DOWN branch having created the point list.
                    mDrawPathWeb.getMaps().add(point);
                }
                break;
            case MotionEvent.ACTION_UP:
                int lastActionId = event.getPointerId(event.getActionIndex());
                if (lastActionId == 0) {
                    touch_up();
                    postInvalidate();
                    //最后一个点
                    point = new HashMap<>();
                    point.put("point_x", event.getX());
                    point.put("point_y", event.getY());
                    mDrawPathWeb.getMaps().add(point);
                    //绘制完成
                    if (onTuYaDrawing != null && mDrawPathWeb.getMaps().size() > 2) {
                        // DOWN and UP add one point each, so a tap with no MOVE gives two points
                        // and fires only onEndDraw, while one MOVE makes three and sends them; the
                        // same mDrawPathWeb object is passed for every stroke.
                        onTuYaDrawing.onDrawing(mDrawPathWeb);
                    }
                    if (onTuYaDrawing != null) {
                        onTuYaDrawing.onEndDraw();
                    }
                }
                break;
        }
        // Returning true for every single-finger event while drawing is on keeps the rest of the
        // gesture coming to this view.
        return true;
    }

    private void touch_start(float x, float y) {
        if (mPath == null) {
            mPath = new Path();
        }
        // Each stroke starts a fresh path at the touch point; earlier strokes remain only in the
        // bitmap.
        mPath.reset();
        mPath.moveTo(x, y);
        posX = x;
        posY = y;
        if (mMode == PencilShowType.TYPE_PEN) {
            if (mCanvas != null) {
                mCanvas.drawPath(mPath, mPaint);
            }
        } else if (mMode == PencilShowType.TYPE_RUBBER) {
            //画橡皮
            if (mCanvas != null) {
                mCanvas.drawPath(mPath, mPaintRubber);
            }
        }
    }

    private void touch_move(float x, float y) {
        if (mPath == null) {
            mPath = new Path();
        }
        // 处理触屏比较敏感的问题
        float dx = Math.abs(x - posX);
        float dy = Math.abs(y - posY);
        // A horizontal step of exactly 4 counts, but a vertical one needs more than 4; from
        // (10,10), a move to (14,11) is accepted, while a move to (13,13) is ignored and posX,
        // posY stay put.
        if (dx >= TOUCH_TOLERANCE || dy > TOUCH_TOLERANCE) {
            // Ends each curve at the midpoint of the old and new points, with the old point as
            // control, which smooths the line; the (14,11) example ends at (12,10.5).
            mPath.quadTo(posX, posY, (x + posX) / 2, (y + posY) / 2);
            posX = x;
            posY = y;
            if (mMode == PencilShowType.TYPE_PEN) {
                if (mCanvas != null) {
                    // The whole path so far is drawn onto the bitmap again on each accepted move.
                    mCanvas.drawPath(mPath, mPaint);
                }
            } else if (mMode == PencilShowType.TYPE_RUBBER) {
                if (mCanvas != null) {
                    mCanvas.drawPath(mPath, mPaintRubber);
                }
            }
        }
    }


    private void touch_up() {
        if (mPath == null) {
            mPath = new Path();
        }
        // Closes the path at the last accepted point rather than the lift-off coordinate, then
        // draws it once more.
        mPath.lineTo(posX, posY);
        if (mMode == PencilShowType.TYPE_PEN) {
            //绘制完成
            if (mCanvas != null) {
                mCanvas.drawPath(mPath, mPaint);
            }
        } else if (mMode == PencilShowType.TYPE_RUBBER) {
            //橡皮绘制完成
            if (mCanvas != null) {
                mCanvas.drawPath(mPath, mPaintRubber);
            }

        }
    }

    /**
     * Only TYPE_PEN and TYPE_RUBBER have an effect in drawAPenOutside.
     */
    public void setOutSdePenType(int type) {
        outSideMode = type;
    }

    public int getOutSideMode() {
        return outSideMode;
    }

    //绘制历史绘制数据
    //type  0: 橡皮 1:画笔
    public void drawMarkRecordPath(Path path, Integer type) {
        if (mCanvas == null) {
            return;
        }
        // These codes differ from PencilShowType: 0 erases, 1 uses the local pen paint and 2 the
        // outside paint; other values draw nothing but still redraw, and a null type throws when
        // unboxed.
        switch (type) {
            case 0:
                mCanvas.drawPath(path, mPaintRubber);
                break;
            case 1:
                mCanvas.drawPath(path, mPaint);
                break;
            case 2:
                //绘制其他画笔路径
                mCanvas.drawPath(path, mPaintOutside);
            default:
                break;
        }
        postInvalidate();
    }

    public void setOnTuYaDrawing(OnTuYaDrawing onTuYaDrawing) {
        this.onTuYaDrawing = onTuYaDrawing;
    }

    public void setOnTuYaViewClick(OnTuYaViewClick onTuYaViewClick) {
        this.onTuYaViewClick = onTuYaViewClick;
    }

    //设置书写，是否能进行绘制
    public void setDrawFlag(boolean drawFlag) {
        this.drawFlag = drawFlag;
    }

    //模式 1,铅笔 2, 橡皮
    public void setMode(int mode) {
        // The value is not checked; only TYPE_PEN and TYPE_RUBBER make touches draw.
        mMode = mode;
    }

    public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }

    public boolean isLoadCurrent() {
        return isLoadCurrent;
    }

    public void setLoadCurrent(boolean loadCurrent) {
        isLoadCurrent = loadCurrent;
    }


    //清空画布
    public void clearImage() {
        if (mCanvas != null) {
            // CLEAR sets every bitmap pixel to transparent, removing local and outside strokes
            // alike.
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        postInvalidate();
    }

    //至绘制图片上
    public void drawAPenOutside(Path path) {
        if (path != null) {
            // Uses outSideMode, not mMode; any other mode draws nothing yet still redraws, while a
            // null path does neither.
            if (outSideMode == PencilShowType.TYPE_PEN) {
                //铅笔绘制
                if (mCanvas != null) {
                    mCanvas.drawPath(path, mPaintOutside);
                }
            }
            if (outSideMode == PencilShowType.TYPE_RUBBER) {
                //橡皮插除
                if (mCanvas != null) {
                    mCanvas.drawPath(path, mPaintRubber);
                }
            }
            // 绘制到View
            postInvalidate();
        }
    }

    //模式 1,铅笔 2, 橡皮
    public int getmMode() {
        return mMode;
    }

    /*
    * 销毁资源
    * */
    public void releaseViewResource() {
        // Runs only while a live bitmap exists; afterwards mCanvas is null, so later drawing calls
        // skip their canvas work.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mPaint = null;
            mPaintOutside = null;
            mPaintRubber = null;
            mPaintRubberView = null;
            mPath = null;
            mCanvas = null;
            mDrawPathWeb = null;
            onTuYaViewClick = null;
            onTuYaDrawing = null;
            mBitmap.recycle();
            mBitmap = null;
        }
        System.gc();
    }
}
