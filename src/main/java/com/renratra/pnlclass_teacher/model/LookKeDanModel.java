/*
 * Posts a class id to the near-record endpoint and hands the response to the caller's
 * BaseResponseCallback.
 */
package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.other.sdk.okgo.BaseResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;

import java.util.HashMap;
import java.util.Map;

public class LookKeDanModel extends BaseModel {

    public void getNewKeDan(String classId, BaseResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        OkGoUtil.postByJava("/record/near-record", params, callback);
    }
}
