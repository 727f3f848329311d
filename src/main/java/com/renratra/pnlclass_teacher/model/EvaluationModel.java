/*
 * Requests a page of student comment entries from /teacher/studentCommentList through a lazily
 * created shared instance.
 */
package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.bean.StudentCommentListBean;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 评语
 */
public class EvaluationModel extends BaseModel {

    public static EvaluationModel evaluationModel;

    public static EvaluationModel getInstance() {
        // Created on the first call and reused afterwards. Because the field is public, assigning
        // it elsewhere replaces the shared instance.
        if (evaluationModel == null) {
            evaluationModel = new EvaluationModel();
        }
        return evaluationModel;
    }

    /**
     * 获取学生评价列表
     */
    public void studentCommentList(int page, String grade, String selectTime,
                                   DataResponseCallback<StudentCommentListBean> callback) {
        Map<String,String> map=new HashMap<>();
        map.put("grade",grade);
        // page is sent as text and pageSize is fixed at 10, so callers advance page to fetch
        // further rows.
        map.put("page",""+page);
        map.put("pageSize","10");
        map.put("selectTime",selectTime);
        OkGoUtil.postByJava("/teacher/studentCommentList",map,callback);
    }
}
