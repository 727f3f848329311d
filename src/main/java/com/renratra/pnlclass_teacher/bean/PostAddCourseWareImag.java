/*
 * Request body for adding courseware made of images: a name, a parent folder id and a type, plus
 * rows of CourseWareUploadImgBean entries from the same package. parentId and type read 0 until
 * set, and rows stays null.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class PostAddCourseWareImag {

    private String name;
    private int parentId;
    private int type;
    private List<CourseWareUploadImgBean> rows;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<CourseWareUploadImgBean> getRows() {
        return rows;
    }

    public void setRows(List<CourseWareUploadImgBean> rows) {
        this.rows = rows;
    }
}
