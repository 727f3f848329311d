/*
 * Holds two int counts, classCount and jwCount, with plain accessors; both read 0 until set, so an
 * unset count looks the same as a zero count.
 */
package com.renratra.pnlclass_teacher.bean;

public class HomeMsgBean {
    private int classCount;
    private int jwCount;

    public int getClassCount() {
        return classCount;
    }

    public void setClassCount(int classCount) {
        this.classCount = classCount;
    }

    public int getJwCount() {
        return jwCount;
    }

    public void setJwCount(int jwCount) {
        this.jwCount = jwCount;
    }
}
