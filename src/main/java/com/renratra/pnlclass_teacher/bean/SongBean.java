/*
 * Names a song and gives it an int type and a list of ImgFileBean entries held in path. So path
 * here is a list of objects, not a list of strings as in SongWebBean.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class SongBean {

    private String name;
    private int type;
    private List<ImgFileBean> path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ImgFileBean> getPath() {
        return path;
    }

    public void setPath(List<ImgFileBean> path) {
        this.path = path;
    }
}
