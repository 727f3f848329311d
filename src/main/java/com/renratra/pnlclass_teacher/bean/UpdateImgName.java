/*
 * Pairs a song name and a text classId with an int songId. songId reads 0 until it is set, so a
 * real id of 0 looks the same as no id.
 */
package com.renratra.pnlclass_teacher.bean;

public class UpdateImgName {

    private String songName;
    private String classId;
    private int songId;

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public int getSongId() {
        return songId;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }
}
