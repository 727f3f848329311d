/*
 * Holds an organization's card details as seven String fields, with setters placed before getters.
 * Values are stored exactly as given: there is no validation, no parsing and no null handling, so
 * empty or missing fields pass through unchanged to whatever displays them.
 */
package com.renratra.pnlclass_teacher.bean;

public class BusinessCardBean {
    //机构名称
    private String organName;
    //机构地址
    private String address;
    //家长对接人
    private String contact;
    //机构logo
    private String logo;
    /**
     * Stored as given like the other fields; this class never builds or checks this URL.
     */
    private String wechatUrl;
    /**
     * A single String; this class does no splitting, so any separator inside it is handled
     * elsewhere.
     */
    private String tags;
    //机构多少年
    private String since;

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setWechatUrl(String wechatUrl) {
        this.wechatUrl = wechatUrl;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setSince(String since) {
        this.since = since;
    }

    public String getOrganName() {
        return organName;
    }

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    public String getLogo() {
        return logo;
    }

    public String getWechatUrl() {
        return wechatUrl;
    }

    public String getTags() {
        return tags;
    }

    public String getSince() {
        return since;
    }
}
