/*
 * Carries the details of one class for the teacher: the student, start, end and current times,
 * instrument and class names, student and teacher presence, a switch object, recording status, a
 * requirement, music scores and a not-edit time. The fields have package access, so classes in
 * this package can read or write them without the accessors. Each getter returns exactly what was
 * last set. It is marked Serializable, but writing it to a Java object stream succeeds only if the
 * StudentBean, ClassSwitchBean, Requirement and MusicScoreBean objects it refers to are
 * serializable too.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;
import java.util.List;

public class CourseDetailBean implements Serializable {

    StudentBean student;
    /**
     * These are boxed Long rather than long, so startTime, endTime, timeNow and notEditTime can be
     * null. Assigning a null getter result to a primitive long throws NullPointerException.
     */
    Long startTime;
    Long endTime;
    String courseTime;
    String studentId;
    /**
     * A String here, while CourseBean stores instrumentId as an int.
     */
    String instrumentId;
    String instrumentName;
    String classType;
    String className;
    String studentNick;
    String headIcon;
    /**
     * Presence is kept as Strings that are null until set, so compare them by calling equals on a
     * constant to avoid a NullPointerException.
     */
    String isStudentIn;
    String isTeacherIn;
    Long timeNow;
    ClassSwitchBean classSwitch;
    int recordStatus; //是否录音
    Requirement requirement;
    int endClassTime; //截屏时间点
    List<MusicScoreBean> musicScore; //根据乐谱上传的课程
    Long notEditTime;

    /**
     * Returns 0 when never set, because the field is a primitive int, unlike the boxed time
     * fields.
     */
    public int getEndClassTime() {
        return endClassTime;
    }

    public void setEndClassTime(int endClassTime) {
        this.endClassTime = endClassTime;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Long getNotEditTime() {
        return notEditTime;
    }

    public void setNotEditTime(Long notEditTime) {
        this.notEditTime = notEditTime;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public Requirement getRequirement() {
        return requirement;
    }

    public void setRequirement(Requirement requirement) {
        this.requirement = requirement;
    }

    public List<MusicScoreBean> getMusicScore() {
        return musicScore;
    }

    public void setMusicScore(List<MusicScoreBean> musicScore) {
        this.musicScore = musicScore;
    }

    public StudentBean getStudent() {
        return student;
    }

    public void setStudent(StudentBean student) {
        this.student = student;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getInstrumentId() {
        return instrumentId;
    }

    public void setInstrumentId(String instrumentId) {
        this.instrumentId = instrumentId;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getStudentNick() {
        return studentNick;
    }

    public void setStudentNick(String studentNick) {
        this.studentNick = studentNick;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getIsStudentIn() {
        return isStudentIn;
    }

    public void setIsStudentIn(String isStudentIn) {
        this.isStudentIn = isStudentIn;
    }

    public String getIsTeacherIn() {
        return isTeacherIn;
    }

    public void setIsTeacherIn(String isTeacherIn) {
        this.isTeacherIn = isTeacherIn;
    }

    public Long getTimeNow() {
        return timeNow;
    }

    public void setTimeNow(Long timeNow) {
        this.timeNow = timeNow;
    }

    public ClassSwitchBean getClassSwitch() {
        return classSwitch;
    }

    public void setClassSwitch(ClassSwitchBean classSwitch) {
        this.classSwitch = classSwitch;
    }


}
