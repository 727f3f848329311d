package com.renratra.pnlclass_teacher.other.widgets.titlebar;

import android.view.View;

/**
 * 标题栏右侧按钮点击事件
 */
public class IRightButtonClickListener {
    /**
     * 左侧按钮点击事件
     * @param v
     * @return 默认返回false
     */
    public boolean left(View v){
        // TitleBar only ever calls right() on this listener, so this return value is never read.
        return false;
    }

    /**
     * 右侧按钮点击事件
     * @param v
     */
    public void right(View v){}
}
