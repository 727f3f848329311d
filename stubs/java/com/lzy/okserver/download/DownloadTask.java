// Stand-in for the OkServer download manager of OkGo 3.x (not served): one resumable download written to a real file.
package com.lzy.okserver.download;

import android.text.TextUtils;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.HttpUtils;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class DownloadTask implements Runnable {

    public Progress progress;
    public Map<Object, DownloadListener> listeners;
    private final DownloadThreadPool threadPool;
    private volatile boolean removed;

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        progress = new Progress();
        progress.tag = tag;
        progress.folder = OkDownload.getInstance().getFolder();
        progress.url = request.getBaseUrl();
        progress.status = Progress.NONE;
        progress.totalSize = -1;
        progress.request = request;
        threadPool = OkDownload.getInstance().getThreadPool();
        listeners = new LinkedHashMap<>();
    }

    public DownloadTask folder(String folder) {
        if (folder != null && !TextUtils.isEmpty(folder.trim())) {
            progress.folder = folder;
        }
        return this;
    }

    public DownloadTask fileName(String fileName) {
        if (fileName != null && !TextUtils.isEmpty(fileName.trim())) {
            progress.fileName = fileName;
        }
        return this;
    }

    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask extra2(Serializable extra2) {
        progress.extra2 = extra2;
        return this;
    }

    public DownloadTask extra3(Serializable extra3) {
        progress.extra3 = extra3;
        return this;
    }

    /** Stores the task's record; required before start(). */
    public DownloadTask save() {
        if (!TextUtils.isEmpty(progress.folder) && !TextUtils.isEmpty(progress.fileName)) {
            progress.filePath = new File(progress.folder, progress.fileName).getAbsolutePath();
        }
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    /** Adds a listener; a listener with the same tag replaces the earlier one. */
    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    public void unRegister(DownloadListener listener) {
        synchronized (listeners) {
            listeners.remove(listener.tag);
        }
    }

    public void unRegister(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    /**
     * Queues the download. A finished task reports onFinish again if its file is still complete,
     * otherwise an error; a waiting or running task is left alone.
     */
    public void start() {
        if (OkDownload.getInstance().getTask(progress.tag) == null || DownloadManager.getInstance().get(progress.tag) == null) {
            throw new IllegalStateException("you must call DownloadTask#save() before DownloadTask#start()！");
        }
        if (progress.status == Progress.NONE || progress.status == Progress.PAUSE || progress.status == Progress.ERROR) {
            postOnStart();
            postWaiting();
            // Tasks queue in arrival order in this stub, and the progress.priority set by
            // priority() is not read here, whereas OkServer wraps each task so that its executor's
            // priority queue starts higher priorities first.
            threadPool.execute(this);
        } else if (progress.status == Progress.FINISH) {
            if (progress.filePath == null) {
                postOnError(new IOException("the file of the task with tag:" + progress.tag + " may be invalid or damaged, please call the method restart() to download again！"));
            } else {
                File file = new File(progress.filePath);
                if (file.exists() && (progress.totalSize < 0 || file.length() == progress.totalSize)) {
                    postOnFinish(file);
                } else {
                    postOnError(new IOException("the file " + progress.filePath + " may be invalid or damaged, please call the method restart() to download again！"));
                }
            }
        }
    }

    /** Deletes the partial file and downloads from the beginning. */
    public void restart() {
        pause();
        HttpUtils.deleteFile(progress.filePath);
        progress.status = Progress.NONE;
        progress.currentSize = 0;
        progress.fraction = 0;
        progress.speed = 0;
        DownloadManager.getInstance().replace(progress);
        start();
    }

    /** A waiting task is paused at once; a running one stops after its current chunk. */
    public void pause() {
        threadPool.remove(this);
        if (progress.status == Progress.WAITING) {
            postPause();
        } else if (progress.status == Progress.LOADING) {
            progress.speed = 0;
            progress.status = Progress.PAUSE;
        }
    }

    public void remove() {
        remove(false);
    }

    /** Stops the task and drops its record and registry entry; with true also deletes the file. */
    public DownloadTask remove(boolean isDeleteFile) {
        pause();
        removed = true;
        if (isDeleteFile) HttpUtils.deleteFile(progress.filePath);
        DownloadManager.getInstance().delete(progress.tag);
        DownloadTask task = OkDownload.getInstance().removeTask(progress.tag);
        postOnRemove();
        return task;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void run() {
        long startPosition = progress.currentSize;
        if (startPosition < 0) {
            postOnError(new IOException("breakpoint file has expired!"));
            return;
        }
        if (startPosition > 0 && !TextUtils.isEmpty(progress.filePath) && !new File(progress.filePath).exists()) {
            postOnError(new IOException("breakpoint file does not exist!"));
            return;
        }

        okhttp3.Response response;
        try {
            Request request = (Request) progress.request;
            request.removeHeader("Range");
            if (startPosition > 0) request.headers("Range", "bytes=" + startPosition + "-");
            response = request.execute();
        } catch (Throwable e) {
            postOnError(e);
            return;
        }

        int code = response.code();
        if (code == 404 || code >= 500) {
            response.close();
            postOnError(HttpException.NET_ERROR());
            return;
        }
        ResponseBody body = response.body();
        if (body == null) {
            response.close();
            postOnError(new HttpException("response body is null"));
            return;
        }
        // A server that ignores the range sends the whole file again.
        if (startPosition > 0 && code != 206) {
            startPosition = 0;
            progress.currentSize = 0;
            progress.totalSize = -1;
        }
        if (progress.totalSize == -1) {
            long length = body.contentLength();
            progress.totalSize = length < 0 ? -1 : startPosition + length;
        }

        if (TextUtils.isEmpty(progress.fileName)) {
            progress.fileName = HttpUtils.getNetFileName(response, progress.url);
        }
        File folder = new File(progress.folder);
        if (!folder.exists() && !folder.mkdirs()) {
            response.close();
            postOnError(new IOException("create folder failed!"));
            return;
        }
        File file;
        if (TextUtils.isEmpty(progress.filePath)) {
            file = new File(progress.folder, progress.fileName);
            progress.filePath = file.getAbsolutePath();
        } else {
            file = new File(progress.filePath);
        }
        if (startPosition == 0 && file.exists()) file.delete();

        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "rw");
            randomAccessFile.setLength(startPosition);
            randomAccessFile.seek(startPosition);
            progress.currentSize = startPosition;
            updateDatabase();
            download(body.byteStream(), randomAccessFile);
        } catch (Throwable e) {
            postOnError(e);
            return;
        } finally {
            response.close();
            if (randomAccessFile != null) try { randomAccessFile.close(); } catch (IOException ignored) { }
        }

        if (progress.status == Progress.PAUSE) {
            postPause();
        } else if (progress.status == Progress.LOADING) {
            if (progress.totalSize < 0 || file.length() == progress.totalSize) {
                progress.totalSize = file.length();
                postOnFinish(file);
            } else {
                postOnError(new IOException("the downloaded file is incomplete: " + file.length() + " of " + progress.totalSize + " bytes"));
            }
        }
    }

    private void download(InputStream input, RandomAccessFile out) throws IOException {
        progress.status = Progress.LOADING;
        byte[] buffer = new byte[8192];
        int len;
        try {
            while (progress.status == Progress.LOADING && (len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                Progress.changeProgress(progress, len, progress.totalSize, new Progress.Action() {
                    @Override
                    public void call(Progress p) {
                        postLoading();
                    }
                });
            }
        } finally {
            input.close();
        }
    }

    /** Once the task is removed its record stays deleted. */
    private void updateDatabase() {
        if (!removed) DownloadManager.getInstance().replace(progress);
    }

    private List<DownloadListener> listenerList() {
        synchronized (listeners) {
            return new ArrayList<>(listeners.values());
        }
    }

    private void postOnStart() {
        progress.speed = 0;
        progress.status = Progress.NONE;
        updateDatabase();
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listenerList()) listener.onStart(progress);
            }
        });
    }

    private void postWaiting() {
        progress.speed = 0;
        progress.status = Progress.WAITING;
        updateDatabase();
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listenerList()) listener.onProgress(progress);
            }
        });
    }

    private void postPause() {
        progress.speed = 0;
        progress.status = Progress.PAUSE;
        updateDatabase();
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listenerList()) listener.onProgress(progress);
            }
        });
    }

    private void postLoading() {
        updateDatabase();
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listenerList()) listener.onProgress(progress);
            }
        });
    }

    private void postOnError(Throwable throwable) {
        progress.speed = 0;
        progress.status = Progress.ERROR;
        progress.exception = throwable;
        updateDatabase();
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listenerList()) {
                    listener.onProgress(progress);
                    listener.onError(progress);
                }
            }
        });
    }

    private void postOnFinish(final File file) {
        progress.speed = 0;
        progress.fraction = 1.0f;
        progress.status = Progress.FINISH;
        updateDatabase();
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listenerList()) {
                    listener.onProgress(progress);
                    listener.onFinish(file, progress);
                }
            }
        });
    }

    private void postOnRemove() {
        final List<DownloadListener> removed = listenerList();
        synchronized (listeners) {
            listeners.clear();
        }
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : removed) listener.onRemove(progress);
            }
        });
    }
}
