/*
 * Two-button dialog callback; the courseware fragment uses it to confirm deletion.
 */
package com.renratra.pnlclass_teacher.view.iview;

public interface IDialogTwoView {
    void onSure();
    void cancel();
}
