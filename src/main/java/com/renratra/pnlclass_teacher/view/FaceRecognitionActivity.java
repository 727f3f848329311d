/*
 * Lets a teacher crop a face photo, uploads the bytes to Qiniu storage, and then has a face
 * service check the upload in two rounds: a liveness detection, then a comparison against the
 * stored head icon. startIdentify chains six LinkTask steps: get an upload token, upload, get a
 * signed authorization for the liveness call, call DetectLiveFace, get a signed authorization for
 * the comparison, and call CompareFace. The steps share state through the imgToken and faceUrl
 * fields, so each one relies on the earlier step having set them. A step moves on only by calling
 * next.next. Every failure branch hides the progress dialog and shows a toast instead, which ends
 * the chain. A retake through the camera replaces the image being cropped, and onDestroy deletes
 * the captured files.
 */
package com.renratra.pnlclass_teacher.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.FaceChekeBean;
import com.renratra.pnlclass_teacher.bean.QINiuTokenBean;
import com.renratra.pnlclass_teacher.bean.TcAuthBean;
import com.renratra.pnlclass_teacher.other.constans.AppConfigConstants;
import com.renratra.pnlclass_teacher.other.constans.AppFileConstants;
import com.renratra.pnlclass_teacher.other.file.AppConfigFile;
import com.renratra.pnlclass_teacher.other.linktask.LinkTask;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.sdk.qiniu.IUploadListener;
import com.renratra.pnlclass_teacher.other.sdk.qiniu.QiNiuUtil;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppFileUtil;
import com.renratra.pnlclass_teacher.other.utils.AppIntentUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.ToastUtils;
import com.renratra.pnlclass_teacher.other.widgets.tailoring.ClipImageLayout;
import com.renratra.pnlclass_teacher.presenter.UserPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import org.simple.eventbus.EventBus;

/**
 * 人脸识别
 */
public class FaceRecognitionActivity extends BaseActivity implements View.OnClickListener {

    /** The face-comparison service (setting app.face.url). */
    private static final String FACE_URL = System.getProperty("app.face.url", "https://iai.tencentcloudapi.com");

    /**
     * Shows the photo in a zoomable view; clip() returns the cropped region that becomes the
     * uploaded face.
     */
    private ClipImageLayout clipImageLayout;
    /**
     * filePath starts as the "img" extra and is replaced after each camera capture. imgToken is
     * set by the first chain step and read by the upload step. faceUrl is set after the upload and
     * read by every later step. headIcon is the reference image for the comparison.
     */
    private String filePath, currentCamera, authorization, headIcon, faceUrl, imgToken;
    /**
     * Target file for the camera capture; onActivityResult reads it back, so it must be set before
     * the camera is opened.
     */
    private File cameraFile;
    private UserPresenter userPresenter;
    /**
     * One chain instance for the activity's lifetime; each Complete tap starts it again, and
     * onStop clears its queue.
     */
    private LinkTask linkTask = new LinkTask();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_spectrum);
        AppUtil.full(this, true);
        userPresenter = new UserPresenter();
    }

    @Override
    public void getIntentData() {
        // The stored head icon URL is later sent as UrlB, the face that the new photo must match.
        headIcon = UserinfoUtil.getUserData(this).getHeadIcon();
        filePath = getIntent().getStringExtra("img");

        authorization = UserinfoUtil.getUserData(this).getFaceTencentyunUrl().getSignStr();

    }

    @Override
    public void initView() {
        findViewById(R.id.ivClose).setOnClickListener(this);
        findViewById(R.id.tvComplete).setOnClickListener(this);
        findViewById(R.id.tvAgain).setOnClickListener(this);

        clipImageLayout = findViewById(R.id.id_clipImageLayout);

        // Loads the image into the cropping view's zoom image so the user can position the face
        // before tapping Complete.
        GlideUtil.loadImg(this, filePath, clipImageLayout.getZoomImageView());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void loadData() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                finishActivity();
                break;
            case R.id.tvComplete:

                // The crop is compressed to JPEG at quality 100 into memory, and the byte array
                // goes straight to the upload without being written to disk.
                Bitmap bitmap = clipImageLayout.clip();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                startIdentify(baos.toByteArray());
                break;
            case R.id.tvAgain:
                // Names the capture by a year-month-day-hour-minute-second stamp, so two retakes
                // within the same second produce the same file name.
                currentCamera = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ENGLISH).format(new Date());
                cameraFile = AppFileUtil.createFile(currentCamera + ".png", AppFileConstants.FACE_PATH);
                // Request code 1 is passed, but onActivityResult does not check the request code,
                // only the result code.
                AppIntentUtil.openCamera(this, cameraFile, 1);
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture swaps the image; a cancelled camera leaves the previous
        // filePath and picture in place.
        if (resultCode == Activity.RESULT_OK) {

            // String.valueOf on a File yields its path, which Glide then loads from local storage.
            filePath = String.valueOf(cameraFile);
            GlideUtil.loadImg(FaceRecognitionActivity.this, filePath, clipImageLayout.getZoomImageView());

        }

    }

    /**
     * 开始识别
     */
    private void startIdentify(final byte[] imgByte) {
        // The try only covers exceptions thrown while building and starting the chain; the
        // callbacks run later and handle their own failures.
        try {
            // The dialog is shown once here. It is hidden in each failure branch below and, on
            // success, just before the success toast.
            showProgressDialog("上传中");
            linkTask.start(new LinkTask.Task() {
                @Override
                public void task(final LinkTask.Next next, Object data) {
                    //获取七牛token
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "6");
                    OkGoUtil.postByJava("/tripartite/get-qiniu-token", map, new DataResponseCallback<String>() {
                        @Override
                        public void onResponseSuccess(String s) {
                            QINiuTokenBean qinBean = JsonUtil.getBean(s, QINiuTokenBean.class);
                            // A response that does not parse into a token bean stops the chain
                            // here, because next is never called.
                            if (qinBean != null) {
                                imgToken = qinBean.getToken();
                                // The empty string passed on is ignored; the upload step reads the
                                // token from imgToken instead.
                                next.next("");
                            } else {
                                toast("上传失败，请重新上传", 0);
                                hideProgressDialog();
                            }
                        }

                        @Override
                        public void onResponseFail(String msg) {
                            hideProgressDialog();
                            toast("上传失败，请重新上传", 0);
                            LogUtil.i(msg);
                        }
                    });
                }
            }).next(new LinkTask.Task() {
                @Override
                public void task(final LinkTask.Next next, Object data) {

                    // The object key joins a fixed folder, a second-resolution timestamp and a
                    // random UUID, so repeated attempts within the same second still get distinct
                    // keys.
                    QiNiuUtil.uploadFile(imgByte, "user/head_icon/face/" + AppDateUtil.getCurrentDate("yyyyMMddHHmmss") + "_" + UUID.randomUUID().toString(),
                            imgToken, new IUploadListener() {
                                @Override
                                public void succeed(String s) {
                                    // The public URL is the configured storage prefix plus the key
                                    // returned by the upload. Both face-service calls send this
                                    // URL.
                                    faceUrl = AppConfigConstants.QINIU_URL + s;
                                    next.next("");
                                }

                                @Override
                                public void error(String s) {
                                    LogUtil.i(s);
                                    hideProgressDialog();
                                    toast("上传失败，请重新上传", 0);
                                }
                            });

                }
            }).next(new LinkTask.Task() {
                @Override
                public void task(final LinkTask.Next next, Object data) {
                    JSONObject tcJson = new JSONObject();

                    // The payload holds the same Url key and value that the next step sends as the
                    // liveness request body.
                    tcJson.put("Url", faceUrl);

                    HashMap<String, String> map = new HashMap<>();
                    map.put("payload", JsonUtil.getJsonString1(tcJson));
                    LogUtil.d(map + "格式化");

                    OkGoUtil.postByJava("/user/tc-auth", map, new DataResponseCallback<TcAuthBean>() {
                        @Override
                        public void onResponseSuccess(TcAuthBean o) {
                            // The authorization bean is handed to the next step as its data
                            // argument.
                            next.next(o);
                        }

                        @Override
                        public void onResponseFail(String msg) {
                            LogUtil.i(msg);
                            hideProgressDialog();
                            toast("上传失败，请重新上传", 0);
                        }
                    });
                }
            }).next(new LinkTask.Task() {
                @Override
                public void task(final LinkTask.Next next, Object data) {
                    //活体人脸识别
                    String jsonStr = JsonUtil.getJsonString(data);
                    // The data object is serialized and parsed back into TcAuthBean, so the step
                    // gets a bean whatever concrete type arrives.
                    TcAuthBean tcAuthBean = JsonUtil.getBean(jsonStr, TcAuthBean.class);

                    HashMap<String, String> params = new HashMap<>();
                    params.put("Url", faceUrl);
                    LogUtil.d(params.toString());
                    // Without an authorization object the signed headers cannot be built, so the
                    // chain stops with a failure toast.
                    if (tcAuthBean == null || tcAuthBean.getAuthorization() == null) {
                        hideProgressDialog();
                        toast("认证失败，请重新认证", 0);
                    } else {
                        // removeAllHeaders drops the request's other headers, so only the four
                        // listed headers go out. The timestamp and signature both come from the
                        // backend's authorization for this call.
                        PostRequest postRequest = OkGo.post(FACE_URL)
                                .tag(FACE_URL)
                                .removeAllHeaders()
                                .headers("X-TC-Action", "DetectLiveFace")
                                .headers("X-TC-Timestamp", tcAuthBean.getAuthorization().getSignStrOnce())
                                .headers("X-TC-Version", "2018-03-01")
                                .headers("Authorization", tcAuthBean.getAuthorization().getSignStr())
                                .upJson(JsonUtil.getJsonString1(params));

                        postRequest.execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                FaceChekeBean chekeBean = JsonUtil.getBean(response.body(), FaceChekeBean.class);

                                // An error object in the service response ends the attempt and
                                // shows the service's own message.
                                if (chekeBean.getResponse().getError() != null) {
                                    hideProgressDialog();
                                    toast(chekeBean.getResponse().getError().getMessage(), 0);
                                } else {
                                    // The score must be strictly greater than the user's
                                    // similarity threshold. With a threshold of 80, a score of
                                    // exactly 80 fails and 80.5 passes.
                                    if (chekeBean.getResponse().getScore() > UserinfoUtil.getUserData(MApplication.getInstance()).getFaceRecognitionSimilarity()) {

                                        next.next("");

                                    } else {
                                        hideProgressDialog();
                                        toast("认证失败，请重新认证", 0);
                                    }
                                }

                            }

                            @Override
                            public void onError(Response<String> response) {
                                // Network or HTTP failures of the service call end the chain with
                                // the generic failure toast.
                                super.onError(response);
                                hideProgressDialog();
                                toast("认证失败，请重新认证", 0);
                            }
                        });
                    }

                }
            }).next(new LinkTask.Task() {
                @Override
                public void task(final LinkTask.Next next, Object data) {

                    JSONObject tcJson = new JSONObject();

                    // UrlA is the freshly uploaded face and UrlB the stored head icon; the payload
                    // matches the comparison request body sent in the next step.
                    tcJson.put("UrlA", faceUrl);
                    tcJson.put("UrlB", headIcon);

                    HashMap<String, String> map = new HashMap<>();
                    map.put("payload", JsonUtil.getJsonString1(tcJson));
                    OkGoUtil.postByJava("/user/tc-auth", map, new DataResponseCallback<TcAuthBean>() {
                        @Override
                        public void onResponseSuccess(TcAuthBean o) {
                            next.next(o);
                        }

                        @Override
                        public void onResponseFail(String msg) {
                            LogUtil.i(msg);
                            hideProgressDialog();
                            toast("上传失败，请重新上传", 0);
                        }
                    });

                }
            }).next(new LinkTask.Task() {
                @Override
                public void task(final LinkTask.Next next, Object data) {
                    String jsonStr = JsonUtil.getJsonString(data);
                    TcAuthBean tcAuthBean = JsonUtil.getBean(jsonStr, TcAuthBean.class);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("UrlA", faceUrl);
                    params.put("UrlB", headIcon);

                    if (tcAuthBean == null || tcAuthBean.getAuthorization() == null) {
                        hideProgressDialog();
                        toast("认证失败，请重新认证", 0);
                    } else {
                        // Same signed request as the liveness step, but the action is CompareFace
                        // and the body carries both image URLs.
                        PostRequest postRequest = OkGo.post(FACE_URL)
                                .tag(FACE_URL)
                                .removeAllHeaders()
                                .headers("X-TC-Action", "CompareFace")
                                .headers("X-TC-Timestamp", tcAuthBean.getAuthorization().getSignStrOnce())
                                .headers("X-TC-Version", "2018-03-01")
                                .headers("Authorization", tcAuthBean.getAuthorization().getSignStr())
                                .upJson(JsonUtil.getJsonString1(params));
                        postRequest.execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {

                                FaceChekeBean chekeBean = JsonUtil.getBean(response.body(), FaceChekeBean.class);

                                if (chekeBean.getResponse().getError() != null) {
                                    hideProgressDialog();
                                    toast(chekeBean.getResponse().getError().getMessage(), 0);
                                } else {
                                    // Same strict greater-than threshold test as the liveness
                                    // step, now applied to the comparison score.
                                    if (chekeBean.getResponse().getScore() > UserinfoUtil.getUserData(MApplication.getInstance()).getFaceRecognitionSimilarity()) {
                                        hideProgressDialog();
                                        // On success the presenter call is made, the face_check
                                        // flag is saved as true, and a 1500 ms toast is shown.
                                        userPresenter.postFaceDistinguish();
                                        AppConfigFile.getInstance(MApplication.getInstance()).saveParams("face_check", true);
                                        ToastUtils.makeText(FaceRecognitionActivity.this, 0, "认证成功", 1500, new ToastUtils.ToastDismiss() {
                                            @Override
                                            public void dismissToast() {
                                                // Only after the toast is dismissed is the
                                                // "certification_faec" event posted and the screen
                                                // closed, so listeners hear of success just as the
                                                // activity finishes.
                                                EventBus.getDefault().post("", "certification_faec");
                                                finishActivity();
                                            }
                                        }).show();
                                    } else {
                                        hideProgressDialog();
                                        toast("认证失败，请重新认证", 0);
                                    }
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                hideProgressDialog();
                                toast("认证失败，请重新认证", 0);
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (linkTask != null) {
            // Runs on every stop, including when the camera app covers this screen.
            linkTask.clearQueue();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Deletes everything under the face directory, including every retake captured here.
        AppFileUtil.removeAllFile(AppFileConstants.FACE_PATH);
    }
}
