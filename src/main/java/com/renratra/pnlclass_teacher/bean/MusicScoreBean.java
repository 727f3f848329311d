/*
 * One score in a class, with its page images and a video download state. The ids and courseType
 * are strings, so compare them with equals. The download state starts at -1 rather than 0, so a
 * score whose state was never set can be told apart from every listed state.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 班级中的一个乐谱及其各页（含视频下载状态）
 */
public class MusicScoreBean implements Serializable {
    private String classId;
    private String courseId;
    private String courseType; //1公共乐谱 2自制乐谱
    private String name;
    private String courseName;
    private String bookName;
    /**
     * A new bean reads -1; after setDownloadMusicState(1) it reads as downloading until it is set
     * to 2, 4 or 5.
     */
    private int downloadMusicState = -1; //视频下载状态：1下载中 2已下载 4失败/暂停 5全部完成
    /**
     * The type of the same name nested in MyMusicBookBean is out of scope here without an import,
     * so the two are different classes.
     */
    private List<CourseImageBean> courseImage;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getDownloadMusicState() {
        return downloadMusicState;
    }

    public void setDownloadMusicState(int downloadMusicState) {
        this.downloadMusicState = downloadMusicState;
    }

    public List<CourseImageBean> getCourseImage() {
        return courseImage;
    }

    public void setCourseImage(List<CourseImageBean> courseImage) {
        this.courseImage = courseImage;
    }
}
