/*
 * Pairs a display text, outName, with an int type that defaults to 0 when not set.
 */
package com.renratra.pnlclass_teacher.bean;

public class QuitCauseBean {

    private String outName;
    private int type;

    public String getOutName() {
        return outName;
    }

    public void setOutName(String outName) {
        this.outName = outName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
