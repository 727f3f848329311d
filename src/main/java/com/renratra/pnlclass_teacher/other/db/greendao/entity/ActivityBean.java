/*
 * greenDAO maps this entity to a table, and each private field becomes a column read and written
 * through the getter and setter pairs below. All values besides the key are kept as plain strings
 * exactly as given, with no parsing or checks.
 */
package com.renratra.pnlclass_teacher.other.db.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 启动页活动（广告）信息，服务端下发并缓存到本地数据库
 */
@Entity
public class ActivityBean {

    /**
     * The key is a nullable Long, so a row built with id null gets its key assigned by the
     * database on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String activityId;
    private String activityImg;
    private String displayTime;
    private String referType;
    private String referUrl;

    /**
     * Sets every column at once, the key included; pass null as id for a row that is not yet
     * stored.
     */
    public ActivityBean(Long id, String activityId, String activityImg, String displayTime,
                        String referType, String referUrl) {
        this.id = id;
        this.activityId = activityId;
        this.activityImg = activityImg;
        this.displayTime = displayTime;
        this.referType = referType;
        this.referUrl = referUrl;
    }

    public ActivityBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getActivityId() {
        return this.activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityImg() {
        return this.activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public String getDisplayTime() {
        return this.displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public String getReferType() {
        return this.referType;
    }

    public void setReferType(String referType) {
        this.referType = referType;
    }

    public String getReferUrl() {
        return this.referUrl;
    }

    public void setReferUrl(String referUrl) {
        this.referUrl = referUrl;
    }
}
