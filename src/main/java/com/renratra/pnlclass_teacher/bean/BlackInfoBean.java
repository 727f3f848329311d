/*
 * Carries one int, recordImageCount, through a plain getter and setter; it reads 0 until it is
 * set.
 */
package com.renratra.pnlclass_teacher.bean;

public class BlackInfoBean {

    /**
     * recordImageCount : 8
     */

    private int recordImageCount;

    public int getRecordImageCount() {
        return recordImageCount;
    }

    public void setRecordImageCount(int recordImageCount) {
        this.recordImageCount = recordImageCount;
    }
}
