/*
 * Hosts a web page in an AgentWeb view inside commonLayout and lets the page use native features:
 * closing the screen, sharing through the Umeng share SDK, picking files, taking and uploading
 * photos, dialing a number and opening other screens. The page reaches native code through the
 * three JavaScript objects registered in initWebView, and public methods such as openPage and
 * closeWebview take a Uri whose query parameters carry a request. The activity answers the page
 * with quickCallJs for back handling, image upload progress and video upload results.
 * onActivityResult joins these flows: request 100 resolves the pending WebView file chooser, the
 * camera code compresses and uploads a photo, and 888 forwards a video key. Share results go from
 * umShareListener to MyHandler1 as message codes that become toasts.
 */
package com.renratra.pnlclass_teacher.view;

import android.Manifest;
import android.app.Activity;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.download.AgentWebDownloader;
import com.just.agentweb.download.DefaultDownloadImpl;
import com.just.agentweb.download.DownloadListenerAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.FromH5Bean;
import com.renratra.pnlclass_teacher.bean.FromRecordBean;
import com.renratra.pnlclass_teacher.bean.H5ShareBean;
import com.renratra.pnlclass_teacher.bean.QINiuTokenBean;
import com.renratra.pnlclass_teacher.bean.ShareWXBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.just_for_this_project.webview.MyWebViewClient;
import com.renratra.pnlclass_teacher.other.just_for_this_project.widgets.JWSharePopupWindow;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.sdk.qiniu.IUploadListener;
import com.renratra.pnlclass_teacher.other.sdk.qiniu.QiNiuUtil;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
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
import com.renratra.pnlclass_teacher.other.utils.flutter.PageRouter;
import com.renratra.pnlclass_teacher.other.widgets.IosBottomDialog2;
import com.renratra.pnlclass_teacher.other.widgets.RoundAngleImageView;
import com.renratra.pnlclass_teacher.view.courseware.AddedClassCoursewareActivity;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.renratra.pnlclass_teacher.view.manyPeople.CourseDetailsActivity;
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

/**
 * 通用h5界面 通用h5业务
 */
public class CommonH5JGActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pending chooser callback for the Uri[] form, set in onShowFileChooser; chooseAbove clears it
     * once answered.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Pending single-Uri chooser callback; onActivityResult checks this one before
     * mUploadCallbackAboveL, so if both are set the single-Uri one is answered.
     */
    private ValueCallback<Uri> mUploadCallbackBelow;
    /**
     * Turns share result codes 1, 7, 8 and 9 from umShareListener into toasts; created in
     * initView.
     */
    private MyHandler1 handler1;
    private String timeStamp;
    private File file;//照相的对象
    /**
     * Passed to the chooser callbacks when the picker returns no Intent, and broadcast by
     * updatePhotos.
     */
    private Uri imageUri; //照片uri
    private RelativeLayout headLayout;
    private TextView tvTitle;
    private TextView tvRight;
    private TextView tvBack, tvRefresh;
    private LinearLayout commonLayout;
    private RelativeLayout backLayout;
    private JWSharePopupWindow mPopwindow;
    private AgentWeb mAgentWeb;
    /**
     * Receives mAgentWeb in initWebView after the user agent headers are applied.
     */
    private MyWebViewClient userAgentWebViewClient;
    private View error_layout;
    /**
     * 0 hides headLayout and 1 shows it; other values leave the inflated visibility. Read from the
     * intent with default 0.
     */
    private int isNeedNativeTitlrBar;
    /**
     * 0 hides the title text; read from the intent with default 1.
     */
    private int isNeedTitleStr;
    private DrawerLayout draw_layou;
    private ConstraintLayout DrawerCl;
    private TextView txtSheZhi;
    private RoundAngleImageView ivHead;
    private TextView txtTeacherName, txtName;
    /**
     * Share description last parsed in JSInterface2.shareWeiXin; shareWeiXin(String, SHARE_MEDIA)
     * reads it on the UI thread and builds nothing while it is null.
     */
    private ShareWXBean shareWXBean;
    private String url;
    private String mTitle;
    /**
     * When set with a callback query parameter, it names the page function that onActivityResult
     * calls with the uploaded video key.
     */
    private Uri videoCallBackUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_h5_jg);
        AppViewUtil.changeStatusbarColor2(this,Color.parseColor("#FFFFFF"));
    }

    @Override
    public void getIntentData() {
        // All four extras are optional: a missing url or title gives null, initView swaps a null
        // title for an empty string, and the flags default to 0 (no native header) and 1 (title
        // shown).
        url = getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("title");
        isNeedNativeTitlrBar = getIntent().getIntExtra("isNeedNativeTitlrBar",0);
        isNeedTitleStr = getIntent().getIntExtra("isNeedTitleStr", 1);
    }

    @Override
    public void initView() {
        // Built with no explicit Looper, so it binds to the looper of the thread running initView;
        // umShareListener posts to it.
        handler1 = new MyHandler1(this);
        draw_layou = findViewById(R.id.draw_layou);
        DrawerCl = findViewById(R.id.DrawerCl);
        txtSheZhi = findViewById(R.id.txtSheZhi);
        ivHead = findViewById(R.id.ivHead);
        txtTeacherName = findViewById(R.id.txtTeacherName);
        txtName = findViewById(R.id.txtName);
        commonLayout = findViewById(R.id.commonLayout);
        // Inflated without a parent so AgentWeb can show it as the main-frame error view; its back
        // and retry buttons are wired below.
        error_layout = LayoutInflater.from(this).inflate(R.layout.layout_no_net_work, null);
        tvBack = error_layout.findViewById(R.id.tvBack);
        tvRefresh = error_layout.findViewById(R.id.tvRefresh);
        headLayout = findViewById(R.id.headLayout);
        // The title and right-button ids come from a different R class than the other views.
        tvTitle = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        tvRight = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.rightTv);
        backLayout = findViewById(R.id.leftLayout);
        tvRight.setVisibility(View.VISIBLE);
        tvBack.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
        error_layout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        txtSheZhi.setOnClickListener(this);
        DrawerCl.setOnClickListener(this);
        // The right button closes the screen directly and skips the page's headerBack step used by
        // onBackPressed.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Relies on getIntentData having already stored isNeedNativeTitlrBar.
        if (isNeedNativeTitlrBar == 0) {
            headLayout.setVisibility(View.GONE);
        } else if (isNeedNativeTitlrBar == 1) {
            headLayout.setVisibility(View.VISIBLE);
        }
        // The title is hidden only when isNeedTitleStr is 0.
        if (isNeedTitleStr == 0) {
            tvTitle.setVisibility(View.GONE);
        } else if (isNeedNativeTitlrBar == 1) {
            tvTitle.setVisibility(View.VISIBLE);
        }
        // A null title becomes an empty string; onReceivedTitle later replaces it with the page
        // title.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = "";
        }
        tvTitle.setText(mTitle);
        // Must come after commonLayout and error_layout are set, since AgentWeb attaches to the
        // first and shows the second when a load fails.
        initWebView();
    }


    @Override
    public void loadData() {
        // Fills the drawer header with the stored teacher's nickname, organization name and
        // avatar; with no stored user the drawer keeps its layout defaults.
        UserBean userData = UserinfoUtil.getUserData(mContext);
        if (userData != null) {
            txtTeacherName.setText(userData.getNickName());
            txtName.setText(userData.getOrganInfo().getOrganName());
            try {
                // Glide uses the application context, and the default teacher icon serves as both
                // placeholder and error image; any exception from setting up the load is swallowed
                // so loadData still finishes.
                Glide.with(mContext.getApplicationContext())
                        .load(userData.getHeadIcon())
                        .placeholder(R.mipmap.icon_teacher_default)
                        .error(R.mipmap.icon_teacher_default)
                        .into(ivHead);
            }catch (Exception e){

            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Asks the page first: headerBack's result arrives asynchronously, and only an empty
            // result or the string "null", which is what evaluation yields when the function
            // returns nothing, lets native back run; any other value means the page handled back
            // itself.
            mAgentWeb.getJsAccessEntrace().quickCallJs("headerBack", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    LogUtil.i("value:"+value);
                    if (TextUtils.isEmpty(value)||value.equals("null")||value.equals("")){

                        LogUtil.i("--------返回");
                        // Native back steps back through web history first and closes the screen
                        // only when there is no history left.
                        if (mAgentWeb.back()) {

                        } else {
                            finishActivity();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // If calling into the page throws, back falls through to web history and then to the
            // default activity back.
            LogUtil.i("----------e:");
            if (mAgentWeb.back()) {
               return;
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onPause() {
        // Forwards pause and resume to AgentWeb's WebLifeCycle; the null check covers callbacks
        // that arrive before initWebView has run.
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
        LogUtil.d("web----------------onResume");
        super.onResume();
    }

    @Override
    protected void onRestart() {
        LogUtil.d("web----------------onResume");
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy; it is null if initWebView never ran.
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }
    }

    /**
     * Given to DefaultDownloadImpl in setDownloader as both listener arguments; onStart returns
     * false for every download.
     */
    protected DownloadListenerAdapter mDownloadListenerAdapter = new DownloadListenerAdapter() {
        @Override
        public boolean onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, AgentWebDownloader.Extra extra) {
            return false;
        }

    };

    /**
     * Builds the AgentWeb instance, registers the JavaScript objects, adds app and session data to
     * the user agent, and then loads url, so the first page load already sees the bridges and
     * settings.
     */
    private void initWebView() {
        userAgentWebViewClient = new MyWebViewClient(this);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(commonLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setMainFrameErrorView(error_layout)
                .setWebChromeClient(new WebChromeClient() {
                    // Copies the page title into the native header, replacing the intent title.
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        tvTitle.setText(title);
                    }

                    // Returning true tells the WebView the app will answer filePathCallback;
                    // chooseAbove or the permission-denied path in takePhoto must later call
                    // onReceiveValue, or the page's file input stays blocked.
                    @Override
                    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                        //5.0以上开启
                        mUploadCallbackAboveL = filePathCallback;
                        takePhoto();
                        return true;
                    }

                    // Not an override; it stores the single-Uri callback form and, like the method
                    // above, continues in takePhoto.
                    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                        mUploadCallbackBelow = valueCallback;
                        takePhoto();
                    }
                })
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    // Swaps in DefaultDownloadImpl, which gets AgentWeb's permission interceptor;
                    // mAgentWeb is read when the WebView sets up downloads.
                    @Override
                    public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                        //添加动态权限。可以使用第二个构造方法传进去。
                        return super.setDownloader(webView, DefaultDownloadImpl.create((Activity) webView.getContext(),
                                webView, mDownloadListenerAdapter, mDownloadListenerAdapter, mAgentWeb.getPermissionInterceptor()));
                    }

                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {
                    }
                })
                .setWebViewClient(userAgentWebViewClient)
                .createAgentWeb()
                .ready()
                .get();
        // The page reaches these objects as globals under these names: JSInterface2 handles
        // closing and sharing, JSInterface the support call, and OpenAlbum the photo picker.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("MKAPPWebViewJavascriptBridge", new JSInterface2());
        mAgentWeb.getJsInterfaceHolder().addJavaObject("MKAPPAppointWebViewJavascriptBridge", new JSInterface());
        mAgentWeb.getJsInterfaceHolder().addJavaObject("MKAPPOpenAlbumJavascriptBridge", new OpenAlbum());
        // LOAD_NO_CACHE makes every load ignore the HTTP cache.
        mAgentWeb.getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        try {

            // OkGo's shared common headers are edited in place. Jwt-Token is taken out so the
            // other headers can be serialized alone, those headers are appended to the user agent
            // followed by the marker jwt_TokenIdentify and the token, and the token is then put
            // back so later OkGo requests still send it.
            HttpHeaders commonHeaders = OkGo.getInstance().getCommonHeaders();
            String jwtToken = commonHeaders.get("Jwt-Token");
            commonHeaders.remove("Jwt-Token");
            LogUtil.i("remove----commonHeaders:"+commonHeaders.toJSONString());
            // Resulting shape: the WebView agent, then -hybird-MKAPP-<version>-phone-Teacher-,
            // then the headers JSON, then jwt_TokenIdentify and the token.
            mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString() + "-hybird-" + "MKAPP" + "-" + AppUtil.getVersionName(this)+"-phone-"+ "Teacher-" + commonHeaders.toJSONString()+"jwt_TokenIdentify"+jwtToken);
            commonHeaders.put("Jwt-Token",jwtToken);
            // Skipped if any header step throws, in which case the client gets no AgentWeb
            // reference; the page still loads.
            userAgentWebViewClient.setAgentWeb(mAgentWeb);
        } catch (Exception e) {
            LogUtil.i("CommonH5Activity-----mAgentWeb设置headers" + e.getMessage());
        }
        mAgentWeb.getUrlLoader().loadUrl(url);
    }


    /**
     * Created on first use in showSelectImageDialog and reused after that.
     */
    private AppIconUtil appIconUtil;
    /**
     * Name returned by openCamera for the current shot; onActivityResult builds the original and
     * compressed file paths from it.
     */
    private String currentCamera;

    /**
     * Shows a bottom sheet with one option, taking a photo. Once camera and storage permissions
     * (request 2007) are granted, openCamera starts the capture, and the result returns to
     * onActivityResult with AppIconUtil.REQUEST_CODE_CAMERA.
     */
    private void showSelectImageDialog() {
        if (appIconUtil == null) {
            appIconUtil = new AppIconUtil(this, this);
        }
        IosBottomDialog2.Builder titleBuilder = new IosBottomDialog2.Builder(this);
        titleBuilder.addOption("拍照上传", ActivityCompat.getColor(this, R.color.tv_4a), new IosBottomDialog2.OnOptionClickListener() {
            @Override
            public void onOptionClick() {
                AppPermissionUtil.requestPermissions(CommonH5JGActivity.this, 2007, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new AppPermissionUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        currentCamera = appIconUtil.openCamera(CommonH5JGActivity.this);
                    }

                    @Override
                    public void onPermissionDenied() {
                        toast("必须开启相机权限与存储卡权限，才可以拍照上传乐谱", 0);
                    }
                });
            }

            @Override
            public void onUpdateView(TextView tvPrivate) {

            }
        });
        titleBuilder.create().show();
    }

    /**
     * 打开相册或者照相后的回调处理
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The blocks below are independent: request 100 is always checked first, and then the
        // result code chooses between the camera upload and the video callback.
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 comes from takePhoto; the single-Uri callback is answered before the array
        // one, and with neither pending the user is asked to retry.
        if (requestCode == 100) {
            if (null != mUploadCallbackBelow) {
                chooseBelow(resultCode, data);
            } else if (null != mUploadCallbackAboveL) {
                chooseAbove(resultCode, data);
            } else {
                toast("请重试", 0);
            }
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Example: with currentCamera "a1", <storage>/VIPPNL/icon/a1.png is compressed
                // into a1compress.png with 70 passed to compressImage; the compressed file is
                // added to the gallery and then uploaded by submitImg.
                case AppIconUtil.REQUEST_CODE_CAMERA://拍照上传
                    AppIconUtil.compressImage(Environment.getExternalStorageDirectory() + "/VIPPNL/icon/" + currentCamera + ".png", Environment.getExternalStorageDirectory() + "/VIPPNL/icon/" + currentCamera + "compress" + ".png", 70);
                    String myCameraString2 = Environment.getExternalStorageDirectory() + "/VIPPNL/icon/" + currentCamera + "compress" + ".png";
                    AppImageUtil.galleryAddPic(myCameraString2, this);
                    submitImg(myCameraString2);
                    break;
            }
        }else if(resultCode == VideoRecordActivity.RESULT_UPLOADED){
            // 视频上传回调
            if ( requestCode == 888){
                // A request 888 result with RESULT_UPLOADED sends {"moduleKey": videoKey} to the
                // page function named by videoCallBackUri's callback parameter; without that
                // parameter or without mAgentWeb, nothing is sent.
                LogUtil.i("视频上传回调");
                String videoKey = data.getStringExtra("videoKey");
                LogUtil.i("videoKey:"+videoKey);
                if (videoCallBackUri != null && !TextUtils.isEmpty(videoCallBackUri.getQueryParameter("callback"))){
                    Map<String,String> uploadCount = new HashMap<>();
                    uploadCount.put("moduleKey",videoKey);
                    String uploadCountStr = JSONObject.toJSONString(uploadCount);
                    LogUtil.i("shouldOverrideUrlLoading uploadCount :"+ uploadCountStr);
                    if (mAgentWeb != null){
                        mAgentWeb.getJsAccessEntrace().quickCallJs(videoCallBackUri.getQueryParameter("callback"),uploadCountStr);
                    }
                }
            }
        }
    }


    /**
     * Answers the single-Uri callback once: the picked Uri on success, imageUri when the result
     * has no Intent, and null when cancelled or empty. Clearing the field afterwards lets the next
     * chooser request register.
     */
    private void chooseBelow(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (null != data) {
                Uri result = data.getData();
                if (null != result)
                    mUploadCallbackBelow.onReceiveValue(result);
                else
                    mUploadCallbackBelow.onReceiveValue(null);
            } else {
                mUploadCallbackBelow.onReceiveValue(imageUri);
            }
        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackBelow = null;
    }


    /**
     * Same flow as chooseBelow for the array callback, wrapping one Uri in a one-element array;
     * null, not an empty array, signals cancellation.
     */
    private void chooseAbove(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (null != data) {
                Uri result = data.getData();
                if (null != result) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    /**
     * 更新相册
     */
    private void updatePhotos() {
        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index imageUri so it shows up
        // in the gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        sendBroadcast(intent);
    }

    /**
     * Upload in two steps: a POST with type "6" fetches an upload token, then the file is uploaded
     * under a new key while the page hears appImageStart, getImage or appImageError. If the token
     * request fails or parses to null, only a log line is written and the page gets no call.
     */
    private void submitImg(String myCameraString) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "6");
        OkGoUtil.postByJava("/tripartite/get-qiniu-token", params, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String data) {
                QINiuTokenBean qiNiuTokenBean = JsonUtil.getBean(data, QINiuTokenBean.class);
                if (qiNiuTokenBean != null) {
                    // The key is "class/image/" plus the lowercase MD5 of (current millis + random
                    // 0..9999) followed by ".png". The two numbers are added as longs before the
                    // text is formed, so millis 1000 and random 5 hash "1005.png".
                    String key = "class/image/" + AppMd5.MD5((new Date().getTime() + new Random().nextInt(10000)) + ".png").toLowerCase();
                    // Lets the page show progress before the upload starts; its return value is
                    // only logged.
                    mAgentWeb.getJsAccessEntrace().quickCallJs("appImageStart", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            LogUtil.i("appImageStart:---"+s);
                        }
                    });
                    QiNiuUtil.uploadFile(myCameraString, key, qiNiuTokenBean.getToken(), new IUploadListener() {
                        @Override
                        public void succeed(String key) {
                            LogUtil.i("录音上传七牛成功");
                            // Decoded from the compressed file path captured by this callback, and
                            // only after the upload succeeds.
                            Bitmap bitmap = BitmapFactory.decodeFile(myCameraString);
                            try {
                                org.json.JSONObject object = new org.json.JSONObject();
                                object.put("PictureAddress","data:image/jpeg;base64,"+ BitmapUtil.Bitmap2StrByBase64(bitmap).replace("''",""));
                                object.put("PictureSize",BitmapUtil.getSize(bitmap));
                                object.put("pictureUrl",key);
                                object.toString();
                                // The page's getImage receives the upload key as its argument; its
                                // return value is only logged.
                                mAgentWeb.getJsAccessEntrace().quickCallJs("getImage", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {
                                        LogUtil.i("getImage:---"+s);
                                    }
                                }, key);
                                LogUtil.i("上传成功：key："+key);
                            } catch (JSONException e) {
                                LogUtil.i("e:"+e.getMessage());
                                // A JSON failure here and an upload error below both end in
                                // appImageError() on the page.
                                mAgentWeb.getJsAccessEntrace().quickCallJs("appImageError()");
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void error(String error) {
                            LogUtil.i("照片上传七牛失败:"+error);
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
    public void onClick(View v) {
        // tvBack and leftLayout both go through onBackPressed, so the page's headerBack decides
        // first. tvRefresh reloads the current page, which is also the way out of the error view.
        // Clicks from error_layout and DrawerCl match no case and do nothing.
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
            case R.id.txtSheZhi:
                startActivity(new Intent(this, SettingActivity.class));
                break;
        }
    }

    /**
     * Exposed to the page as MKAPPAppointWebViewJavascriptBridge.
     */
    class JSInterface {
        /**
         * Called on a WebView bridge thread, not the UI thread; onSure passes the same number to
         * callHelp, and cancel does nothing.
         */
        @JavascriptInterface
        public void callCustomerService(final String uri) {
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
     * Exposed to the page as MKAPPWebViewJavascriptBridge.
     */
    class JSInterface2 {
        //关闭当前页
        @JavascriptInterface
        public void PageReback() {
            CommonH5JGActivity.this.finishActivity();
        }

        /**
         * Stores the parsed description in the shared shareWXBean field before sharing, so the
         * UI-thread work in shareWeiXin reads it; a null parse result stops here.
         */
        @JavascriptInterface
        public void shareWeiXin(String shareParams) {
            LogUtil.i("JS-------shareWeiXin----shareParams:" + shareParams);
            shareWXBean = JsonTools.getBean(shareParams, ShareWXBean.class);
            if (shareWXBean != null) {
                shareWeixin(shareWXBean.getTitle());
            }
        }

    }

    /**
     * Exposed to the page as MKAPPOpenAlbumJavascriptBridge.
     */
    class OpenAlbum {
        @JavascriptInterface
        public void OpenAlbum() {
            // Bridge calls arrive off the UI thread, so the dialog is posted with runOnUiThread.
            runOnUiThread(() -> showSelectImageDialog());
        }

        @JavascriptInterface
        public void OpenAlbum(String imageMaxLimit) {
        }

    }

    /**
     * Applies the isNeedNavigation query parameter: "0" hides headLayout, any other non-empty
     * value shows it, and a missing one changes nothing. Opaque URIs are skipped because
     * getQueryParameter throws for them. For example, a query of ?isNeedNavigation=1 makes the
     * header visible.
     */
    public void showNavTitle(String url) {
        if (!TextUtils.isEmpty(url)) {
            LogUtil.i("showNavTitle----url:" + url);
            Uri myUri = Uri.parse(url);
            if (myUri.isHierarchical()) {
                String isNeedNavigation = myUri.getQueryParameter("isNeedNavigation");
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
    }

    /**
     * Always targets the WEIXIN platform and uses the stored shareWXBean.
     */
    public void shareWeixin(String title) {
        LogUtil.i("bridge---------shareWeixin");
        shareWeiXin(title, SHARE_MEDIA.WEIXIN);
    }

    /**
     * Bitmap decoded from a base64 image for a type 2 share; each such share replaces it.
     */
    private Bitmap shareBitmap;

    /**
     * Builds a ShareAction for shareMedia on the UI thread and picks the media by getShareType():
     * 2 gives an image, 1 a mini-program card, and 3 a web link or image; any other type builds
     * nothing and shares nothing.
     */
    public void shareWeiXin(final String title, final SHARE_MEDIA shareMedia) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (shareWXBean != null) {
                    ShareAction shareAction = new ShareAction(CommonH5JGActivity.this)
                            .setPlatform(shareMedia)//传入平台
                            .withText(title)
                            .setCallback(umShareListener);//回调监听器
                    if (shareWXBean.getShareType() == 2) {
                        UMImage image;
                        UMImage thumb;
                        if (!TextUtils.isEmpty(shareWXBean.getImgUrl())) {
                            // An imgUrl with no comma is loaded as a URL. A data URL such as
                            // "data:image/png;base64,AAAA" is split at commas, and the part after
                            // the first comma is decoded into shareBitmap.
                            if (!shareWXBean.getImgUrl().contains(",")) {
                                 image = new UMImage(CommonH5JGActivity.this,shareWXBean.getImgUrl());    //分享显示图片
                                 thumb = new UMImage(CommonH5JGActivity.this, shareWXBean.getImgUrl());//缩略图
                                 thumb.compressStyle = UMImage.CompressStyle.SCALE; //大小压缩
                                 thumb.compressFormat = Bitmap.CompressFormat.PNG;  //保留透明背景
                            } else {
                                String[] strings = shareWXBean.getImgUrl().split(",");
                                shareBitmap = BitmapUtil.base64ToBitmap(strings[1]);
                                 image = new UMImage(CommonH5JGActivity.this, shareBitmap);
                                 thumb = new UMImage(CommonH5JGActivity.this, shareBitmap);
                            }
                        }else {
                            // With no image supplied, the launcher icon serves as both image and
                            // thumbnail.
                            Bitmap bitmap = BitmapFactory.decodeResource(CommonH5JGActivity.this.getResources(), R.mipmap.ic_launcher);
                            image = new UMImage(CommonH5JGActivity.this, bitmap);
                            thumb = new UMImage(CommonH5JGActivity.this, bitmap);
                        }
                        image.setThumb(thumb);
                        shareAction.withMedia(image);
                        shareAction.share();
                    } else if (shareWXBean.getShareType() == 1) {
                        // Type 1 shares only when the platform is WEIXIN and a mini-program user
                        // name is set; otherwise nothing is shared.
                        if ((shareMedia == SHARE_MEDIA.WEIXIN)) {
                            if (!TextUtils.isEmpty(shareWXBean.getUserName())) {
                                // 以小程序形式分享
                                Glide.with(CommonH5JGActivity.this).load(shareWXBean.getShareImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        // Runs only once Glide delivers the cover bitmap, and
                                        // share is called only from here, so the card is sent
                                        // after the image is ready.
                                        Bitmap bitmap = BitmapUtil.catBitmap(resource);
                                        UMImage thumb = new UMImage(CommonH5JGActivity.this, bitmap);
                                        UMMin umMin = new UMMin(shareWXBean.getUrl());//默认微信网页链接
                                        umMin.setThumb(thumb); // 小程序消息封面图片
                                        umMin.setTitle(title); // 小程序消息title
                                        umMin.setDescription(shareWXBean.getContent());//小程序消息描述
                                        umMin.setPath(shareWXBean.getPath()); //小程序页面路径
                                        umMin.setUserName(shareWXBean.getUserName());//微信小程序原始id
                                        shareAction.withMedia(umMin);
                                        shareAction.share();
                                    }});
                            }
                        }
                    } else if (shareWXBean.getShareType() == 3) {
                        UMImage image;
                        UMImage thumb;
                        // Type 3 uses shareImg and falls back to the launcher icon.
                        if (!TextUtils.isEmpty(shareWXBean.getShareImg())) {
                             image = new UMImage(CommonH5JGActivity.this, shareWXBean.getShareImg());    //分享显示图片
                             thumb = new UMImage(CommonH5JGActivity.this, shareWXBean.getShareImg());
                        } else {
                            Bitmap bitmap = BitmapFactory.decodeResource(CommonH5JGActivity.this.getResources(), R.mipmap.ic_launcher);
                             image = new UMImage(CommonH5JGActivity.this, bitmap);
                             thumb = new UMImage(CommonH5JGActivity.this, bitmap);
                        }

                        // With a non-empty url, the link card uses image as its thumbnail; without
                        // one, the image itself is shared.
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
            }
        });

    }

    /**
     * Turns Umeng callbacks into MyHandler1 messages: 7 for success, 8 for failure, 9 for a
     * failure whose message contains "2008", and 1 for cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtil.i("onStart---");
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.i("onResult----" + "platform:" + platform.toString());
            Message message = new Message();
            message.what = 7;
            message.obj = platform;
            handler1.sendMessage(message);
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.i("onError----");
            String s = t.getMessage();
            Message message = new Message();
            // An error with a null message sends nothing, so no toast appears.
            if (s != null) {
                if (s.contains("2008")) {
                    message.what = 9;
                    message.obj = platform;
                    handler1.sendMessage(message);
                }else {
                    message.what = 8;
                    message.obj = platform;
                    handler1.sendMessage(message);
                }
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.i("onCancel----");
            Message message = new Message();
            message.what = 1;
            message.obj = platform;
            handler1.sendMessage(message);
        }
    };

    /**
     * Acts only while weakReference still returns the activity; message 1 (cancel) shows nothing.
     */
    private class MyHandler1 extends Handler {
        public WeakReference<CommonH5JGActivity> weakReference;

        public MyHandler1(CommonH5JGActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() != null) {
                switch (msg.what) {
                    case 1:
                        break;
                    case 7:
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

    private void takePhoto() {//申请存储权限后选择文件
        AppPermission2Util.requestPermissions(getApplicationContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new AppPermission2Util.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("*/*");
                i.addCategory(Intent.CATEGORY_OPENABLE);
                CommonH5JGActivity.this.startActivityForResult(Intent.createChooser(i, "Image Chooser"), 100);
            }
            @Override
            public void onPermissionDenied() {
                LogUtil.i("权限失败");
                // Answered as a cancelled pick.
                if (mUploadCallbackAboveL != null) {
                    chooseAbove(RESULT_CANCELED, null);
                }
                if (mUploadCallbackBelow != null) {
                    chooseBelow(RESULT_CANCELED, null);
                }
                toast("必须开启存储空间功能才可以开启上传功能");
            }
        });
    }


    /**
     * Hides the header whatever the Uri holds; the Uri is only logged.
     */
    public void hideNavbar(Uri uri) {
        LogUtil.i("--------hideNavbar----uri:" + uri);
        if (headLayout != null) {
            headLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same order as native back: web history first, then finishActivity.
     */
    public void closeWebview(Uri uri) { //关闭界面
        LogUtil.i("---------closeWebview----uri:" + uri);
        if (mAgentWeb.back()) {

        } else {
            finishActivity();
        }
    }

    /**
     * Closes at once without stepping through web history.
     */
    public void mkNativeNavBack(Uri uri) {
        LogUtil.i("---------mkNativeNavBack----uri:" + uri);
        finishActivity();
    }

    /**
     * Opens the same photo dialog as the OpenAlbum bridge; the Uri is not read.
     */
    public void selectImg(Uri uri) {  //选择图片
        showSelectImageDialog();
    }


    /**
     * Dispatches on the ViewController query parameter, and unknown names do nothing. courseInfo,
     * musicLibrary and courseWareLibrary start screens with request 1456 and pass pageParams
     * either as is or as a class id.
     */
    public void openPage(Uri uri) {
        String viewControllers = uri.getQueryParameter("ViewController");
        String closePage = uri.getQueryParameter("closePage");
        LogUtil.i("viewController:" + viewControllers);
        if (viewControllers.equals("courseInfo")) {
            String pageParamsStr = uri.getQueryParameter("pageParams");
            Intent intent = new Intent(mContext, PracticeScoreListActivity.class);
            intent.putExtra("pageParams", pageParamsStr);
            startActivityForResult(intent, 1456);
        } else if (viewControllers.equals("musicLibrary")) {
            Intent intent = new Intent(mContext, AddedClassMusicActivity.class);
            String pageParamsStr = uri.getQueryParameter("pageParams");
            FromRecordBean fromRecordBean = JsonUtil.getBean(pageParamsStr, FromRecordBean.class);
            // Extra key names differ by target: "class_id" here, "classId" for courseware, and
            // "ClassId" for CurriculumRequirementActivity.
            intent.putExtra("class_id", fromRecordBean.getClassId());
            intent.putExtra("fromRecord", 1);
            startActivityForResult(intent, 1456);
        } else if (viewControllers.equals("courseWareLibrary")) {
            Intent intent = new Intent(mContext, AddedClassCoursewareActivity.class);
            String pageParamsStr = uri.getQueryParameter("pageParams");
            FromRecordBean fromRecordBean = JsonUtil.getBean(pageParamsStr, FromRecordBean.class);
            intent.putExtra("classId", fromRecordBean.getClassId());
            intent.putExtra("fromRecord", 1);
            startActivityForResult(intent, 1456);
        } else if (viewControllers.equals("skipSystemSet")) {  //跳转系统设置界面
            startActivity(new Intent(this, SettingActivity.class));
        } else if (viewControllers.equals("skipHomePage")) {
            finishActivity();
        }
        else if (viewControllers.equals("VIPTaskCenterVC")) {
            // Closes only when closePage is exactly "true".
            if ("true".equals(closePage)){
                finishActivity();
            }
        }else if (viewControllers.equals("gotoClassDetail")) {  //跳转课程详情
            String pageParamsStr = uri.getQueryParameter("pageParams");
            FromH5Bean pageParams =  JsonUtil.getBean(pageParamsStr, FromH5Bean.class);
            // With classEnvironment 1, classType 1 opens CurriculumRequirementActivity, 2 opens
            // CourseDetailsActivity with the id as a string, and other types do nothing.
            if (pageParams.getClassEnvironment() == 1){//线上
                if (pageParams.getClassType() == 1){//一对一课程
                    Intent intent = new Intent(this, CurriculumRequirementActivity.class);
                    intent.putExtra("ClassId",pageParams.getClassId());
                    intent.putExtra("IsNewStudent", false);
                    startActivity(intent);
                }else if (pageParams.getClassType() == 2) { //一对N课程
                    Intent intent = new Intent(this, CourseDetailsActivity.class);
                    intent.putExtra("classId", ""+pageParams.getClassId());
                    startActivity(intent);
                }
            }else {//线下课程
                // Any other environment opens a PageRouter page: "offlineClass" for classType 1
                // and "offlineClass1Vn" otherwise, with the id, isTeacher "0", and the stored
                // OssSnapshot value as firstFrame.
                HashMap<String, String> params = new HashMap<>();
                params.put("classId", ""+pageParams.getClassId());
                params.put("isTeacher", "0");
                params.put("firstFrame", AppConfigFileImpl.getStringParams(this,"OssSnapshot"));
                if (pageParams.getClassType() == 1) {
                    PageRouter.openPageByUrl(this,"offlineClass", params);
                } else {
                    PageRouter.openPageByUrl(this,"offlineClass1Vn", params);
                }
            }
        }else if (viewControllers.equals("gotoPersonCenter")) {  //跳转个人中心
            // Opens the left drawer that holds the teacher header filled in by loadData.
            if (draw_layou != null) {
                draw_layou.openDrawer(Gravity.LEFT);
            }
        }else if (viewControllers.equals("gotoShare")) {  //跳转分享内容
            String pageParamsStr = uri.getQueryParameter("pageParams");
            H5ShareBean  shareBean = JsonUtil.getBean(pageParamsStr,H5ShareBean.class);
            // A local ShareWXBean, separate from the field shareWeiXin reads, set to type 3 and
            // handed to JWSharePopupWindow anchored on commonLayout.
            ShareWXBean shareWXBean = new ShareWXBean();
            shareWXBean.setUrl(shareBean.getShareUrl());
            shareWXBean.setTitle(shareBean.getTitle());
            shareWXBean.setContent(shareBean.getDescription());
            shareWXBean.setShareType(3);
            mPopwindow = new JWSharePopupWindow(this, shareWXBean,mAgentWeb,true);
            mPopwindow.showPopWindow(commonLayout);
        }
    }

    /**
     * Dials only on a phone device with a SIM card: CALL_PHONE is requested with code 20221, then
     * an ACTION_CALL intent for "tel:" plus the number is started, so "12345" becomes tel:12345.
     */
    public void callHelp(String uri) {
        if (AppUtil.isPhoneDevice(this)) {
            if (AppUtil.hasSimCard(this)) {
                AppPermissionUtil.requestPermissions(CommonH5JGActivity.this, 20221, new String[]{Manifest.permission.CALL_PHONE}, new AppPermissionUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        String start_url = "tel:" + uri;
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(start_url));
                        // The permission is checked again before starting ACTION_CALL, which needs
                        // CALL_PHONE; if it is not held, the method returns without dialing.
                        if (ActivityCompat.checkSelfPermission(CommonH5JGActivity.this.mContext, Manifest.permission.CALL_PHONE) !=
                                PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(intent);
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


    @Override
    public void bindEvent() {

    }

}
