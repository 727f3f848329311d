/*
 * Models a class table response: a class count, a hasRed int and a list of class entries.
 * ClassListBean describes one class with ids, start and end times, status ints and a list of
 * students. The outer bean only hands out the list reference it was given, so callers share and
 * change the same list. The nested StudentListBean holds an id, a head icon and a name for one
 * student.
 */
package com.renratra.pnlclass_teacher.bean;

import com.renratra.pnlclass_teacher.bean.home.HomeClassListBean;

import java.util.List;

public class TableListBean {

    private int classCount;
    private int hasRed;
    /**
     * Stored as given, so it may be null when nothing set it. Callers should check before
     * iterating.
     */
    private List<ClassListBean> classList;

    public int getClassCount() {
        return classCount;
    }

    public void setClassCount(int classCount) {
        this.classCount = classCount;
    }

    public int getHasRed() {
        return hasRed;
    }

    public void setHasRed(int hasRed) {
        this.hasRed = hasRed;
    }

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassListBean> classList) {
        this.classList = classList;
    }

    /**
     * One class entry. Most flags and statuses are plain ints with no range checks, and every
     * value is stored exactly as passed in.
     */
    public static class ClassListBean {

        private int finishState;
        /**
         * The only field with a non-zero default. A freshly built entry reports classEnv 1 until a
         * setter replaces it, while every other int starts at 0.
         */
        private int classEnv = 1;
        private String className;
        private int endClassTime;
        private int bottom;
        /**
         * timeNow, classStart and classEnd are longs, but endClassTime is an int. Values copied
         * between them need care with the width.
         */
        private long timeNow;
        private int ap;
        private int classId;
        private long classStart;
        private long classEnd;
        private int instrumentId;
        private String instrumentName;
        private int classType;
        private int teacherId;
        private int isNewClass;
        private int isNewStudent;
        private int isClassMark;
        private int isClassMarkRead;
        private String duringTime;
        private int classStatus;
        private String cancelMsg;
        private int recordStatus;
        private int recordId;
        private int classTeamId;
        /**
         * The element type is HomeClassListBean.StudentListBean, not the StudentListBean nested
         * further down in this file. Code that fills this list must use that other class.
         */
        private List<HomeClassListBean.StudentListBean> studentList;

        public int getFinishState() {
            return finishState;
        }

        public void setFinishState(int finishState) {
            this.finishState = finishState;
        }

        public int getClassEnv() {
            return classEnv;
        }

        public void setClassEnv(int classEnv) {
            this.classEnv = classEnv;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public int getEndClassTime() {
            return endClassTime;
        }

        public void setEndClassTime(int endClassTime) {
            this.endClassTime = endClassTime;
        }

        public int getBottom() {
            return bottom;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }

        public long getTimeNow() {
            return timeNow;
        }

        public void setTimeNow(long timeNow) {
            this.timeNow = timeNow;
        }

        public int getAp() {
            return ap;
        }

        public void setAp(int ap) {
            this.ap = ap;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        /**
         * Overload taking an int, which Java widens to long on assignment. For example,
         * setClassStart(1000) stores 1000L, the same as calling the long version.
         */
        public void setClassStart(int classStart) {
            this.classStart = classStart;
        }

        public long getClassStart() {
            return classStart;
        }

        /**
         * Long overload. A call with a long argument binds here, and a call with an int argument
         * binds to the int overload above.
         */
        public void setClassStart(long classStart) {
            this.classStart = classStart;
        }

        public long getClassEnd() {
            return classEnd;
        }

        public void setClassEnd(long classEnd) {
            this.classEnd = classEnd;
        }

        /**
         * Int overload of setClassEnd; it widens the value the same way as setClassStart(int).
         */
        public void setClassEnd(int classEnd) {
            this.classEnd = classEnd;
        }

        public int getInstrumentId() {
            return instrumentId;
        }

        public void setInstrumentId(int instrumentId) {
            this.instrumentId = instrumentId;
        }

        public String getInstrumentName() {
            return instrumentName;
        }

        public void setInstrumentName(String instrumentName) {
            this.instrumentName = instrumentName;
        }

        public int getClassType() {
            return classType;
        }

        public void setClassType(int classType) {
            this.classType = classType;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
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

        public String getDuringTime() {
            return duringTime;
        }

        public void setDuringTime(String duringTime) {
            this.duringTime = duringTime;
        }

        public int getClassStatus() {
            return classStatus;
        }

        public void setClassStatus(int classStatus) {
            this.classStatus = classStatus;
        }

        public String getCancelMsg() {
            return cancelMsg;
        }

        public void setCancelMsg(String cancelMsg) {
            this.cancelMsg = cancelMsg;
        }

        public int getRecordStatus() {
            return recordStatus;
        }

        public void setRecordStatus(int recordStatus) {
            this.recordStatus = recordStatus;
        }

        public int getRecordId() {
            return recordId;
        }

        public void setRecordId(int recordId) {
            this.recordId = recordId;
        }

        public int getClassTeamId() {
            return classTeamId;
        }

        public void setClassTeamId(int classTeamId) {
            this.classTeamId = classTeamId;
        }

        public List<HomeClassListBean.StudentListBean> getStudentList() {
            return studentList;
        }

        public void setStudentList(List<HomeClassListBean.StudentListBean> studentList) {
            this.studentList = studentList;
        }


    }

    /**
     * Separate three-field student summary: an int id plus head icon and name strings. Its shape
     * differs from whatever type ClassListBean uses for its own students.
     */
    public static class StudentListBean {

        private int studentId;
        private String studentHeadIcon;
        private String studentName;

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public String getStudentHeadIcon() {
            return studentHeadIcon;
        }

        public void setStudentHeadIcon(String studentHeadIcon) {
            this.studentHeadIcon = studentHeadIcon;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }
    }
}
