/*
 * Sends user-account requests: login, logout, password change, profile and user-centre queries,
 * face check, start-up ad, activity records and the Qiniu upload token. Each method builds a small
 * map and posts it with OkGoUtil.postByJava. Device-specific values such as the device id and time
 * zone are read from MApplication, AppUtil, AppDateUtil and TimeZone at call time. getInstance
 * lazily creates a shared instance. The public constructor still allows separate instances, which
 * is harmless because the class holds no other state.
 */
package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.bean.HomeAddUserActivityRecord;
import com.renratra.pnlclass_teacher.bean.StartAdBean;
import com.renratra.pnlclass_teacher.bean.TokenBean;
import com.renratra.pnlclass_teacher.other.sdk.okgo.BaseResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * 用户模型
 */

public class UserModel extends BaseModel {
    public static UserModel userModel;

    public static UserModel getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (userModel == null) {
            userModel = new UserModel();
        }
        return userModel;
    }

    public UserModel() {
    }

    /**
     * 登录请求
     *
     * @param username 用户
     * @param pwd      密码
     * @param callback
     */
    public void login(String username, String pwd, final BaseResponseCallback callback) {
        HashMap<String, String> data = new HashMap<>();
        data.put("username", username);
        data.put("pwd", pwd);
        OkGoUtil.postByJava("/teacherLogin/login", data, callback);
    }

    /**
     * 退出登录
     */
    public void outLogin(String udid) {
        HashMap<String, String> data = new HashMap<>();
        data.put("udid", udid);
        // The callback is null, so the outcome of the logout post is not reported to the caller.
        OkGoUtil.postByJava("/user/logout", data, null);
    }

    /**
     * 修改密码
     *
     * @param oldPWD
     * @param newPWD
     */
    public void changePassWord(String oldPWD, String newPWD, BaseResponseCallback callback) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("oldPwd", oldPWD);
        hashMap.put("newPwd", newPWD);
        OkGoUtil.postByJava("/user/update-password", hashMap, callback);
    }

    /**
     * 获取用户账号信息
     */
    public void getUserInfo(BaseResponseCallback callback) {
        // The map holds Object values so that the offset from AppDateUtil can sit beside the
        // string ids.
        HashMap<String, Object> data = new HashMap<>();
        data.put("timeZone", AppDateUtil.getDefaultTimeZoneRawOffset());
        // This is the zone id string, for example "Asia/Shanghai", sent alongside the raw offset
        // above.
        data.put("timeZoneStr", TimeZone.getDefault().getID());
        data.put("deviceNumber", AppUtil.getDeviceId(MApplication.getInstance()));
        OkGoUtil.postByJava("/userTeacher/getUserInfo", data, callback);
    }

    public void getUserInfoDes(BaseResponseCallback callback) {
        OkGoUtil.postByJava("/user/get-user-contents", null, callback);
    }

    //个人信息
    public void userCenter(BaseResponseCallback callback) {
        // A bare new Object() is sent as the body here, whereas getUserInfoDes sends null.
        OkGoUtil.postByJava("/userTeacher/userCenter", new Object(), callback);
    }

    public void faceDistinguish(BaseResponseCallback callback) {
        HashMap<String, String> data = new HashMap<>();
        data.put("deviceNumber", AppUtil.getDeviceId(MApplication.getInstance()));
        OkGoUtil.postByJava("/user/face-distinguish", data, callback);
    }

    public void getHomeStartAd(String isOversea, String userRole, String equipmentId,DataResponseCallback<StartAdBean> callback) {
        HashMap<String, String> data = new HashMap<>();
        data.put("isOversea",isOversea);
        data.put("userRole",userRole);
        data.put("equipmentId",equipmentId);
        OkGoUtil.postByJava("/homePage/getStartAd", data, callback);
    }

    public void homeAddUserActivityRecord(int operateType, int userActivityId, DataResponseCallback<HomeAddUserActivityRecord> callback) {
        HashMap<String, String> data = new HashMap<>();
        // The equipment id is read from the device here, whereas getHomeStartAd takes it as a
        // parameter.
        data.put("equipmentId",AppUtil.getDeviceId(MApplication.getInstance()));
        // Both ints are sent as decimal strings, so operateType 2 becomes "2".
        data.put("operateType",operateType+"");
        data.put("activityId",userActivityId+"");
        OkGoUtil.postByJava("/homePage/addUserActivityRecord", data, callback);
    }


    /**
     * 获取七牛token
     * @param type
     * @param dataResponseCallback
     */
    public void getQiniuToken(int type, DataResponseCallback<TokenBean> dataResponseCallback) {
        HashMap<String, String> data = new HashMap<>();
        data.put("type", String.valueOf(type));
        OkGoUtil.postByJava("/tripartite/get-qiniu-token", data, dataResponseCallback);
    }
}
