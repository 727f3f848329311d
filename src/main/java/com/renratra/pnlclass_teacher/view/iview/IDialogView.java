/*
 * Single-button dialog callback with only a confirm handler.
 */
package com.renratra.pnlclass_teacher.view.iview;

public interface IDialogView {
    void onSure();
}
