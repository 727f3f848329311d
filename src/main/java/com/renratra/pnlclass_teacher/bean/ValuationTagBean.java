/*
 * Holds a tag's text id, its name and an int type. tagId is a String, so ids are compared as text,
 * and type reads 0 until it is set.
 */
package com.renratra.pnlclass_teacher.bean;

public class ValuationTagBean {

    private String tagId;
    private String tagName;
    private int type;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
