/*
 * Builds class-id keyed request maps for two evaluation endpoints, one that queries a class's
 * subject options and one that submits the teacher's text. Both pass their results to the caller's
 * BaseResponseCallback.
 */
package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.other.sdk.okgo.BaseResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;

import java.util.HashMap;
import java.util.Map;

public class LookEvaluationModel extends BaseModel {

    public void querySubjectOption(String classId, BaseResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        OkGoUtil.postByJava("/record/querySubjectOption", params, callback);
    }

    public void evaluationSumbit(String classId, String content, BaseResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        // The content argument goes out under the key answer.
        params.put("answer", content);
        OkGoUtil.postByJava("/record/evaluationSumbit", params, callback);
    }
}
