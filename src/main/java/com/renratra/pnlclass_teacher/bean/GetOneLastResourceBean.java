/*
 * Identifies one resource by a type code, a course value and a display name.
 */
package com.renratra.pnlclass_teacher.bean;

/**
 * 多人教室恢复上一次展示的资源
 */
public class GetOneLastResourceBean {
    private int courseType; //1系统乐谱 2老师乐谱 3课件
    /**
     * A String for every type, so types 1 and 3 need Integer.parseInt. That call throws
     * NumberFormatException on a type 2 name.
     */
    private String course; //1、3 为数字id，2 为乐谱名
    private String name;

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
}
