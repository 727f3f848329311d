/*
 * Four-action dialog callback: close, confirm, cancel and a third-button handler.
 */
package com.renratra.pnlclass_teacher.view.iview;

public interface IDialogFourView {
    void onClose();
    void onSure();
    void cancel();
    void erWai();//第三个按钮的点击事件
}
