/*
 * Holds two URL strings and an isExclass value. isExclass is stored as a String, not a boolean, so
 * callers must compare text and check for null.
 */
package com.renratra.pnlclass_teacher.bean;

public class UnNewH5UrlBean {

    private String h5Url;
    private String h5EditUrl;
    private String isExclass;

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getH5EditUrl() {
        return h5EditUrl;
    }

    public void setH5EditUrl(String h5EditUrl) {
        this.h5EditUrl = h5EditUrl;
    }

    public String getIsExclass() {
        return isExclass;
    }

    public void setIsExclass(String isExclass) {
        this.isExclass = isExclass;
    }
}
