/*
 * Pairs a generated share Bitmap with its saved path. The Bitmap is kept by reference and is never
 * copied or recycled here.
 */
package com.renratra.pnlclass_teacher.bean;

import android.graphics.Bitmap;

/**
 * 生成并保存到本地的分享图片
 */
public class LocalImgBean {
    private Bitmap bitmap;
    private String url; //本地保存路径

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
