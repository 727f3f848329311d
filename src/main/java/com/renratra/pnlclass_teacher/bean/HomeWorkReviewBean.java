/*
 * Describes a graded homework: an optional video link and the submitted pictures. Each picture
 * carries its own graded copy, a rotation and voice notes pinned at fractional positions. Lists
 * nest from review to images to audio, and nothing here fills or checks them, so any list may be
 * null or empty.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

/**
 * 作业批改数据
 */
public class HomeWorkReviewBean {
    private String pvideoUrl;
    private List<ImgListBean> imgList;

    public String getPvideoUrl() {
        return pvideoUrl;
    }

    public void setPvideoUrl(String pvideoUrl) {
        this.pvideoUrl = pvideoUrl;
    }

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgListBean> imgList) {
        this.imgList = imgList;
    }

    /**
     * One submitted picture. Its audio notes are positioned against this picture's own size, so
     * they can only be laid out once the picture's displayed width and height are known.
     */
    public static class ImgListBean {
        private int imgId;
        private String imgUrl;
        private String trailImgUrl; //批改后的图片，为空时显示 imgUrl
        private int rotate;
        private List<AudioListBean> audioList;

        public int getImgId() {
            return imgId;
        }

        public void setImgId(int imgId) {
            this.imgId = imgId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getTrailImgUrl() {
            return trailImgUrl;
        }

        public void setTrailImgUrl(String trailImgUrl) {
            this.trailImgUrl = trailImgUrl;
        }

        public int getRotate() {
            return rotate;
        }

        public void setRotate(int rotate) {
            this.rotate = rotate;
        }

        public List<AudioListBean> getAudioList() {
            return audioList;
        }

        public void setAudioList(List<AudioListBean> audioList) {
            this.audioList = audioList;
        }

        /**
         * One voice note placed on a picture.
         */
        public static class AudioListBean {
            private int id;
            private String url;
            /**
             * To place the note, multiply by the displayed picture size: posX 0.25 on an
             * 800-pixel-wide picture gives x = 200, and posY 0.5 on a height of 600 gives y = 300.
             */
            private double posX; //相对图片宽度的位置 0~1
            private double posY; //相对图片高度的位置 0~1
            /**
             * Stored as an int exactly as set; no unit conversion happens here.
             */
            private int videoTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public double getPosX() {
                return posX;
            }

            public void setPosX(double posX) {
                this.posX = posX;
            }

            public double getPosY() {
                return posY;
            }

            public void setPosY(double posY) {
                this.posY = posY;
            }

            public int getVideoTime() {
                return videoTime;
            }

            public void setVideoTime(int videoTime) {
                this.videoTime = videoTime;
            }
        }
    }
}
