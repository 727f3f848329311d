/*
 * Hosts an H5 page in an AgentWeb WebView and links it to native features. The page calls the
 * JavaScript objects registered here to close the screen, share to WeChat, dial a number or open
 * an image picker. Native code calls page functions such as headerBack, appImageStart, getImage
 * and appImageError. Intent extras supply the URL, title and title-bar flags, and initView builds
 * the views before the web view, which loads the URL with a user agent carrying the app version
 * and the OkGo common headers. Chooser picks, camera shots and video uploads all come back through
 * onActivityResult by request code, while share outcomes pass from the share listener through a
 * Handler as message codes that become toasts.
 */
package com.renratra.pnlclass_teacher.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.just.agentweb.AgentWeb;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.FromRecordBean;
import com.renratra.pnlclass_teacher.bean.QINiuTokenBean;
import com.renratra.pnlclass_teacher.bean.ShareWXBean;
import com.renratra.pnlclass_teacher.other.just_for_this_project.webview.MyWebViewClient;
import com.renratra.pnlclass_teacher.other.just_for_this_project.widgets.UserSharePopupWindow;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.sdk.qiniu.IUploadListener;
import com.renratra.pnlclass_teacher.other.sdk.qiniu.QiNiuUtil;
import com.renratra.pnlclass_teacher.other.util.AppMd5;
import com.renratra.pnlclass_teacher.other.utils.AppIconUtil;
import com.renratra.pnlclass_teacher.other.utils.AppImageUtil;
import com.renratra.pnlclass_teacher.other.utils.AppPermission2Util;
import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.other.utils.BitmapUtil;
import com.renratra.pnlclass_teacher.other.utils.JsonTools;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.IosBottomDialog2;
import com.renratra.pnlclass_teacher.view.courseware.AddedClassCoursewareActivity;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.renratra.pnlclass_teacher.view.music_library.AddedClassMusicActivity;
import com.renratra.pnlclass_teacher.view.single_after_class.PracticeScoreListActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;

public class CommonH5Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Container that AgentWeb attaches its WebView to, filling it in both directions.
     */
    private LinearLayout commonLayout;
    /**
     * Built once in initWebView; the lifecycle callbacks check it for null, but most other methods
     * use it directly and need initView to have run.
     */
    private AgentWeb mAgentWeb;
    private String url;
    private RelativeLayout headLayout;
    private String mTitle;
    private MyWebViewClient userAgentWebViewClient;
    private RelativeLayout backLayout;
    private TextView tvRight, tvTitle;

    /**
     * Inflated with no parent because AgentWeb places it itself as the main-frame error view; its
     * back and refresh buttons go through onClick.
     */
    private View error_layout;
    private TextView tvBack, tvRefresh;

    /**
     * Read only for request code 888: its "callback" query parameter names the page function that
     * receives the uploaded video key.
     */
    private Uri videoCallBackUri;

    /**
     * From the intent, default 0: 0 hides the native header, 1 shows it, and any other value
     * leaves the layout's own visibility.
     */
    private int isNeedNativeTitlrBar;
    /**
     * From the intent, default 1 (shown); 0 hides the title text.
     */
    private int isNeedTitleStr;

    /**
     * Pending callback from the older single-file openFileChooser hook; it is answered in
     * onActivityResult or on permission denial and then set to null.
     */
    private ValueCallback<Uri> mUploadCallbackBelow;
    /**
     * Pending callback from onShowFileChooser; onActivityResult answers it before the single-Uri
     * one and clears it afterwards.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    private String timeStamp;
    private File file;

    /**
     * Created in initView on the main thread, so share results posted to it are handled on that
     * thread and can show toasts.
     */
    private MyHandler1 handler1;

    /**
     * Holds the bitmap decoded from a base64 image URL for type-2 shares.
     */
    private Bitmap shareBitmap;
    /**
     * Set by the JavaScript shareWeiXin call and read later on the UI thread; while it is null,
     * shareWeiXin(title, type) returns without sharing.
     */
    private ShareWXBean shareWXBean;

    private UserSharePopupWindow mPopwindow;
    /**
     * Created lazily in showSelectImageDialog; the camera branch of onActivityResult uses it, so
     * that branch depends on the dialog having opened the camera.
     */
    private AppIconUtil appIconUtil;
    /**
     * File name that openCamera returns; onActivityResult builds both the original and the
     * compressed image paths from it.
     */
    private String currentCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_h5);

        // Paints the status bar white to match the light header.
        AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FFFFFF"));
    }

    @Override
    public void getIntentData() {
        url = getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("title");
        // With no extra the default is 0, so the native header is hidden unless the caller asks
        // for it.
        isNeedNativeTitlrBar = getIntent().getIntExtra("isNeedNativeTitlrBar", 0);
        isNeedTitleStr = getIntent().getIntExtra("isNeedTitleStr", 1); //默认显示

    }

    @Override
    public void initView() {
        // The handler is created before the web view exists, so share callbacks always have a
        // target.
        handler1 = new MyHandler1(this);

        commonLayout = findViewById(R.id.commonLayout);
        error_layout = LayoutInflater.from(this).inflate(R.layout.layout_no_net_work, null);
        tvBack = error_layout.findViewById(R.id.tvBack);
        tvRefresh = error_layout.findViewById(R.id.tvRefresh);

        headLayout = findViewById(R.id.headLayout);
        tvTitle = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        tvRight = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.rightTv);
        backLayout = findViewById(R.id.leftLayout);

        tvRight.setVisibility(View.VISIBLE);
        tvBack.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
        error_layout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // The right-hand button finishes at once and skips the page's headerBack hook, unlike the
        // back button.
        tvRight.setOnClickListener(v -> finish());

        if (isNeedNativeTitlrBar == 0) {
            headLayout.setVisibility(View.GONE);
        } else if (isNeedNativeTitlrBar == 1) {
            headLayout.setVisibility(View.VISIBLE);
        }

        if (isNeedTitleStr == 0) {
            tvTitle.setVisibility(View.GONE);
        } else if (isNeedNativeTitlrBar == 1) {
            tvTitle.setVisibility(View.VISIBLE);
        }

        // Replaces a null title with "" so setText gets a value; onReceivedTitle later overwrites
        // it with the page's own title.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = "";
        }

        tvTitle.setText(mTitle);

        // Must run after the views above are found, because the chrome client writes tvTitle and
        // AgentWeb needs error_layout.
        initWebView();
    }

    @Override
    public void onBackPressed() {
        // Gives the page the first say: headerBack runs in the page, and its result arrives
        // asynchronously in the callback.
        try {
            mAgentWeb.getJsAccessEntrace().quickCallJs("headerBack", new ValueCallback<String>() { //如果h5有返回参数，就使用h5传递的参数
                @Override
                public void onReceiveValue(String value) {
                    LogUtil.i("value:" + value);
                    // A page that returns nothing or null yields an empty string or the text
                    // "null". In that case native history goes back one step, or the screen closes
                    // if there is no history. Any other value means the page handled back itself,
                    // and native code does nothing.
                    if (TextUtils.isEmpty(value) || value.equals("null") || value.equals("")) {
                        LogUtil.i("--------返回");
                        if (mAgentWeb.back()) {
                            return;
                        }
                        finishActivity();
                    }
                }
            });
        } catch (Exception e) {
            // If the JavaScript call throws, the fallback is the same: WebView history first, then
            // the default back handling.
            LogUtil.i("----------e:");
            if (mAgentWeb.back()) {
                return;
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The base class is torn down first, then AgentWeb releases the WebView.
        super.onDestroy();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }

    private void initWebView() {
        userAgentWebViewClient = new MyWebViewClient(this);
        // ready().get() finishes building and returns the AgentWeb instance; the indicator is the
        // default page-load progress bar.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(commonLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setMainFrameErrorView(error_layout)
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        // The native title follows each page's document title, whatever was passed
                        // in the intent.
                        tvTitle.setText(title);
                    }

                    @Override
                    public boolean onShowFileChooser(WebView webView,
                                                     ValueCallback<Uri[]> filePathCallback,
                                                     FileChooserParams fileChooserParams) {
                        // Returning true tells the WebView this screen will answer the callback;
                        // takePhoto's result or denial must answer it later.
                        mUploadCallbackAboveL = filePathCallback;
                        takePhoto();
                        return true;
                    }

                    // Not an override on current WebViews; older WebView versions look up this
                    // method by name for file inputs.
                    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                        mUploadCallbackBelow = uploadMsg;
                        takePhoto();
                    }

                })
                .setWebViewClient(userAgentWebViewClient)
                .createAgentWeb()
                .ready()
                .get();

        // Three bridge objects are exposed under fixed global names that the page's scripts call;
        // their methods run on the WebView's bridge thread, not the UI thread.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("MKAPPWebViewJavascriptBridge", new JSInterface2());
        mAgentWeb.getJsInterfaceHolder().addJavaObject("MKAPPAppointWebViewJavascriptBridge",new JSInterface());
        mAgentWeb.getJsInterfaceHolder().addJavaObject("MKAPPOpenAlbumJavascriptBridge",new OpenAlbum());

        // Pages are always fetched from the network, so the page content is never served from
        // cache.
        mAgentWeb.getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        try {
            // getCommonHeaders returns OkGo's shared header object, so the token is removed only
            // long enough to serialize the other headers and is put back afterwards.
            HttpHeaders commonHeaders = OkGo.getInstance().getCommonHeaders();
            String JwtToken = commonHeaders.get("Jwt-Token");
            commonHeaders.remove("Jwt-Token");
            LogUtil.i("remove----commonHeaders:" + commonHeaders.toJSONString());
            // Example: the user agent becomes "<default
            // UA>-hybird-MKAPP-<version>-phone-Teacher-{...headers as
            // JSON...}jwt_TokenIdentify<token>", so the page can split the token out at the
            // marker.
            mAgentWeb.
                    getAgentWebSettings().
                    getWebSettings().
                    setUserAgentString(
                            mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString() +
                                    "-hybird-MKAPP-" + AppUtil.getVersionName(this) +
                                    "-phone-Teacher-" + commonHeaders.toJSONString() + "jwt_TokenIdentify" + JwtToken);
            // Restores the token so later native OkGo requests still send it.
            commonHeaders.put("Jwt-Token", JwtToken);

        } catch (Exception e) {
            LogUtil.i("CommonH5Activity-----mAgentWeb设置headers" + e.getMessage());
        }
        // The URL loads only after the user agent is set, so the first request already carries it.
        mAgentWeb.getUrlLoader().loadUrl(url);


    }



    /**
     * Offers a single camera option; the photo is uploaded from onActivityResult, not here.
     */
    private void showSelectImageDialog() {
        if (appIconUtil == null) {
            appIconUtil = new AppIconUtil(this, this);
        }
        new IosBottomDialog2.Builder(this).addOption(
                "拍照上传", ActivityCompat.getColor(this, R.color.tv_4a), new IosBottomDialog2.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        // Request code 2007 asks for camera and storage together; both are needed
                        // to capture the photo and write it to external storage.
                        AppPermissionUtil.requestPermissions(CommonH5Activity.this, 2007,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                                , new AppPermissionUtil.OnPermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        // Saved so onActivityResult can find the file the camera
                                        // wrote.
                                        currentCamera = appIconUtil.openCamera(CommonH5Activity.this);
                                    }

                                    @Override
                                    public void onPermissionDenied() {
                                        toast("必须开启相机权限与存储卡权限，才可以拍照上传乐谱", 0);
                                    }
                                });
                    }

                    @Override
                    public void onUpdateView(TextView mOptionText) {
                    }
                }
        ).create().show();
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is the file picker started by takePhoto. Cancelling, or no data, yields null,
        // which ends the WebView's chooser; one pick yields new Uri[]{uri} for the modern
        // callback.
        if (requestCode == 100) {
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
                mUploadCallbackAboveL = null;
            } else if (mUploadCallbackBelow != null) {
                mUploadCallbackBelow.onReceiveValue(result);
                mUploadCallbackBelow = null;
            }
            // Returns so chooser results never reach the camera or video branches below.
            return;
        }
        if(resultCode == RESULT_OK){
            if(requestCode == AppIconUtil.REQUEST_CODE_CAMERA){
                // Compresses "<name>.png" at quality 70 into "<name>compress.png" in the same
                // folder, then adds the compressed file to the gallery and uploads it.
                appIconUtil.compressImage(Environment.getExternalStorageDirectory() + "/VIPPNL/icon/" + currentCamera + ".png"
                        , Environment.getExternalStorageDirectory() + "/VIPPNL/icon/" + currentCamera + "compress.png", 70);
                String image = Environment.getExternalStorageDirectory() + "/VIPPNL/icon/" + currentCamera + "compress.png";
                AppImageUtil.galleryAddPic(image, this);

                submitImg(image);
            }
        }else if(resultCode == VideoRecordActivity.RESULT_UPLOADED && requestCode ==888){
            LogUtil.i("视频上传回调");

            String videoKey = data.getStringExtra("videoKey");

            LogUtil.i("videoKey:" + videoKey);

            // The key goes back only if a callback name was given, as JSON {"moduleKey": key}
            // passed to that page function.
            if(videoCallBackUri != null && !TextUtils.isEmpty(videoCallBackUri.getQueryParameter("callback"))){
                Map<String, String> map = new HashMap<>();
                map.put("moduleKey",videoKey);

                String json = JSONObject.toJSONString(map);
                LogUtil.i("shouldOverrideUrlLoading uploadCount :" +  json);

                if(mAgentWeb != null) {
                    mAgentWeb.getJsAccessEntrace().quickCallJs(videoCallBackUri.getQueryParameter("callback"), json);
                }
            }

        }
    }

    /**
     * Two steps: fetch an upload token from the backend with type "6", then upload the file with
     * it; the page hears appImageStart before the upload and getImage or appImageError after.
     */
    private void submitImg(String path) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "6");
        OkGoUtil.postByJava("/tripartite/get-qiniu-token", params, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String response) {
                QINiuTokenBean qiNiuTokenBean = JsonUtil.getBean(response, QINiuTokenBean.class);
                String token;
                if (qiNiuTokenBean != null) {
                    token = qiNiuTokenBean.getToken();
                    // The long timestamp and the random int are added as numbers before ".png" is
                    // joined, e.g. 1000 + 5 gives "1005.png"; its lowercased MD5 follows the
                    // "class/image/" prefix.
                    String qiniuKey = "class/image/" + AppMd5.MD5(new Date().getTime() + new Random().nextInt(10000) + ".png").toLowerCase();

                    mAgentWeb.getJsAccessEntrace().quickCallJs("appImageStart", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            LogUtil.i("appImageStart:---" + value);
                        }
                    });
                    QiNiuUtil.uploadFile(path, qiniuKey, token, new IUploadListener() {
                        @Override
                        public void succeed(String key) {
                            LogUtil.i("录音上传七牛成功");
                            // Re-reads the uploaded file from disk to build a base64 copy and its
                            // size.
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            String base64 = BitmapUtil.Bitmap2StrByBase64(bitmap);
                            try {
                                org.json.JSONObject param = new org.json.JSONObject();
                                param.put("PictureAddress", "data:image/jpeg;base64," + base64.replace("''", ""));
                                param.put("PictureSize", BitmapUtil.getSize(bitmap));
                                param.put("pictureUrl", key);
                                String paramsString = param.toString();
                                // The page function receives the uploaded storage key as its
                                // argument; the ValueCallback only logs what the page returns.
                                mAgentWeb.getJsAccessEntrace().quickCallJs("getImage", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        LogUtil.i("getImage:---" + value);
                                    }
                                }, key);
                                LogUtil.i("上传成功：key：" + key);
                            } catch (JSONException e) {
                                LogUtil.i("e:" + e.getMessage());
                                mAgentWeb.getJsAccessEntrace().quickCallJs("appImageError()");
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void error(String errorMessage) {
                            LogUtil.i("照片上传七牛失败:" + errorMessage);
                            // Upload failure is reported to the page so it can stop whatever it
                            // showed at appImageStart.
                            mAgentWeb.getJsAccessEntrace().quickCallJs("appImageError()");
                        }
                    });
                } else {
                    LogUtil.i("token 获取失败  ");
                }
            }

            @Override
            public void onResponseFail(String errorString) {
                LogUtil.i("token 获取 接口失败 errorString:" + errorString);
            }
        });
    }


    @Override
    public void bindEvent() {

    }


    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Both back controls go through onBackPressed, so the page's headerBack hook also covers
        // them; refresh reloads the current page.
        switch (v.getId()) {
            case R.id.tvBack:
                onBackPressed();
                break;
            case R.id.tvRefresh:
                mAgentWeb.getUrlLoader().reload();
                break;
            case R.id.leftLayout:
                onBackPressed();
                break;
        }
    }


    /**
     * Drives header visibility from the isNeedNavigation query parameter; a missing or empty
     * parameter leaves the header as it is.
     */
    public void showNavTitle(String url) {
        if (TextUtils.isEmpty(url)) return;
        LogUtil.i("showNavTitle----url:" + url);
        Uri uri = Uri.parse(url);
        // getQueryParameter throws on opaque URIs such as "mailto:x", so only hierarchical ones
        // are read.
        if (uri.isHierarchical()) {
            String isNeedNavigation = uri.getQueryParameter("isNeedNavigation"); //0:隐藏导航栏  其他:显示
            if (!TextUtils.isEmpty(isNeedNavigation)) {
                LogUtil.i("----showNavTitle------isNeedNavigation:" + isNeedNavigation);
                if (isNeedNavigation.equals("0")) {
                    headLayout.setVisibility(View.GONE);
                } else {
                    headLayout.setVisibility(View.VISIBLE);
                }
            }
        }

    }


    /**
     * Exposed as MKAPPAppointWebViewJavascriptBridge; the number shown in the confirm dialog is
     * dialled only after the user confirms.
     */
    class JSInterface {
        @JavascriptInterface
        public void callCustomerService(String uri) {
            dialog(uri, "取消", "确定", new IDialogTwoView() {
                @Override
                public void onSure() {
                    callHelp(uri);
                }

                @Override
                public void cancel() {

                }
            });

        }

    }

    /**
     * Checks in order: the device can make calls, a SIM is present, then the CALL_PHONE permission
     * under request code 20221; each failed check shows its own toast.
     */
    public void callHelp(final String phoneNum) {
        boolean phoneDevice = AppUtil.isPhoneDevice(this);
        if (phoneDevice) {
            if (AppUtil.hasSimCard(this)) {
                AppPermissionUtil.requestPermissions(this, 20221,
                        new String[]{Manifest.permission.CALL_PHONE},
                        new AppPermissionUtil.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {

                                String str = "tel:" + phoneNum;
                                Intent localIntent = new Intent(Intent.ACTION_CALL, Uri.parse(str));//直接拨打
                                // ACTION_CALL dials at once and needs CALL_PHONE, so the
                                // permission is checked again just before the intent starts.
                                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                startActivity(localIntent);
                            }

                            @Override
                            public void onPermissionDenied() {
                                toast("用户没有拨打电话权限");
                            }

                        });
            } else {
                toast("当前无sim卡!");
            }

        } else {
            toast("当前设备不是通话设备");
        }
    }


    /**
     * Needs only storage permission, then opens a system chooser for any openable file type; the
     * result returns under request code 100.
     */
    private void takePhoto() {
        AppPermission2Util.requestPermissions(getApplicationContext(),
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                },
                new AppPermission2Util.OnPermissionListener() {

                    @Override
                    public void onPermissionGranted() {//存储权限开启


                        Intent chooser = null;
                        Intent filePickerIntent = null;
                        filePickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        filePickerIntent.setType("*/*");
                        filePickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
                        chooser = Intent.createChooser(filePickerIntent, "Image Chooser");
                        startActivityForResult(chooser, 100);


                    }

                    @Override
                    public void onPermissionDenied() {
                        LogUtil.i("权限失败");
                        // Answering with null lets the WebView close its chooser; a callback that
                        // is never answered can block later file inputs on the page.
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(null);
                            mUploadCallbackAboveL = null;
                        }
                        if (mUploadCallbackBelow != null) {
                            mUploadCallbackBelow.onReceiveValue(null);
                            mUploadCallbackBelow = null;
                        }
                        toast("必须开启存储空间功能才可以开启上传功能");
                    }
                });
    }


    //隐藏导航栏
    public void hideNavbar(Uri uri) {
        LogUtil.i("--------hideNavbar----uri:" + uri);

        // Null-checked because the header may not have been looked up yet.
        if (headLayout != null) {
            headLayout.setVisibility(View.GONE);
        }
    }


    //网页能后退就后退，否则关闭当前页面
    public void closeWebview(Uri uri) {
        LogUtil.i("---------closeWebview----uri:" + uri);

        // WebView history is used first, and the screen closes only when there is nothing to go
        // back to.
        if (mAgentWeb.back()) {
            return;
        } else {
            finishActivity();
        }

    }


    //关闭当前页面
    public void mkNativeNavBack(Uri uri) {
        LogUtil.i("---------mkNativeNavBack----uri:" + uri);
        finishActivity();
    }

    //选择图片上传，并把七牛图片key传给h5
    public void selectImg(Uri uri) {
        showSelectImageDialog();
    }


    //根据h5参数跳转原生页面
    public void openPage(Uri uri) {
        // ViewController selects the native screen to open, and closePage is read only for the
        // task-centre case.
        String viewController = uri.getQueryParameter("ViewController");
        String closePage = uri.getQueryParameter("closePage");
        LogUtil.i("viewController:" + viewController);


        if (viewController.equals("courseInfo")) {//跳转作业详情页

            String pageParams = uri.getQueryParameter("pageParams");
            Intent intent = new Intent(mContext, PracticeScoreListActivity.class);
            intent.putExtra("pageParams", pageParams);
            // Passes the pageParams string through unparsed; 1456 is the request code for all
            // library and detail screens.
            startActivityForResult(intent, 1456);


        } else if (viewController.equals("musicLibrary")) {//跳转曲谱库
            // pageParams is parsed as JSON for the class id; the music screen expects it as
            // "class_id" while the courseware screen expects "classId".
            FromRecordBean fromRecordBean = JsonUtil.getBean(uri.getQueryParameter("pageParams"), FromRecordBean.class);

            Intent intent = new Intent(mContext, AddedClassMusicActivity.class);
            intent.putExtra("class_id", fromRecordBean.getClassId());
            intent.putExtra("fromRecord", 1);

            startActivityForResult(intent, 1456);
        } else if (viewController.equals("courseWareLibrary")) {//跳转课件库

            Intent intent = new Intent(mContext, AddedClassCoursewareActivity.class);
            FromRecordBean fromRecordBean = JsonUtil.getBean(uri.getQueryParameter("pageParams"), FromRecordBean.class);

            intent.putExtra("classId", fromRecordBean.getClassId());
            intent.putExtra("fromRecord", 1);

            startActivityForResult(intent, 1456);
        } else if (viewController.equals("skipSystemSet")) {//跳转系统设置
            startActivity(new Intent(CommonH5Activity.this, SettingActivity.class));
        } else if (viewController.equals("skipHomePage")) {//跳转首页
            // Going "home" just closes this screen and returns to whatever screen lies beneath it.
            finishActivity();
        } else if (viewController.equals("VIPTaskCenterVC")) {//跳转任务中心
            // Only an exact closePage of "true" closes the screen; otherwise the task-centre
            // request does nothing.
            if ("true".equals(closePage)) {
                finishActivity();
            }
        }

    }


    /**
     * Exposed as MKAPPWebViewJavascriptBridge for closing the screen and sharing.
     */
    class JSInterface2{

        @JavascriptInterface
        public void PageReback() {
            CommonH5Activity.this.finishActivity();
        }

        @JavascriptInterface
        public void shareWeiXin(String shareParams) {
            LogUtil.i("JS-------shareWeiXin----shareParams:" + shareParams);
            //type : 1 表示微信小程序, 2: 表示微信缩略图分享对话框, 3:表示微信分享直接跳转原生
            //userName 小程序的原始Id   path:小程序要跳转的路径  content:分享直接跳转原生时的描述 title:分享标题 url:分享时的链接
            shareWXBean = JsonTools.getBean(shareParams, ShareWXBean.class);

            if(shareWXBean != null){
                // The share always goes to the WeChat chat platform with the bean's title as text.
                shareWeixin(shareWXBean.getTitle());
            }

        }

    }


    //js交互
    class OpenAlbum{
        @JavascriptInterface
        public void OpenAlbum(String string){


        }
        /**
         * The dialog is posted to the UI thread because bridge calls arrive on a background
         * thread.
         */
        @JavascriptInterface
        public void OpenAlbum() {
            runOnUiThread(() -> showSelectImageDialog());

        }

    }



    /**
     * Turns share outcomes into Handler codes: 7 success, 8 failure, 9 an error message containing
     * "2008", and 1 cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtil.i("onStart---");

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            LogUtil.i("onResult----platform:" + platform.toString());
            Message msg = new Message();
            msg.what = 7;
            msg.obj = platform;
            handler1.sendMessage(msg);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.i("onError----");
            String message = t.getMessage();
            Message msg = new Message();
            // An error without a message sends nothing, so the user sees no toast.
            if (message != null) {
                if (message.contains("2008")) {
                    msg.what = 9;
                    msg.obj = platform;
                    handler1.sendMessage(msg);
                } else {
                    msg.what = 8;
                    msg.obj = platform;
                    handler1.sendMessage(msg);
                }
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.i("onCancel----");

            Message msg = new Message();
            msg.what = 1;
            msg.obj = platform;
            handler1.sendMessage(msg);

        }
    };

    /**
     * Each code becomes a toast, and cancel (1) is shown silently.
     */
    private class MyHandler1 extends Handler {
        public WeakReference<CommonH5Activity> weakReference;

        public MyHandler1(CommonH5Activity activity) {
            weakReference = new WeakReference<CommonH5Activity>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Messages that arrive after the activity is garbage-collected are dropped.
            if (weakReference.get() != null) {
                switch (msg.what) {
                    case 1: //取消


                        break;

                    case 7://分享回调
                        toast("分享成功");


                        break;
                    case 8:
                        toast("分享失败");


                        break;
                    case 9:
                        toast("系统检测到您\n当前还未安装微信");


                        break;

                }

            }
        }
    }


    public void shareWeixin(String title) {

        LogUtil.i("bridge---------shareWeixin");
        shareWeiXin(title, SHARE_MEDIA.WEIXIN);

    }

    /**
     * Branches on the bean's share type: 2 shares an image, 1 a mini-program card, 3 a web link or
     * image; any other type shares nothing.
     */
    public void shareWeiXin(String title, SHARE_MEDIA shareType) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (shareWXBean == null) return;
                // The platform, text and result listener are common to every branch; each branch
                // adds its media and starts the share.
                final ShareAction shareAction = new ShareAction(CommonH5Activity.this)
                        .setPlatform(shareType)
                        .withText(title)
                        .setCallback(umShareListener);

                if (shareWXBean.getShareType() == 2) {

                    UMImage image;
                    UMImage thumb;
                    if (!TextUtils.isEmpty(shareWXBean.getImgUrl())) { //网络图片或base64图片
                        // A value with no comma is treated as an image URL; a data URI such as
                        // "data:image/png;base64,<payload>" is split at the comma and the part
                        // after it decoded.
                        if (!shareWXBean.getImgUrl().contains(",")) {
                            image = new UMImage(CommonH5Activity.this, shareWXBean.getImgUrl());
                            thumb = new UMImage(CommonH5Activity.this, shareWXBean.getImgUrl());
                            //compress style wechat
                            thumb.compressStyle = UMImage.CompressStyle.SCALE;  //大小压缩，默认为大小压缩，适合普通很大的图
                            thumb.compressFormat = Bitmap.CompressFormat.PNG;   //用户分享透明背景的图片可以设置这种方式
                        } else {
                            String[] split = shareWXBean.getImgUrl().split(",");
                            shareBitmap = BitmapUtil.base64ToBitmap(split[1]);
                            image = new UMImage(CommonH5Activity.this, shareBitmap);
                            thumb = new UMImage(CommonH5Activity.this, shareBitmap);
                        }
                    } else { //默认图片

                        // With no image URL, the app launcher icon serves as both image and
                        // thumbnail.
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                        image = new UMImage(CommonH5Activity.this, bitmap);
                        thumb = new UMImage(CommonH5Activity.this, bitmap);

                    }
                    image.setThumb(thumb);
                    shareAction.withMedia(image);
                    shareAction.share();


                } else if (shareWXBean.getShareType() == 1) {
                    // Mini-program cards go only to the WeChat chat platform and need the
                    // mini-program user name; otherwise nothing is shared.
                    if (shareType == SHARE_MEDIA.WEIXIN && !TextUtils.isEmpty(shareWXBean.getUserName())) {

                        // Glide loads the cover asynchronously, and the share starts only in
                        // onResourceReady, so a failed load shares nothing.
                        Glide.with(CommonH5Activity.this)
                                .load(shareWXBean.getShareImg())
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        Bitmap bitmap = BitmapUtil.catBitmap(resource);
                                        UMImage image = new UMImage(CommonH5Activity.this, bitmap);
                                        UMMin umMin = new UMMin(shareWXBean.getUrl());
                                        //兼容低版本的网页链接
                                        umMin.setThumb(image);
                                        // 小程序消息封面图片
                                        umMin.setTitle(title);
                                        // 小程序消息title
                                        umMin.setDescription(shareWXBean.getContent());
                                        // 小程序消息描述
                                        umMin.setPath(shareWXBean.getPath());
                                        //小程序页面路径
                                        umMin.setUserName(shareWXBean.getUserName());
                                        // 小程序原始id,在微信平台查询
                                        shareAction.withMedia(umMin);
                                        shareAction.share();
                                    }
                                });

                    }
                } else if (shareWXBean.getShareType() == 3) {

                    UMImage image;
                    UMImage thumb;
                    if (!TextUtils.isEmpty(shareWXBean.getShareImg())) { //网络图片
                        image = new UMImage(CommonH5Activity.this, shareWXBean.getShareImg());
                        thumb = new UMImage(CommonH5Activity.this, shareWXBean.getShareImg());

                    } else { //默认图片

                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                        image = new UMImage(CommonH5Activity.this, bitmap);
                        thumb = new UMImage(CommonH5Activity.this, bitmap);

                    }

                    // A non-empty URL makes a web card with the image as thumbnail; without one,
                    // the image alone is shared.
                    if (shareWXBean.getUrl() != null && !shareWXBean.getUrl().equals("")) {
                        UMWeb web = new UMWeb(shareWXBean.getUrl());
                        web.setTitle(shareWXBean.getTitle());//标题
                        web.setThumb(image);  //缩略图
                        web.setDescription(shareWXBean.getContent());//描述
                        shareAction.withMedia(web);
                    } else {
                        image.setThumb(thumb);
                        shareAction.withMedia(image);
                    }

                    shareAction.share();

                }

            }
        });


    }




}
