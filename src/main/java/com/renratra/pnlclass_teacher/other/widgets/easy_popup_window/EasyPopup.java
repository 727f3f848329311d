package com.renratra.pnlclass_teacher.other.widgets.easy_popup_window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

/**
 * Builder-style wrapper around a PopupWindow: set the content layout, create the popup, then show
 * it next to an anchor view with a vertical and a horizontal placement (see VerticalGravity and
 * HorizontalGravity) and extra x/y offsets in pixels.
 */
public class EasyPopup implements PopupWindow.OnDismissListener {

    /**
     * Vertical placement relative to the anchor.
     */
    public static final class VerticalGravity {
        public static final int CENTER = 0;
        public static final int ABOVE = 1;
        public static final int BELOW = 2;
        public static final int ALIGN_TOP = 3;
        public static final int ALIGN_BOTTOM = 4;
    }

    /**
     * Horizontal placement relative to the anchor.
     */
    public static final class HorizontalGravity {
        public static final int CENTER = 0;
        public static final int LEFT = 1;
        public static final int RIGHT = 2;
        public static final int ALIGN_LEFT = 3;
        public static final int ALIGN_RIGHT = 4;
    }

    /**
     * Called once the content is laid out in the shown popup, with the popup size in pixels.
     */
    public interface OnAttachedWindowListener {
        void onAttachedWindow(int windowWidth, int windowHeight, EasyPopup popup);
    }

    private final Context mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mLayoutId;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mFocusAndOutsideEnable = true;
    private OnAttachedWindowListener mOnAttachedWindowListener;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private boolean mAttachedNotified;

    public EasyPopup(Context context) {
        this.mContext = context;
    }

    public EasyPopup setContentView(int layoutId) {
        this.mLayoutId = layoutId;
        this.mContentView = null;
        return this;
    }

    /**
     * true lets the popup take focus and closes it on a touch outside or the back key.
     */
    public EasyPopup setFocusAndOutsideEnable(boolean focusAndOutsideEnable) {
        this.mFocusAndOutsideEnable = focusAndOutsideEnable;
        return this;
    }

    public EasyPopup setOnAttachedWindowListener(OnAttachedWindowListener listener) {
        this.mOnAttachedWindowListener = listener;
        return this;
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.mOnDismissListener = listener;
        return this;
    }

    /**
     * Inflates the content and builds the PopupWindow. Must be called before getView and showing.
     */
    public EasyPopup createPopup() {
        if (mContentView == null) {
            mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        }
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        // A background is needed for outside touches to dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(this);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Reported once per showing, on the first layout of the shown content.
                if (mPopupWindow.isShowing() && !mAttachedNotified) {
                    mAttachedNotified = true;
                    if (mOnAttachedWindowListener != null) {
                        mOnAttachedWindowListener.onAttachedWindow(mContentView.getWidth(), mContentView.getHeight(), EasyPopup.this);
                    }
                }
            }
        });
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return mContentView == null ? null : (T) mContentView.findViewById(viewId);
    }

    /**
     * Shows the popup next to anchor.
     *
     * @param vertGravity  one of VerticalGravity
     * @param horizGravity one of HorizontalGravity
     * @param x            extra horizontal offset in pixels
     * @param y            extra vertical offset in pixels
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        if (mPopupWindow == null) {
            createPopup();
        }
        mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = mContentView.getMeasuredWidth();
        int popupHeight = mContentView.getMeasuredHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();

        // showAsDropDown puts the popup's top-left corner at the anchor's bottom-left corner, so
        // the offsets are worked out from there.
        int offsetY;
        switch (vertGravity) {
            case VerticalGravity.ABOVE:
                offsetY = -(anchorHeight + popupHeight);
                break;
            case VerticalGravity.ALIGN_TOP:
                offsetY = -anchorHeight;
                break;
            case VerticalGravity.ALIGN_BOTTOM:
                offsetY = -popupHeight;
                break;
            case VerticalGravity.CENTER:
                offsetY = -(anchorHeight / 2 + popupHeight / 2);
                break;
            case VerticalGravity.BELOW:
            default:
                offsetY = 0;
                break;
        }
        int offsetX;
        switch (horizGravity) {
            case HorizontalGravity.LEFT:
                offsetX = -popupWidth;
                break;
            case HorizontalGravity.RIGHT:
                offsetX = anchorWidth;
                break;
            case HorizontalGravity.ALIGN_RIGHT:
                offsetX = anchorWidth - popupWidth;
                break;
            case HorizontalGravity.CENTER:
                offsetX = (anchorWidth - popupWidth) / 2;
                break;
            case HorizontalGravity.ALIGN_LEFT:
            default:
                offsetX = 0;
                break;
        }
        mAttachedNotified = false;
        mPopupWindow.showAsDropDown(anchor, offsetX + x, offsetY + y, Gravity.NO_GRAVITY);
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }
}
