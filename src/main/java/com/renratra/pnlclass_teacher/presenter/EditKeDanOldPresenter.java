/*
 * Uploads a bean's local recording and score images to Qiniu storage, then sends the bean to the
 * server through the model; it also passes on read and delete calls for old descriptions, local
 * marking data and course links. submit and commitUpdate each build the same four-stage RxJava
 * concat chain. The first stage fetches two upload tokens into the shared tapeToken and imgToken
 * fields. The next two stages upload the audio file and the image paths and write the resulting
 * url or keys back into the bean. The last stage calls the model. Because concat subscribes to a
 * stage only after the previous one completes, the tokens exist before any upload reads them, and
 * a stage that reports an error without completing stops the chain.
 */
package com.renratra.pnlclass_teacher.presenter;

import android.os.AsyncTask;

import com.renratra.pnlclass_teacher.bean.CourseDesAllOldBean;
import com.renratra.pnlclass_teacher.bean.CourseLinkAllBean;
import com.renratra.pnlclass_teacher.bean.CourseLinkItemBean;
import com.renratra.pnlclass_teacher.bean.SongWebBean;
import com.renratra.pnlclass_teacher.bean.webbean.CommitUpdateWebBean;
import com.renratra.pnlclass_teacher.bean.webbean.SubmitPLDWebBean;
import com.renratra.pnlclass_teacher.model.EditKeDanOldModel;
import com.renratra.pnlclass_teacher.model.imodel.IBaseModel;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.DBMarkingBean;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.qiniu.IUploadListener;
import com.renratra.pnlclass_teacher.other.sdk.qiniu.QiNiuUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppMd5Util;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class EditKeDanOldPresenter extends BasePresenter{
    /**
     * One model instance serves every method; submit and commitUpdate call it from their first and
     * last stages.
     */
    private EditKeDanOldModel editKeDanModel = new EditKeDanOldModel();
    /**
     * Token for the recording upload, written by the first stage of submit or commitUpdate on a
     * background thread and read later by the audio stage; the model returning an empty string
     * counts as failure.
     */
    String tapeToken;
    /**
     * Token for the score image uploads, fetched only after tapeToken succeeds and read by the
     * image stage.
     */
    String imgToken;
    public EditKeDanOldPresenter(){

    }

    //产生七牛上传录音文件key
    public String qiNiuTapeKey(){
        // The recording key is the lowercased MD5 of the current time value, a dash and a random
        // number from 0 to 9999, prefixed with reord/audio/; with time value T and draw 42 the
        // hashed text is "T-42".
        Random r = new Random();
        return "reord/audio/"+ AppMd5Util.MD5(AppDateUtil.getSystemDateLong()+"-"+r.nextInt(10000)).toLowerCase();
    }
    //产生七牛上传乐谱和评语图片文件key
    public String qiNiuImgKey(String name,int i){
        // The hashed text also carries the song name and path index, so for name "a", index 2 and
        // draw 7 it is "T-7a-2", which keeps keys apart for images queued in the same pass.
        Random r = new Random();
        return "reord/image/"+ AppMd5Util.MD5(AppDateUtil.getSystemDateLong()+"-"+r.nextInt(10000)+name+"-"+i).toLowerCase();
    }

    //提交课单数据
    public void submit(SubmitPLDWebBean bean, final IBaseView<String> iBaseView){
        LogUtil.i("提交流程开始");
        // Stages run one at a time in this order, and the empty strings they emit carry no data. A
        // stage that fails calls iBaseView.error without onCompleted, so the later stages never
        // start and nothing is sent to the server.
        Observable<String> concat = Observable.concat(
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(final Subscriber<? super String> subscriber) {
                        // getQiNiuToken runs in doInBackground, off the main thread; the outcome
                        // is handled in onPostExecute, which AsyncTask runs on the main thread, so
                        // the next stage is subscribed from there.
                        new AsyncTask<String, Integer, Boolean>() {
                            @Override
                            protected Boolean doInBackground(String... params) {
                                LogUtil.i("开始获取七牛token");
                                tapeToken = editKeDanModel.getQiNiuToken("4");
                                // An empty first token returns false at once, so the second token
                                // is not requested.
                                if("".equals(tapeToken)){
                                    return false;
                                }
                                imgToken = editKeDanModel.getQiNiuToken("2");
                                if("".equals(imgToken)){
                                    return false;
                                }
                                return true;
                            }

                            @Override
                            protected void onPostExecute(Boolean success) {
                                super.onPostExecute(success);
                                if(success){
                                    LogUtil.i("获取七牛token成功");
                                    subscriber.onNext("");
                                    subscriber.onCompleted();
                                }else {
                                    LogUtil.i("获取七牛token失败");
                                    // The subscriber is left open, which halts the chain; a null
                                    // view is allowed, and the failure is then only logged.
                                    if(iBaseView != null){
                                        iBaseView.error("服务器异常，请联系管理员");
                                    }
                                }
                            }
                        }.execute();
                    }
                }),

                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(final Subscriber<? super String> subscriber) {
                        // A null or empty value, or one starting with "http:" or "https:", counts as
                        // nothing to upload, and the value is sent as it is.
                        if (bean.getSelfAudio() == null || "".equals(bean.getSelfAudio())
                                || bean.getSelfAudio().startsWith("http:") || bean.getSelfAudio().startsWith("https:")) {
                            subscriber.onNext("");
                            subscriber.onCompleted();
                        } else {
                            LogUtil.i("开始上传录音到七牛");
                            // The upload uses tapeToken from the first stage; on success the
                            // returned url replaces the local path in the bean, so the final stage
                            // sends the url.
                            QiNiuUtil.uploadFile(bean.getSelfAudio(), qiNiuTapeKey(),
                                    tapeToken, new IUploadListener() {
                                        @Override
                                        public void succeed(String url) {
                                            LogUtil.i("录音上传七牛成功");
                                            bean.setSelfAudio(url);
                                            subscriber.onNext("");
                                            subscriber.onCompleted();
                                        }

                                        @Override
                                        public void error(String err) {
                                            // Neither emits nor completes, so image upload and the
                                            // final model call are both skipped.
                                            LogUtil.i("录音上传七牛失败:"+err);
                                            if (iBaseView != null) {
                                                iBaseView.error("网络异常,请稍后重试");
                                            }
                                        }
                                    });
                        }
                    }
                }),

                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(final Subscriber<? super String> subscriber) {
                        // bean.getImage() is parsed as a JSON list of SongWebBean, each with a
                        // name and a list of paths; a null or empty list skips the stage.
                        final List<SongWebBean> list = JsonUtil.getBeanList(bean.getImage(),SongWebBean.class);
                        if(list ==null || list.size() == 0){
                            LogUtil.i("乐谱为空不用上传");
                            subscriber.onNext("");
                            subscriber.onCompleted();
                        }else {
                            LogUtil.i("开始上传乐谱图片到七牛");
                            // These counters are local to each image stage, so callbacks from an
                            // earlier attempt never touch the counts of a later one.
                            final int[] countImg = {0};
                            final int[] uploadImgNum = {0};
                            // A single UploadManager and a single UploadOptions instance serve
                            // every image in this stage.
                            final UploadManager uploadManager = new UploadManager();
                            UploadOptions uploadOptions = new UploadOptions(null, null,
                                    true, null, null);

                            for(final SongWebBean item:list){
                                if(item.getPath().size()>0){
                                    for(int i=0;i<item.getPath().size();i++){
                                        //检测图片是否已经上传了
                                        if(item.getPath().get(i).contains("http")){
                                            LogUtil.i("已经上传过了不用上传");
                                        }else {
                                            // Only paths without "http" anywhere in them get here;
                                            // the text is searched as a whole, not only as a
                                            // prefix as in the audio test.
                                            countImg[0]++;
                                            String qiNiukey = qiNiuImgKey(item.getName(),i);
                                            // finalI copies the loop index so the callback can
                                            // write the uploaded key back into the same slot of
                                            // this item's path list.
                                            final int finalI = i;
                                            uploadManager.put(item.getPath().get(i),qiNiukey,imgToken, new UpCompletionHandler() {
                                                        @Override
                                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                                            //res包含hash、key等信息，具体字段取决于上传策略的设置
                                                            if(info.isOK()){
                                                                uploadImgNum[0]++;
                                                                LogUtil.i("上传乐谱图片到七牛成功:"+uploadImgNum[0]);
                                                                // The local path is replaced by the key the upload
                                                                // reports, not by a full url.
                                                                item.getPath().set(finalI, key);
                                                                if(uploadImgNum[0] == countImg[0]){
                                                                    LogUtil.i("上传乐谱图片到七牛成功");
                                                                    // Only after the last success is the whole list, now
                                                                    // holding keys, serialised back into the bean's
                                                                    // image JSON for the final stage.
                                                                    bean.setImage(JsonUtil.getJsonString(list));
                                                                    subscriber.onNext("");
                                                                    subscriber.onCompleted();
                                                                }
                                                            } else {
                                                                // A failed image reports to the view but never
                                                                // increments uploadImgNum, so the count can no
                                                                // longer match and the stage never completes, even
                                                                // when other queued images still succeed.
                                                                if (iBaseView != null) {
                                                                    iBaseView.error("网络异常,请稍后重试");
                                                                }
                                                                LogUtil.i("图片上传七牛失败:"+info.error);
                                                            }
                                                        }
                                                    }, uploadOptions);
                                        }
                                    }
                                }
                            }
                            // When every path already contained "http", no upload started and no
                            // callback can complete the stage, so it completes here instead.
                            if(countImg[0] == 0){
                                subscriber.onNext("");
                                subscriber.onCompleted();
                            }
                        }
                    }
                }),

                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(final Subscriber<? super String> subscriber) {
                        LogUtil.i("课单信息提交到接口");
                        // The bean now carries the uploaded url and keys. Both outcomes report to
                        // the view and then complete without emitting, which ends the chain.
                        editKeDanModel.submitKeDan(bean, new DataResponseCallback<String>() {
                            @Override
                            public void onResponseSuccess(String entity) {
                                LogUtil.i("提交课单数据成功.提交流程结束.");
                                if (iBaseView != null) {
                                    iBaseView.succeed("");
                                }
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onResponseFail(String errorMsg) {
                                if (iBaseView != null) {
                                    iBaseView.error(errorMsg);
                                }
                                subscriber.onCompleted();
                            }
                        });
                    }
                })
        );

        // subscribeOn the main thread makes each stage's call run there when it is subscribed; the
        // empty subscribe only starts the chain, since results reach the caller through iBaseView.
        concat.subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();

    }
    //提交修改
    public void commitUpdate(CommitUpdateWebBean bean, final IBaseView<String> iBaseView){
        LogUtil.i("提交修改流程开始");
        // The chain has the same four stages as submit, with the same token, audio and image
        // rules; the image uploads pass null instead of an UploadOptions, and the last stage calls
        // the model's commitUpdate with the CommitUpdateWebBean.
        Observable<String> concat = Observable.concat(
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(final Subscriber<? super String> subscriber) {
                        new AsyncTask<String, Integer, Boolean>() {
                            @Override
                            protected Boolean doInBackground(String... params) {
                                LogUtil.i("开始获取七牛token");
                                // Writes the same token fields submit uses; the audio and image
                                // stages below read them only after this stage completes.
                                tapeToken = editKeDanModel.getQiNiuToken("4");
                                if("".equals(tapeToken)){
                                    return false;
                                }
                                imgToken = editKeDanModel.getQiNiuToken("2");
                                if("".equals(imgToken)){
                                    return false;
                                }
                                return true;
                            }

                            @Override
                            protected void onPostExecute(Boolean success) {
                                super.onPostExecute(success);
                                if(success){
                                    LogUtil.i("获取七牛token成功");
                                    subscriber.onNext("");
                                    subscriber.onCompleted();
                                }else {
                                    LogUtil.i("获取七牛token失败");
                                    if(iBaseView != null){
                                        iBaseView.error("服务器异常，请联系管理员");
                                    }
                                }
                            }
                        }.execute();
                    }
                }),

                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(final Subscriber<? super String> subscriber) {
                        // The skip rule is the same as in submit: a null or empty value, or one
                        // starting with http: or https:, is sent unchanged.
                        if (bean.getSelfAudio() == null || "".equals(bean.getSelfAudio())
                                || bean.getSelfAudio().startsWith("http:") || bean.getSelfAudio().startsWith("https:")) {
                            subscriber.onNext("");
                            subscriber.onCompleted();
                        } else {
                            LogUtil.i("开始上传录音到七牛");
                            QiNiuUtil.uploadFile(bean.getSelfAudio(), qiNiuTapeKey(),
                                    tapeToken, new IUploadListener() {
                                        @Override
                                        public void succeed(String url) {
                                            LogUtil.i("录音上传七牛成功");
                                            bean.setSelfAudio(url);
                                            subscriber.onNext("");
                                            subscriber.onCompleted();
                                        }

                                        @Override
                                        public void error(String err) {
                                            LogUtil.i("录音上传七牛失败:"+err);
                                            if (iBaseView != null) {
                                                iBaseView.error("网络异常,请稍后重试");
                                            }
                                        }
                                    });
                        }
                    }
                }),

                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(final Subscriber<? super String> subscriber) {
                        final List<SongWebBean> list = JsonUtil.getBeanList(bean.getImage(),SongWebBean.class);
                        if(list ==null || list.size() == 0){
                            LogUtil.i("乐谱为空不用上传");
                            subscriber.onNext("");
                            subscriber.onCompleted();
                        }else {
                            LogUtil.i("开始上传乐谱图片到七牛");
                            final int[] countImg = {0};
                            final int[] uploadImgNum = {0};
                            final UploadManager uploadManager = new UploadManager();

                            for(final SongWebBean item:list){
                                if(item.getPath().size()>0){
                                    for(int i=0;i<item.getPath().size();i++){
                                        //检测图片是否已经上传了
                                        if(item.getPath().get(i).contains("http")){
                                            LogUtil.i("已经上传过了不用上传");
                                        }else {
                                            countImg[0]++;
                                            String qiNiukey = qiNiuImgKey(item.getName(),i);
                                            final int finalI = i;
                                            // Null is passed for the options where submit passes
                                            // its UploadOptions; the success bookkeeping and the
                                            // key write-back are the same.
                                            uploadManager.put(item.getPath().get(i),qiNiukey,imgToken, new UpCompletionHandler() {
                                                        @Override
                                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                                            //res包含hash、key等信息，具体字段取决于上传策略的设置
                                                            if(info.isOK()){
                                                                uploadImgNum[0]++;
                                                                LogUtil.i("上传乐谱图片到七牛成功:"+uploadImgNum[0]);
                                                                item.getPath().set(finalI, key);
                                                                if(uploadImgNum[0] == countImg[0]){
                                                                    LogUtil.i("上传乐谱图片到七牛成功");
                                                                    bean.setImage(JsonUtil.getJsonString(list));
                                                                    subscriber.onNext("");
                                                                    subscriber.onCompleted();
                                                                }
                                                            } else {
                                                                if (iBaseView != null) {
                                                                    iBaseView.error("网络异常,请稍后重试");
                                                                }
                                                                LogUtil.i("图片上传七牛失败:"+info.error);
                                                            }
                                                        }
                                                    }, null);
                                        }
                                    }
                                }
                            }
                            // Completes at once when no path needed uploading, as in submit.
                            if(countImg[0] == 0){
                                subscriber.onNext("");
                                subscriber.onCompleted();
                            }
                        }
                    }
                }),

                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(final Subscriber<? super String> subscriber) {
                        LogUtil.i("课单信息提交到接口");
                        // Sends the updated bean through the model's commitUpdate; as in submit,
                        // either outcome reports to the view and then completes the chain.
                        editKeDanModel.commitUpdate(bean, new DataResponseCallback<String>() {
                            @Override
                            public void onResponseSuccess(String entity) {
                                LogUtil.i("提交修改课单数据成功.提交修改流程结束.");
                                if (iBaseView != null) {
                                    iBaseView.succeed("");
                                }
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onResponseFail(String errorMsg) {
                                if (iBaseView != null) {
                                    iBaseView.error(errorMsg);
                                }
                                subscriber.onCompleted();
                            }
                        });
                    }
                })
        );

        concat.subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();

    }

    //获取旧课单描述数据
    public void getReRecordDes(String scheduleId, final IBaseView<CourseDesAllOldBean> iBaseView){
        // Passes on the old description for scheduleId; unlike in the upload chains, iBaseView is
        // used without a null check, so it must be set.
        editKeDanModel.getRecordDes(scheduleId, new DataResponseCallback<CourseDesAllOldBean>() {
            @Override
            public void onResponseSuccess(CourseDesAllOldBean entity) {
                iBaseView.succeed(entity);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                iBaseView.error(errorMsg);
            }
        });
    }
    //获取旧课单描述修改数据
    public void getReEditRecordDes(String parentId, final IBaseView<CourseDesAllOldBean> iBaseView){
        // Same as getReRecordDes, but keyed by parentId through the model's edit-data request.
        editKeDanModel.getReEditRecordDes(parentId, new DataResponseCallback<CourseDesAllOldBean>() {
            @Override
            public void onResponseSuccess(CourseDesAllOldBean entity) {
                iBaseView.succeed(entity);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                iBaseView.error(errorMsg);
            }
        });
    }

    //获取本地课单图片编辑数据
    public void getMarkingList(String account, final IBaseView<List<DBMarkingBean>> iBaseView){
        // The local marking list for account comes through an IBaseModel callback rather than a
        // network callback and goes to the view unchanged.
        editKeDanModel.getMarkingList(account, new IBaseModel<List<DBMarkingBean>>() {
            @Override
            public void succeed(List<DBMarkingBean> entity) {
                iBaseView.succeed(entity);
            }

            @Override
            public void error(String msg) {
                iBaseView.error(msg);
            }
        });
    }
    //删除本地课单图片编辑数据
    public void delThisClassMarking(String scheduleId){
        // Hands removal of the stored marking data for scheduleId to the model; no result or error
        // reaches the caller.
        editKeDanModel.delThisClassMarking(scheduleId);
    }

    //获取课程链接
    public void getCourseLink(String scheduleId, final IBaseView<CourseLinkAllBean> iBaseView){
        // Passes on the course links for scheduleId, success or error, to a view that must not be
        // null.
        editKeDanModel.getCourseLink(scheduleId, new DataResponseCallback<CourseLinkAllBean>() {
            @Override
            public void onResponseSuccess(CourseLinkAllBean entity) {
                iBaseView.succeed(entity);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                iBaseView.error(errorMsg);
            }
        });
    }
    //转换链接
    public void convertCourseLink(CourseLinkAllBean bean, final IBaseView<List<CourseLinkItemBean>>iBaseView){
        // The model turns the CourseLinkAllBean into a list of CourseLinkItemBean; this method
        // only forwards that list or the error message.
        editKeDanModel.convertCourseLink(bean, new IBaseModel<List<CourseLinkItemBean>>() {
            @Override
            public void succeed(List<CourseLinkItemBean> entity) {
                iBaseView.succeed(entity);
            }

            @Override
            public void error(String msg) {
                iBaseView.error(msg);
            }
        });
    }

}
