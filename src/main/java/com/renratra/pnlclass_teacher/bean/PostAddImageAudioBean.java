/*
 * Request body that attaches recorded audio clips to one image of a class. It carries identifying
 * fields for the class, course, page and record image, the image URL, and a list of AudioPathBean
 * clips, each placed at a position on the image. Almost every field, ids and coordinates included,
 * is a String; courseImageId alone is an int. Callers must therefore format numbers as text, and
 * an unset courseImageId is sent as 0 rather than being left out.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class PostAddImageAudioBean {

    private String classId;
    private String courseId;
    private String courseType;
    private String from;
    private String name;
    private String page;
    private String recordImageId;
    private String type;
    /**
     * The only int field; it defaults to 0, so an unset value cannot be told apart from an id of
     * 0.
     */
    private int courseImageId;
    private String imageUrl;
    /**
     * Null until set; an empty list and a null list are distinct values that reach the serializer
     * as given.
     */
    private List<AudioPathBean> audioPath;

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

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRecordImageId() {
        return recordImageId;
    }

    public void setRecordImageId(String recordImageId) {
        this.recordImageId = recordImageId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCourseImageId() {
        return courseImageId;
    }

    public void setCourseImageId(int courseImageId) {
        this.courseImageId = courseImageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<AudioPathBean> getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(List<AudioPathBean> audioPath) {
        this.audioPath = audioPath;
    }

    /**
     * One audio clip: its time text, its x and y position on the image, and its uploaded URL. All
     * are kept as strings with no parsing or range check.
     */
    public static class AudioPathBean {

        private String audioTime;
        private String posX;
        private String posY;
        private String audioUrl;

        public String getAudioTime() {
            return audioTime;
        }

        public void setAudioTime(String audioTime) {
            this.audioTime = audioTime;
        }

        public String getPosX() {
            return posX;
        }

        public void setPosX(String posX) {
            this.posX = posX;
        }

        public String getPosY() {
            return posY;
        }

        public void setPosY(String posY) {
            this.posY = posY;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }
    }
}
