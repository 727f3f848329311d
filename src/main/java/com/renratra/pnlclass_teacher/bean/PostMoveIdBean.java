/*
 * Request body with integer ids to move and a parent id held as a String, unlike the int parentId
 * used by similar beans.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class PostMoveIdBean {

    private List<Integer> moveIds;
    private String parentId;

    public List<Integer> getMoveIds() {
        return moveIds;
    }

    public void setMoveIds(List<Integer> moveIds) {
        this.moveIds = moveIds;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
