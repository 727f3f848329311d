/*
 * Pairs a student id with a class id, both as strings, through plain get/set. Nothing is checked
 * or converted, and both are null until set.
 */
package com.renratra.pnlclass_teacher.bean.webbean;

public class CallStudentWebBean {

    private String studentId;
    private String classId;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
