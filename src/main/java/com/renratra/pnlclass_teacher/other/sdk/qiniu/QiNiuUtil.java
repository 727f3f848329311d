/*
 * Uploads local files or byte arrays to Qiniu storage with an upload token and reports the outcome
 * through listener callbacks. Each call builds its own UploadManager and returns at once. Results
 * arrive later in an UpCompletionHandler, where info.isOK() chooses the succeed or error path. The
 * list variant pairs paths with keys by index and counts successes in an AtomicInteger that all of
 * its handlers share, so succeed fires only once every file has succeeded. Input that fails the
 * checks returns silently without calling the listener.
 */
package com.renratra.pnlclass_teacher.other.sdk.qiniu;

import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class QiNiuUtil {
    /**
     * Static counter that each uploadFileList call resets and that each successful file in a batch
     * increments.
     */
    private static int uploadImgNum = 0;

    // 参数1：本地图片路径
    public static void uploadFile(String filePath, String key, String token, final IUploadListener listener) {
        // A null key or token ends the call without any listener callback, so a caller waiting on
        // the listener hears nothing.
        if (key == null || token==null) {
            return;
        }
        UploadManager uploadManager = new UploadManager();

        // The null last argument means no upload options are passed, so the SDK defaults apply.
        uploadManager.put(filePath, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //response里包含上传到七牛上的图片地址     "key":"2018-05-02-10-08-35-304606.png"}
                        if (info.isOK()) {
                            LogUtil.i("文件上传七牛成功");
                            if (listener != null) {
                                // This key is the completion callback's parameter, which shadows
                                // the method's own key.
                                listener.succeed(key);
                            }
                        } else {
                            // The status code is appended straight after the error text, with no
                            // separator.
                            LogUtil.i("文件上传七牛失败:" + info.error+info.statusCode);
                            if (listener != null) {
                                listener.error(info.error);
                            }
                        }
                    }
                }
                , null);
    }

    // 参数1：文件数据
    public static void uploadFile(byte[] data, String key, String token, final IUploadListener listener) {
        if (key == null || token==null) {
            return;
        }
        UploadManager uploadManager = new UploadManager();

        // Same flow as the path variant, except the data comes from memory and the failure log
        // leaves out the status code.
        uploadManager.put(data, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //response里包含上传到七牛上的图片地址     "key":"2018-05-02-10-08-35-304606.png"}
                        if (info.isOK()) {
                            LogUtil.i("文件上传七牛成功");
                            if (listener != null) {
                                listener.succeed(key);
                            }
                        } else {
                            LogUtil.i("文件上传七牛失败:" + info.error);
                            if (listener != null) {
                                listener.error(info.error);
                            }
                        }
                    }
                }
                , null);
    }

    // 参数1：本地图片路径列表
    public static void uploadFileList(List<String> filePathList, List<String> keyList, String token, final IUploadListListener listener) {
        // A null or empty path list, a null key list or token, and lists of unequal size all
        // return without calling the listener.
        if (filePathList == null || filePathList.size() == 0) {
            return;
        }
        if (keyList == null || token==null) {
            return;
        }
        if (filePathList.size()!=keyList.size()) {
            return;
        }
        UploadManager uploadManager = new UploadManager();
        uploadImgNum=0;
        // Created per call and captured by every handler, so each batch counts only its own
        // completions; it is atomic so that increments from handlers finishing in any order are
        // not lost.
        final AtomicInteger batchDoneNum = new AtomicInteger(0);
        for(int i=0;i<filePathList.size();i++) {
            // Path i is uploaded under key i.
            uploadManager.put(filePathList.get(i), keyList.get(i), token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            //response里包含上传到七牛上的图片地址     "key":"2018-05-02-10-08-35-304606.png"}
                            if (info.isOK()) {
                                uploadImgNum++;
                                // 全部上传完成才回调成功
                                if (batchDoneNum.incrementAndGet()==filePathList.size()) {
                                    LogUtil.i("文件上传七牛成功");
                                    if (listener != null) {
                                        listener.succeed();
                                    }
                                }
                            } else {
                                LogUtil.i("文件上传七牛失败:" + info.error);
                                if (listener != null) {
                                    listener.error(info.error);
                                }
                            }
                        }
                    }
                    , null);
        }
    }

}
