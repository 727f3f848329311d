/*
 * Lets a layout be inflated and shown as an overlay inside an Activity's content area without
 * using a dialog. setContentView must be called first: it locates the Activity's
 * android.R.id.content container and inflates the root view. show then adds that view to the
 * container, and dismiss removes it, notifies the listener and clears all three references. After
 * dismiss, setContentView must be called again before show or findViewById can work.
 */
package com.renratra.pnlclass_teacher.view.view_controller;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 挂载到Activity内容区域的视图基类
 */

public abstract class BaseView {
    /**
     * Cast to Activity in setContentView, so it must be an Activity or that call throws
     * ClassCastException.
     */
    public Context mContext;
    private ViewGroup container;
    private View mView;

    private OnDismissListener onDismissListener;

    public BaseView(Context context) {
        mContext = context;
    }

    /**
     * 根布局，此方法必须调用
     * @param layoutId
     */
    public void setContentView(int layoutId){
        container = ((Activity)mContext).findViewById(android.R.id.content);
        mView = View.inflate(mContext,layoutId,null);
    }

    /**
     * 根据id获取View
     * @param viewId
     * @param <T>
     * @return
     */
    public <T extends View> T findViewById(int viewId){
        if (mView == null){
            throw new NullPointerException("根布局为空，请先调用setContentView设置根布局");
        }
        return mView.findViewById(viewId);
    }

    /**
     * 显示View
     */
    public void show(){
        container.addView(mView);
    }

    /**
     * 移除View
     */
    public void dismiss(){
        // After removing the view, dismiss fires the listener at most once and then drops it along
        // with the view and container. A second dismiss would throw, because container is then
        // null.
        if (mView != null){
            container.removeView(mView);
        }
        if (onDismissListener != null){
            onDismissListener.onDismiss();
        }
        container = null;
        mView = null;
        onDismissListener = null;
    }

    //设置View是否可见
    public void setVisibility(int visibility){
        // Only VISIBLE, INVISIBLE and GONE are applied; any other value, or a call before
        // setContentView, does nothing.
        switch (visibility){
            case View.VISIBLE:
                if(mView != null){
                    mView.setVisibility(View.VISIBLE);
                }
                break;
            case View.INVISIBLE:
                if(mView != null){
                    mView.setVisibility(View.INVISIBLE);
                }
                break;
            case View.GONE:
                if (mView != null){
                    mView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 页面关闭监听
     */
    public interface OnDismissListener{
        public void onDismiss();
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
