/*
 * Bundles the data for marking a class into one Serializable holder: a list of course music
 * entries, the student's info, a list of previous-class records, the current class's mark and the
 * user's instrument info. It has no logic. Each getter returns the reference last given to its
 * setter, or null if none was set, so callers must check for null before use.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object fails at runtime if any referenced object, or a list
 * implementation held here, is not itself serializable.
 */
public class MarkInfo implements Serializable{
    /**
     * The fields have package access, so other classes in this package can read or replace them
     * directly without going through the setters.
     */
    List<CourseMusicList> courseMusicList;
    StudentInfo studentInfo;
    List<LastClassInfo> lastClassInfo;
    ThisClassMark thisClassMark;
    UserInstrumentInfo userInstrumentInfo;

    public UserInstrumentInfo getUserInstrumentInfo() {
        return userInstrumentInfo;
    }

    public void setUserInstrumentInfo(UserInstrumentInfo userInstrumentInfo) {
        this.userInstrumentInfo = userInstrumentInfo;
    }

    public List<CourseMusicList> getCourseMusicList() {
        return courseMusicList;
    }

    public void setCourseMusicList(List<CourseMusicList> courseMusicList) {
        this.courseMusicList = courseMusicList;
    }

    public StudentInfo getStudentInfo() {
        return studentInfo;
    }

    public void setStudentInfo(StudentInfo studentInfo) {
        this.studentInfo = studentInfo;
    }

    public List<LastClassInfo> getLastClassInfo() {
        return lastClassInfo;
    }

    public void setLastClassInfo(List<LastClassInfo> lastClassInfo) {
        this.lastClassInfo = lastClassInfo;
    }

    public ThisClassMark getThisClassMark() {
        return thisClassMark;
    }

    public void setThisClassMark(ThisClassMark thisClassMark) {
        this.thisClassMark = thisClassMark;
    }
}
