/*
 * Request body for adding courseware to a class: a list of integer courseware ids, a class id as a
 * String, and an isFromRecord int. With the sample values, one id 10143 is added to class "49"
 * with isFromRecord 2.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class PostAddCoursewareToClassBean {


    /**
     * addCoursewareId : [10143]
     * classId : 49
     * isFromRecord : 2
     */

    private int isFromRecord;
    /**
     * A list, so several courseware ids can be sent in one request. classId is a String even
     * though the sample shows a number.
     */
    private List<Integer> addCoursewareId;
    private String classId;

    public int getIsFromRecord() {
        return isFromRecord;
    }

    public void setIsFromRecord(int isFromRecord) {
        this.isFromRecord = isFromRecord;
    }

    public List<Integer> getAddCoursewareId() {
        return addCoursewareId;
    }

    public void setAddCoursewareId(List<Integer> addCoursewareId) {
        this.addCoursewareId = addCoursewareId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
