/*
 * Request body that moves the listed long course ids under one int parent id, which reads 0 until
 * set.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class PostMoveCourseImgBean {

    private int parentId;
    private List<Long> courseId;

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public List<Long> getCourseId() {
        return courseId;
    }

    public void setCourseId(List<Long> courseId) {
        this.courseId = courseId;
    }
}
