/*
 * Shows a toast-like overlay inside the hosting Activity's content frame instead of a system
 * toast. A factory method builds an instance from one of two layouts and sets how long it stays:
 * 2500 ms for LENGTH_LONG and 1500 ms for anything else. show() attaches the view, fades it in
 * over 600 ms and schedules mHideRunnable. The fade-out's end listener then detaches the view,
 * resets isShow and calls the optional ToastDismiss callback.
 */
package com.renratra.pnlclass_teacher.other.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;

public class ToastUtils {

    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG  = 1;

    private static final int ANIMATION_DURATION = 600;

    /**
     * Default of 2000 ms, which every factory overwrites.
     */
    private int            HIDE_DELAY = 2 * 1000;

    /**
     * True while the overlay is attached. The constructors that check for a null context also set
     * it, so show() then does nothing.
     */
    private boolean isShow = false;

    private View mView;

    private RelativeLayout mContainer;
    private ViewGroup      container;
    private TextView       tvLine1;
    private ImageView      iv_toast;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so instances must be
     * created on a thread that has one, normally the main thread.
     */
    private Handler        mHandler = new Handler();
    private Context        mContext;

    private AlphaAnimation mFadeInAnimation, mFadeOutAnimation;


    private ToastDismiss toastDismiss;

    /**
     * 带图片的toast
     * @param mContext
     * @param iconId
     * @param msg
     */
    private ToastUtils(Context mContext, int iconId, String msg) {
        this.mContext = mContext;
        if(mContext == null){
            isShow = true;
            return;
        }
        // The context must be an Activity, or the cast throws ClassCastException;
        // android.R.id.content is the frame that the overlay is added to.
        container = ((Activity)mContext).findViewById(android.R.id.content);
        mView = View.inflate(mContext, R.layout.dialog_toast, null);
        mContainer = mView.findViewById(R.id.mbContainer);
        tvLine1 = mView.findViewById(R.id.tvLine1);
        iv_toast = mView.findViewById(R.id.iv_toast);
        iv_toast.setImageResource(iconId);
        tvLine1.setText(msg);
    }

    /**
     * 带图片的toast
     * @param mContext
     * @param iconId
     * @param msg
     */
    private ToastUtils(Context mContext, int iconId, String msg, ToastDismiss toastDismiss) {
        // Has no null check: it requires a non-null Activity and stores the callback that
        // onAnimationEnd calls.
        this.toastDismiss = toastDismiss;
        this.mContext = mContext;
        container = ((Activity)mContext).findViewById(android.R.id.content);
        mView = View.inflate(mContext, R.layout.dialog_toast, null);
        mContainer = mView.findViewById(R.id.mbContainer);
        tvLine1 = mView.findViewById(R.id.tvLine1);
        iv_toast = mView.findViewById(R.id.iv_toast);
        iv_toast.setImageResource(iconId);
        tvLine1.setText(msg);
    }
    /**
     * 不带图片，显示在底部
     * @param mContext
     * @param msg
     */
    private ToastUtils(Context mContext, String msg) {
        this.mContext = mContext;
        if(mContext == null){
            isShow = true;
            return;
        }
        container = ((Activity)mContext).findViewById(android.R.id.content);
        // Uses the bottom layout, dialog_toast2; the icon view is looked up but no image is set.
        mView = View.inflate(mContext, R.layout.dialog_toast2, null);
        mContainer = mView.findViewById(R.id.mbContainer);
        tvLine1 = mView.findViewById(R.id.tvLine1);
        iv_toast = mView.findViewById(R.id.iv_toast);
        tvLine1.setText(msg);
    }

    /**
     *
     * @function 在页面底部显示的toast
     * @param context
     * @param msg
     * @param duration LENGTH_LONG 或 LENGTH_SHORT
     * @return
     */
    public static ToastUtils makeTextBottom(Context context, String msg, int duration) {
        ToastUtils mb = new ToastUtils(context, msg);
        // Every duration other than LENGTH_LONG counts as short.
        if(duration == LENGTH_LONG){
            mb.HIDE_DELAY = 2500;
        }else {
            mb.HIDE_DELAY = 1500;
        }
        return mb;
    }

    /**
     *
     * @function 带图片的toast
     * @param context
     * @param msg
     * @param duration LENGTH_LONG 或 LENGTH_SHORT
     * @return
     */
    public static ToastUtils makeText(Context context,int iconId, String msg, int duration) {
        ToastUtils mb = new ToastUtils(context,iconId, msg);
        if(duration == LENGTH_LONG){
            mb.HIDE_DELAY = 2500;
        }else {
            mb.HIDE_DELAY = 1500;
        }
        return mb;
    }
    public static ToastUtils makeText(Context context,int iconId, String msg, int duration,ToastDismiss toastDismiss) {
        ToastUtils mb = new ToastUtils(context,iconId, msg, toastDismiss);
        if(duration == LENGTH_LONG){
            mb.HIDE_DELAY = 2500;
        }else {
            mb.HIDE_DELAY = 1500;
        }
        return mb;
    }

    public void show() {
        if(isShow){
            return;
        }
        isShow = true;
        mFadeInAnimation = new AlphaAnimation(0f, 1f);
        mFadeOutAnimation = new AlphaAnimation(1f, 0f);
        mFadeOutAnimation.setDuration(ANIMATION_DURATION);

        mFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }


            @Override
            public void onAnimationRepeat(Animation animation) {
            }


            @Override
            public void onAnimationEnd(Animation animation) {
                // Detaching and resetting isShow lets the same instance be shown again; the
                // callback runs only after removal.
                mContainer.setVisibility(View.GONE);
                container.removeView(mView);
                isShow = false;
                if(toastDismiss != null){
                    toastDismiss.dismissToast();
                }
            }
        });
        container.addView(mView);
        mFadeInAnimation.setDuration(ANIMATION_DURATION);
        mContainer.startAnimation(mFadeInAnimation);
        // The delay counts from the start of show(), so for LENGTH_LONG the fade-in covers 0–600
        // ms, the fade-out starts at 2500 ms and the view is gone at about 3100 ms.
        mHandler.postDelayed(mHideRunnable, HIDE_DELAY);
    }

    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            mContainer.startAnimation(mFadeOutAnimation);
        }
    };

    public interface ToastDismiss{
        void dismissToast();
    }
}
