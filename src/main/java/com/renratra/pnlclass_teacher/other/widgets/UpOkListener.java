package com.renratra.pnlclass_teacher.other.widgets;

/**
 * Callback interface with two no-argument methods, onOk and onNo, each implemented by the caller.
 */
public interface UpOkListener {
    void onOk();
    void onNo();
}
