/*
 * Holds the link, the title text (in the field shareTile), the body text and the image path for
 * one share. It implements Serializable, so it can pass through Java serialization as long as
 * every field stays a serializable type; all four are Strings now.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;

public class ShareBean implements Serializable {

    private String shareUrl;
    private String shareTile;
    private String shareContent;
    private String shareImagePath;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTile() {
        return shareTile;
    }

    public void setShareTile(String shareTile) {
        this.shareTile = shareTile;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareImagePath() {
        return shareImagePath;
    }

    public void setShareImagePath(String shareImagePath) {
        this.shareImagePath = shareImagePath;
    }
}
