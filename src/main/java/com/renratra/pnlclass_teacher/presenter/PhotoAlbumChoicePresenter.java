/*
 * Loads the device's photo albums and their images for the view, and runs a two-stage submit of
 * chosen images. In the first stage an AsyncTask fetches an upload token. In the second stage each
 * image is put to Qiniu storage under a generated key, and once every put in the batch has
 * succeeded the keys are posted to the server through PhotoAlbumChoiceModel. There are two submit
 * paths. One starts from a SubmitYPTWebBean whose file path field holds a JSON list of files; the
 * other starts from the selected ChoosePhotoBean list plus feedback text. Both paths share
 * imgToken, countImg and uploadImgNum, so the token must be stored before either uploadImg runs.
 */
package com.renratra.pnlclass_teacher.presenter;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renratra.pnlclass_teacher.bean.ChoosePhotoBean;
import com.renratra.pnlclass_teacher.bean.LocalFileBean;
import com.renratra.pnlclass_teacher.bean.ResponseBean;
import com.renratra.pnlclass_teacher.bean.SupplyCourseBean;
import com.renratra.pnlclass_teacher.bean.webbean.SubmitYPTWebBean;
import com.renratra.pnlclass_teacher.bean.webbean.SubmitYPTWebFileBean;
import com.renratra.pnlclass_teacher.model.EditKeDanModel;
import com.renratra.pnlclass_teacher.model.PhotoAlbumChoiceModel;
import com.renratra.pnlclass_teacher.model.imodel.IBaseModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.ResponseCallback;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppMd5Util;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class PhotoAlbumChoicePresenter extends BasePresenter{

    /**
     * Supplies the album and photo lists and both server submissions; editKeDanModel is used only
     * to fetch the upload token.
     */
    private PhotoAlbumChoiceModel photoAlbumChoiceModel;
    private EditKeDanModel editKeDanModel;
    /**
     * Written in doInBackground of submit or submitAddMusic and read afterwards on the main thread
     * by both uploadImg overloads.
     */
    String imgToken;
    /**
     * Count of successful puts in the current batch; submission happens when it equals countImg.
     */
    private int uploadImgNum;
    /**
     * Batch size, set from the list size before any put is issued, so every completion callback
     * compares against the full count.
     */
    private int countImg;

    /**
     * Filled with one DetailsBean per successful upload, serialized into the details field when
     * the batch completes, then set to null.
     */
    private ArrayList<SupplyCourseBean.DetailsBean> beans;/*保存图片提交后图片的服务器地址*/

    public PhotoAlbumChoicePresenter(){
        photoAlbumChoiceModel = new PhotoAlbumChoiceModel();
        editKeDanModel = new EditKeDanModel();
    }

    /*获取相册列表*/
    public void getColumnData(Context context, final IBaseView<ArrayList<ChoosePhotoBean>> iBaseView) {
        // A null list from the model becomes an error for the view. The model's own error callback
        // is passed on to the view.
        photoAlbumChoiceModel.getColumnData(context, new IBaseModel<ArrayList<ChoosePhotoBean>>() {
            @Override
            public void succeed(ArrayList<ChoosePhotoBean> list) {
                if(list!=null)
                    iBaseView.succeed(list);
                else
                    iBaseView.error("加载相册图片失败");
            }

            @Override
            public void error(String err) {
                iBaseView.error(err);
            }
        });
    }

    /*获取相册内图片*/
    public void getPhotosList(Context context, final IBaseView<Map<String, List<LocalFileBean>>> iBaseView) {
        // A null map from the model becomes an error for the view.
        photoAlbumChoiceModel.getPhotosList(context, new IBaseModel<Map<String, List<LocalFileBean>>>() {
            @Override
            public void succeed(Map<String, List<LocalFileBean>> list) {
                if(list!=null)
                    iBaseView.succeed(list);
                else
                    iBaseView.error("加载相册图片失败");
            }

            @Override
            public void error(String err) {
                iBaseView.error(err);
            }
        });
    }

    /*获取七牛上传图片的命名*/
    public String qiNiuImgKey(String name, int i) {
        Random random = new Random();
        // Hashes the current time, a random number from 0 to 9999, the name and the index, so two
        // images with the same name in one batch still get different keys. For example, name
        // "a.jpg" and i = 2 hash "<time>-<rand>a.jpg-2", which is lowercased and returned under
        // class/image/.
        String key = AppMd5Util.MD5(AppDateUtil.getSystemDateLong() + "-" + random.nextInt(10000) + name + "-" + i).toLowerCase();
        return "class/image/" + key;
    }

    /*点击提交*/
    public void submit(final SubmitYPTWebBean requestBean, final IBaseView<Boolean> iBaseView) {
        LogUtil.i("提交流程开始");
        // getQiNiuToken returns the token directly rather than through a callback, so it is called
        // in doInBackground, and the uploads start from onPostExecute on the main thread.
        new AsyncTask<String, Integer, Boolean>(){

            @Override
            protected Boolean doInBackground(String... strings) {
                LogUtil.i("开始获取七牛token");
                imgToken = editKeDanModel.getQiNiuToken("1");
                // Any result other than the empty string is taken as a usable token.
                if(!"".equals(imgToken)){

                    return true;
                }else{

                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if(aBoolean){
                    LogUtil.i("获取七牛token成功");
                    uploadImg(requestBean,iBaseView);
                }else{
                    LogUtil.i("获取七牛token失败");
                    iBaseView.error("上传失败");
                }
            }
        }.execute();


    }

    /*上传图片到七牛*/
    public void uploadImg(final SubmitYPTWebBean requestBean, final IBaseView<Boolean> iBaseView) {
        // Each parsed entry's url is the local file to upload, and its rotate value is carried
        // into the replacement entry after upload.
        final List<SubmitYPTWebFileBean> bList = new Gson().fromJson(requestBean.getFilePath(), new TypeToken<ArrayList<SubmitYPTWebFileBean>>(){}.getType());

        // Both a null result and an empty list end here with an error, and no token is used.
        if(bList==null||bList.size()==0){
            LogUtil.i("乐谱为空不用上传");
            iBaseView.error("没有选择乐谱!");
        }else{
            LogUtil.i("开始上传乐谱图片到七牛");
            // Counters are reset before the first put so that the completions of this batch count
            // from zero.
            countImg = 0;
            uploadImgNum = 0;
            UploadManager uploadManager = new UploadManager();

            countImg = bList.size();

            for (int i = 0; i < bList.size(); i++) {
                // The index goes into the key, so each position gets its own storage name.
                String key = qiNiuImgKey(requestBean.getName(),i);
                // Kept so the callback replaces the entry at the same position it uploaded.
                final int finalI = i;
                // put returns without waiting; complete is called later for each file, in whatever
                // order uploads finish. The last argument passes no upload options.
                uploadManager.put(bList.get(finalI).getUrl(), key, imgToken,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                //res包含hash、key等信息，具体字段取决于上传策略的设置
                                if (info.isOK()){
                                    uploadImgNum++;
                                    LogUtil.i("上传乐谱图片到七牛成功:"+uploadImgNum);

                                    // The url is swapped for the storage key while rotate is kept,
                                    // so the list keeps its original order whatever the completion
                                    // order.
                                    bList.set(finalI, new SubmitYPTWebFileBean(key,bList.get(finalI).getRotate()));

                                    // Only the callback that brings the success count to the batch
                                    // size submits. For example, with 3 images the third success,
                                    // whichever index it belongs to, rewrites the file path as
                                    // JSON and calls submitSer.
                                    if(uploadImgNum==countImg){
                                        LogUtil.i("上传乐谱图片到七牛成功");
                                        requestBean.setFilePath(JsonUtil.getJsonString(bList));
                                        submitSer(requestBean, iBaseView);
                                    }

                                } else {
                                    LogUtil.i("图片上传七牛失败:"+info.error);
                                    // A failed put is not counted, so uploadImgNum cannot reach
                                    // countImg and submitSer is not reached for this batch.
                                    iBaseView.error(info.error);
                                }
                                LogUtil.i("七牛文件上传成功了吗====="+key+",\r\n "+info+",\r\n "+res);
                            }
                        }, null);
            }
        }
    }

    /*提交至服务器*/
    public void submitSer(SubmitYPTWebBean requestBean, final IBaseView<Boolean> iBaseView) {
        LogUtil.i("开始提交乐谱图上传后的结果...");

        // isSucceed from BasePresenter decides whether the server accepted the submission. A
        // rejected reply passes its message to the view, and a request failure passes the error
        // text.
        photoAlbumChoiceModel.submitSer(requestBean,new ResponseCallback() {
            @Override
            public void onResponseSuccess(ResponseBean responseBean) {
                if (isSucceed(responseBean)) {
                    iBaseView.succeed(true);
                } else {
                    iBaseView.error(responseBean.getMessage());
                }
            }
            @Override
            public void onResponseFail(String errorMessage) {
                iBaseView.error(errorMessage);
            }
        });
    }





    /**
     * Same token step as submit, but success starts the ChoosePhotoBean overload of uploadImg with
     * the feedback text.
     */
    public void submitAddMusic(final String feedback, final List<ChoosePhotoBean> selectPicList,final IBaseView<Boolean> iBaseView) {
        new AsyncTask<String, Integer, Boolean>(){

            @Override
            protected Boolean doInBackground(String... strings) {
                LogUtil.i("开始获取七牛token");
                imgToken = editKeDanModel.getQiNiuToken("1");
                if(!"".equals(imgToken)){

                    return true;
                }else{

                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if(aBoolean){
                    LogUtil.i("获取七牛token成功");
                    uploadImg(feedback, selectPicList,iBaseView);
                }else{
                    iBaseView.error("获取七牛token失败");
                    LogUtil.i("获取七牛token失败");
                }
            }
        }.execute();
    }

    public void uploadImg(final String feedback, final List<ChoosePhotoBean> selectPicList, final IBaseView<Boolean> iBaseView) {
        if(selectPicList==null||selectPicList.size()==0){
            LogUtil.i("乐谱为空不用上传");
            iBaseView.error("没有选择乐谱!");
        } else {
            LogUtil.i("开始上传乐谱图片到七牛");
            countImg = 0;
            uploadImgNum = 0;
            UploadManager uploadManager = new UploadManager();
            countImg = selectPicList.size();
            for (int i = 0; i < selectPicList.size(); i++) {
                String path = selectPicList.get(i).getPath();
                // Takes the path from its first slash to the end. For "/storage/a.jpg", indexOf
                // gives 0, so the whole path is used. Every path must contain a slash, because
                // indexOf returns -1 otherwise and substring throws. The result only feeds the
                // hashed key.
                String name = path.substring(path.indexOf("/"), path.length());
                final String key = qiNiuImgKey(name,i);

                // A new bean holding the feedback is made for each image. The bean captured by the
                // callback that completes the batch is the one submitted.
                final SupplyCourseBean requestBean = new SupplyCourseBean();
                requestBean.setFeedback(feedback);
                beans = new ArrayList<>();

                // As in the other overload, puts run concurrently and each reports back through
                // complete.
                uploadManager.put(path, key, imgToken,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                //res包含hash、key等信息，具体字段取决于上传策略的设置
                                if (info.isOK()){
                                    uploadImgNum++;
                                    LogUtil.i("上传乐谱图片到七牛成功:"+uploadImgNum);

                                    // Each success adds its key with rotate 0, so details are in
                                    // completion order, not selection order.
                                    SupplyCourseBean.DetailsBean bean = new SupplyCourseBean.DetailsBean();
                                    bean.setFilePath(key);
                                    bean.setRotate(0);
                                    beans.add(bean);

                                    // For example, with 2 selected images the second successful
                                    // callback serializes the collected keys into details and
                                    // submits.
                                    if(uploadImgNum==countImg){
                                        LogUtil.i("上传乐谱图片到七牛成功");

                                        requestBean.setDetails(JsonUtil.getJsonString(beans));

                                        submitSer(requestBean, iBaseView);
                                        beans = null;
                                    }

                                } else {
                                    LogUtil.i("图片上传七牛失败:"+info.error);
                                    // The failed image is not counted, so this batch never reaches
                                    // submitSer.
                                    iBaseView.error("图片上传:"+info.error);
                                }
                                LogUtil.i("七牛文件上传成功了吗====="+key+",\r\n "+info+",\r\n "+res);
                            }
                        }, null);
            }
        }
    }

    public void submitSer(SupplyCourseBean requestBean, final IBaseView<Boolean> iBaseView) {
        LogUtil.i("开始提交乐谱图上传后的结果...");

        // Posts through supplyCourse rather than submitSer, and maps the reply to the view the
        // same way as the other overload.
        photoAlbumChoiceModel.supplyCourse(requestBean,new ResponseCallback() {
            @Override
            public void onResponseSuccess(ResponseBean responseBean) {
                if (isSucceed(responseBean)) {
                    iBaseView.succeed(true);
                } else {
                    iBaseView.error(responseBean.getMessage());
                }
            }
            @Override
            public void onResponseFail(String errorMessage) {
                iBaseView.error(errorMessage);
            }
        });
    }
}
