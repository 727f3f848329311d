/*
 * Three int fields. Each reads 0 when the incoming parameters omit it.
 */
package com.renratra.pnlclass_teacher.bean;

/**
 * H5 跳转课程详情（gotoClassDetail）时传入的 pageParams
 */
public class FromH5Bean {
    private int classId;
    /**
     * An omitted value reads 0, which matches neither listed type, so callers should treat 0 as
     * missing.
     */
    private int classType; //1一对一 2一对N
    /**
     * An omitted value reads 0 and therefore falls in the offline case.
     */
    private int classEnvironment; //1线上 其他线下

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public int getClassEnvironment() {
        return classEnvironment;
    }

    public void setClassEnvironment(int classEnvironment) {
        this.classEnvironment = classEnvironment;
    }
}
