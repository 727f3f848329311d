/*
 * Pairs a search key with an int index. index reads 0 and searchKey reads null until they are set.
 */
package com.renratra.pnlclass_teacher.bean;

public class SearchBean {

    private String searchKey;
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
