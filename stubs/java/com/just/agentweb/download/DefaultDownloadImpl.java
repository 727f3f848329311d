// Stand-in for the AgentWeb library (not served): downloads a file the page links to, over HTTP with OkHttp.
package com.just.agentweb.download;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.just.agentweb.PermissionInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DefaultDownloadImpl implements android.webkit.DownloadListener {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Activity mActivity;
    private final DownloadListener mDownloadListener;
    private final DownloadingListener mDownloadingListener;
    private final PermissionInterceptor mPermissionInterceptor;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    DefaultDownloadImpl(Activity activity, WebView webView, DownloadListener downloadListener,
                        DownloadingListener downloadingListener, PermissionInterceptor permissionInterceptor) {
        mActivity = activity;
        mDownloadListener = downloadListener;
        mDownloadingListener = downloadingListener;
        mPermissionInterceptor = permissionInterceptor;
    }

    public static DefaultDownloadImpl create(Activity activity, WebView webView, DownloadListener downloadListener,
                                             DownloadingListener downloadingListener, PermissionInterceptor permissionInterceptor) {
        return new DefaultDownloadImpl(activity, webView, downloadListener, downloadingListener, permissionInterceptor);
    }

    /**
     * Asks the listener first; unless it takes over, the file is saved in the app's download folder
     * and the result reported through onResult.
     */
    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (mPermissionInterceptor != null
                && mPermissionInterceptor.intercept(url, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, "download")) {
            return;
        }
        AgentWebDownloader.Extra extra = new AgentWebDownloader.Extra();
        extra.url = url;
        extra.userAgent = userAgent;
        extra.contentDisposition = contentDisposition;
        extra.mimetype = mimetype;
        extra.contentLength = contentLength;
        extra.fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        if (mDownloadListener != null && mDownloadListener.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra)) {
            return;
        }
        // This stub saves the file straight away on a plain thread and reports progress only
        // through the listener: it never asks Android for the storage permission and never posts a
        // notification, unlike AgentWeb's own downloader, which requests the permission and shows
        // the download in a notification.
        File dir = mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) dir = new File(mActivity.getFilesDir(), "download");
        final File target = new File(dir, extra.fileName);
        final String agent = userAgent;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, agent, target);
            }
        }, "agentweb-download").start();
    }

    private void download(final String url, String userAgent, final File target) {
        final long start = SystemClock.elapsedRealtime();
        Throwable error = null;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            if (userAgent != null) builder.header("User-Agent", userAgent);
            Response response = CLIENT.newCall(builder.build()).execute();
            try {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " " + response.message());
                }
                target.getParentFile().mkdirs();
                final long length = body.contentLength();
                InputStream in = body.byteStream();
                FileOutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    long loaded = 0;
                    long lastReport = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        loaded += len;
                        long now = SystemClock.elapsedRealtime();
                        if (mDownloadingListener != null && now - lastReport >= 500) {
                            lastReport = now;
                            final long loadedNow = loaded;
                            final long used = now - start;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mDownloadingListener.onProgress(url, loadedNow, length, used);
                                }
                            });
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
            } finally {
                response.close();
            }
        } catch (Throwable e) {
            error = e;
        }
        final Throwable result = error;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDownloadListener != null) {
                    mDownloadListener.onResult(result == null ? target.getAbsolutePath() : null, url, result);
                }
            }
        });
    }
}
