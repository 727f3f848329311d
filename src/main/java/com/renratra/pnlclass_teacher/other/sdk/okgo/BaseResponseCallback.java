/*
 * Base OkGo callback for ResponseBean results. Each successful response refreshes the JWT from its
 * "Jwt-Token" header. Errors are only passed to the superclass, so reporting them is left to
 * subclasses. saveNetLog appends a timing line per request to APILog.txt.
 */
package com.renratra.pnlclass_teacher.other.sdk.okgo;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.renratra.pnlclass_teacher.bean.ResponseBean;
import com.renratra.pnlclass_teacher.other.constans.AppFileConstants;
import com.renratra.pnlclass_teacher.other.utils.AppFileUtil;

public abstract class BaseResponseCallback extends AbsCallback<ResponseBean> {
    private String classId = "0";

    /**
     * Only the first argument is used. With no argument, classId stays "0".
     */
    public BaseResponseCallback(String... classId) {
        if (classId != null && classId.length > 0) {
            this.classId = classId[0];
        }
    }

    @Override
    public void onError(Response<ResponseBean> response) {
        super.onError(response);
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
        String netLogUrl = response.request().header("access-device") + ",teacher," + response.request().url() + "," + time + "s," + classId;
        AppFileUtil.writeTxtToFile(netLogUrl, AppFileConstants.API_LOG, "APILog.txt");
    }

    public abstract void onResponseFail(String msg); //请求失败或服务端返回失败信息

}
