package com.renratra.pnlclass_teacher.other.widgets.titlebar;

import android.view.View;

/**
 * 标题栏左侧按钮点击事件
 */
public class IButtonClickListener {
    /**
     * 左侧按钮点击事件
     * @param v
     * @return 是否拦截事件 返回true 不执行默认 返回false 执行默认finish方法
     */
    public boolean left(View v){
        // Returning false makes TitleBar finish the page; override and return true to keep it
        // open.
        return false;
    }

    /**
     * 右侧按钮点击事件
     * @param v
     */
    public void right(View v){}
}
