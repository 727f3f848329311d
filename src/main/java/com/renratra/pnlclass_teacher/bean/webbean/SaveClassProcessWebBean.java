/*
 * Holds a class's progress snapshot as Strings with getters and setters: classId, a classStarted
 * marker, and the id and name of the current song. classStarted looks numeric in the sample but is
 * text, so a check such as "0".equals(getClassStarted()) compares strings and is false when the
 * field is unset.
 */
package com.renratra.pnlclass_teacher.bean.webbean;

public class SaveClassProcessWebBean {

    /**
     * classId : 1
     * classStarted : 0
     * nowSongId : 2
     * nowSongName :平凡之路
     */

    private String classId;
    private String classStarted;
    private String nowSongId;
    private String nowSongName;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassStarted() {
        return classStarted;
    }

    public void setClassStarted(String classStarted) {
        this.classStarted = classStarted;
    }

    public String getNowSongId() {
        return nowSongId;
    }

    public void setNowSongId(String nowSongId) {
        this.nowSongId = nowSongId;
    }

    public String getNowSongName() {
        return nowSongName;
    }

    public void setNowSongName(String nowSongName) {
        this.nowSongName = nowSongName;
    }
}
