/*
 * Holds two int permission values, isEdit and isView, each 0 until set; nothing here turns them
 * into booleans.
 */
package com.renratra.pnlclass_teacher.bean;

public class TeamAuthBean {

    private int isEdit;
    private int isView;

    public int getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public int getIsView() {
        return isView;
    }

    public void setIsView(int isView) {
        this.isView = isView;
    }
}
