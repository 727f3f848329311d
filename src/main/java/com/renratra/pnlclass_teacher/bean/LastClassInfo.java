/*
 * One piece from the previous lesson, with its screenshots and records. The two image arrays are
 * parallel, so index i in one matches index i in the other; nothing here checks that their lengths
 * agree.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 上节课的一首曲目：截图与记录
 */
public class LastClassInfo implements Serializable {
    private String musicName;
    private String[] courseImageList; //原图
    private String[] smallCourseImageList; //缩略图，与 courseImageList 一一对应
    /**
     * This is a field of a Serializable class, so the list and its elements must themselves be
     * serializable at write time, or ObjectOutputStream throws NotSerializableException.
     */
    private List<RecordList> recordList;

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String[] getCourseImageList() {
        return courseImageList;
    }

    public void setCourseImageList(String[] courseImageList) {
        this.courseImageList = courseImageList;
    }

    public String[] getSmallCourseImageList() {
        return smallCourseImageList;
    }

    public void setSmallCourseImageList(String[] smallCourseImageList) {
        this.smallCourseImageList = smallCourseImageList;
    }

    public List<RecordList> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<RecordList> recordList) {
        this.recordList = recordList;
    }
}
