/*
 * Wraps four class-team endpoints, and each call posts once and hands the reply to the caller's
 * callback. Update and add send the UpdateClassTeamBean itself as the body. Delete wraps the id in
 * a map, and the auth query sends null.
 */
package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.bean.UpdateClassTeamBean;
import com.renratra.pnlclass_teacher.other.sdk.okgo.BaseResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 班级组
 */

public class SMListModel extends BaseModel {


    public void getClassTeamAuth(BaseResponseCallback callback) {
        OkGoUtil.postByJava("/classTeam/getClassTeamAuth", null, callback);
    }

    public void updateClassTeam(UpdateClassTeamBean bean,BaseResponseCallback callback) {
        OkGoUtil.postByJava("/classTeam/updateClassTeam", bean, callback);
    }

    public void addClassTeam(UpdateClassTeamBean bean,BaseResponseCallback callback) {
        OkGoUtil.postByJava("/classTeam/addClassTeam", bean, callback);
    }

    public void deleteClassTeam(int id,BaseResponseCallback callback) {
        Map<String,String> data =new HashMap<>();
        // The int id is sent as its decimal string, so 42 becomes "classTeamId" = "42".
        data.put("classTeamId",id+"");
        OkGoUtil.postByJava("/classTeam/deleteClassTeam", data, callback);
    }
}
