/*
 * Holds a title and an array of content strings. The getter returns the stored array itself, so
 * changes made through it alter this object.
 */
package com.renratra.pnlclass_teacher.bean;

public class RecordList {

    private String recordTitle;
    private String[] recordContent;

    public String getRecordTitle() {
        return recordTitle;
    }

    public void setRecordTitle(String recordTitle) {
        this.recordTitle = recordTitle;
    }

    public String[] getRecordContent() {
        return recordContent;
    }

    public void setRecordContent(String[] recordContent) {
        this.recordContent = recordContent;
    }
}
