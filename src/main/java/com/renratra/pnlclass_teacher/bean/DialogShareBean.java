/*
 * Holds the settings of one pop-up dialog and the share page it can lead to: integer timing and
 * type values, a linked page address, and share title, text, image and event strings. It has no
 * logic; each setter stores the given value and each getter returns it unchanged, so the int
 * fields read 0 and the String fields read null until set.
 */
package com.renratra.pnlclass_teacher.bean;

public class DialogShareBean {

    /**
     * shareTitle : 分享页面的标题
     * shareContent : 分享页面的内容
     * dialogEvent : 新增弹窗的自定义事件
     * shareImage : 分享页面的下载的二维码
     */

    private int dialogCloesTime;//关闭时间
    private int dialogType;//页面类型
    private String dialogRedirectUrl;//关联的h5页面
    private String shareTitle;
    private String shareContent;
    private String shareImage;
    /**
     * Kept as a raw String; nothing here parses or checks the event before storing it.
     */
    private String dialogEvent;
    /**
     * Plain int with no inline note; like dialogCloesTime it reads 0 when never set, so an unset
     * value looks the same as a real zero.
     */
    private int dialogUpdateTime;

    public String getDialogRedirectUrl() {
        return dialogRedirectUrl;
    }

    public void setDialogRedirectUrl(String dialogRedirectUrl) {
        this.dialogRedirectUrl = dialogRedirectUrl;
    }

    public int getDialogType() {
        return dialogType;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public int getDialogUpdateTime() {
        return dialogUpdateTime;
    }

    public void setDialogUpdateTime(int dialogUpdateTime) {
        this.dialogUpdateTime = dialogUpdateTime;
    }

    public int getDialogCloesTime() {
        return dialogCloesTime;
    }

    public void setDialogCloesTime(int dialogCloesTime) {
        this.dialogCloesTime = dialogCloesTime;
    }

    public String getDialogEvent() {
        return dialogEvent;
    }

    public void setDialogEvent(String dialogEvent) {
        this.dialogEvent = dialogEvent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }
}
