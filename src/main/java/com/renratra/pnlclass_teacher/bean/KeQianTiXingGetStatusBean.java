/*
 * Holds two int status values, thirtyBeforeOpen and dayEightOpen, with plain accessors; both read
 * 0 until set, and nothing here limits their range.
 */
package com.renratra.pnlclass_teacher.bean;

public class KeQianTiXingGetStatusBean {

    private int thirtyBeforeOpen;
    private int dayEightOpen;

    public int getThirtyBeforeOpen() {
        return thirtyBeforeOpen;
    }

    public void setThirtyBeforeOpen(int thirtyBeforeOpen) {
        this.thirtyBeforeOpen = thirtyBeforeOpen;
    }

    public int getDayEightOpen() {
        return dayEightOpen;
    }

    public void setDayEightOpen(int dayEightOpen) {
        this.dayEightOpen = dayEightOpen;
    }
}
