/*
 * Carries the values for one image of a course: the course and its int type, a name, the image
 * address, a page and a rotation. The int fields start at 0 and the strings at null until they are
 * set.
 */
package com.renratra.pnlclass_teacher.bean;

public class SendCourseImgBean {

    private int courseType;
    private String course;
    private String name;
    private String imgUrl;
    /**
     * page and rotate are plain ints with no range check, so any value passed in is kept exactly
     * as given.
     */
    private int page;
    private int rotate;

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }
}
