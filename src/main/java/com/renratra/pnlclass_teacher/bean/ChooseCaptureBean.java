/*
 * Holds one page of screenshots as a list of ImageListBean items. Each item mixes server fields
 * with the local isXz flag, and the list may hold a local item that is not a real screenshot.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

/**
 * 一页的截图列表（/recordImage/getCaptureList）
 */
public class ChooseCaptureBean {
    private List<ImageListBean> imageList;

    public List<ImageListBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageListBean> imageList) {
        this.imageList = imageList;
    }

    /**
     * isSelected is a string, so a selection test compares against "1" or "0" as text, not as a
     * boolean. isXz is a primitive int, so it reads 0 ("not the current picture") until set.
     */
    public static class ImageListBean {
        private String imageId; //截图id
        private String imageUrl; //截图地址；本地加入的"全选"项为 "checkAll"
        private String isSelected; //是否已选："1"已选 "0"未选
        private int isXz; //本地状态：1 当前大图对应的小图 0 否

        public String getImageId() {
            return imageId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(String isSelected) {
            this.isSelected = isSelected;
        }

        public int getIsXz() {
            return isXz;
        }

        public void setIsXz(int isXz) {
            this.isXz = isXz;
        }
    }
}
