// Stand-in for the Tencent IM SDK (not served; native/remote IM service).
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
