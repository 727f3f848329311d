/*
 * Describes one picture by url and autoId, plus an integer rotate. rotate defaults to 0, and no
 * range or unit is enforced here, so callers must supply whatever the receiver expects.
 */
package com.renratra.pnlclass_teacher.bean;

/**
 * 提交图片排序/旋转时的一张图片
 */
public class PictureRotateBean {
    private String url;
    private int rotate;
    private String autoId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public String getAutoId() {
        return autoId;
    }

    public void setAutoId(String autoId) {
        this.autoId = autoId;
    }
}
