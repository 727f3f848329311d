/*
 * Request body that ties one item, given by a string id, a name and a cover, to a class through
 * classId, with an int type. The ids are strings and type defaults to 0, so an unset type is sent
 * as 0.
 */
package com.renratra.pnlclass_teacher.bean;

public class PostWorkMUsicBean {

    private String classId;
    private String id;
    private String name;
    private int type;
    private String cover;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
