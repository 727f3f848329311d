/*
 * Carries the fields of a score-image submission, which PhotoAlbumChoiceModel.submitSer posts to
 * Urls.ADD_SELF_COURSE. The name, show name, class id and file path are strings and fromRecord is
 * an int. Each is a plain get/set property that defaults to null or 0 and is sent as set.
 */
package com.renratra.pnlclass_teacher.bean.webbean;

public class SubmitYPTWebBean {

    private String name;
    private String showName;
    private String classId;
    private String filePath;
    /**
     * An int, not a boolean, so it is sent as whatever number was set, or 0 by default.
     */
    private int fromRecord;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getFromRecord() {
        return fromRecord;
    }

    public void setFromRecord(int fromRecord) {
        this.fromRecord = fromRecord;
    }
}
