/*
 * Request body listing long course ids to delete, together with an int isAll flag that defaults to
 * 0 when not set.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class PostDeletePrivateCoursesByCourseIdBean {

    private List<Long> courseIds;
    private int isAll;

    public List<Long> getCourseIds() {
        return courseIds;
    }

    public void setCourseIds(List<Long> courseIds) {
        this.courseIds = courseIds;
    }

    public int getIsAll() {
        return isAll;
    }

    public void setIsAll(int isAll) {
        this.isAll = isAll;
    }
}
