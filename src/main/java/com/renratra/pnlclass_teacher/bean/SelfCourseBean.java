/*
 * Serializable holder for a URL, an autoId string, a record image count and a rotate value. Fields
 * are declared between their accessors, and nothing is validated.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;

public class SelfCourseBean implements Serializable {
    private String url;
    private String autoId;

    private int recordImageCount;

    public int getRecordImageCount() {
        return recordImageCount;
    }

    public void setRecordImageCount(int recordImageCount) {
        this.recordImageCount = recordImageCount;
    }

    public String getAutoId() {
        return autoId;
    }

    public void setAutoId(String autoId) {
        this.autoId = autoId;
    }

    /**
     * rotate is an int that defaults to 0. No range or unit is enforced, so any int value is kept
     * as given.
     */
    private int rotate;

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
