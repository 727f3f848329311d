/*
 * Helpers for uploading logs to Qiniu storage: an upload key builder, a stored result view that
 * token failures are reported to, and a log directory under the app cache. uploadLog must run
 * before getQiniuToken for failures to reach a view.
 */
package com.renratra.pnlclass_teacher.presenter;

import android.content.Context;

import com.renratra.pnlclass_teacher.model.EditKeDanModel;
import com.renratra.pnlclass_teacher.model.imodel.IBaseModel;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

public class CommonSettingsPresenter extends BasePresenter{
    private Context context;
    private IBaseView<Boolean> iBaseView;
    private UploadManager uploadManager;
    private EditKeDanModel editKeDanModel = new EditKeDanModel();

    public CommonSettingsPresenter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 七牛上传文件名规则
     * @param logName 日志名称
     * @param steName 0 为 justalk 日志，其余为 yunxin 日志
     * @return 七牛上传文件名称
     */
    public String qiNiuFileKey(String logName,int steName) {
        // Example: logName "a.txt" with steName 0 gives
        // "app/android_teacher/justalk/<time>_a.txt", with the time in dateFormatY_M_D_H_M_S
        // format.
        String fileKey = "";
        if (steName == 0) {
            fileKey = "app/android_teacher/" + "justalk/";
        } else {
            fileKey = "app/android_teacher/" + "yunxin/";
        }
        fileKey += AppDateUtil.getCurrentDate(AppDateUtil.dateFormatY_M_D_H_M_S) + "_" + logName;
        return fileKey;
    }

    /**
     * 保存上传日志的结果回调
     * @param logName 日志名称
     * @param iBaseView 是否上传
     */
    public void uploadLog(String logName, IBaseView<Boolean> iBaseView) {
        // Only stores the view; the failure path of getQiniuToken reports to it.
        this.iBaseView = iBaseView;
    }

    public void getQiniuToken(String fileKey, String bucket) {
        // The token is requested by fileKey alone. Failures go to the view stored by uploadLog if
        // one was stored, and are dropped otherwise.
        editKeDanModel.getQiniuToken(fileKey, new IBaseModel<String>() {

            @Override
            public void succeed(String data) {
            }

            @Override
            public void error(String message) {
                if (iBaseView != null) {
                    iBaseView.error(message);
                }
            }
        });
    }
    private static String getLogDir(Context cxt) {
        // The external cache dir is preferred. When it is null, for example when storage is not
        // mounted, the internal cache dir is used. The returned path is the same whether or not
        // mkdirs succeeds.
        File cacheLogDir = cxt.getExternalCacheDir();
        String logDir = "";
        if (cacheLogDir != null) {
            logDir = cacheLogDir.getAbsolutePath();
        }else{
            File filesDir = cxt.getCacheDir();
            logDir = filesDir.getAbsolutePath();
        }
        logDir = logDir + "/mtc/log/";
        new File(logDir).mkdirs();
        return logDir;
    }

}
