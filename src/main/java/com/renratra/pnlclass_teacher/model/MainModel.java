/*
 * Gathers requests used across the app: SDK-error and network-check logging, an account sync, a
 * version check, login and device reporting, per-class SDK flags and a Qiniu token fetch. The
 * logging calls pass a null callback. Some methods hand the caller's callback straight to
 * OkGoUtil, while others wrap an IBaseModel so the caller only sees succeed or error. Int
 * arguments become strings by concatenation.
 */
package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.bean.LogErrorBean;
import com.renratra.pnlclass_teacher.bean.QINiuTokenBean;
import com.renratra.pnlclass_teacher.bean.ResponseBean;
import com.renratra.pnlclass_teacher.bean.SyncYunXinBean;
import com.renratra.pnlclass_teacher.model.imodel.IBaseModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.Base2ResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.BaseResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.sdk.okgo.ResponseCallback;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.JsonTools;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class MainModel extends BaseModel {


    public MainModel() {
    }

    public void uploadSDKLog(String classId, String code, String userName, String nickName,
                             String reason, String classStart, String classEnd, int type) {
        // type is sent as its decimal string, so 2 becomes "2". No callback is passed, so the
        // caller gets no result back.
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("code", code);
        params.put("userName", userName);
        params.put("nickName", nickName);
        params.put("reason", reason);
        params.put("classStart", classStart);
        params.put("classEnd", classEnd);
        params.put("type", type + "");
        OkGoUtil.postByJava("/netease/logSdkError", params, null);
    }


    public void syncYunXin(IBaseModel<SyncYunXinBean> iBaseModel) {
        // No parameters are sent. The anonymous callback forwards the parsed SyncYunXinBean to
        // succeed, or the error text to error.
        OkGoUtil.postByJava("/user/synchro-yun", null, new DataResponseCallback<SyncYunXinBean>() {
            @Override
            public void onResponseSuccess(SyncYunXinBean o) {
                iBaseModel.succeed(o);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                iBaseModel.error(errorMsg);
            }
        });
    }


    public void checkAppVersion(Base2ResponseCallback callback) {
        // This call uses post2ByJava rather than postByJava and passes the caller's
        // Base2ResponseCallback through as given.
        OkGoUtil.post2ByJava("/teacherLogin/version", null, callback);
    }


    public void postLogError(LogErrorBean errorBean) {
        // Before sending, the bean's param field is set to a JSON string of client type 1, the
        // default time zone's raw offset and that zone's ID. The bean passed in is therefore
        // modified.
        Map<String, String> param = new HashMap<>();
        param.put("clientType", "1");
        param.put("timeZone", AppDateUtil.getDefaultTimeZoneRawOffset());
        param.put("timeZoneDesc", TimeZone.getDefault().getID());
        errorBean.setParam(JsonTools.getJsonString(param));
        // The bean object itself is handed to OkGoUtil instead of a string map, with no callback.
        OkGoUtil.postByJava("/log/error", errorBean, null);
    }


    public void commitNetWorkCheckResult(String classId, String context) {
        // Posts the network-check text for a class with no callback.
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("context", context);
        OkGoUtil.postByJava("/netease/add-network", params, null);
    }

    public void isHasLogin(String udid, BaseResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("udid", udid);
        OkGoUtil.postByJava("/user/is-login", params, callback);
    }

    public void sendDeviceInfo(HashMap<String, String> params, BaseResponseCallback callback) {
        // The caller builds the whole parameter map, and it goes straight to OkGoUtil.
        OkGoUtil.postByJava("/user/update-user-device", params, callback);
    }

    public void saveSDKLoginStatus(int classId, int justalkOpen, int yunxinOpen,
                                   int agoraOpen, int liteavOpen, IBaseModel<Boolean> baseModel) {
        // Each open flag is sent as a decimal string. The caller gets succeed(true) only when
        // isSuccess is true. Otherwise it gets error with either the server message or the
        // transport error text.
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId + "");
        params.put("justalkOpen", justalkOpen + "");
        params.put("yunxinOpen", yunxinOpen + "");
        params.put("agoraOpen", agoraOpen + "");
        params.put("liteavOpen", liteavOpen + "");
        OkGoUtil.postByJava("/course/class-line", params, new ResponseCallback() {
            @Override
            public void onResponseSuccess(ResponseBean responseBean) {
                if (responseBean.isSuccess()) {
                    baseModel.succeed(true);
                } else {
                    baseModel.error(responseBean.getMessage());
                }
            }

            @Override
            public void onResponseFail(String errorMsg) {
                baseModel.error(errorMsg);
            }
        });
    }

    //  tripartite/get-qiniu-token

    public void getQiniuToken(String type, IBaseModel<String> baseModel) {
        // The response data arrives as a JSON string and is parsed into QINiuTokenBean. Only its
        // token is passed on.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        OkGoUtil.postByJava("/tripartite/get-qiniu-token", params, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String o) {
                QINiuTokenBean bean = JsonUtil.getBean(o, QINiuTokenBean.class);
                if (bean != null) {
                    baseModel.succeed(bean.getToken());
                } else {
                    // When parsing yields null, the caller's error receives an empty string rather
                    // than a reason.
                    baseModel.error("");
                }
            }

            @Override
            public void onResponseFail(String errorMsg) {
                baseModel.error(errorMsg);
            }
        });
    }


}
