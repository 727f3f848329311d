/*
 * Gathers the main screen's background work: login and messaging sync checks, device registration,
 * version checks, log uploads and a public IP lookup. Most methods hand off to a single MainModel
 * and pass its result to an IBaseView; the rest only log or send and forget. Device registration
 * waits for a client id and saves a device identifier that isHasLogin later reads back. The Agora
 * log upload runs in two steps: it first fetches an upload token, then sends the local log files
 * to Qiniu storage and deletes each file once its upload succeeds.
 */
package com.renratra.pnlclass_teacher.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.bean.CheckUpdateBean;
import com.renratra.pnlclass_teacher.bean.IsLoginBean;
import com.renratra.pnlclass_teacher.bean.LogErrorBean;
import com.renratra.pnlclass_teacher.bean.SyncYunXinBean;
import com.renratra.pnlclass_teacher.model.MainModel;
import com.renratra.pnlclass_teacher.model.imodel.IBaseModel;
import com.renratra.pnlclass_teacher.other.constans.AppConfigConstants;
import com.renratra.pnlclass_teacher.other.constans.AppFileConstants;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.sdk.okgo.Data2ResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppFileUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

/**
 * 主界面逻辑
 */
public class MainPresenter extends BasePresenter {

    private MainModel mainModel = new MainModel();

    public MainPresenter() {
    }

    /**
     * 获取登录信息
     */
    public void isHasLogin(Context context, final IBaseView<IsLoginBean> iBaseView) {
        // A stored udid is used first. Only when it is empty is the device id read, and unlike in
        // sendDeviceInfo that fallback is not saved here.
        String uuid = AppConfigFileImpl.getStringParams(context, "udid");
        if ("".equals(uuid)) {
            uuid = AppUtil.getDeviceId(context);
        }
        mainModel.isHasLogin(uuid, new DataResponseCallback<IsLoginBean>() {
            @Override
            public void onResponseSuccess(IsLoginBean data) {
                iBaseView.succeed(data);
            }

            @Override
            public void onResponseFail(String tipMsg) {
                iBaseView.error(tipMsg);
            }
        });

    }

    /**
     * 同步网易信息
     */
    public void syncYunXin(final IBaseView<SyncYunXinBean> iBaseView) {
        // The model reports through IBaseModel rather than an OkGo callback, and both outcomes
        // reach the view unchanged.
        mainModel.syncYunXin(new IBaseModel<SyncYunXinBean>() {
            @Override
            public void succeed(SyncYunXinBean data) {
                iBaseView.succeed(data);
            }

            @Override
            public void error(String msg) {
                iBaseView.error(msg);
            }
        });
    }

    /**
     * 上传设备信息
     */
    public void sendDeviceInfo(final Context context) {
        // While the client id is empty, the method sends nothing and schedules itself again 2000
        // ms later, so it keeps polling until the id is filled in. new Handler() binds to the
        // calling thread's Looper, so the first call must come from a thread that has one, such as
        // the main thread.
        if ("".equals(MApplication.clientid)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendDeviceInfo(context);
                }
            }, 2000);
            return;
        }
        //手机厂商_系统sdk版本号
        String deviceInfor = Build.MANUFACTURER + "_" + AppUtil.getAndroidSDKVersionString();
        String uuid = AppConfigFileImpl.getStringParams(context, "udid");
        // The device id is looked up only when no udid is stored and a context exists.
        if ("".equals(uuid) && null != context) {
            uuid = AppUtil.getDeviceId(context);
        }
        // As a last resort, a random number from 0 to 99999998 becomes the udid as text, for
        // example "4821337".
        if (uuid == null || "".equals(uuid)) {
            Random random = new Random();
            uuid = random.nextInt(99999999) + "";
        }
        // Saving the udid lets later calls and isHasLogin reuse the same value instead of making a
        // new random one.
        if (null != context) {
            AppConfigFileImpl.saveParams(context, "udid", uuid);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("clientID", MApplication.clientid);
        params.put("clientType", "1");
        params.put("deviceInfor", deviceInfor);
        params.put("versionType", AppConfigConstants.VERSION_TYPE);
        params.put("udid", uuid);
        // The result is only logged, and callers get no success or failure signal.
        mainModel.sendDeviceInfo(params, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String data) {
                LogUtil.i("推送设备信息。成功:" + data);
            }

            @Override
            public void onResponseFail(String tipMsg) {
                LogUtil.i("推送设备信息。失败：" + tipMsg);
            }
        });
    }


    //上传sdk日志
    public void uploadSDKLog(String code, String userName, String nickName, String reason, int type) {
        // The first, sixth and seventh model arguments are always empty here. code to reason and type are
        // passed on in order.
        mainModel.uploadSDKLog("", code, userName, nickName, reason, "", "", type);
    }

    public void uploadAPILog(String p1) {

    }

    //检测最新版本
    public void checkAppVersion(final IBaseView<CheckUpdateBean> iBaseView) {
        mainModel.checkAppVersion(new Data2ResponseCallback<CheckUpdateBean>() {
            @Override
            public void onResponseSuccess(CheckUpdateBean data) {
                iBaseView.succeed(data);
            }

            @Override
            public void onResponseFail(int errorCode, String message) {
                // The view gets only the code as text, so error code 500 arrives as "500" and the
                // message is dropped.
                iBaseView.error(errorCode + "");
            }

            @Override
            public void onResponseFail(String tipMsg) {
                iBaseView.error(tipMsg);
            }
        });
    }

    //记录上课日志
    public void postLogError(LogErrorBean logErrorBean) {
        mainModel.postLogError(logErrorBean);
    }

    //保存网络检测结果
    public void commitNetWorkCheckResult(String classId, String context) {
        mainModel.commitNetWorkCheckResult(classId, context);
    }

    //同步老师sdk登录信息
    public void saveSDKLoginStatus(int classId, int justalkOpen, int yunxinOpen, int agoraOpen, int liteavOpen, final IBaseView<Boolean> iBaseView) {
        // iBaseView may be null for a call that needs no reply. On success the view always
        // receives true, whatever value the model passed.
        mainModel.saveSDKLoginStatus(classId, justalkOpen, yunxinOpen, agoraOpen, liteavOpen, new IBaseModel<Boolean>() {
            @Override
            public void succeed(Boolean aBoolean) {
                if (null != iBaseView) {
                    iBaseView.succeed(true);
                }
            }

            @Override
            public void error(String msg) {
                if (null != iBaseView) {
                    iBaseView.error(msg);
                }
            }
        });
    }

    //开启异步任务获取当前手机ip
    public void getNetIp(final IBaseView<String> iBaseView) {
        // The lookup runs on the shared AsyncTask thread pool so it does not block the caller, and
        // onPostExecute delivers the address back on the main thread.
        new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String... params) {
                return AppUtil.getNetIp();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                LogUtil.i("拿到了ip地址:" + s);
                // Only a non-empty address reaches succeed. An empty string triggers no callback
                // at all, and error is never called.
                if (!"".equals(s)) {
                    iBaseView.succeed(s);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /*===========================================声网日志上传==========================================*/
    //上传声网日志
    public void uploadSWLog(String uid) {
        // Starts the two-step upload: getQiniuToken asks for a token with the fixed type "5", and
        // its success callback then sends the files.
        getQiniuToken("5", uid);
    }

    public void getQiniuToken(String type, final String uid) {
        // A token failure is ignored, so no upload happens and nothing is reported.
        final IBaseModel<String> qiniuTokenModel = new IBaseModel<String>() {
            @Override
            public void succeed(String data) {
                sendSW(data, uid);
            }

            @Override
            public void error(String msg) {
            }
        };
        mainModel.getQiniuToken(type, qiniuTokenModel);
    }

    private void sendSW(String token, String uid) {
        // Both log files are uploaded with the same token and UploadManager, each under its own
        // key and completion handler, and neither upload depends on the other.
        String agoraPath = AppFileConstants.API_LOG_PATH + "agora.txt";
        UploadManager uploadManager = new UploadManager();
        UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置
                if (info.isOK()) {
                    // The file is deleted only after a successful upload, so a failed upload
                    // leaves it on disk for the next attempt and a successful one is not sent
                    // again.
                    AppFileUtil.removeFile(AppFileConstants.API_LOG_PATH + "agora.txt");
                    LogUtil.i("声网im日志上传成功");
                } else {
                    LogUtil.i("声网im日志上传失败");
                }
            }
        };
        //声网im
        boolean existsFile = AppFileUtil.existsFile(agoraPath);
        // A missing or zero-byte file is skipped, so only logs with content are uploaded, and key
        // type 0 marks this as the IM log.
        if (existsFile && AppFileUtil.getFileOrFilesSize(AppFileConstants.API_LOG_PATH + "agora.txt", AppFileUtil.SIZETYPE_B) > 0) {
            uploadManager.put(agoraPath, qiNiuFileKey(uid, 0), token, upCompletionHandler, null);
        }
        //声网rtc
        String agora_rtc = AppFileConstants.API_LOG_PATH + "agora_rtc.txt";
        boolean existsRtcFile = AppFileUtil.existsFile(agora_rtc);
        if (existsRtcFile && AppFileUtil.getFileOrFilesSize(AppFileConstants.API_LOG_PATH + "agora_rtc.txt", AppFileUtil.SIZETYPE_B) > 0) {
            // Key type 1 gives this rtc log the audio-video prefix.
            uploadManager.put(agora_rtc, qiNiuFileKey(uid, 1), token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    //res包含hash、key等信息，具体字段取决于上传策略的设置
                    if (info.isOK()) {
                        AppFileUtil.removeFile(AppFileConstants.API_LOG_PATH + "agora_rtc.txt");
                        LogUtil.i("声网rtc日志上传成功");
                    } else {
                        LogUtil.i("声网rtc日志上传失败");
                    }
                }
            }, null);
        }
    }

    /**
     * Builds the storage key from a path prefix, the current time formatted by AppDateUtil and the
     * uid. Type 0 selects the IM prefix and any other value selects the audio-video one, so uid
     * "42" with type 1 gives "app/android_teacher/agora/Agora_AudioVideo_" followed by the time,
     * "_" and "42".
     */
    public String qiNiuFileKey(String uid, int type) {
        String prefixString = "";
        String key = AppDateUtil.getCurrentDate(AppDateUtil.dateFormatY_M_D_H_M_S);
        if (type == 0) {
            prefixString = "app/android_teacher/" + "agora/Agora_IM_";
        } else {
            prefixString = "app/android_teacher/" + "agora/Agora_AudioVideo_";
        }
        return prefixString + key + "_" + uid;
    }
}
