/*
 * Holds one banner entry as eleven String fields: the same names as BannerBean but without
 * bannerId, and with timing, flags and sort order kept as text. It implements Serializable and
 * only stores values through plain getters and setters, so any number parsing falls to the code
 * that reads it.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;

/**
 * Serializable, unlike BannerBean, so instances can go through Java serialization.
 */
public class BannerListBean implements Serializable {

    /**
     * bannerActUrl : menus://clockIn form
     * bannerBeginTime : 1416567234
     * bannerEndTime : 1596499834
     * bannerIsShare : 0
     * bannerTitle : teacher_menus
     * bannerShareType : 4
     * bannerShareContent : 教师首页banner
     * bannerSort : 99
     */

    private String bannerActUrl;
    /**
     * Times arrive as text; the example 1416567234 parses into an int, and a non-numeric value
     * would make Integer.parseInt throw.
     */
    private String bannerBeginTime;
    private String bannerEndTime;
    private String bannerImageUrl;
    private String bannerIsShare;
    private String bannerShareContent;
    private String bannerShareImgUrl;
    private String bannerShareTitle;
    /**
     * A String rather than an int, so compare it with equals, for example against "4" from the
     * example.
     */
    private String bannerShareType;
    /**
     * Because bannerSort is text, a plain string sort orders "100" before "99", since '1' is less
     * than '9'. Parse it to a number first to sort by value.
     */
    private String bannerSort;
    private String bannerTitle;

    public String getBannerShareType() {
        return bannerShareType;
    }

    public void setBannerShareType(String bannerShareType) {
        this.bannerShareType = bannerShareType;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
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
}
