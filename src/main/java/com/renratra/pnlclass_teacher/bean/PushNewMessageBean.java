/*
 * Holds the fields of one pushed message. These are identifiers for the push, class and student;
 * descriptive text for the class; a link and a head image URL; a popup title and content with an
 * int showType; and two long time values. Every field is filled and read only through setters and
 * getters, and none is derived from another. Nothing here keeps classType and classTypeDesc, or
 * showType and the popup text, consistent with each other.
 */
package com.renratra.pnlclass_teacher.bean;

public class PushNewMessageBean {

    private String pushId;
    private String type;
    private String classId;
    private String linkUrl;
    private String classTypeDesc;
    private String headUrl;
    /**
     * Int display mode; it reads 0 when absent, which cannot be told apart from an explicit 0.
     */
    private int showType;
    private String popupTitle;
    private String popupContent;
    /**
     * timestamp and classStartTime are longs that default to 0. Their unit is not fixed by this
     * class, so callers comparing them with the clock must match the sender's unit.
     */
    private long timestamp;
    private long classStartTime;
    private String studentId;
    private String classType;
    private String classEnvironment;

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getClassTypeDesc() {
        return classTypeDesc;
    }

    public void setClassTypeDesc(String classTypeDesc) {
        this.classTypeDesc = classTypeDesc;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public void setPopupTitle(String popupTitle) {
        this.popupTitle = popupTitle;
    }

    public String getPopupContent() {
        return popupContent;
    }

    public void setPopupContent(String popupContent) {
        this.popupContent = popupContent;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getClassStartTime() {
        return classStartTime;
    }

    public void setClassStartTime(long classStartTime) {
        this.classStartTime = classStartTime;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getClassEnvironment() {
        return classEnvironment;
    }

    public void setClassEnvironment(String classEnvironment) {
        this.classEnvironment = classEnvironment;
    }
}
