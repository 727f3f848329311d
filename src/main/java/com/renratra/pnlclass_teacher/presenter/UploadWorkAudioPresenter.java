/*
 * Uploads homework audio files to Alibaba Cloud OSS. uploadFileList first asks the server for
 * temporary STS credentials through getStsToken. It then starts one OSS upload per local path and,
 * as each upload finishes, writes the returned URL back into the same list slot. The view receives
 * the list once every upload has succeeded. The counters are instance fields that are reset at the
 * start of each call.
 */
package com.renratra.pnlclass_teacher.presenter;

import android.content.Context;

import com.alibaba.sdk.android.oss.ServiceException;
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.bean.OssStsBean;
import com.renratra.pnlclass_teacher.other.sdk.Oss.OSSUtils;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.List;

/**
 * 作业音频上传相关
 */

public class UploadWorkAudioPresenter extends BasePresenter {

    private int imgSize;
    private int uploadSuccessNum = 0;
    private Context mContext;

    public UploadWorkAudioPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 获取stsToken
     */
    public void getStsToken(final IBaseView<OssStsBean> iBaseView) {
        OkGoUtil.postByJava("/courseware/getStsToken", null, new DataResponseCallback<OssStsBean>() {
            @Override
            public void onResponseSuccess(OssStsBean response) {
                // A successful response that parsed to null is still reported as an error, so
                // succeed only ever receives a non-null bean.
                if (response == null) {
                    iBaseView.error("获取OssSts内容失败");
                } else {
                    iBaseView.succeed(response);
                }
            }

            @Override
            public void onResponseFail(String response) {
                iBaseView.error(response);
            }
        });
    }


    /**
     * 上传音频文件到OSS,成功后返回地址集合
     */
    public void uploadFileList(final List<String> data, final IBaseView<List<String>> iBaseView) {
        final String uid = UserinfoUtil.getUserData(MApplication.getInstance()).getUid();
        this.imgSize = data.size();
        uploadSuccessNum = 0;
        // An empty list is returned at once, without fetching credentials.
        if (imgSize == 0) {
            iBaseView.succeed(data);
            return;
        }
        getStsToken(new IBaseView<OssStsBean>() {
            @Override
            public void succeed(OssStsBean ossInfo) {
                for (int i = 0; i < data.size(); i++) {
                    final int finalI = i;
                    // Each object name joins the user id, the current time in milliseconds and the
                    // list index, and the file uploaded is the path data.get(i) as passed in.
                    OSSUtils.getInstance(ossInfo).upFile("taskMedia_audio_" + uid + "_" + System.currentTimeMillis() + "_" + i, data.get(i), ossInfo,
                            new OSSUtils.OssUpCallback() {
                                @Override
                                public void successImg(String urlImg) {
                                    // Uploads end on the OSS worker threads, so the count is kept under one lock.
                                    synchronized (UploadWorkAudioPresenter.this) {
                                        uploadSuccessNum++;
                                        // The caller's list is changed in place, so on success it
                                        // holds URLs in the original order.
                                        data.set(finalI, urlImg);
                                        if (uploadSuccessNum == imgSize) {
                                            iBaseView.succeed(data);
                                        }
                                    }
                                }

                                @Override
                                public void failureImg(ServiceException e) {
                                    // A failed upload does not raise the count, so after any
                                    // failure succeed is never called for that batch, and each
                                    // failure calls error separately.
                                    iBaseView.error(e.getErrorCode() + e.getRawMessage());
                                }

                                @Override
                                public void inProgress(long currentSize, long totalSize) {

                                }
                            });
                }
            }

            @Override
            public void error(String message) {
                iBaseView.error(message);
            }
        });
    }

}
