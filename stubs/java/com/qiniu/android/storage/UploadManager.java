// Stand-in for the Qiniu upload SDK (not served): uploads as a multipart POST (file, key, token) to the URL in system property app.upload.url.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs each upload on its own new thread as one multipart POST to the URL in system property
 * app.upload.url (a loopback default otherwise), then posts the result to the main thread; this
 * stub never splits a large file into resumable blocks, unlike the Qiniu SDK, which does so above
 * a size threshold.
 */
public final class UploadManager {

    public static final String UPLOAD_URL_PROPERTY = "app.upload.url";
    public static final String DEFAULT_UPLOAD_URL = "http://127.0.0.1:18080/upload";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadManager() {
    }

    /** Uploads the file at this path. */
    public void put(String filePath, String key, String token, UpCompletionHandler completionHandler, UploadOptions options) {
        put(new File(filePath), key, token, completionHandler, options);
    }

    public void put(final File file, final String key, final String token, final UpCompletionHandler completionHandler, final UploadOptions options) {
        if (!file.exists() || !file.isFile()) {
            deliver(completionHandler, key, new ResponseInfo(null, ResponseInfo.InvalidArgument, null,
                    "file not exist: " + file.getAbsolutePath(), null, 0), null);
            return;
        }
        final UploadOptions opts = options == null ? UploadOptions.defaultOptions() : options;
        upload(key, token, RequestBody.create(MediaType.parse(opts.mimeType), file),
                opts.checkCrc ? crc32(file) : -1, completionHandler, opts);
    }

    public void put(byte[] data, String key, String token, UpCompletionHandler completionHandler, UploadOptions options) {
        if (data == null) {
            deliver(completionHandler, key, new ResponseInfo(null, ResponseInfo.InvalidArgument, null, "no input data", null, 0), null);
            return;
        }
        UploadOptions opts = options == null ? UploadOptions.defaultOptions() : options;
        long crc = -1;
        if (opts.checkCrc) {
            CRC32 c = new CRC32();
            c.update(data);
            crc = c.getValue();
        }
        upload(key, token, RequestBody.create(MediaType.parse(opts.mimeType), data), crc, completionHandler, opts);
    }

    private void upload(final String key, final String token, final RequestBody fileBody, final long crc,
                        final UpCompletionHandler completionHandler, final UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
                    deliver(completionHandler, key, new ResponseInfo(null, ResponseInfo.Cancelled, null, "cancelled by user", null, 0), null);
                    return;
                }
                String url = System.getProperty(UPLOAD_URL_PROPERTY, DEFAULT_UPLOAD_URL);
                MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (token != null) body.addFormDataPart("token", token);
                if (key != null) body.addFormDataPart("key", key);
                for (Map.Entry<String, String> param : options.params.entrySet()) {
                    if (param.getKey().startsWith("x:") && param.getValue() != null) {
                        body.addFormDataPart(param.getKey(), param.getValue());
                    }
                }
                if (crc >= 0) body.addFormDataPart("crc32", String.valueOf(crc));
                body.addFormDataPart("file", key != null ? key : "?", fileBody);

                long start = SystemClock.elapsedRealtime();
                String host = null;
                try {
                    Request request = new Request.Builder().url(url).post(body.build()).build();
                    host = request.url().host();
                    Response response = CLIENT.newCall(request).execute();
                    try {
                        ResponseBody responseBody = response.body();
                        String text = responseBody == null ? "" : responseBody.string();
                        JSONObject json = null;
                        try {
                            json = new JSONObject(text);
                        } catch (Exception ignored) {
                            // not JSON: no reply object
                        }
                        String error = null;
                        if (response.code() != 200) {
                            error = json != null && json.has("error") ? json.optString("error")
                                    : (text.isEmpty() ? response.message() : text);
                        } else if (json != null && json.has("error")) {
                            error = json.optString("error");
                        }
                        double duration = (SystemClock.elapsedRealtime() - start) / 1000.0;
                        ResponseInfo info = new ResponseInfo(json, response.code(), response.header("X-Reqid"), error, host, duration);
                        if (info.isOK() && options.progressHandler != null) {
                            // Progress is reported only once, as 1.0 after a successful reply,
                            // unlike the Qiniu SDK, which reports it as bytes are sent.
                            progress(options.progressHandler, key);
                        }
                        deliver(completionHandler, key, info, json);
                    } finally {
                        response.close();
                    }
                } catch (IOException | IllegalArgumentException e) {
                    double duration = (SystemClock.elapsedRealtime() - start) / 1000.0;
                    deliver(completionHandler, key, new ResponseInfo(null, ResponseInfo.NetworkError, null,
                            String.valueOf(e.getMessage()), host, duration), null);
                }
            }
        }, "qiniu-upload").start();
    }

    private void progress(final UpProgressHandler handler, final String key) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.progress(key, 1.0);
            }
        });
    }

    private void deliver(final UpCompletionHandler handler, final String key, final ResponseInfo info, final JSONObject json) {
        if (handler == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, json);
            }
        });
    }

    private static long crc32(File file) {
        CRC32 crc = new CRC32();
        try (java.io.FileInputStream in = new java.io.FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) crc.update(buffer, 0, len);
        } catch (IOException e) {
            return -1;
        }
        return crc.getValue();
    }
}
