/*
 * Request body holding only a list of integer ids to delete; it stays null until set.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class PostDeleteIdBean {

    private List<Integer> deleteIds;

    public List<Integer> getDeleteIds() {
        return deleteIds;
    }

    public void setDeleteIds(List<Integer> deleteIds) {
        this.deleteIds = deleteIds;
    }
}
