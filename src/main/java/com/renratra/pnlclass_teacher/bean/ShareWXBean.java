/*
 * Holds the values for one share action: an int shareType, plus a title, content, a link, two
 * image values (imgUrl and shareImg), a userName and a path. Unlike ShareBean it does not
 * implement Serializable, so it cannot be passed where a Serializable is required.
 */
package com.renratra.pnlclass_teacher.bean;

public class ShareWXBean {

    /**
     * shareType is an int that starts at 0 when it is never set, and nothing here limits which
     * values it can take.
     */
    private int shareType;
    private String title;
    private String content;
    private String url;
    private String imgUrl;
    private String shareImg;
    private String userName;
    private String path;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
