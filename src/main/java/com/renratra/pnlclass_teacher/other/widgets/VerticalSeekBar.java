/*
 * A vertical slider built from plain child views in a FrameLayout: a full-height track, a
 * secondary fill and a primary fill that grow up from the bottom, and a thumb drawn over them.
 * Progress is kept on a 0..mMax scale and turned into pixel heights and margins only from the
 * measured content height, so values set before layout are applied again in onSizeChanged. Touches
 * are read in dispatchTouchEvent, mapped from the vertical position to a progress value, and sent
 * through setProgress. setProgress calls the seekTo callback on every call, and calls the change
 * listener only when the value differs.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.renratra.pnlclass_teacher.R;

public class VerticalSeekBar extends FrameLayout {

    /**
     * Callbacks for drags and programmatic changes. onrequestDisallowInterceptTouchEvent gets true
     * on touch down and false on up or cancel; it is up to the receiver whether to stop a parent
     * from taking over the gesture.
     */
    public interface OnSeekBarChangeListener {
        public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);
        public void onStartTrackingTouch(VerticalSeekBar seekBar);
        public void onStopTrackingTouch(VerticalSeekBar seekBar);
        public void onrequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    private OnSeekBarChangeListener mOnSeekBarChangeListener;

    private View mBg;
    private View mProgressBg;
    private View mSecondaryProgressBg;

    private FrameLayout mSlider;

    /**
     * Both progress values are clamped to 0..mMax by their setters; setMax only stores the value,
     * and the fills pick it up at the next progress update or size change.
     */
    private int mProgress = 0;
    private int mSecondaryProgress = 0;
    private int mMax = 100;

    /**
     * True from the first progress change of a gesture until its up or cancel, so
     * onStartTrackingTouch fires once per gesture.
     */
    private boolean mTrackingTouch = false;

    /**
     * Raw pixel values, not scaled by screen density: bar width and corner radius, then the
     * thumb's side length below.
     */
    private int mBGSize = 6;
    private int mBGRadius = 20;

    private int mCircleSize = 60;
    private VerticalSeekBarInterFace verticalSeekBarInterFace;
    public void setVerticalSeekBarInterFace(VerticalSeekBarInterFace verticalSeekBarInterFace){
        this.verticalSeekBarInterFace=verticalSeekBarInterFace;
    }
    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public VerticalSeekBar(Context context) {
        super(context);
        initialize(context);
    }

    @SuppressWarnings("deprecation")
    private void initialize(Context context){
        // Children are added in drawing order: track, secondary fill, primary fill, thumb. The
        // thumb therefore sits on top, and the primary fill covers the secondary one; both fills
        // start at height zero.
        FrameLayout.LayoutParams lpBg = new FrameLayout.LayoutParams(mBGSize, LayoutParams.MATCH_PARENT);
        lpBg.gravity = Gravity.CENTER_HORIZONTAL;

        mBg = new View(context);
        addView(mBg, lpBg);

        GradientDrawable itemDrawable = new GradientDrawable();
        itemDrawable.setColor(Color.parseColor("#FFBCBAB8"));
        itemDrawable.setCornerRadius(mBGRadius);
        mBg.setBackgroundDrawable(itemDrawable);


        FrameLayout.LayoutParams lpSecondaryProgress = new FrameLayout.LayoutParams(mBGSize, 0);
        lpSecondaryProgress.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        mSecondaryProgressBg = new View(context);
        addView(mSecondaryProgressBg, lpSecondaryProgress);

        GradientDrawable secondaryItemDrawable = new GradientDrawable();
        secondaryItemDrawable.setColor(Color.parseColor("#FFFF5959"));
        secondaryItemDrawable.setCornerRadius(mBGRadius);
        mSecondaryProgressBg.setBackgroundDrawable(secondaryItemDrawable);


        FrameLayout.LayoutParams lpProgress = new FrameLayout.LayoutParams(mBGSize, 0);
        lpProgress.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        mProgressBg = new View(context);
        addView(mProgressBg, lpProgress);

        GradientDrawable progressItemDrawable = new GradientDrawable();
        progressItemDrawable.setColor(Color.parseColor("#FFFF5959"));
        progressItemDrawable.setCornerRadius(mBGRadius);
        mProgressBg.setBackgroundDrawable(progressItemDrawable);
        // circle
        FrameLayout.LayoutParams lpSlider = new FrameLayout.LayoutParams(mCircleSize, mCircleSize);
        lpSlider.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        mSlider = new FrameLayout(context);
        addView(mSlider, lpSlider);

        GradientDrawable sliderDrawable = new GradientDrawable();
        sliderDrawable.setColor(Color.parseColor("#FFDDDDDD"));
        sliderDrawable.setShape(GradientDrawable.OVAL);

        FrameLayout.LayoutParams lpSliderImg = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpSliderImg.gravity = Gravity.CENTER;

        mSlider.setBackgroundResource(R.mipmap.ic_slider);



        // Being clickable makes this layout consume the down event, so it keeps receiving the move
        // and up events that dispatchTouchEvent reads.
        setClickable(true);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener mOnSeekBarChangeListener) {
        this.mOnSeekBarChangeListener = mOnSeekBarChangeListener;
    }

    @SuppressWarnings("deprecation")
    public void setThumb(Drawable background){
        mSlider.setBackgroundDrawable(background);
    }

    /**
     * updateProgress reads the thumb height back when placing it, so a new size changes the
     * thumb's position at the next progress update.
     */
    public void setThumbSize(int width, int height){
        FrameLayout.LayoutParams lps = (LayoutParams) mSlider.getLayoutParams();
        lps.width = width;
        lps.height = height;
        mSlider.setLayoutParams(lps);
    }

    /**
     * One width is applied to all three bars so the fills stay lined up with the track.
     */
    public void setProgressSize(int width){
        FrameLayout.LayoutParams lps = (LayoutParams) mProgressBg.getLayoutParams();
        lps.width = width;
        mProgressBg.setLayoutParams(lps);

        lps = (LayoutParams) mSecondaryProgressBg.getLayoutParams();
        lps.width = width;
        mSecondaryProgressBg.setLayoutParams(lps);

        lps = (LayoutParams) mBg.getLayoutParams();
        lps.width = width;
        mBg.setLayoutParams(lps);
    }

    @SuppressWarnings("deprecation")
    public void setProgressBackground(Drawable background){
        mBg.setBackgroundDrawable(background);
    }

    @SuppressWarnings("deprecation")
    public void setProgressDrawable(Drawable background){
        mProgressBg.setBackgroundDrawable(background);
    }

    @SuppressWarnings("deprecation")
    public void setSecondaryProgressDrawable(Drawable background){
        mSecondaryProgressBg.setBackgroundDrawable(background);
    }

    public void setMax(int max){
        mMax = max;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Clamps to 0..mMax; with max 100, 130 becomes 100 and -5 becomes 0. seekTo runs even when the
     * clamped value equals the current one, but layout and onProgressChanged happen only on a real
     * change.
     */
    private void setProgress(int progress, boolean fromUser) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > mMax) {
            progress = mMax;
        }
        if(verticalSeekBarInterFace!=null){
            verticalSeekBarInterFace.seekTo(progress);
        }

        if (mProgress != progress) {
            mProgress = progress;
            updateProgress(fromUser);
        }

    }

    /**
     * Example: content height 300, progress 50 of 100, thumb 60 high gives a fill of 300*50/100 =
     * 150 and a thumb bottom margin of (300-60)*50/100 = 120. The thumb therefore travels over the
     * height minus its own size and stays inside the view. Before layout the height is 0, so only
     * the listener is notified.
     */
    private void updateProgress(boolean fromUser) {
        int paddingTop = getPaddingTop();
        int paddingBtm = getPaddingBottom();
        int height = getHeight() - paddingTop - paddingBtm;

        if(height > 0){
            FrameLayout.LayoutParams lp = (LayoutParams) mProgressBg.getLayoutParams();
            lp.height = (height * mProgress) / mMax;
            mProgressBg.setLayoutParams(lp);

            // lp now holds the thumb's params, so lp.height below is the thumb height, not the
            // fill height.
            lp = (LayoutParams) mSlider.getLayoutParams();
            lp.bottomMargin = (height - lp.height) * mProgress / mMax;
            mSlider.setLayoutParams(lp);
        }


        if(mOnSeekBarChangeListener!=null){
            mOnSeekBarChangeListener.onProgressChanged(this, mProgress, fromUser);
        }
    }

    /**
     * Unlike setProgress, this redraws on every call and notifies no listener.
     */
    public void setSecondaryProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > mMax) {
            progress = mMax;
        }

        mSecondaryProgress = progress;
        updateSecondaryProgress();
    }

    private void updateSecondaryProgress() {
        int paddingTop = getPaddingTop();
        int paddingBtm = getPaddingBottom();
        int height = getHeight() - paddingTop - paddingBtm;

        if(height > 0){
            FrameLayout.LayoutParams lp;
            lp = (LayoutParams) mSecondaryProgressBg.getLayoutParams();
            lp.height = (height * mSecondaryProgress) / mMax;
            mSecondaryProgressBg.setLayoutParams(lp);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // y is clamped to the content area and made relative to its top, then progress =
        // mMax*(height-y)/height, so the top gives mMax and the bottom gives 0. Example: padding
        // top 10, height 300, touch at 85 gives y 75 and 100*225/300 = 75.
        int y = (int) event.getY();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int height = getHeight() - paddingTop - paddingBottom;
        y = y < paddingTop ? paddingTop : y;
        y = y > (paddingTop + height) ? (paddingTop + height) : y;
        // offset from the top of the track
        y = y - paddingTop;
        if(action == MotionEvent.ACTION_DOWN){
            if(mOnSeekBarChangeListener!=null){
                mOnSeekBarChangeListener.onrequestDisallowInterceptTouchEvent(true);
            }
            int progress = (mMax * (height - y)) / height;
            if (progress != mProgress) {
                if (!mTrackingTouch) {
                    mTrackingTouch = true;
                    if (mOnSeekBarChangeListener != null) {
                        mOnSeekBarChangeListener.onStartTrackingTouch(this);
                    }
                }
                setProgress(progress, true);
            }
        }else if(action == MotionEvent.ACTION_MOVE){
            int progress = (mMax * (height - y)) / height;
            if (progress != mProgress) {
                if (!mTrackingTouch) {
                    mTrackingTouch = true;
                    if (mOnSeekBarChangeListener != null) {
                        mOnSeekBarChangeListener.onStartTrackingTouch(this);
                    }
                }
                setProgress(progress, true);
            }
        }else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
            if(mOnSeekBarChangeListener!=null){
                mOnSeekBarChangeListener.onrequestDisallowInterceptTouchEvent(false);
            }
            mTrackingTouch = false;
            if (mOnSeekBarChangeListener != null) {
                mOnSeekBarChangeListener.onStopTrackingTouch(this);
            }
        }
        // The event still goes through normal dispatch, so the clickable handling sees it.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateProgress(false);
        updateSecondaryProgress();
        super.onSizeChanged(w, h, oldw, oldh);
    }
    /**
     * Receives the clamped value from each setProgress call, both from touches and from
     * programmatic sets.
     */
    public interface VerticalSeekBarInterFace{
        void seekTo(int progress);
    }

}
