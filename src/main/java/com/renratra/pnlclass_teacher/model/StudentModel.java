/*
 * Posts class-record, help-switch and help-submit requests for a class and hands each typed reply
 * to the caller's DataResponseCallback. A single instance is shared through getInstance and is
 * created lazily on the first call. The class keeps no request state between calls, so the methods
 * can be called in any order.
 */
package com.renratra.pnlclass_teacher.model;

import android.os.Build;

import com.renratra.pnlclass_teacher.bean.HelpListSwitchBean;
import com.renratra.pnlclass_teacher.bean.StudentRecordDetailBean;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;

import java.util.HashMap;

public class StudentModel {


    public static StudentModel studentModel;

    public static StudentModel getInstance() {
        // The instance is created on the first call, and every later call returns that same
        // object.
        if (studentModel == null) {
            studentModel = new StudentModel();
        }
        return studentModel;
    }

    public void getRecordDetail(String classId, String type, String pageToken, final DataResponseCallback<StudentRecordDetailBean> dataResponseCallback) {
        HashMap<String, String> data = new HashMap<>();
        data.put("classId", classId);
        data.put("type", type);
        // "useNewData" is always "1" here. StudentOldModel posts to the same record-info endpoint
        // without this key.
        data.put("useNewData", "1");
        data.put("pageToken", pageToken);
        OkGoUtil.postByJava("/record/record-info", data, dataResponseCallback);
    }

    public void getHelpListSwitch(String classId, final DataResponseCallback<HelpListSwitchBean> dataResponseCallback) {
        HashMap<String, String> data = new HashMap<>();
        data.put("classId", classId);
        OkGoUtil.postByJava("/class/help-list-switch", data, dataResponseCallback);
    }

    /**
     * The parameters cameraAuto and microAuto are sent under the keys "cameraAuth" and
     * "microAuth". The "device" value comes from Build.MODEL, not from a parameter.
     */
    public void getHelpSubmit(String phone, String classId, String classTime, String screenShotUrl, String cameraAuto, String microAuto, String isOpenSilence, String questionId, final DataResponseCallback dataResponseCallback) {
        HashMap<String, String> data = new HashMap<>();
        data.put("phone", phone);
        data.put("classId", classId);
        data.put("classTime", classTime);
        data.put("screenshotUrl", screenShotUrl);
        data.put("cameraAuth", cameraAuto);
        data.put("microAuth", microAuto);
        data.put("isOpenSilence", isOpenSilence);
        data.put("device", Build.MODEL);
        data.put("questionId", questionId);
        OkGoUtil.postByJava("/class/help-submit", data, dataResponseCallback);
    }


}
