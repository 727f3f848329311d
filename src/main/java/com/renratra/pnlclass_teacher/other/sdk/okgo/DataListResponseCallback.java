/*
 * Callback for responses whose data is a list of the subclass's type argument T. convertResponse
 * reads the body as text, logs the request timing and parses it into a ResponseBean. onSuccess
 * passes the array data to onResponseSuccess, or passes the server's message to onResponseFail.
 * Any error reports a network hint.
 */
package com.renratra.pnlclass_teacher.other.sdk.okgo;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.renratra.pnlclass_teacher.bean.ResponseBean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class DataListResponseCallback<T> extends BaseResponseCallback {
    /**
     * Element class read once in the constructor and used by getArrayData.
     */
    Class<? super T> rawType;
    public DataListResponseCallback(String... classId) {
        super(classId);
        // T is read from this object's generic superclass, so T must be named at creation, as in
        // new DataListResponseCallback<User>() {...}. A raw subclass throws here.
        Type genType = getClass().getGenericSuperclass();
        if (genType instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterizedType = (ParameterizedType) genType;
        Type[] params = parameterizedType.getActualTypeArguments();
        rawType = (Class<? super T>) params[0];
    }

    @Override
    public void onError(Response<ResponseBean> response) {
        super.onError(response);
        onResponseFail("请检查网络后重试");
    }

    @Override
    public void onSuccess(Response<ResponseBean> response) {
        // The JWT is refreshed before the body is checked, so a failed business result still
        // updates the token.
        super.onSuccess(response);
        if (response.body().isSuccess()) {
            onResponseSuccess(response.body().getArrayData(rawType));
        } else {
            onResponseFail(response.body().getMessage());
        }
    }

    @Override
    public ResponseBean convertResponse(okhttp3.Response response) throws Throwable {
        StringConvert stringConvert = new StringConvert();
        String json = stringConvert.convertResponse(response);
        // The body is already held in json before closing. saveNetLog then reads only the request
        // and timestamps.
        response.close();
        saveNetLog(response);
        return JSON.parseObject(json, ResponseBean.class);
    }

    @Override
    public abstract void onResponseFail(String msg);

    public abstract void onResponseSuccess(List<T> arrayData);
}
