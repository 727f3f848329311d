/*
 * Three-action dialog callback with close, confirm and cancel handlers.
 */
package com.renratra.pnlclass_teacher.view.iview;

public interface IDialogThreeView {
    void onClose();
    void onSure();
    void cancel();
}
