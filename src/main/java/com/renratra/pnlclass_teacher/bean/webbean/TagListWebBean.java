/*
 * Pairs an int tag code with an int count through plain get/set, both 0 by default. Nothing links
 * a count to its code or rejects negative values.
 */
package com.renratra.pnlclass_teacher.bean.webbean;

public class TagListWebBean {

    private int tagCode;
    private int tagCount;

    public int getTagCode() {
        return tagCode;
    }

    public void setTagCode(int tagCode) {
        this.tagCode = tagCode;
    }

    public int getTagCount() {
        return tagCount;
    }

    public void setTagCount(int tagCount) {
        this.tagCount = tagCount;
    }
}
