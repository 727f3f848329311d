// Stand-in for the OkGo 3.x HTTP library (not served): turns a raw OkHttp response into T.
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {
    /** Runs on the network thread. */
    T convertResponse(Response response) throws Throwable;
}
