/*
 * Extends CourseLinkItemBean with course and song data: course id, name and type, music name, song
 * id, a song class id and a group item count, plus the isContainItem flag. It only stores values.
 */
package com.renratra.pnlclass_teacher.bean;

public class NormalItemBean extends CourseLinkItemBean {

    private String courseId;
    private String courseName;
    /**
     * isContainItem is the only field with a non-default start value. An item counts as containing
     * until setContainItem(false) is called. The accessors drop the "is" prefix in the setter,
     * following boolean bean naming.
     */
    private boolean isContainItem = true;
    private String courseType;
    private String musicName;
    /**
     * groupItemCount and the songClassId below are ints, so both read 0 when never set.
     */
    private int groupItemCount;
    private String songId;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public boolean isContainItem() {
        return isContainItem;
    }

    public void setContainItem(boolean containItem) {
        isContainItem = containItem;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    /**
     * 乐库分类
     */
    private int songClassId;

    public int getSongClassId() {
        return songClassId;
    }

    public void setSongClassId(int songClassId) {
        this.songClassId = songClassId;
    }

    public int getGroupItemCount() {
        return groupItemCount;
    }

    public void setGroupItemCount(int groupItemCount) {
        this.groupItemCount = groupItemCount;
    }
}
