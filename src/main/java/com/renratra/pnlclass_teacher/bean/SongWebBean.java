/*
 * Pairs a name with a list of plain strings held in path. The getter returns that same list, not a
 * copy.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class SongWebBean {

    private String name;
    private List<String> path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPath() {
        return path;
    }

    public void setPath(List<String> path) {
        this.path = path;
    }
}
