package com.renratra.pnlclass_teacher.bean.webbean;

/**
 * One uploaded score image: url is the local path before upload and the stored key after it, and
 * rotate is the rotation in degrees as text, e.g. "90".
 */
public class SubmitYPTWebFileBean {

    private String url;
    private String rotate;

    public SubmitYPTWebFileBean(String url, String rotate) {
        this.url = url;
        this.rotate = rotate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRotate() {
        return rotate;
    }

    public void setRotate(String rotate) {
        this.rotate = rotate;
    }
}
