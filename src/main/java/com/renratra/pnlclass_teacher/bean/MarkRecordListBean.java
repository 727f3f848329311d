/*
 * Wraps a list of MarkRecordBean under the name trailList. toString prints each record through its
 * own toString, or trailList=null when the list was never set.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class MarkRecordListBean {

    private List<MarkRecordBean> trailList;

    public List<MarkRecordBean> getTrailList() {
        return trailList;
    }

    public void setTrailList(List<MarkRecordBean> trailList) {
        this.trailList = trailList;
    }

    @Override
    public String toString() {
        return "MarkRecordListBean{" +
                "trailList=" + trailList +
                '}';
    }
}
