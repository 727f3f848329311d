package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.other.sdk.okgo.BaseResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;

import java.util.HashMap;

public class RecentMusicModel {

    public void studentAddRecentBook(String usingSum,BaseResponseCallback callback){
        HashMap<String,String> data =new HashMap<>();
        // The usingSum argument is sent under the key studentId.
        data.put("studentId",usingSum);
        OkGoUtil.postByJava("/class-image/nearest",data,callback);
    }


}
