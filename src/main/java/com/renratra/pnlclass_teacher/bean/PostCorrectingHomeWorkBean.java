/*
 * Request body for a homework correction on one student's image. It carries the student, content
 * and image ids, a trail image URL, and a list of AudioListBean clips positioned on that image.
 * Every value is a string, positions and times included, so numeric formatting is up to the
 * caller. audioList stays null until set.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class PostCorrectingHomeWorkBean {

    private String studentId;
    private String contentId;
    private String imageId;
    /**
     * Kept exactly as given; nothing here checks that it is a URL.
     */
    private String trailImgUrl;
    private List<AudioListBean> audioList;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getTrailImgUrl() {
        return trailImgUrl;
    }

    public void setTrailImgUrl(String trailImgUrl) {
        this.trailImgUrl = trailImgUrl;
    }

    public List<AudioListBean> getAudioList() {
        return audioList;
    }

    public void setAudioList(List<AudioListBean> audioList) {
        this.audioList = audioList;
    }

    /**
     * One audio clip with two separate time strings, time and videoTime, string x and y positions,
     * and the clip url. Nothing here relates the two times or checks the range of the positions.
     */
    public static class AudioListBean {

        private String time;
        private String videoTime;
        private String posX;
        private String posY;
        private String url;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
