/*
 * Holds one teacher's nickname, id and head icon together with a list of StudentListBean entries.
 * The nested class stores per-student strings, a count and an in-classroom flag. Both classes only
 * store and return values; the student list getter hands back the stored list itself, so edits
 * through it change this bean.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class InteractiveListBean {

    private String teacherNick;
    /**
     * The teacher id is an int while studentId below is a String, so the two cannot be compared
     * without converting one.
     */
    private int classTeacherId;
    private String teacherHeadIcon;
    private List<StudentListBean> studentList;

    public String getTeacherNick() {
        return teacherNick;
    }

    public void setTeacherNick(String teacherNick) {
        this.teacherNick = teacherNick;
    }

    public int getClassTeacherId() {
        return classTeacherId;
    }

    public void setClassTeacherId(int classTeacherId) {
        this.classTeacherId = classTeacherId;
    }

    public String getTeacherHeadIcon() {
        return teacherHeadIcon;
    }

    public void setTeacherHeadIcon(String teacherHeadIcon) {
        this.teacherHeadIcon = teacherHeadIcon;
    }

    public List<StudentListBean> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<StudentListBean> studentList) {
        this.studentList = studentList;
    }

    public static class StudentListBean {

        /**
         * Kept as a String here; code matching it against numeric ids must convert it first.
         */
        private String studentId;
        private String studentHeadIcon;
        private String studentName;
        private String studentVersion;
        private String studentMobile;
        /**
         * Plain int count, 0 until set.
         */
        private int scheduleCount;
        /**
         * Kept separate from studentMobile; nothing here joins or checks the two.
         */
        private String countryCode;
        /**
         * Declared last but read through isStudentIsInClassRoom, the first accessor in the class;
         * it reads false until set.
         */
        private boolean studentIsInClassRoom;

        public boolean isStudentIsInClassRoom() {
            return studentIsInClassRoom;
        }

        public void setStudentIsInClassRoom(boolean studentIsInClassRoom) {
            this.studentIsInClassRoom = studentIsInClassRoom;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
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

        public String getStudentVersion() {
            return studentVersion;
        }

        public void setStudentVersion(String studentVersion) {
            this.studentVersion = studentVersion;
        }

        public String getStudentMobile() {
            return studentMobile;
        }

        public void setStudentMobile(String studentMobile) {
            this.studentMobile = studentMobile;
        }

        public int getScheduleCount() {
            return scheduleCount;
        }

        public void setScheduleCount(int scheduleCount) {
            this.scheduleCount = scheduleCount;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }
    }
}
