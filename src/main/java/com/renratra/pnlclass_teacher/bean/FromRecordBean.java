/*
 * Carries only a classId held as a String, unlike FromH5Bean's int classId, so passing it between
 * the two needs Integer.parseInt or String.valueOf.
 */
package com.renratra.pnlclass_teacher.bean;

/**
 * H5 跳转曲谱库/课件库时传入的 pageParams
 */
public class FromRecordBean {
    private String classId;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
