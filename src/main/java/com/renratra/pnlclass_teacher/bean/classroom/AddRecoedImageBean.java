/*
 * Holds one count, recordImageCount, as an int that reads 0 until it is set. The class adds no
 * logic beyond its getter and setter.
 */
package com.renratra.pnlclass_teacher.bean.classroom;

public class AddRecoedImageBean {


    /**
     * recordImageCount : 1
     */

    private int recordImageCount;

    public int getRecordImageCount() {
        return recordImageCount;
    }

    public void setRecordImageCount(int recordImageCount) {
        this.recordImageCount = recordImageCount;
    }
}
