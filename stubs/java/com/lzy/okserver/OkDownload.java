// Stand-in for the OkServer download manager of OkGo 3.x (not served): registry of download tasks by tag.
package com.lzy.okserver;

import android.os.Environment;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.download.DownloadThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OkDownload {

    private static OkDownload instance;

    private String folder;
    private final DownloadThreadPool threadPool;
    private final ConcurrentHashMap<String, DownloadTask> taskMap;

    public static synchronized OkDownload getInstance() {
        if (instance == null) instance = new OkDownload();
        return instance;
    }

    /**
     * Records left WAITING or LOADING by an earlier run cannot still be running, so they are reset
     * to NONE.
     */
    private OkDownload() {
        folder = Environment.getExternalStorageDirectory() + File.separator + "download" + File.separator;
        threadPool = new DownloadThreadPool();
        taskMap = new ConcurrentHashMap<>();
        for (Progress progress : DownloadManager.getInstance().getDownloading()) {
            if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
                progress.status = Progress.NONE;
                DownloadManager.getInstance().replace(progress);
            }
        }
    }

    /** The task with this tag, created for the request when there is none yet. */
    public static DownloadTask request(String tag, Request<File, ? extends Request> request) {
        Map<String, DownloadTask> taskMap = getInstance().getTaskMap();
        DownloadTask task = taskMap.get(tag);
        if (task == null) {
            task = new DownloadTask(tag, request);
            taskMap.put(tag, task);
        }
        return task;
    }

    public void startAll() {
        for (DownloadTask task : new ArrayList<>(taskMap.values())) {
            task.start();
        }
    }

    /** Pauses waiting tasks first, then running ones. */
    public void pauseAll() {
        List<DownloadTask> tasks = new ArrayList<>(taskMap.values());
        for (DownloadTask task : tasks) {
            if (task.progress.status != Progress.LOADING) task.pause();
        }
        for (DownloadTask task : tasks) {
            if (task.progress.status == Progress.LOADING) task.pause();
        }
    }

    public void removeAll() {
        removeAll(false);
    }

    /** Removes every task and its record; with true also deletes the downloaded files. */
    public void removeAll(boolean isDeleteFile) {
        List<DownloadTask> tasks = new ArrayList<>(taskMap.values());
        for (DownloadTask task : tasks) {
            if (task.progress.status != Progress.LOADING) task.remove(isDeleteFile);
        }
        for (DownloadTask task : tasks) {
            if (task.progress.status == Progress.LOADING) task.remove(isDeleteFile);
        }
    }

    public String getFolder() {
        return folder;
    }

    public OkDownload setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    public Map<String, DownloadTask> getTaskMap() {
        return taskMap;
    }

    public DownloadTask getTask(String tag) {
        return taskMap.get(tag);
    }

    public boolean hasTask(String tag) {
        return taskMap.containsKey(tag);
    }

    public DownloadTask removeTask(String tag) {
        return taskMap.remove(tag);
    }
}
