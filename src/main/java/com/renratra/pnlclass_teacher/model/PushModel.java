/*
 * Sends device and push-registration details to the message-push service through
 * OkGoUtil.postByJava. Each method copies its fields into a string map, then adds the screen size
 * in inches and the app version name, both read from the MApplication instance. The two
 * login-report methods pick the endpoint from an integer status code. userLoginReport and
 * updatePushStatus take their fields as separate parameters and hand the reply to the caller's
 * callback. userLoginReport2 writes the extra keys into the caller's own map and posts it with a
 * null callback.
 */
package com.renratra.pnlclass_teacher.model;

import android.os.Build;

import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.other.sdk.okgo.BaseResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;

import java.util.HashMap;

public class PushModel extends BaseModel {

    public PushModel() {
    }

    /**
     * 上报推送状态
     *
     * @param userId
     * @param clientType
     * @param deviceId
     * @param clientId
     * @param timeZone
     * @param pushStatus
     * @param deviceModel
     * @param platformType
     * @param channelType
     */
    public void updatePushStatus(String userId, String clientType, String deviceId, String clientId, String timeZone, String pushStatus, String deviceModel, String platformType, String channelType, final BaseResponseCallback callback) {
        HashMap<String, String> data = new HashMap<>();
        data.put("userId", userId);
        data.put("clientType", clientType);
        data.put("deviceId", deviceId);
        data.put("clientId", clientId);
        data.put("timeZone", timeZone);
        data.put("pushStatus", pushStatus);
        data.put("deviceModel", deviceModel);
        data.put("platformType", platformType);
        data.put("channelType", channelType);
        // 增加其他参数
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            data.put("inch", "" + AppViewUtil.getPhysicsScreenSize(MApplication.getInstance()));
        }
        data.put("appVersion", AppUtil.getVersionName(MApplication.getInstance()));
        OkGoUtil.postByJava("/msg-push-db/updatePushStatus", data, callback);
    }

    public void userLoginReport(String userId, String clientType, String deviceId, String clientId, String timeZone, String pushStatus, String deviceModel, String platformType, String channelType, int status, final BaseResponseCallback callback) {
        HashMap<String, String> data = new HashMap<>();
        data.put("userId", userId);
        data.put("clientType", clientType);
        data.put("deviceId", deviceId);
        data.put("clientId", clientId);
        data.put("timeZone", timeZone);
        data.put("pushStatus", pushStatus);
        data.put("deviceModel", deviceModel);
        data.put("platformType", platformType);
        data.put("channelType", channelType);
        // 增加其他参数
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            data.put("inch", "" + AppViewUtil.getPhysicsScreenSize(MApplication.getInstance()));
        }
        data.put("appVersion", AppUtil.getVersionName(MApplication.getInstance()));


        // Status 1 reports login, 2 logout and 3 in-class; any other value, for example 0 or 5,
        // falls back to the login endpoint.
        if (status == 1) {
            OkGoUtil.postByJava("/msg-push-db/userLoginReport", data, callback);
        } else if (status == 2) {
            OkGoUtil.postByJava("/msg-push-db/userLogoutReport", data, callback);
        } else if (status == 3) {
            OkGoUtil.postByJava("/msg-push-db/userInClassReport", data, callback);
        } else {
            OkGoUtil.postByJava("/msg-push-db/userLoginReport", data, callback);
        }
    }

    /**
     * 按状态上报数据
     *
     * @param childData
     */
    public void userLoginReport2(HashMap<String, ? super String> childData, int status) {
        // 增加其他参数
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The keys are added to the caller's map, so that map is changed after the call; the
            // "? super String" bound lets a HashMap<String, Object> be passed.
            childData.put("inch", "" + AppViewUtil.getPhysicsScreenSize(MApplication.getInstance()));
        }
        childData.put("appVersion", AppUtil.getVersionName(MApplication.getInstance()));
        // This uses the same status mapping as userLoginReport, plus status 4, which sends to
        // updatePushStatus; no callback is passed, so the reply is not delivered to the caller.
        if (status == 1) {
            OkGoUtil.postByJava("/msg-push-db/userLoginReport", childData,null);
        } else if (status == 2) {
            OkGoUtil.postByJava("/msg-push-db/userLogoutReport", childData,null);
        } else if (status == 3) {
            OkGoUtil.postByJava("/msg-push-db/userInClassReport", childData,null);
        } else if (status == 4) {
            OkGoUtil.postByJava("/msg-push-db/updatePushStatus", childData,null);
        } else {
            OkGoUtil.postByJava("/msg-push-db/userLoginReport", childData,null);
        }
    }

}
