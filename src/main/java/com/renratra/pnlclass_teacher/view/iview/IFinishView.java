/*
 * Callback with one no-argument finish hook.
 */
package com.renratra.pnlclass_teacher.view.iview;

public interface IFinishView {
    void finish();
}
