/*
 * Requests the service list from two endpoints, a teacher "other" one and a teacher-home one, and
 * passes each reply to the caller's callback.
 */
package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.other.sdk.okgo.BaseResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;

import java.util.HashMap;

public class ServiceFragmentModel extends BaseModel {

    public void getService(BaseResponseCallback callback) {

        OkGoUtil.postByJava("/teacher/other/getService",null,callback);
    }


    public void getHomeService(BaseResponseCallback callback) {
        HashMap<String, String> data = new HashMap<>();
        OkGoUtil.postByJava("/teacherHome/getService",data,callback);
    }



}
