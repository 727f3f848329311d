/*
 * Requests one page of a student's past records between two times from /record/historyRecordList.
 */
package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.other.sdk.okgo.BaseResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;

import java.util.HashMap;
import java.util.Map;

public class HistoryCourseModel extends BaseModel {

    public void getHistoryCourse(String studentId, int page, String from, String to, BaseResponseCallback callback){
        Map<String,String>map=new HashMap<>();
        map.put("studentId",studentId);
        // Values are turned into text by concatenation, so a null from or to is sent as the text
        // "null" rather than being left out.
        map.put("page",""+page);
        map.put("startTime",""+from);
        map.put("endTime",""+to);
        OkGoUtil.postByJava("/record/historyRecordList",map,callback);
    }

}
