/*
 * Models one banner entry with twelve fields, keeping the timing, share flags and sort order as
 * int values. BannerListBean uses the same field names as Strings but has no bannerId and
 * implements Serializable, while this class does neither. All accessors only read or write their
 * field.
 */
package com.renratra.pnlclass_teacher.bean;

/**
 *
 * 1.获取服务器下发的bannerList
 * 2.解析json生成对象
 */
public class BannerBean {
    
    private String bannerActUrl;
    /**
     * An int holds values of this size: the sample begin time 1416567234 shown for BannerListBean
     * is below 2147483647.
     */
    private int bannerBeginTime;
    private int bannerEndTime;
    /**
     * bannerId exists only in this banner class, not in BannerListBean.
     */
    private int bannerId;
    private String bannerImageUrl;
    /**
     * An int flag with no allowed values enforced here; any int is accepted.
     */
    private int bannerIsShare;
    private String bannerShareContent;
    private String bannerShareImgUrl;
    private String bannerShareTitle;
    /**
     * Like bannerIsShare, stored without range checks.
     */
    private int bannerShareType;
    /**
     * This class defines no Comparable or comparator, so ordering banners by bannerSort must be
     * done by whoever holds them.
     */
    private int bannerSort;
    private String bannerTitle;

    public String getBannerActUrl() {
        return bannerActUrl;
    }

    public void setBannerActUrl(String bannerActUrl) {
        this.bannerActUrl = bannerActUrl;
    }

    public int getBannerBeginTime() {
        return bannerBeginTime;
    }

    public void setBannerBeginTime(int bannerBeginTime) {
        this.bannerBeginTime = bannerBeginTime;
    }

    public int getBannerEndTime() {
        return bannerEndTime;
    }

    public void setBannerEndTime(int bannerEndTime) {
        this.bannerEndTime = bannerEndTime;
    }

    public int getBannerId() {
        return bannerId;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public int getBannerIsShare() {
        return bannerIsShare;
    }

    public void setBannerIsShare(int bannerIsShare) {
        this.bannerIsShare = bannerIsShare;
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

    public String getBannerShareTitle() {
        return bannerShareTitle;
    }

    public void setBannerShareTitle(String bannerShareTitle) {
        this.bannerShareTitle = bannerShareTitle;
    }

    public int getBannerShareType() {
        return bannerShareType;
    }

    public void setBannerShareType(int bannerShareType) {
        this.bannerShareType = bannerShareType;
    }

    public int getBannerSort() {
        return bannerSort;
    }

    public void setBannerSort(int bannerSort) {
        this.bannerSort = bannerSort;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }
}
