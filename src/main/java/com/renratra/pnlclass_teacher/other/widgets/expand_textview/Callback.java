package com.renratra.pnlclass_teacher.other.widgets.expand_textview;

/**
 * State callbacks are fired from onMeasure, so they can repeat on every layout pass.
 */
public interface Callback {

    void onExpandClick(); //单击更多时触发
    void onCollapseClick(); //单击收起时触发
    void onExpand(); //显示更多时触发
    void onCollapse(); //显示收起时触发
    void onLoss(); //不需要显示完整文本时触发
}
