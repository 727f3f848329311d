/*
 * A recording marker placed inside an AbsoluteLayout container, which either shows a flashing
 * indicator with a seconds counter while recording or shows an icon once it has audio. Touch
 * handling in onTouchEvent chooses between a click, a drag or an onNoMove callback by counting
 * ACTION_MOVE events. A drag goes through moveView, which clamps the view inside the container's
 * markingContainerAlW and markingContainerAlH size. Recording runs from startAlphaAnimation to
 * stopAlphaAnimation, and a Handler ticks seconds until it reaches 60, which asks the OnStopRecord
 * listener to stop.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;

public class RecordingView extends RelativeLayout {
    /**
     * The view only stores this text and hands it back.
     */
    public String recordingStr;
    private Context context;
    /**
     * Mirror of the current layout x and y, updated by moveView, setPosition and
     * stopAlphaAnimation.
     */
    public double postX;
    public double postY;

    private LinearLayout recordingLl;
    private ImageView recordingImg;
    private TextView recordingTv;
    /**
     * Screen Y of the parent, refreshed on every measure, so moveView can turn raw screen Y into
     * parent coordinates.
     */
    private int parentY;

    /**
     * Container size that callers must set before dragging, because moveView clamps against these
     * values.
     */
    public int markingContainerAlW;
    public int markingContainerAlH;

    private onNoMove onNoMove;
    /**
     * Count of ACTION_MOVE events since the last ACTION_DOWN, used to tell a tap from a drag.
     */
    private int eventNumber;

    /**
     * Starts at 1, so the first tick shows 2'' one second after startAlphaAnimation.
     */
    private int seconds = 1;


    public int recordingTime;


    private Handler handler = new Handler();

    /**
     * Ticks once per second while recording. At 60 it stops rescheduling and leaves the stop to
     * the listener.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (seconds >= 60) {
                if (onStopRecord != null) {
                    onStopRecord.stopRecord();
                }
            } else {
                seconds++;
                recordingTv.setText(String.format("%d''", seconds));
                handler.postDelayed(this, 1000);
            }
        }
    };

    public boolean isRecording = false;
    private View flashingV;
    AlphaAnimation alphaAnimation;

    /**
     * 0 selects the explain icons, and any other value selects the homework icons.
     */
    private int type;


    public int videoTime = 0;
    /**
     * 0 means no audio yet: the view can be dragged and shows the flashing layout. A nonzero id
     * shows the icon instead.
     */
    public int audioId = 0;

    public RecordingView(Context context, int audioId, int type) {
        super(context);
        this.context = context;
        this.audioId = audioId;
        this.type = type;
        init(context);
    }

    public RecordingView(Context context, AttributeSet attrs, int audioId, int type) {
        super(context, attrs);
        this.context = context;
        this.audioId = audioId;
        this.type = type;
        init(context);
    }


    public RecordingView(Context context, AttributeSet attrs, int defStyleAttr, int audioId, int type) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.audioId = audioId;
        this.type = type;
        init(context);
    }


    public String getRecordingStr() {
        return recordingStr;
    }

    public void setRecordingStr(String recordingStr) {
        this.recordingStr = recordingStr;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after the measure so the parent offset is current whenever the layout changes.
        int[] locs = new int[2];
        ((ViewGroup) getParent()).getLocationOnScreen(locs);
        parentY = locs[1];
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                eventNumber = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a view without audio can be dragged. The drag begins after more than 10
                // moves, so small jitter stays a tap.
                if (audioId == 0) {
                    Log.i("MoveTextView", "触发一次");
                    eventNumber++;
                    if (eventNumber > 10) {
                        moveView(event.getRawX(), event.getRawY());
                    }
                } else {
                    eventNumber++;
                    if (eventNumber > 10 && onNoMove != null) {
                        onNoMove.onNoMove();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap is fewer than 10 moves. With exactly 10 moves, neither a click nor a drag
                // happens.
                if (eventNumber < 10 && onClickListener != null) {
                    onClickListener.onClick(this);
                }
                break;
        }
        return true;
    }

    private OnClickListener onClickListener;

    /**
     * type and audioId must be assigned before this is called, as every constructor does.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recording_view, this, true);
        recordingLl = view.findViewById(R.id.recordingLl);
        flashingV = view.findViewById(R.id.flashingV);
        recordingTv = view.findViewById(R.id.recordingTv);
        recordingImg = view.findViewById(R.id.recordingImg);
        recordingImg.setImageResource(type == 0 ? R.mipmap.icon_explain_recording : R.mipmap.icon_homework_recording);
        if (audioId != 0) {
            recordingImg.setVisibility(VISIBLE);
            recordingLl.setVisibility(GONE);
        } else {
            recordingImg.setVisibility(GONE);
            recordingLl.setVisibility(VISIBLE);
        }
    }


    /**
     * Centres the view on the raw touch point and clamps it inside the container. Example: raw x
     * 500 with width 100 gives XX 450, and raw y 800 with parentY 200 and height 80 gives YY 560.
     * Each value is then kept within 0 and the container size minus the view size.
     */
    public void moveView(float x, float y) {
        // The parent must be an AbsoluteLayout, otherwise this cast fails.
        AbsoluteLayout.LayoutParams lParams = (AbsoluteLayout.LayoutParams) getLayoutParams();
        int XX = (int) x - getWidth() / 2;
        int YY = (int) y - parentY - getHeight() / 2;
        if (XX <= 0) {
            XX = 0;
        }
        if (YY <= 0) {
            YY = 0;
        }
        if (XX >= markingContainerAlW - getWidth()) {
            XX = markingContainerAlW - getWidth();
        }
        if (YY > markingContainerAlH - getHeight()) {
            YY = markingContainerAlH - getHeight();
        }
        lParams.x = XX;
        lParams.y = YY;
        postX = lParams.x;
        postY = lParams.y;
        LogUtil.d("屏幕宽度：" + AppUtil.getWindowWidth(context) + "---屏幕高度：" + AppUtil.getWindowHeigh(context));
        LogUtil.d("markingContainerAlW:" + markingContainerAlW + "---markingContainerAlH:" + markingContainerAlH);
        LogUtil.d("rawX:" + x + "---rawY:" + y);
        LogUtil.d("XX:" + XX + "---YY:" + YY);
        setLayoutParams(lParams);
    }

    /**
     * Places the view at the given x and y without clamping, for example when restoring a saved
     * marker.
     */
    public void setPosition(int x, int y) {

        AbsoluteLayout.LayoutParams lParams = (AbsoluteLayout.LayoutParams) getLayoutParams();
        lParams.x = x;
        lParams.y = y;
        postX = x;
        postY = y;

        LogUtil.d("x" + postX + "---y" + postY);
        setLayoutParams(lParams);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }


    private OnStopRecord onStopRecord;


    public void setOnStopRecordListener(OnStopRecord listener) {
        this.onStopRecord = listener;
    }

    public interface OnStopRecord {
        void stopRecord();
    }

    public void setOnNoMoveListener(onNoMove listener) {
        this.onNoMove = listener;
    }

    public interface onNoMove {
        void onNoMove();
    }


    /**
     * 开始闪烁动画，闪烁计时器
     */
    public void startAlphaAnimation() {
        isRecording = true;
        alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.RESTART);
        // Repeats a one-second fade from 0.1 to full alpha until clearAnimation in
        // stopAlphaAnimation.
        flashingV.setAnimation(alphaAnimation);
        alphaAnimation.start();
        handler.postDelayed(timerRunnable, 1000);
    }

    /**
     * 停止闪烁动画，闪烁计时器停止留言记录，隐藏闪烁ll，显示图片
     */
    public void stopAlphaAnimation() {
        // Saves the counted seconds before the timer is cancelled.
        recordingTime = seconds;
        isRecording = false;
        recordingImg.setVisibility(VISIBLE);
        recordingLl.setVisibility(GONE);
        handler.removeCallbacks(timerRunnable);
        // Clears every pending callback on this handler, not only the timer.
        handler.removeCallbacksAndMessages(null);
        flashingV.clearAnimation();
        // When the marker sits at or past the right limit, its x is moved to the container width
        // minus half the view width.
        if (postX >= markingContainerAlW - getWidth()) {
            AbsoluteLayout.LayoutParams lParams = (AbsoluteLayout.LayoutParams) getLayoutParams();
            lParams.x = markingContainerAlW - getWidth() / 2;
            postX = lParams.x;
            setLayoutParams(lParams);
        }

    }

    /**
     * 选中时候切换图标
     */
    public void setIsselected(boolean isselected) {
        if (type == 0) {
            // Chooses the normal icon when selected and the "_n" icon otherwise, within the icon
            // family set by type.
            recordingImg.setImageResource(isselected ? R.mipmap.icon_explain_recording : R.mipmap.icon_explain_recording_n);
        } else {
            recordingImg.setImageResource(isselected ? R.mipmap.icon_homework_recording : R.mipmap.icon_homework_recording_n);
        }
    }


}
