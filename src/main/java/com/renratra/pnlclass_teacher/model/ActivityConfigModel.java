/*
 * Posts an activity number and a type to the activity dialog-count endpoint and hands the server
 * reply to the caller's callback as a String.
 */
package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;

import java.util.HashMap;

public class ActivityConfigModel {
    /**
     * 获得活动弹窗配置
     */
    public void getActivityConfig(String activityNo, int type, DataResponseCallback<String> dataResponseCallback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("activityNo", activityNo);
        // The int type is turned into text by concatenation because every value in the parameter
        // map must be a String.
        map.put("type", type + "");
        OkGoUtil.postByJava("/activity/dialog-count", map, dataResponseCallback);
    }
}
