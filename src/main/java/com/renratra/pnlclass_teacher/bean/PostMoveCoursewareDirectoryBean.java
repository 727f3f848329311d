/*
 * Request body combining the integer ids to move with a target parent id and the paging values
 * pageNo and pageSize. All three ints default to 0, so a caller that does not set paging sends a
 * page size of 0.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class PostMoveCoursewareDirectoryBean {

    private List<Integer> moveIds;
    private int pageSize;
    private int pageNo;
    private int parentId;

    public List<Integer> getMoveIds() {
        return moveIds;
    }

    public void setMoveIds(List<Integer> moveIds) {
        this.moveIds = moveIds;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
