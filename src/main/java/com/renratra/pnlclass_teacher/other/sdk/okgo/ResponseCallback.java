/*
 * Turns an OkGo HTTP response into a ResponseBean and routes the outcome to subclasses.
 * convertResponse reads the body as text, closes the response, logs it through saveNetLog and
 * parses the text with fastjson. onSuccess then hands that bean to onResponseSuccess, and onError
 * sends a fixed network message to onResponseFail.
 */
package com.renratra.pnlclass_teacher.other.sdk.okgo;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.renratra.pnlclass_teacher.bean.ResponseBean;

/**
 * Hands the whole parsed ResponseBean to onResponseSuccess, whatever its code; callers check
 * isSuccess() themselves. Network failures go to onResponseFail.
 */
public abstract class ResponseCallback extends BaseResponseCallback {

    public ResponseCallback(String... classId) {
        super(classId);
    }

    @Override
    public void onError(Response<ResponseBean> response) {
        super.onError(response);
        // Every error gets this same fixed text, so subclasses never see the underlying error
        // detail.
        onResponseFail("请检查网络后重试");
    }

    @Override
    public void onSuccess(Response<ResponseBean> response) {
        super.onSuccess(response);
        // response.body() is the bean that convertResponse parsed for this request.
        onResponseSuccess(response.body());
    }

    @Override
    public ResponseBean convertResponse(okhttp3.Response response) throws Throwable {
        StringConvert stringConvert = new StringConvert();
        String json = stringConvert.convertResponse(response);
        // The body text is already held in json, so the response is closed before logging and
        // parsing.
        response.close();
        saveNetLog(response);
        return JSON.parseObject(json, ResponseBean.class);
    }

    public abstract void onResponseSuccess(ResponseBean responseBean);

    @Override
    public abstract void onResponseFail(String msg);
}
