/*
 * Describes one video by URL, with createTime and sortTime kept as strings. Nothing here parses
 * them, so any sorting or comparison is left to callers.
 */
package com.renratra.pnlclass_teacher.bean;

public class RecordJobVideoBean {

    private String url;
    private String createTime;
    private String sortTime;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSortTime() {
        return sortTime;
    }

    public void setSortTime(String sortTime) {
        this.sortTime = sortTime;
    }
}
