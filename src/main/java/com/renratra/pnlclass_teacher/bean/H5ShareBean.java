/*
 * Holds the share request a web page passes in: a link plus the title and description shown with
 * it. The accessors only store and return the strings, with no checks, so any of them may be null.
 */
package com.renratra.pnlclass_teacher.bean;

/**
 * H5 分享（gotoShare）时传入的 pageParams
 */
public class H5ShareBean {
    private String shareUrl;
    private String title;
    private String description;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
