/*
 * Maps course information for recording: a course name and a list of ImageListBean pages. Each
 * page has two int ids, an origin string and a URL string, and three int flags for whether it has
 * an image, has audio, and is selected. The flags default to 0 when absent, and no code here
 * derives one from another.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class RecordCourseInfoBean {

    private String courseName;
    private List<ImageListBean> imageList;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public List<ImageListBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageListBean> imageList) {
        this.imageList = imageList;
    }

    /**
     * One page entry. imageId and courseImageId are two independent ints, both 0 when missing, and
     * nothing here links one to the other.
     */
    public static class ImageListBean {

        private int imageId;
        private int courseImageId;
        private String imageOrigin;
        private String imageUrl;
        private int hasImage;
        private int hasAudio;
        /**
         * This selection flag is stored as an int rather than a boolean.
         */
        private int hasSelected;

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public int getCourseImageId() {
            return courseImageId;
        }

        public void setCourseImageId(int courseImageId) {
            this.courseImageId = courseImageId;
        }

        public String getImageOrigin() {
            return imageOrigin;
        }

        public void setImageOrigin(String imageOrigin) {
            this.imageOrigin = imageOrigin;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getHasImage() {
            return hasImage;
        }

        public void setHasImage(int hasImage) {
            this.hasImage = hasImage;
        }

        public int getHasAudio() {
            return hasAudio;
        }

        public void setHasAudio(int hasAudio) {
            this.hasAudio = hasAudio;
        }

        public int getHasSelected() {
            return hasSelected;
        }

        public void setHasSelected(int hasSelected) {
            this.hasSelected = hasSelected;
        }
    }
}
