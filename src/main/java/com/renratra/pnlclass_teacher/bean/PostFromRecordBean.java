/*
 * Carries a course id as a String, its name, and an int course type. courseType defaults to 0,
 * while the two strings stay null until set.
 */
package com.renratra.pnlclass_teacher.bean;

public class PostFromRecordBean {

    private String courseId;
    private String courseName;
    private int courseType;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }
}
