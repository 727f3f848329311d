// Stand-in for the OkGo 3.x HTTP library (not served): request lifecycle callbacks (all on the main thread except convertResponse).
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> extends Converter<T> {

    /** Before the request is sent. */
    void onStart(Request<T, ? extends Request> request);

    /** After convertResponse returned without throwing. */
    void onSuccess(Response<T> response);

    /** On a network failure, an HTTP 404/5xx, or a convertResponse exception. */
    void onError(Response<T> response);

    /** After onSuccess or onError. */
    void onFinish();

    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);
}
