/*
 * Wraps a list of images, each an ImageListBean with an int imageId, an imageUrl and a
 * smallImageUrl. The list is null until it is set, and the getter returns it as stored.
 */
package com.renratra.pnlclass_teacher.bean.classroom;

import java.util.List;

public class GetJIeTuListBean {

    private List<ImageListBean> imageList;

    public List<ImageListBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageListBean> imageList) {
        this.imageList = imageList;
    }

    public static class ImageListBean {

        /**
         * imageId reads 0 when it is never set. The two url fields are independent, so either one
         * can be null while the other is set.
         */
        private int imageId;
        private String imageUrl;
        private String smallImageUrl;

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getSmallImageUrl() {
            return smallImageUrl;
        }

        public void setSmallImageUrl(String smallImageUrl) {
            this.smallImageUrl = smallImageUrl;
        }
    }
}
