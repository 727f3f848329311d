/*
 * Serializable holder for a student's list of class preferences and a remark string.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StudentInfo implements Serializable {
    List<ClassPreference> classPreference;
    String studentRemark;

    public String getStudentRemark() {
        return studentRemark;
    }

    public void setStudentRemark(String studentRemark) {
        this.studentRemark = studentRemark;
    }

    public void setClassPreference(List<ClassPreference> classPreference) {
        this.classPreference = classPreference;
    }

    public List<ClassPreference> getClassPreference() {
        return classPreference;
    }

    /**
     * A call passing an ArrayList picks this overload by Java's most-specific-method rule. It
     * stores the list exactly as the List version does, so the result is the same.
     */
    public void setClassPreference(ArrayList<ClassPreference> classPreference) {
        this.classPreference = classPreference;
    }
}
