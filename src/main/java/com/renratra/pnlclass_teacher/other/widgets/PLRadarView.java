/*
 * Draws a radar chart: concentric polygon rings with one vertex per content item, spokes on the
 * outer ring, a label beside each outer vertex, and an outlined, filled shape joining each item's
 * grade. Callers set the contents, the ring count and a rotation; each setter stores its value and
 * invalidates. onDraw then recomputes all geometry from the current size on every frame, and draws
 * nothing until contents has been set.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.renratra.pnlclass_teacher.other.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class PLRadarView extends View {

    /**
     * mPaint draws the grid, mPaint1 the data outline, mPaint2 its translucent fill, mPaint3 the
     * solid vertex dots and mPaint4 the labels.
     */
    private Paint mPaint,mPaint1,mPaint2,mPaint3,mPaint4;

    /**
     * Number of rings; each content's grade is expected within 1..grade, since it picks the ring
     * its data vertex sits on.
     */
    private int grade = 5;
    private int width,height;
    private int cx,cy;
    private float r1;
    private int polygon; //多边形的个数 就是有几项数据
    /**
     * Rotation in radians, added to every vertex angle.
     */
    private double offsetAngle = 0;
    private ArrayList<Content> contents;
    /**
     * Every ring vertex from the current draw, stored ring by ring from the inside out, so ring i
     * vertex j sits at index i*polygon + j.
     */
    private List<Point> points;

    public PLRadarView(Context context) {
        this(context,null);
    }

    public PLRadarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PLRadarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(2f);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#E9E9E9"));



        mPaint1 = new Paint(mPaint);
        mPaint1.setStrokeWidth(4f);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setColor(Color.parseColor("#FD5E02"));

        mPaint2 = new Paint(mPaint1);
        mPaint2.setStyle(Paint.Style.FILL);
        mPaint2.setColor(Color.parseColor("#33FD5E02"));


        mPaint3 = new Paint(mPaint2);
        mPaint3.setColor(Color.parseColor("#FD5E02"));


        mPaint4 = new Paint(mPaint2);
        mPaint4.setTextSize(34f);
        mPaint4.setColor(Color.parseColor("#9B9B9B"));


    }

    /**
     * 设置偏移角度
     * @param angle 角度（度）
     */
    public void setOffsetAngle(double angle){
        // Degrees become radians; at 0 the first vertex points right, and because screen y grows
        // downward, -90 puts it at the top.
        this.offsetAngle = angle * (Math.PI / 180);
        invalidate();
    }

    /**
     * 设置等级
     * @param grade 等级数
     */
    public void setGrade(int grade){
        this.grade = grade;
        invalidate();
    }

    /**
     * 设置等级数据
     * @param contents 等级内容
     */
    public void setContents(ArrayList<Content> contents){
        this.contents = contents;
        invalidate();
    }

    /**
     * 初始化圆心 以及多边形的个数
     */
    private void initData(){
        // Rebuilt on each draw so vertices from earlier frames never pile up. Example: a 400x300
        // view gives cx 200, cy 150 and r1 = 300/2*0.7 = 105, with the integer halving done before
        // the 0.7 scale.
        points = new ArrayList<>();
        //宽高
        width = getWidth();
        height = getHeight();
        //多边形的个数
        polygon = contents.size();
        //画布正中心坐标
        cx = width / 2;
        cy = height / 2;
        //内切圆半径
        r1 = Math.min(width, height) / 2 * 0.7f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(contents == null)
            return;

        // polygon comes from contents.size(), so at least one content is needed; with none, the
        // angle divides by zero and contents.get(0) fails.
        initData();
        Path path = new Path();
        float x,y;
        float angle =  (float) (2* Math.PI /polygon);//计算出每一个点之间的角度
        // Ring i gets radius (i+1)*r, so the outermost ring reaches r1.
        float r = r1/grade;
        for (int i = 0; i < grade ; i++) {
            float curR = i * r + r;
            path.reset();//重置path
            for (int j = 0; j < polygon; j++) {
                x  = (float) (cx + curR * Math.cos(angle * j + offsetAngle));
                y  = (float) (cy + curR * Math.sin(angle * j + offsetAngle));
                if(j == 0){ //第一个点作为起点
                    path.moveTo(x,y);
                    // Only on the outermost ring does the path detour to the center and back,
                    // drawing one spoke per vertex within the same path.
                    if(i == grade - 1){
                        path.lineTo(cx,cy);
                        path.lineTo(x,y);
                    }
                }else {
                    path.lineTo(x,y);
                    if(i == grade - 1){
                        path.lineTo(cx,cy);
                        path.lineTo(x,y);
                    }

                }
                // Recorded in ring order, which the grade lookups below depend on.
                points.add(new Point(x,y));
            }
            path.close();//闭合path
            canvas.drawPath(path,mPaint);
        }
        path.reset();
        // Content 0 with grade g sits on ring g-1 at vertex 0, which is index polygon*g - polygon.
        path.moveTo(points.get(polygon*contents.get(0).grade - polygon).x,
                points.get(polygon*contents.get(0).grade - polygon).y);
        canvas.drawCircle(points.get(polygon*contents.get(0).grade - polygon).x,
                points.get(polygon*contents.get(0).grade - polygon).y,
                AppUtil.dip2px(getContext(),3),mPaint3);
        // For content index c = size - i, index polygon*g - i equals (g-1)*polygon + c because
        // polygon equals size. Example: with 5 items, c = 2 and grade 3 give i = 3 and index 12,
        // the third vertex of the third ring.
        for (int i = contents.size()-1 ; i > 0 ; i --){
            float x1 = points.get(polygon*contents.get(contents.size()-i).grade - i).x;
            float y1 = points.get(polygon*contents.get(contents.size()-i).grade - i).y;

            path.lineTo(x1,y1);
            canvas.drawCircle(x1,y1,AppUtil.dip2px(getContext(),3),mPaint3);
        }
        int k = 0;
        // The last polygon entries form the outer ring, so each label goes just outside its item's
        // outer vertex, with k walking the contents in step.
        for (int i = points.size() - polygon; i < points.size(); i++) {
            String text = contents.get(k).text;
            k++;
            float textX = points.get(i).x;
            float textY = points.get(i).y;

            // Labels left of center end 10dp before their vertex, labels right of center start
            // 10dp after it, and those on the center line are centered.
            if(textX == cx){
                textX -= mPaint4.measureText(text)/2;
            }else if(textX > cx){
                textX += AppUtil.dip2px(getContext(),10);
            }else if(textX < cx){
                textX = textX - mPaint4.measureText(text) - AppUtil.dip2px(getContext(),10);
            }

            // Below center the baseline drops by one text size so the glyphs clear the vertex;
            // above center it sits 10dp higher.
            if(textY == cy){
                textY -= mPaint4.measureText(text)/2 + AppUtil.dip2px(getContext(),10);
            }else if(textY > cy){
                textY += mPaint4.getTextSize();
            }else if(textY < cy){
                textY -= AppUtil.dip2px(getContext(),10);
            }

            canvas.drawText(text,textX,textY,mPaint4);

        }
        // Closing joins the last item back to the first; the translucent fill is painted over the
        // outline.
        path.close();
        canvas.drawPath(path,mPaint1);
        canvas.drawPath(path,mPaint2);

    }

    private class Point {
        float x,y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * One axis of the chart: a label and a grade, which picks the ring (1 is innermost) its data
     * vertex sits on.
     */
    public static class Content{
        private String text;
        private int grade;

        public Content(String text,int grade) {
            this.text = text;
            this.grade = grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getGrade() {
            return grade;
        }


    }
}
