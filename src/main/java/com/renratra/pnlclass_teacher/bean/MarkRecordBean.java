/*
 * Holds one mark record: the class, student, song and page it belongs to, the mark's colour, type
 * and frame position, option and role strings, timing strings and an ordered list of points. Every
 * scalar value is a String, including the frame coordinates and the page, so any numeric parsing
 * is left to callers. The nested point type keeps its coordinates as doubles. Both classes
 * override toString to print every field for logging.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class MarkRecordBean {

    private String classId;
    private String classStartTime;
    private String markColor;
    /**
     * The frame position is stored as text, unlike the point coordinates below, so comparing or
     * scaling it needs a parse step first.
     */
    private String markFrameX;
    private String markFrameY;
    private String markType;
    private String optionId;
    private String optionType;
    private String page;
    private String periodTime;
    private String role;
    private String songId;
    private String songName;
    private String songType;
    private String studentId;
    /**
     * pointArray is null until set. Its order is kept as given, and toString prints it through the
     * list's own toString, which calls PointArrayBean.toString for each element.
     */
    private List<PointArrayBean> pointArray;
    private String executeTime;

    public String getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(String executeTime) {
        this.executeTime = executeTime;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassStartTime() {
        return classStartTime;
    }

    public void setClassStartTime(String classStartTime) {
        this.classStartTime = classStartTime;
    }

    public String getMarkColor() {
        return markColor;
    }

    public void setMarkColor(String markColor) {
        this.markColor = markColor;
    }

    public String getMarkFrameX() {
        return markFrameX;
    }

    public void setMarkFrameX(String markFrameX) {
        this.markFrameX = markFrameX;
    }

    public String getMarkFrameY() {
        return markFrameY;
    }

    public void setMarkFrameY(String markFrameY) {
        this.markFrameY = markFrameY;
    }

    public String getMarkType() {
        return markType;
    }

    public void setMarkType(String markType) {
        this.markType = markType;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPeriodTime() {
        return periodTime;
    }

    public void setPeriodTime(String periodTime) {
        this.periodTime = periodTime;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSongType() {
        return songType;
    }

    public void setSongType(String songType) {
        this.songType = songType;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public List<PointArrayBean> getPointArray() {
        return pointArray;
    }

    public void setPointArray(List<PointArrayBean> pointArray) {
        this.pointArray = pointArray;
    }

    /**
     * Prints the fields in declaration order except executeTime, which comes last. A null field
     * prints as classId='null', so a null value and the literal text "null" look the same in the
     * output.
     */
    @Override
    public String toString() {
        return "MarkRecordBean{" +
                "classId='" + classId + '\'' +
                ", classStartTime='" + classStartTime + '\'' +
                ", markColor='" + markColor + '\'' +
                ", markFrameX='" + markFrameX + '\'' +
                ", markFrameY='" + markFrameY + '\'' +
                ", markType='" + markType + '\'' +
                ", optionId='" + optionId + '\'' +
                ", optionType='" + optionType + '\'' +
                ", page='" + page + '\'' +
                ", periodTime='" + periodTime + '\'' +
                ", role='" + role + '\'' +
                ", songId='" + songId + '\'' +
                ", songName='" + songName + '\'' +
                ", songType='" + songType + '\'' +
                ", studentId='" + studentId + '\'' +
                ", pointArray=" + pointArray +
                ", executeTime='" + executeTime + '\'' +
                '}';
    }

    /**
     * The class is static, so points can be created without an enclosing MarkRecordBean. Its
     * coordinates are primitive doubles that default to 0.0 when never set, so a missing point
     * cannot be told apart from one at the origin.
     */
    public static class PointArrayBean {
        /**
         * pointX : 0.15053
         * pointY : 0.011066
         */

        private double pointX;
        private double pointY;

        public double getPointX() {
            return pointX;
        }

        public void setPointX(double pointX) {
            this.pointX = pointX;
        }

        public double getPointY() {
            return pointY;
        }

        public void setPointY(double pointY) {
            this.pointY = pointY;
        }

        /**
         * Uses Java's default double formatting, so 0.15053 prints as 0.15053, but a value below
         * 0.001 such as 0.0001 switches to scientific form and prints as 1.0E-4.
         */
        @Override
        public String toString() {
            return "PointArrayBean{" +
                    "pointX=" + pointX +
                    ", pointY=" + pointY +
                    '}';
        }
    }
}
