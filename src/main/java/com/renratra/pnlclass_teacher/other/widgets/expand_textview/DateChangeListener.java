/*
 * Listener with one method that receives a position and a StudentWorkBean.
 */
package com.renratra.pnlclass_teacher.other.widgets.expand_textview;

import com.renratra.pnlclass_teacher.bean.StudentWorkBean;

public interface DateChangeListener {
    void onDateChange(int position, StudentWorkBean studentWorkBean);

}
