/*
 * Holds one after-class record: class timing, instrument, the teacher's course description, edit
 * flags and the students who attended. Every field is private and reached only through a plain
 * getter and setter with no logic, so nothing checks ranges, nulls or consistency between fields.
 * The nested StudentListBean is kept in studentList and also implements Serializable, so a record
 * and its students can go through Java serialization together.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The fields mix numeric and String types for similar ids, so callers must convert before
 * comparing values across fields.
 */
public class AfterClassItemBean implements Serializable {

    /**
     * classDurationName : 45分钟
     * classDurationType : 1
     * classEnd : 1603783740000
     * classId : 13144
     * className : 1001
     * classStart : 1603779900000
     * classType : 1
     * courseDesc : 今天音乐好,下次继续努力，加油加油
     * instrumentId : 6
     * instrumentName : 钢琴
     * isEdit : 0
     * notEditTime : 37
     * recordId : 173
     * recordStatus : 0
     * serverCurrentTime : 1603784171560
     */

    private String classDurationName;
    private int classDurationType;
    /**
     * Stored as long because the example values are 13 digits, for example 1603783740000, which is
     * far above the int maximum of 2147483647.
     */
    private long classEnd;
    /**
     * classId is a String even though the example value 13144 is numeric, so compare it with
     * equals rather than ==, and parse it before any arithmetic.
     */
    private String classId;
    private String className;
    /**
     * Same long range as classEnd; this class never checks that classStart comes before classEnd.
     */
    private long classStart;
    private int classType;
    private String courseDesc;
    private int instrumentId;
    private String instrumentName;
    /**
     * isEdit is a separate int from editType below; no code here links them, so setting one leaves
     * the other unchanged.
     */
    private int isEdit;
    /**
     * Kept as a raw long with no conversion or unit handling in this class.
     */
    private long notEditTime;
    private int recordId;
    private int recordStatus;
    /**
     * A separate long supplied with the record; this class never compares it with classStart or
     * classEnd.
     */
    private long serverCurrentTime;
    private String smallClassIcon;
    /**
     * Stays null until setStudentList is called; an empty list and a missing list are therefore
     * different states.
     */
    private List<StudentListBean> studentList;
    /**
     * editType : 1
     * 0可编辑，1不可编辑
     */

    private int editType;

    public int getEditType() {
        return editType;
    }

    public void setEditType(int editType) {
        this.editType = editType;
    }

    public String getClassDurationName() {
        return classDurationName;
    }

    public void setClassDurationName(String classDurationName) {
        this.classDurationName = classDurationName;
    }

    public int getClassDurationType() {
        return classDurationType;
    }

    public void setClassDurationType(int classDurationType) {
        this.classDurationType = classDurationType;
    }

    public long getClassEnd() {
        return classEnd;
    }

    public void setClassEnd(long classEnd) {
        this.classEnd = classEnd;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public long getClassStart() {
        return classStart;
    }

    public void setClassStart(long classStart) {
        this.classStart = classStart;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public String getCourseDesc() {
        return courseDesc;
    }

    public void setCourseDesc(String courseDesc) {
        this.courseDesc = courseDesc;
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

    public int getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public long getNotEditTime() {
        return notEditTime;
    }

    public void setNotEditTime(long notEditTime) {
        this.notEditTime = notEditTime;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public long getServerCurrentTime() {
        return serverCurrentTime;
    }

    public void setServerCurrentTime(long serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
    }

    public String getSmallClassIcon() {
        return smallClassIcon;
    }

    public void setSmallClassIcon(String smallClassIcon) {
        this.smallClassIcon = smallClassIcon;
    }

    /**
     * Returns the stored list itself, so changes made through it change this record's students.
     */
    public List<StudentListBean> getStudentList() {
        return studentList;
    }

    /**
     * Keeps the caller's list reference as given; later edits to that list show up here.
     */
    public void setStudentList(List<StudentListBean> studentList) {
        this.studentList = studentList;
    }

    /**
     * One attending student with an avatar, an int id and a nickname, each with a plain accessor
     * pair.
     */
    public static class StudentListBean implements Serializable {
        /**
         * studentId : 65
         */

        private String headIcon;
        /**
         * An int, unlike the String classId of the enclosing record.
         */
        private int studentId;
        private String userNick;

        public String getHeadIcon() {
            return headIcon;
        }

        public void setHeadIcon(String headIcon) {
            this.headIcon = headIcon;
        }

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }
    }


}
