/*
 * Posts a student id to the class-image "nearest" endpoint and passes the reply to the caller's
 * callback; the class keeps no state.
 */
package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.other.sdk.okgo.BaseResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;

import java.util.HashMap;

public class RecentMusicModel {

    public void studentAddRecentBook(String studentId,BaseResponseCallback callback){
        HashMap<String,String> data =new HashMap<>();
        data.put("studentId",studentId);
        OkGoUtil.postByJava("/class-image/nearest",data,callback);
    }


}
