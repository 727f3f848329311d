/*
 * One record of a course, flattened into a single object together with fields of its course.
 * recordTitle, recordList and scheduleId match a record bean in CourseLinkAllBean, while courseId,
 * courseType, courseName and courseOwnName match the course or record it came from. The class
 * never sets itemType itself, so whoever builds it must call setItemType with the record code.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

/**
 * 课程链接列表中的一条记录（itemType 1）
 */
public class GroupItemBean extends CourseLinkItemBean {
    /**
     * Decides which course fields apply. courseId exists only on CourseLinkAllBean.PublicMsBean,
     * while courseName and courseOwnName come from the OwnMsBean side, so the unused ones stay
     * null.
     */
    private boolean owns; //true 订制课程的记录 false 非订制课程的记录
    /**
     * Holds whichever key owns selects. It lets records of the same course be grouped by comparing
     * flag values with equals.
     */
    private String flag; //非订制课程为 courseId，订制课程为 courseName
    private String recordTitle;
    private List<String> recordList;
    private String scheduleId;
    private String courseId;
    private String courseType;
    private String courseName;
    private String courseOwnName;
    /**
     * Defaults to false. Only the entry for a course's final record should have it set to true.
     */
    private boolean last; //是否为该课程的最后一条记录

    public boolean isOwns() {
        return owns;
    }

    public void setOwns(boolean owns) {
        this.owns = owns;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getRecordTitle() {
        return recordTitle;
    }

    public void setRecordTitle(String recordTitle) {
        this.recordTitle = recordTitle;
    }

    public List<String> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<String> recordList) {
        this.recordList = recordList;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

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

    public String getCourseOwnName() {
        return courseOwnName;
    }

    public void setCourseOwnName(String courseOwnName) {
        this.courseOwnName = courseOwnName;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
