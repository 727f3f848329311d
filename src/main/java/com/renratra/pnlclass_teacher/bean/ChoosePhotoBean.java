/*
 * Holds one chosen or captured picture: its paths, rotation, selection order, list position and a
 * check flag. The setters store values as given, with no checks.
 */
package com.renratra.pnlclass_teacher.bean;

/**
 * 选择/拍摄的一张图片
 */
public class ChoosePhotoBean {
    /**
     * id, rotate, index and position are primitive ints, so an unset one reads as 0, the same as a
     * real zero rotation or a first position. check likewise starts false.
     */
    private int id;
    private String path; //图片地址/本地路径
    private String thumbPath; //缩略图
    private int rotate; //旋转角度
    private int index; //选择序号
    private int position; //在列表中的位置
    private boolean check; //是否选中

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
