/*
 * Holds one image's path, page number, class id, song name and courseImageId. classId is text,
 * while courseImageId and page are ints that read 0 when never set, so a real 0 cannot be told
 * apart from a missing value.
 */
package com.renratra.pnlclass_teacher.bean;

public class UpdateImg {

    private String path;
    private int page;
    private String classId;
    private String songName;
    private int courseImageId;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public int getCourseImageId() {
        return courseImageId;
    }

    public void setCourseImageId(int courseImageId) {
        this.courseImageId = courseImageId;
    }
}
