/*
 * Base OkGo callback for ResponseBean results. Each successful response refreshes the JWT from its
 * "Jwt-Token" header. Each error becomes a text message for onResponseFail. saveNetLog appends one
 * comma-separated line per request to APILog.txt, tagged with the optional class id.
 */
package com.renratra.pnlclass_teacher.other.sdk.okgo;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.renratra.pnlclass_teacher.bean.ResponseBean;
import com.renratra.pnlclass_teacher.other.constans.AppFileConstants;
import com.renratra.pnlclass_teacher.other.utils.AppFileUtil;

public abstract class Base2ResponseCallback extends AbsCallback<ResponseBean> {
    private String classId = "0";

    /**
     * Only the first argument is used. With no argument, classId stays "0".
     */
    public Base2ResponseCallback(String... classId) {
        if (classId != null && classId.length > 0) {
            this.classId = classId[0];
        }
    }

    @Override
    public void onError(Response<ResponseBean> response) {
        super.onError(response);
        // Code -1 gets a network hint. Any other code is reported as "code,message,exception
        // message".
        if (response.code() == -1) {
            onResponseFail("请检查网络后重试");
        } else {
            onResponseFail(response.code() + "," + response.message() + "," + response.getException().getMessage());
        }

    }

    @Override
    public void onSuccess(Response<ResponseBean> response) {
        //获取token
        String token = response.headers().get("Jwt-Token");
        OkGoUtil.updateJwtToken(token);
    }


    public void saveNetLog(okhttp3.Response response) throws Exception {
        // Seconds between send and receive. For example, sent at 1000 ms and received at 2500 ms
        // gives 1.5.
        double time = (double) (response.receivedResponseAtMillis() - response.sentRequestAtMillis()) / 1000;
        // Builds one line of the form "<access-device header>,teacher,<url>,1.5s,<classId>".
        String netLogUrl = response.request().header("access-device") + ",teacher," + response.request().url() + "," + time + "s," + classId;
        AppFileUtil.writeTxtToFile(netLogUrl, AppFileConstants.API_LOG, "APILog.txt");
    }

    public abstract void onResponseFail(String msg); //网络错误 或者 服务端返回失败

}
