/*
 * Holds a list of class ids, a list of MyUploadMusicBean.RowsBean rows and a fromRecord int. It
 * has no logic and stores every value as given.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

/**
 * 功能：上传私有音乐
 */

public class PostPrivateMusicBean {
    private List<String> classIds;
    private List<MyUploadMusicBean.RowsBean> rows;
    /**
     * fromRecord reads 0 when never set.
     */
    private int fromRecord;

    public List<String> getClassIds() {
        return classIds;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up here.
     */
    public void setClassIds(List<String> ids) {
        this.classIds = ids;
    }

    public List<MyUploadMusicBean.RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<MyUploadMusicBean.RowsBean> rows) {
        this.rows = rows;
    }

    public int getFromRecord() {
        return fromRecord;
    }

    public void setFromRecord(int fromRecord) {
        this.fromRecord = fromRecord;
    }
}
