/*
 * Carries a class id, a name and a file path, all as strings, through plain get/set. No setter
 * checks that the path exists or that any value is non-null, so callers must validate them before
 * use.
 */
package com.renratra.pnlclass_teacher.bean.webbean;

public class EditMusicBookWebBean {

    private String classId;
    private String name;
    private String filePath;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
