/*
 * Request body pairing one class id, held as a String, with the list of option ids to delete. Both
 * stay null until set, and an empty list is passed through as given.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

/**
 * 删除页面标记的请求参数（/trail/deleteRecord）
 */
public class OptionIdBean {
    private String classId;
    private List<String> optionIdList;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public List<String> getOptionIdList() {
        return optionIdList;
    }

    public void setOptionIdList(List<String> optionIdList) {
        this.optionIdList = optionIdList;
    }
}
