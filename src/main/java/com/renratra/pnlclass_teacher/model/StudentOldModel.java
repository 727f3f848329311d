/*
 * Posts a class-record request to the same record-info endpoint as StudentModel, but without the
 * useNewData flag. The reply is parsed as StudentRecordDetailOldBean, and one lazily created
 * instance is shared.
 */
package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.bean.StudentRecordDetailOldBean;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;

import java.util.HashMap;

public class StudentOldModel {


    public static StudentOldModel studentModel;

    public static StudentOldModel getInstance() {
        if (studentModel == null) {
            studentModel = new StudentOldModel();
        }
        return studentModel;
    }

    public void getRecordDetail(String classId, String type, String pageToken,final DataResponseCallback<StudentRecordDetailOldBean> dataResponseCallback) {
        HashMap<String, String> data = new HashMap<>();
        data.put("classId", classId);
        data.put("type", type);
        data.put("pageToken", pageToken);
        OkGoUtil.postByJava("/record/record-info", data, dataResponseCallback);
    }
}
