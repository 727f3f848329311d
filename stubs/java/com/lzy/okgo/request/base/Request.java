// Stand-in for the OkGo 3.x HTTP library (not served): request builder; execute(callback) runs it on OkHttp's threads.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;
import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> implements Serializable {
    private static final long serialVersionUID = -7174118653689916252L;

    protected String url;
    protected String baseUrl;
    protected transient OkHttpClient client;
    protected transient Object tag;
    protected int retryCount;
    protected HttpParams params = new HttpParams();
    protected HttpHeaders headers = new HttpHeaders();

    protected transient okhttp3.Request mRequest;
    protected transient Call rawCall;
    protected transient Callback<T> callback;
    protected transient Converter<T> converter;

    private transient int currentRetryCount;

    /** Starts with OkGo's common headers and params and its retry count. */
    public Request(String url) {
        this.url = url;
        baseUrl = url;
        // This stub adds only OkGo's common params and headers, while OkGo also sets default
        // Accept-Language and User-Agent headers from the device before adding them.
        OkGo go = OkGo.getInstance();
        retryCount = go.getRetryCount();
        if (go.getCommonParams() != null) params(go.getCommonParams());
        if (go.getCommonHeaders() != null) headers(go.getCommonHeaders());
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R retryCount(int retryCount) {
        if (retryCount < 0) throw new IllegalArgumentException("retryCount must > 0");
        this.retryCount = retryCount;
        return (R) this;
    }

    public R client(OkHttpClient client) {
        this.client = client;
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R removeHeader(String key) {
        headers.remove(key);
        return (R) this;
    }

    public R removeAllHeaders() {
        headers.clear();
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(Map<String, String> params, boolean... isReplace) {
        this.params.put(params, isReplace);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, long value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, float value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, double value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, char value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, boolean value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R removeParam(String key) {
        params.remove(key);
        return (R) this;
    }

    public R removeAllParams() {
        params.clear();
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Object getTag() {
        return tag;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public HttpParams getParams() {
        return params;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public Converter<T> getConverter() {
        if (converter == null) converter = callback;
        return converter;
    }

    public okhttp3.Request getRequest() {
        return mRequest;
    }

    public abstract String getMethod();

    public abstract RequestBody generateRequestBody();

    public abstract okhttp3.Request generateRequest(RequestBody requestBody);

    /** Headers are added one by one; a header OkHttp rejects (e.g. non-ASCII value) is skipped. */
    protected okhttp3.Request.Builder appendHeaders(okhttp3.Request.Builder builder) {
        Headers.Builder headerBuilder = new Headers.Builder();
        if (headers.headersMap.isEmpty()) return builder;
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            try {
                headerBuilder.add(entry.getKey(), entry.getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        builder.headers(headerBuilder.build());
        return builder;
    }

    /** Builds the OkHttp call for this request. */
    public Call getRawCall() {
        // The body is passed on unwrapped, so the callback never receives upload progress; OkGo
        // wraps a non-null body to report it.
        RequestBody requestBody = generateRequestBody();
        mRequest = generateRequest(requestBody);
        OkHttpClient c = client != null ? client : OkGo.getInstance().getOkHttpClient();
        rawCall = c.newCall(mRequest);
        return rawCall;
    }

    /** Runs the request on the calling thread and returns OkHttp's response. */
    public okhttp3.Response execute() throws IOException {
        return getRawCall().execute();
    }

    /**
     * Runs the request asynchronously. On the main thread: onStart, then (after the network call
     * and convertResponse on OkHttp's thread) onSuccess or onError, then onFinish. A timed-out call
     * is retried up to retryCount times; a cancelled call reports nothing.
     */
    public void execute(final Callback<T> callback) {
        if (callback == null) throw new NullPointerException("callback == null");
        this.callback = callback;
        currentRetryCount = 0;
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                try {
                    getRawCall();
                } catch (Throwable throwable) {
                    Response<T> error = Response.error(false, rawCall, null, throwable);
                    callback.onError(error);
                    callback.onFinish();
                    return;
                }
                enqueue(rawCall);
            }
        });
    }

    private void enqueue(Call call) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (e instanceof SocketTimeoutException && currentRetryCount < retryCount) {
                    currentRetryCount++;
                    rawCall = call.clone();
                    enqueue(rawCall);
                } else if (!call.isCanceled()) {
                    deliverError(Response.<T>error(false, call, null, e));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    deliverError(Response.<T>error(false, call, response, HttpException.NET_ERROR()));
                    return;
                }
                try {
                    T body = getConverter().convertResponse(response);
                    deliverSuccess(Response.success(false, body, call, response));
                } catch (Throwable throwable) {
                    deliverError(Response.<T>error(false, call, response, throwable));
                }
            }
        });
    }

    private void deliverSuccess(final Response<T> success) {
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(success);
                callback.onFinish();
            }
        });
    }

    private void deliverError(final Response<T> error) {
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
                callback.onFinish();
            }
        });
    }
}
