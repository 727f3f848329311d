/*
 * Holds three Strings, signStr, signStrOnce and srcWithFile, with plain getters and setters; each
 * reads null until set, and nothing here builds or checks them.
 */
package com.renratra.pnlclass_teacher.bean;

public class FaceTencentyunUrlBean {
    private String signStr;
    private String signStrOnce;
    private String srcWithFile;

    public String getSignStr() {
        return signStr;
    }

    public void setSignStr(String signStr) {
        this.signStr = signStr;
    }

    public String getSrcWithFile() {
        return srcWithFile;
    }

    public void setSrcWithFile(String srcWithFile) {
        this.srcWithFile = srcWithFile;
    }

    public String getSignStrOnce() {
        return signStrOnce;
    }

    public void setSignStrOnce(String signStrOnce) {
        this.signStrOnce = signStrOnce;
    }
}
