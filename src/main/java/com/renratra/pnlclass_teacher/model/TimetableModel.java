/*
 * Forwards caller-built maps unchanged to three timetable endpoints. classNoteRead passes a null
 * callback, so its reply never reaches the caller.
 */
package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.other.sdk.okgo.BaseResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;

import java.util.Map;

public class TimetableModel extends BaseModel {
    public void teacherCalendar(Map<String,String> data,BaseResponseCallback callback){
        OkGoUtil.postByJava("/timetable/teacherCalendar",data,callback);
    }

    public void teacherClass(Map<String,String> data,BaseResponseCallback callback){
        OkGoUtil.postByJava("/timetable/classList",data,callback);
    }
    public void classNoteRead(Map<String,String> data){
        OkGoUtil.postByJava("/timetable/classNoteRead",data,null);
    }

}
