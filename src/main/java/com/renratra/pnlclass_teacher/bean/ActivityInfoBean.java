/*
 * Holds an activity entry's jump link and picture link as plain strings. Both stay null until set,
 * and the setters store whatever they are given without checks.
 */
package com.renratra.pnlclass_teacher.bean;

/**
 * 活动入口信息（首页、我的课程、我的页面的活动图）
 */
public class ActivityInfoBean {
    private String activityUrl; //活动跳转地址，为空时不显示活动入口
    private String activityPicUrl; //活动图片地址

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getActivityPicUrl() {
        return activityPicUrl;
    }

    public void setActivityPicUrl(String activityPicUrl) {
        this.activityPicUrl = activityPicUrl;
    }
}
