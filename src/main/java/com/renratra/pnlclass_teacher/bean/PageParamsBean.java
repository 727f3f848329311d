/*
 * Plain holder of three int ids, a type flag and a name, with no logic. Missing numeric values
 * read as 0, which for type is the first of its two documented values, so absent input cannot be
 * told apart from an explicit 0.
 */
package com.renratra.pnlclass_teacher.bean;

/**
 * H5 传入的 pageParams（作业/讲解截图页面），以 JSON 字符串在页面间传递，
 * 也直接作为 /recordImage/courseInfo 的请求参数
 */
public class PageParamsBean {
    private int classId;
    private int type; //0讲解 1作业
    private String name;
    private int courseType;
    private int courseId;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }
}
