/*
 * Uploads the images of a music score to Qiniu and then registers the score with the server.
 * coomitData fetches an upload token on a background thread and then, on the main thread, calls
 * uploadImg. uploadImg uploads each detail whose url lacks "http" and replaces it with the
 * returned address. When the number of finished images reaches the total, postUplaodMusicImg sends
 * the updated bean to the server and reports true to the view. The token and both counters are
 * shared fields, so uploadImg relies on coomitData having set imgToken first.
 */
package com.renratra.pnlclass_teacher.presenter;

import android.os.AsyncTask;

import com.renratra.pnlclass_teacher.bean.PostUploadMusicImgBean;
import com.renratra.pnlclass_teacher.bean.UploadMusicImgBean;
import com.renratra.pnlclass_teacher.model.EditKeDanModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.sdk.qiniu.IUploadListener;
import com.renratra.pnlclass_teacher.other.sdk.qiniu.QiNiuUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppMd5Util;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.List;
import java.util.Random;

public class UploadMusicImgPresenter extends BasePresenter {

    private EditKeDanModel editKeDanModel = new EditKeDanModel();
    /**
     * Set by coomitData on the background thread; an empty string counts as no token.
     */
    String imgToken;
    /**
     * Images done so far, counting both already-hosted images and finished uploads; it is compared
     * with countImg to decide when to post.
     */
    private int uploadImgNum;
    private int countImg;

    public void coomitData(final PostUploadMusicImgBean data, final IBaseView<Boolean> iBaseView) {

        new AsyncTask<String, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(String... strings) {
                LogUtil.i("开始获取七牛token");
                // AsyncTask runs doInBackground off the main thread, which lets this synchronous
                // token call run there, and onPostExecute then runs on the main thread.
                imgToken = editKeDanModel.getQiNiuToken("1");
                if ("".equals(imgToken)) return false;
                return true;
            }

            @Override
            protected void onPostExecute(Boolean hasToken) {
                super.onPostExecute(hasToken);
                if (hasToken) {//获取到七牛token,再上传文件
                    LogUtil.i("获取七牛token成功");
                    uploadImg(data, iBaseView);
                } else {
                    iBaseView.error("获取七牛token失败");
                    LogUtil.i("获取七牛token失败");
                }
            }
        }.execute();
    }

    public void postUplaodMusicImg(PostUploadMusicImgBean data, final IBaseView<Boolean> iBaseView) {
        OkGoUtil.postByJava("/course/addTeacherPrivateScore", data, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String response) {
                iBaseView.succeed(true);
            }

            @Override
            public void onResponseFail(String response) {
                iBaseView.error(response);
            }
        });
    }


    public void uploadImg(final PostUploadMusicImgBean data, final IBaseView<Boolean> iBaseView) {
        final List<UploadMusicImgBean> imageDetails = data.getDetails();
        if (imageDetails == null || imageDetails.size() == 0) {
            iBaseView.error("没有选择乐谱!");
            return;
        }

        uploadImgNum = 0;
        countImg = 0;
        countImg = imageDetails.size();
        for (int i = 0; i < imageDetails.size(); i++) {
            // Example: with three details where one url already holds "http", the loop counts that
            // one as 1 and starts two uploads, and the second upload to succeed brings the count
            // to 3 and triggers the post. If every url holds "http", the post happens inside this
            // loop and nothing is uploaded.
            if (imageDetails.get(i).getUrl().contains("http")) {//上传过不需要再上传
                uploadImgNum++;
                if (uploadImgNum == countImg) {
                    data.setDetails(imageDetails);
                    postUplaodMusicImg(data, iBaseView);
                }
            } else {
                String key = qiNiuImgKey(data.getCourseName(), i);
                final int finalI = i;
                QiNiuUtil.uploadFile(imageDetails.get(i).getFilePath(), key, imgToken, new IUploadListener() {
                    @Override
                    public void succeed(String s) {
                        uploadImgNum++;
                        LogUtil.i("上传乐谱图片到七牛成功:" + uploadImgNum);
                        // Replaces the local entry with a bean that carries the returned address,
                        // keeps the original sorts and rotate values, and has an empty last field.
                        imageDetails.set(finalI, new UploadMusicImgBean(s, imageDetails.get(finalI).getSorts(),
                                imageDetails.get(finalI).getRotate(), ""));
                        if (uploadImgNum == countImg) {
                            LogUtil.i("上传乐谱图片到七牛成功");
                            data.setDetails(imageDetails);
                            postUplaodMusicImg(data, iBaseView);
                        }
                    }

                    @Override
                    public void error(String s) {
                        LogUtil.i("图片上传七牛失败:" + s);
                        // A failed upload does not raise the count, so the post never happens for
                        // this batch and the view receives the error text instead.
                        iBaseView.error(s);
                    }
                });
            }
        }
    }

    public String qiNiuImgKey(String ketangName, int i) {
        // The hashed input joins the current time, a random number below 10000, the course name
        // and the image index, so images in one batch differ at least by index.
        Random rand = new Random();
        return "class/image/" + AppMd5Util.MD5(AppDateUtil.getSystemDateLong() + "-" + rand.nextInt(10000) + ketangName + "-" + i).toLowerCase();
    }

}
