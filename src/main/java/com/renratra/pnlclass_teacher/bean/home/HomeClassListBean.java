/*
 * Holds one class entry of the home class list as plain get/set properties, with a nested
 * StudentListBean for each student of that class. No method checks or converts anything: each
 * setter stores its argument as given and each getter returns it, so values default to 0, false or
 * null until set. The student list is kept by reference, so changes made through getStudentList
 * show up in the bean.
 */
package com.renratra.pnlclass_teacher.bean.home;

import java.util.List;

public class HomeClassListBean {

    /**
     * classId is an int here, while CourseListBean.RowsBean and the web beans hold classId as a
     * String, so passing an id between them needs a conversion.
     */
    private int classId;
    private int classType;
    private String className;
    private String classTimeName;
    private int classEnv;
    /**
     * isNewClass, isNewStudent, isClassMark and isClassMarkRead are ints rather than booleans, so
     * any number can be stored; no getter maps them to true or false, and callers compare the
     * values themselves.
     */
    private int isNewClass;
    private int isNewStudent;
    private int isClassMark;
    private int isClassMarkRead;
    /**
     * timeClass, timeNow and timeEnd are stored as given; nothing here checks that they are in
     * order or converts their unit.
     */
    private long timeClass;
    private long timeNow;
    private long timeEnd;
    /**
     * Starts as null, not as an empty list, so code that reads it before setStudentList must
     * handle null.
     */
    private List<StudentListBean> studentList;
    private boolean bigCard;
    private boolean refresh;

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

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassTimeName() {
        return classTimeName;
    }

    public void setClassTimeName(String classTimeName) {
        this.classTimeName = classTimeName;
    }

    public int getClassEnv() {
        return classEnv;
    }

    public void setClassEnv(int classEnv) {
        this.classEnv = classEnv;
    }

    public int getIsNewClass() {
        return isNewClass;
    }

    public void setIsNewClass(int isNewClass) {
        this.isNewClass = isNewClass;
    }

    public int getIsNewStudent() {
        return isNewStudent;
    }

    public void setIsNewStudent(int isNewStudent) {
        this.isNewStudent = isNewStudent;
    }

    public int getIsClassMark() {
        return isClassMark;
    }

    public void setIsClassMark(int isClassMark) {
        this.isClassMark = isClassMark;
    }

    public int getIsClassMarkRead() {
        return isClassMarkRead;
    }

    public void setIsClassMarkRead(int isClassMarkRead) {
        this.isClassMarkRead = isClassMarkRead;
    }

    public long getTimeClass() {
        return timeClass;
    }

    public void setTimeClass(long timeClass) {
        this.timeClass = timeClass;
    }

    public long getTimeNow() {
        return timeNow;
    }

    public void setTimeNow(long timeNow) {
        this.timeNow = timeNow;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }

    public List<StudentListBean> getStudentList() {
        return studentList;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setStudentList(List<StudentListBean> studentList) {
        this.studentList = studentList;
    }

    public boolean isBigCard() {
        return bigCard;
    }

    public void setBigCard(boolean bigCard) {
        this.bigCard = bigCard;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    /**
     * Static, so student entries can be built without an enclosing HomeClassListBean.
     */
    public static class StudentListBean {

        private int studentId;
        private String studentName;
        private String studentHeadIcon;

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getStudentHeadIcon() {
            return studentHeadIcon;
        }

        public void setStudentHeadIcon(String studentHeadIcon) {
            this.studentHeadIcon = studentHeadIcon;
        }
    }
}
