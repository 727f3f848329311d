/*
 * Carries the live progress of a class: whether it has started, as an int, and the id and name of
 * the current song. Values are set and read through plain accessors with no checks.
 */
package com.renratra.pnlclass_teacher.bean;

public class ClassProcessBean {

    /**
     * classStarted : 0
     * nowSongId : 11
     * nowSongName : 钢琴恰恰舞
     */

    private int classStarted;
    /**
     * A String, while LibCourseBean.songId is an int, so matching the current song against a
     * course needs a conversion, for example "11" to 11.
     */
    private String nowSongId;
    private String nowSongName;

    public int getClassStarted() {
        return classStarted;
    }

    public void setClassStarted(int classStarted) {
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
