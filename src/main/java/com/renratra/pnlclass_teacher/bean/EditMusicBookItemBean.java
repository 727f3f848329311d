/*
 * One image page in an editable list: a 1-based position, an id, an image URL, a rotation and a
 * check mark.
 */
package com.renratra.pnlclass_teacher.bean;

/**
 * 编辑乐谱时的一页图片
 */
public class EditMusicBookItemBean {
    /**
     * An unset index reads 0, which lies outside the 1-based range and so shows the page has no
     * position yet.
     */
    private int index; //从1开始的页序号
    private String autoId;
    private String imgUrl;
    /**
     * The setter accepts any int. Keeping values within the listed angles is up to callers.
     */
    private int rotate; //旋转角度 0/90/180/270
    /**
     * Defaults to false, so pages start unchecked.
     */
    private boolean check;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getAutoId() {
        return autoId;
    }

    public void setAutoId(String autoId) {
        this.autoId = autoId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
