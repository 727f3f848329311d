/*
 * Stores one course media entry: a music id, the course id, image, video and private video
 * addresses, a sort key and a local download state, all through plain accessors.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;

/**
 * 班课图片和视频信息
 */
public class CourseImageBean implements Serializable {
    int musicId;
    String courseId;
    String courseImageUrl;
    String courseVidoeUrl;
    String coursePrivateVideoUrl;
    /**
     * Kept as a String, so ordering by it compares text: "10" sorts before "9" unless the caller
     * parses the value.
     */
    String sort;

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseImageUrl() {
        return courseImageUrl;
    }

    public void setCourseImageUrl(String courseImageUrl) {
        this.courseImageUrl = courseImageUrl;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getCourseVidoeUrl() {
        return courseVidoeUrl;
    }

    public void setCourseVidoeUrl(String courseVidoeUrl) {
        this.courseVidoeUrl = courseVidoeUrl;
    }

    public String getCoursePrivateVideoUrl() {
        return coursePrivateVideoUrl;
    }

    public void setCoursePrivateVideoUrl(String coursePrivateVideoUrl) {
        this.coursePrivateVideoUrl = coursePrivateVideoUrl;
    }

    /**
     * Starts at -1, outside the 0 to 2 states in its comment, so a bean whose state was never set
     * can be told apart from one set to 0.
     */
    private int downloadMusicState = -1 ;// 0未下载  1正在下载 2下载完成

    public int getDownloadMusicState() {
        return downloadMusicState;
    }

    public void setDownloadMusicState(int downloadMusicState) {
        this.downloadMusicState = downloadMusicState;
    }
}
