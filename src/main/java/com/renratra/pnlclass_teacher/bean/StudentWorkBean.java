/*
 * Describes one piece of student work: a course type and name as strings, a music name, a list of
 * path strings, schedule items, teacher comments and a boolean state. The class and its nested
 * ScheduleInfoBean both implement Serializable, so the object can be serialized whole, provided
 * the lists set into it are serializable implementations.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;
import java.util.List;

public class StudentWorkBean implements Serializable {

    /**
     * courseType is a String here, whereas SendCourseImgBean stores courseType as an int.
     */
    private String courseType;
    private String courseName;
    private String musicName;
    private List<String> path;
    private List<ScheduleInfoBean> scheduleInfo;
    private List<String> teacherComment;
    /**
     * state defaults to false, and its getter is named isState, following the bean naming rule for
     * boolean properties.
     */
    private boolean state;

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public List<String> getPath() {
        return path;
    }

    public void setPath(List<String> path) {
        this.path = path;
    }

    public List<ScheduleInfoBean> getScheduleInfo() {
        return scheduleInfo;
    }

    public void setScheduleInfo(List<ScheduleInfoBean> scheduleInfo) {
        this.scheduleInfo = scheduleInfo;
    }

    public List<String> getTeacherComment() {
        return teacherComment;
    }

    public void setTeacherComment(List<String> teacherComment) {
        this.teacherComment = teacherComment;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    /**
     * Holds one schedule item: a name and its list of choice strings.
     */
    public static class ScheduleInfoBean implements Serializable {

        private String name;
        private List<String> choices;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getChoices() {
            return choices;
        }

        public void setChoices(List<String> choices) {
            this.choices = choices;
        }
    }
}
