// Stand-in for the OkGo 3.x HTTP library (not served): helper functions.
package com.lzy.okgo.utils;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class HttpUtils {

    /** Posts the runnable to the main thread's queue. */
    public static void runOnUiThread(Runnable runnable) {
        OkGo.getInstance().getDelivery().post(runnable);
    }

    /** Appends the params to the url as a query string. */
    public static String createUrlFromParams(String url, Map<String, List<String>> params) {
        if (params == null || params.isEmpty()) return url;
        StringBuilder sb = new StringBuilder(url);
        if (url.indexOf('&') > 0 || url.indexOf('?') > 0) sb.append("&");
        else sb.append("?");
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            for (String value : entry.getValue()) {
                try {
                    sb.append(entry.getKey()).append("=").append(java.net.URLEncoder.encode(value, "UTF-8")).append("&");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /** File name from Content-Disposition, else the last path segment of the url, else a time-based name. */
    public static String getNetFileName(Response response, String url) {
        String fileName = null;
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            String lower = disposition.toLowerCase();
            int i = lower.indexOf("filename=");
            if (i >= 0) {
                fileName = disposition.substring(i + "filename=".length()).trim();
                int semi = fileName.indexOf(';');
                if (semi >= 0) fileName = fileName.substring(0, semi);
                fileName = fileName.replaceAll("\"", "");
            }
        }
        if (TextUtils.isEmpty(fileName)) {
            String path = url;
            int q = path.indexOf('?');
            if (q >= 0) path = path.substring(0, q);
            int slash = path.lastIndexOf('/');
            fileName = slash >= 0 ? path.substring(slash + 1) : path;
        }
        if (TextUtils.isEmpty(fileName)) fileName = "unknownfile_" + System.currentTimeMillis();
        try {
            fileName = URLDecoder.decode(fileName, "UTF-8");
        } catch (Exception ignored) {
        }
        return fileName;
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) return true;
        File file = new File(path);
        if (!file.exists()) return true;
        return file.delete();
    }
}
