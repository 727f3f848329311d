/*
 * One requirement picture held as two strings, smallImage and bigImage. It is Serializable without
 * a serialVersionUID, so changing its fields changes the computed id, and older serialized copies
 * then fail to load.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;

/**
 * 课堂要求中的一张图片
 */
public class Images implements Serializable {
    private String smallImage;
    private String bigImage;

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public String getBigImage() {
        return bigImage;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }
}
