package com.renratra.pnlclass_teacher.other.sdk.okgo;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.constans.Urls;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * OkGo setup and the request helpers used by the models and presenters.
 * <p>
 * A path starting with "/" is sent to Urls.BASE_URL + path; a value that already starts with
 * "http" (for example Urls.PUSH_TEACHER) is used as it is. Every request is a POST whose body is
 * the params object written as JSON (a Map or a bean); with null params no body is sent. A null
 * callback sends the request and ignores the reply.
 * <p>
 * Common headers (set by initHeader, read back by the H5 pages and the Flutter channel):
 * "Jwt-Token" carries the login token (UserBean.jwt_Token; refreshed from the "Jwt-Token"
 * response header through updateJwtToken), "access-device" describes the device and app version,
 * "requestId" identifies this header set and "userIp" holds the address given to initIP.
 */
public class OkGoUtil {
    private static final long TIMEOUT_SECONDS = 30;
    private static Application application;

    public static void init(Application app) {
        application = app;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        OkGo.getInstance().init(app).setOkHttpClient(client);
    }

    /**
     * (Re)builds the common headers from the stored user. Call again after the user changes.
     */
    public static void initHeader(Application app) {
        application = app;
        HttpHeaders headers = new HttpHeaders();
        UserBean userBean = UserinfoUtil.getUserData(app);
        String token = userBean == null || userBean.getJwt_Token() == null ? "" : userBean.getJwt_Token();
        headers.put("Jwt-Token", token);
        headers.put("access-device", "android_" + Build.VERSION.RELEASE + "_" + Build.MODEL + "_" + AppUtil.getVersionName(app));
        headers.put("requestId", UUID.randomUUID().toString());
        OkGo.getInstance().addCommonHeaders(headers);
    }

    /**
     * 外网ip，放到公共请求头userIp
     */
    public static void initIP(String ip) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("userIp", ip == null ? "" : ip);
        OkGo.getInstance().addCommonHeaders(headers);
    }

    /**
     * 服务端下发新的token时更新请求头，并保存到本地用户信息。空值不处理。
     */
    public static void updateJwtToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        HttpHeaders commonHeaders = OkGo.getInstance().getCommonHeaders();
        if (commonHeaders != null && token.equals(commonHeaders.get("Jwt-Token"))) {
            return;
        }
        HttpHeaders headers = new HttpHeaders();
        headers.put("Jwt-Token", token);
        OkGo.getInstance().addCommonHeaders(headers);
        if (application != null) {
            UserBean userBean = UserinfoUtil.getUserData(application);
            if (userBean != null) {
                userBean.setJwt_Token(token);
                UserinfoUtil.saveUserData(application, userBean);
            }
        }
    }

    /**
     * 切换到下一个备用接口地址，没有可切换的地址时返回false
     */
    public static boolean changeBaseUrl() {
        if (Urls.SELECT_INDEX + 1 >= Urls.BASE_URLS.length) {
            return false;
        }
        Urls.SELECT_INDEX++;
        Urls.BASE_URL = Urls.BASE_URLS[Urls.SELECT_INDEX];
        return true;
    }

    public static <T> void postByJava(String url, Object params, AbsCallback<T> callback) {
        PostRequest<T> request = OkGo.<T>post(getUrl(url)).tag(url);
        if (params != null) {
            request.upJson(JSON.toJSONString(params));
        }
        request.execute(callback != null ? callback : new IgnoreCallback<T>());
    }

    /**
     * Same request as postByJava.
     */
    public static <T> void post(String url, Object params, AbsCallback<T> callback) {
        postByJava(url, params, callback);
    }

    /**
     * Same request as postByJava, used with Base2ResponseCallback / Data2ResponseCallback.
     */
    public static <T> void post2ByJava(String url, Object params, AbsCallback<T> callback) {
        postByJava(url, params, callback);
    }

    /**
     * 同步请求，在子线程调用；调用方负责读取并关闭Response
     */
    public static Response postSync(String url, Map<String, String> params) throws Exception {
        PostRequest<String> request = OkGo.<String>post(getUrl(url)).tag(url);
        if (params != null) {
            request.upJson(JSON.toJSONString(params));
        }
        return request.execute();
    }

    /**
     * 下载文件，保存位置由FileCallback决定
     */
    public static void download(String url, Object tag, FileCallback callback) {
        OkGo.<java.io.File>get(url).tag(tag).execute(callback);
    }

    private static String getUrl(String url) {
        if (url.startsWith("http")) {
            return url;
        }
        return Urls.BASE_URL + url;
    }

    /**
     * Stands in for a null callback: the reply is read and dropped.
     */
    private static class IgnoreCallback<T> extends AbsCallback<T> {
        @Override
        public T convertResponse(Response response) throws Throwable {
            response.close();
            return null;
        }

        @Override
        public void onSuccess(com.lzy.okgo.model.Response<T> response) {
        }
    }
}
