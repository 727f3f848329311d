/*
 * Pairs a category title with its list of InfoBean entries. Both fields stay null until set, and
 * the getter returns the stored list itself rather than a copy.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

/**
 * 术语词典的一个分类
 */
public class DictionariesBean {
    private String type; //分类标题
    private List<InfoBean> infoBeans;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<InfoBean> getInfoBeans() {
        return infoBeans;
    }

    public void setInfoBeans(List<InfoBean> infoBeans) {
        this.infoBeans = infoBeans;
    }
}
