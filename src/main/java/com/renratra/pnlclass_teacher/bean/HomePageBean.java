/*
 * Gathers the data of one home page: an id string, a list of CourseBean items, a notSend count, a
 * list of CourseCountBean items and a list of BannerBean entries. It only stores and returns
 * values; the list getters return the stored lists themselves, and each list is null until set.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class HomePageBean {
    /**
     * Despite the is prefix this is a String, not a boolean, so callers must compare its text; it
     * reads null until set.
     */
    private String isTechnologyEvaluationClassId;
    private List<CourseBean> list;
    /**
     * Plain int count that reads 0 until set.
     */
    private int notSend;
    private List<CourseCountBean> weekCount;
    private List<BannerBean> banner;

    public String getIsTechnologyEvaluationClassId() {
        return isTechnologyEvaluationClassId;
    }

    public void setIsTechnologyEvaluationClassId(String isTechnologyEvaluationClassId) {
        this.isTechnologyEvaluationClassId = isTechnologyEvaluationClassId;
    }

    public List<CourseBean> getList() {
        return list;
    }

    public void setList(List<CourseBean> list) {
        this.list = list;
    }

    public int getNotSend() {
        return notSend;
    }

    public void setNotSend(int notSend) {
        this.notSend = notSend;
    }

    public List<CourseCountBean> getWeekCount() {
        return weekCount;
    }

    public void setWeekCount(List<CourseCountBean> weekCount) {
        this.weekCount = weekCount;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    /**
     * Describes one banner entirely as Strings, including its share flag, sort key and begin and
     * end times, so nothing here parses or checks them.
     */
    public static class BannerBean {

        private String bannerTitle;
        private String bannerImageUrl;
        private String bannerActUrl;
        /**
         * Held as text rather than a boolean, so deciding whether to share means comparing
         * strings.
         */
        private String bannerIsShare;
        private String bannerShareTitle;
        private String bannerShareContent;
        private String bannerShareImgUrl;
        /**
         * Stored as a String, so sorting on it directly compares characters: "10" sorts before "9"
         * unless the value is parsed to a number first.
         */
        private String bannerSort;
        /**
         * Begin and end times are unparsed Strings; nothing here ensures the end comes after the
         * begin.
         */
        private String bannerBeginTime;
        private String bannerEndTime;

        public String getBannerTitle() {
            return bannerTitle;
        }

        public void setBannerTitle(String bannerTitle) {
            this.bannerTitle = bannerTitle;
        }

        public String getBannerImageUrl() {
            return bannerImageUrl;
        }

        public void setBannerImageUrl(String bannerImageUrl) {
            this.bannerImageUrl = bannerImageUrl;
        }

        public String getBannerActUrl() {
            return bannerActUrl;
        }

        public void setBannerActUrl(String bannerActUrl) {
            this.bannerActUrl = bannerActUrl;
        }

        public String getBannerIsShare() {
            return bannerIsShare;
        }

        public void setBannerIsShare(String bannerIsShare) {
            this.bannerIsShare = bannerIsShare;
        }

        public String getBannerShareTitle() {
            return bannerShareTitle;
        }

        public void setBannerShareTitle(String bannerShareTitle) {
            this.bannerShareTitle = bannerShareTitle;
        }

        public String getBannerShareContent() {
            return bannerShareContent;
        }

        public void setBannerShareContent(String bannerShareContent) {
            this.bannerShareContent = bannerShareContent;
        }

        public String getBannerShareImgUrl() {
            return bannerShareImgUrl;
        }

        public void setBannerShareImgUrl(String bannerShareImgUrl) {
            this.bannerShareImgUrl = bannerShareImgUrl;
        }

        public String getBannerSort() {
            return bannerSort;
        }

        public void setBannerSort(String bannerSort) {
            this.bannerSort = bannerSort;
        }

        public String getBannerBeginTime() {
            return bannerBeginTime;
        }

        public void setBannerBeginTime(String bannerBeginTime) {
            this.bannerBeginTime = bannerBeginTime;
        }

        public String getBannerEndTime() {
            return bannerEndTime;
        }

        public void setBannerEndTime(String bannerEndTime) {
            this.bannerEndTime = bannerEndTime;
        }
    }

}
