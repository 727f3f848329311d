/*
 * Groups a course id and name, a creation time and a list of UploadMusicImgBean details into one
 * object. It only stores values.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class PostUploadMusicImgBean {

    private String courseId;
    private String courseName;
    /**
     * timeCreated is a long that defaults to 0 when unset. This class defines no unit for it.
     */
    private long timeCreated;
    /**
     * The details list is kept by reference, so changes the caller makes after setting it are
     * visible here.
     */
    private List<UploadMusicImgBean> details;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public long getTimeCreated() {
        return timeCreated;
    }

    public void setTimeCreated(long timeCreated) {
        this.timeCreated = timeCreated;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public List<UploadMusicImgBean> getDetails() {
        return details;
    }

    public void setDetails(List<UploadMusicImgBean> details) {
        this.details = details;
    }

}
