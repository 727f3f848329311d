/*
 * Holds one activity entry: an int id, a name, an image reference, an int referType and a
 * referUrl, exposed only through getters and setters. activityImg may be empty, as in the sample,
 * so display code has to handle a blank image.
 */
package com.renratra.pnlclass_teacher.bean.home;

public class HomeDialogBean {

    /**
     * activityId : 2
     * activityName : 在线支付
     * activityImg :
     * referType : 5
     * referUrl : https://wwww.baidu.com
     */

    private int activityId;
    private String activityName;
    private String activityImg;
    /**
     * referType is a bare int whose values this class does not define. It reads 0 when never set.
     */
    private int referType;
    private String referUrl;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getReferUrl() {
        return referUrl;
    }

    public void setReferUrl(String referUrl) {
        this.referUrl = referUrl;
    }

    public int getReferType() {
        return referType;
    }

    public void setReferType(int referType) {
        this.referType = referType;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }
}
