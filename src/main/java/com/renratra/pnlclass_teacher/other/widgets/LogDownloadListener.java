package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.renratra.pnlclass_teacher.bean.ListBean;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;

import java.io.File;

/**
 * Download listener for score videos. It logs the progress and reports the end of a download to
 * an OnDownloadFinishListener: code 0 with the saved file path on success, code 1 with an empty
 * path on failure. The ListBean is the one stored as extra1 of the task.
 */
public class LogDownloadListener extends DownloadListener {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAIL = 1;

    private OnDownloadFinishListener onDownloadFinishListener;

    public LogDownloadListener(Context context) {
        super("LogDownloadListener");
    }

    public void setOnDownloadFinishListener(OnDownloadFinishListener onDownloadFinishListener) {
        this.onDownloadFinishListener = onDownloadFinishListener;
    }

    @Override
    public void onStart(Progress progress) {
        LogUtil.i("LogDownloadListener", "onStart: " + progress.tag);
    }

    @Override
    public void onProgress(Progress progress) {
        LogUtil.i("LogDownloadListener", "onProgress: " + progress.tag + " " + progress.fraction);
    }

    @Override
    public void onError(Progress progress) {
        LogUtil.i("LogDownloadListener", "onError: " + progress.tag);
        if (progress.exception != null) {
            progress.exception.printStackTrace();
        }
        if (onDownloadFinishListener != null && progress.extra1 instanceof ListBean) {
            onDownloadFinishListener.downloadFinish(CODE_FAIL, (ListBean) progress.extra1, "");
        }
    }

    @Override
    public void onFinish(File file, Progress progress) {
        LogUtil.i("LogDownloadListener", "onFinish: " + progress.tag + " " + file.getAbsolutePath());
        if (onDownloadFinishListener != null && progress.extra1 instanceof ListBean) {
            onDownloadFinishListener.downloadFinish(CODE_SUCCESS, (ListBean) progress.extra1, file.getAbsolutePath());
        }
    }

    @Override
    public void onRemove(Progress progress) {
        LogUtil.i("LogDownloadListener", "onRemove: " + progress.tag);
    }

    public interface OnDownloadFinishListener {
        /**
         * @param code    0 on success, otherwise failure
         * @param bean    the score item the download belongs to
         * @param address the local file path, empty on failure
         */
        void downloadFinish(int code, ListBean bean, String address);
    }
}
