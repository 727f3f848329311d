/*
 * Lets a layout be zoomed and panned with two fingers by changing its own scale and pivot rather
 * than moving its children. The touch state lives in shared fields. onInterceptTouchEvent counts
 * pointers and takes the gesture from the children once a second finger lands. onTouchEvent then
 * uses the same count to choose, on each move event, between shifting the pivot and scaling. Touch
 * zooming never sets a scale of SCALE_MAX or more or below SCALE_MIN, and every setScale call
 * reports to the optional ScaleListener.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

/**
 * 可以缩放
 */
public class mkScaleView extends RelativeLayout {

    /**
     * While false, onTouchEvent declines every event, so the view neither pans nor zooms.
     */
    private boolean isCanTouch = false;
    private ScaleListener scaleListener = null;

    public void setIsCanTouch(boolean type){
        this.isCanTouch = type;
    }
    /**
     * Number of fingers down, shared by both touch handlers. It is set to 1 on the first down and
     * to 0 on the final up.
     */
    private int point_num = 0;//判断是单双指

    private double oldDist = 0, moveDist = 0;//初始与移动中的双指距离
    private double moveX = 0, moveY = 0;//移动中的X Y
    private double downX = 0, downY = 0;//点击的X Y
    private double moveRawX = 0, moveRawY = 0;//移动中的原始X Y
    public static final float SCALE_MAX = 8.0f;//缩放大小最大倍数
    private static final float SCALE_MIN = 1.0f;//缩放大小最小倍数

    public mkScaleView(Context context) {
        this(context,null);
    }

    public mkScaleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public mkScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        //双指操作时拦截事件
        boolean use = false;
        // Returning true while two or more pointers are down makes this layout take the rest of
        // the gesture from its children, which then receive a cancel. One-finger touches pass
        // through to the children.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                point_num = 1;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);//记录双指初始距离
                point_num++;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                point_num--;
                break;
            case MotionEvent.ACTION_UP:
                point_num = 0;
                downX = 0;
                downY = 0;
                break;
        }
        if (point_num > 1) {
            use = true;
        } else {
            use = false;
        }
        return use;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A false return for ACTION_DOWN stops the rest of that gesture from being delivered here.
        if (!isCanTouch){
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                //单指操作屏幕
                point_num = 1;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                //双指操作屏幕
                oldDist = spacing(event);//记录双指初始距离
                point_num++;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a count of exactly two is handled, since spacing() measures just the first
                // two pointers and returns 0 for any other count.
                if (point_num == 2) {
                    moveDist = spacing(event);
                    // 双指距离变化较小时视为平移，否则视为缩放
                    if (moveDist - oldDist < 25 && moveDist - oldDist > -25) {
                        // Panning moves the pivot by the first pointer's offset since the
                        // previous two-finger move event.
                        setSelfPivot((float) (downX - event.getX()), (float) (downY - event.getY()));
                        moveX = event.getX();
                        moveY = event.getY();
                        moveRawX = event.getRawX();
                        moveRawY = event.getRawY();
                    } else {
                        // oldDist is reset after each zoom step, so past the 25 px band each
                        // change in distance is added once. For example, width 1000 with fingers
                        // 100 px farther apart adds 0.1.
                        float scale = (float) (getScaleX() + ((moveDist - oldDist) / this.getWidth()));
                        oldDist = moveDist;
                        // A result of SCALE_MAX or more leaves the scale unchanged. Anything below
                        // SCALE_MIN is raised to SCALE_MIN.
                        if (scale > SCALE_MIN && scale < SCALE_MAX) {
                            setScale(scale);
                        }else if (scale < SCALE_MIN){
                            setScale(SCALE_MIN);
                        }
                    }
                    // The first pointer's position is saved after both pan and zoom steps, so the
                    // next pan offset is measured from this event.
                    downX = event.getX();
                    downY = event.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                point_num--;
                break;
            case MotionEvent.ACTION_UP:
                point_num = 0;
                downX = 0;
                downY = 0;
                break;
        }
        return true;
    }

    private void setSelfPivot(float moveX, float moveY) {
        float pivotX = getPivotX();
        float pivotY = getPivotY();

        pivotX = pivotX + moveX;
        pivotY = pivotY + moveY;
        Log.e("mkLog","setPivotX:"+pivotX + "  setPivotY:"+pivotY+"  getWidth:"+getWidth()+"  getHeight:"+getHeight());
        //将焦点限制在控件范围内
        if (pivotX < 0 && pivotY < 0) {
            pivotX = 0;
            pivotY = 0;

        } else if (pivotX > 0 && pivotY < 0) {
            if (pivotX > getWidth()) {
                pivotX = getWidth();
            }
            pivotY = 0;

        } else if (pivotX < 0 && pivotY > 0) {
            if (pivotY > getHeight()) {
                pivotY = getHeight();
            }
            pivotX = 0;
        }else{
            if (pivotX > getWidth()) {
                pivotX = getWidth();
            }
            if (pivotY > getHeight()) {
                pivotY = getHeight();
            }
        }
        setPivot(pivotX,pivotY);
    }

    private double spacing(MotionEvent event) {
        double dblReturn=0;
        float x,y;
        // Returns the straight-line distance between pointers 0 and 1, or 0 when there are not
        // exactly two pointers.
        if(event.getPointerCount()==2) {
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
            dblReturn=Math.sqrt(x * x + y * y); }
        return dblReturn;
    }

    /**
     * 设置焦点位置x,y
     *
     * @param x
     * @param y
     */
    public void setPivot(float x, float y) {
        setPivotX(x);
        setPivotY(y);
    }

    /**
     * 设置缩放
     *
     * @param scale
     */
    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
        // The listener runs after both axes have changed, so it sees the new scale.
        if (scaleListener != null) {
            scaleListener.scale();
        }
    }

    /**
     * 初始化scale缩放
     */
    public void setInitScale() {
        // Resets the scale without calling the listener, and leaves the pivot where it is.
        setScaleX(1f);
        setScaleY(1f);
    }

    /*
     * 委托scale事件
     */
    public void setScaleListener(ScaleListener listener) {
        scaleListener = listener;
    }

    /**
     * 缩放监听事件
     */
    public interface ScaleListener {
        public void scale();
    }
}
