/*
 * Hosts a web page inside an AgentWeb WebView and serves it as a native bridge: the page reaches
 * this activity through two JavaScript bridge names and through public methods that take a Uri
 * whose query parameters (moduleKey, callback, hasCallBack, audioUrl) describe each request.
 * Results go back by calling the page's named JavaScript callback with a fastjson-built JSON
 * string such as {"data":{"moduleKey":"m1"},"code":"0","msg":"success"}. Audio recordings are kept
 * as local files in soundPaths, keyed by moduleKey, until uploadRecord sends them through
 * EditKeDanPresenter. The from extra picks the status-bar theme and the back behaviour, while the
 * scroll offset and page calls keep changing that theme. Lifecycle methods pause or stop the
 * recorder and player and report this to the page.
 */
package com.renratra.pnlclass_teacher.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONObject;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.download.AgentWebDownloader;
import com.just.agentweb.download.DefaultDownloadImpl;
import com.just.agentweb.download.DownloadListenerAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.renratra.pnlclass_teacher.BuildConfig;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.FromRecordBean;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.just_for_this_project.webview.MyWebViewClient;
import com.renratra.pnlclass_teacher.other.music.AudioRecoderUtils;
import com.renratra.pnlclass_teacher.other.music.MusicPlayerNew;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.dialog.FishDialog;
import com.renratra.pnlclass_teacher.other.widgets.dialog.LensExplainDialog2;
import com.renratra.pnlclass_teacher.presenter.EditKeDanPresenter;
import com.renratra.pnlclass_teacher.view.courseware.AddedClassCoursewareActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogFourView;
import com.renratra.pnlclass_teacher.view.music_library.AddedClassMusicActivity;
import com.renratra.pnlclass_teacher.view.single_after_class.PracticeScoreListActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.Subscriber;

/**
 * The FROM extra holds EDIT, CHECK_TY or CHECK_ZS. That value decides the status-bar colours,
 * whether long presses on the page are swallowed, and how the back button walks WebView history.
 */
public class EditClassReportH5Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys read by getIntentData. A FROM value that matches none of the three mode
     * constants leaves the status bar with no mode-specific theme and no scroll-driven colour
     * changes.
     */
    public static final String URL = "url";
    public static final String FROM = "from";
    public static final String EDIT = "edit";
    public static final String CHECK_TY = "check_ty";
    public static final String CHECK_ZS = "check_zs";

    public static final String IS_EX_CLASS = "isExClass";
    private String url;
    private String from;
    /**
     * "1" tells onClick to try WebView history before finishing, but only when isExClass is "1",
     * and onClick resets it to "0" after one use. initStatusBar sets it from the mode, and the
     * page can overwrite it at any time through isGoBack.
     */
    private String isBack = "0";
    /**
     * getIntentData replaces this default with the raw extra, which may be null; the "1".equals
     * checks treat null the same as "0".
     */
    private String isExClass = "0";
    private int isNeedNativeTitlrBar = 0;
    private LinearLayout linearLayout;
    private AgentWeb mAgentWeb;
    /**
     * Pending file-chooser answers. The array form comes from onShowFileChooser and the single-Uri
     * form from openFileChooser. chooseAbove and chooseBelow each answer their callback once and
     * then clear it, so a later chooser request starts from null.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadCallbackBelow;
    /**
     * Last value the page sent through OpenOrCloseImage; "1" forces the white status bar
     * regardless of scroll position.
     */
    private String imageType = "0";
    /**
     * Callback for the fullscreen custom view currently shown, kept so onHideCustomView can tell
     * the WebView the view is gone; null while no fullscreen view is up.
     */
    private WebChromeClient.CustomViewCallback callback;
    private WebChromeClient webChromeClient;
    /**
     * Last vertical scroll offset seen by the WebView, in pixels. openOrCloseImage reads it to
     * restore the scroll-based theme after the page releases its override.
     */
    private int scrollY;
    /**
     * The window's status-bar background view, looked up once in initStatusBar. Every theme method
     * checks it for null, because the lookup can find nothing.
     */
    private View statusBarView;

    /**
     * Sets an initial status-bar colour at once: yellow for EDIT, orange otherwise. It also defers
     * the real status-bar theming until the decor view has had its first layout.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_class_report);
        // The status-bar background view only exists after the decor view is laid out, so the
        // lookup waits for the first layout pass. The listener then removes itself, so
        // initStatusBar runs from here only once.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                initStatusBar();
                getWindow().getDecorView().removeOnLayoutChangeListener(this);
            }
        });
        if (EDIT.equals(from)) {
            AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FED846"));
        } else {
            AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FC6801"));
        }
    }

    /**
     * Applies the theme for the current mode once; the null check on statusBarView stops repeated
     * runs. The EDIT branch touches mAgentWeb's WebView, so the WebView must already be built when
     * the first layout pass arrives.
     */
    private void initStatusBar() {
        if (statusBarView == null) {
            // statusBarBackground is a framework id that the public android.R class does not
            // expose, so it is resolved by name at runtime.
            int statusBarId = getResources().getIdentifier("statusBarBackground", "id", "android");
            statusBarView = getWindow().findViewById(statusBarId);
            if (EDIT.equals(from)) {
                themeYellow();
                mAgentWeb.getWebCreator().getWebView().setLongClickable(true);
                // Returning true consumes every long press, so in EDIT mode the WebView's own
                // long-press handling never runs.
                mAgentWeb.getWebCreator().getWebView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        return true;
                    }
                });
                isBack = "1";
                AppViewUtil.changeStatusbarColor(this, R.color.switch_bg_on);
            } else if (CHECK_TY.equals(from)) {
                themeWhite();
                isBack = "0";
                AppViewUtil.changeStatusbarColor(this, R.color.white);
            } else if (CHECK_ZS.equals(from)) {
                // In CHECK_ZS mode the gradient background and the matching status-bar change are
                // posted to run 1500 ms later on the main thread. isBack is still set to "0" at
                // once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        themeImage();
                        AppViewUtil.changeStatusbarColor(EditClassReportH5Activity.this);
                    }
                }, 1500);
                isBack = "0";
            }
        }
    }

    /**
     * White, yellow and image are the three status-bar looks. The scroll listener and
     * openOrCloseImage switch between them at run time.
     */
    private void themeWhite() {
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(ActivityCompat.getColor(this, R.color.white));
        }
    }

    private void themeYellow() {
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(ActivityCompat.getColor(this, R.color.switch_bg_on));
        }
    }

    private void themeImage() {
        if (statusBarView != null) {
            statusBarView.setBackgroundResource(R.drawable.bg_gradation_record_detail_h5);
        }
    }


    /**
     * Reads the launch extras into fields. initView and initStatusBar branch on from, so these
     * fields need to be filled before those run. isExClass stays null when the extra is absent.
     */
    @Override
    public void getIntentData() {
        url = getIntent().getStringExtra(URL);
        from = getIntent().getStringExtra(FROM);
        isExClass = getIntent().getStringExtra(IS_EX_CLASS);
        isNeedNativeTitlrBar = getIntent().getIntExtra("isNeedNativeTitlrBar", 0);

    }


    /**
     * Builds the WebView through AgentWeb: a progress indicator coloured by mode, custom download
     * wiring, a chrome client for fullscreen video and file choosing, and a WebView subclass that
     * tracks scrolling. It then registers the JS bridges, extends the user agent, loads url and
     * creates the audio player and presenter.
     */
    @Override
    public void initView() {
        linearLayout = findViewById(R.id.activity_edit_class_report);
        // soundPaths is created here. Every recording method reads or writes it, so none of them
        // may run before initView.
        soundPaths = new HashMap<>();
        mAgentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator(Color.parseColor(EDIT.equals(from)?"#FED846":"#FD5E02"))// 使用默认进度条
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {

                    }

                    // Routes downloads through DefaultDownloadImpl and uses
                    // mDownloadListenerAdapter for both listener roles. mAgentWeb is read only
                    // when a download actually starts, which is after the builder chain has
                    // assigned it.
                    @Override
                    public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                        return super.setDownloader(webView,
                                DefaultDownloadImpl
                                        .create((Activity) webView.getContext(),
                                                webView,
                                                mDownloadListenerAdapter,
                                                mDownloadListenerAdapter,
                                                mAgentWeb.getPermissionInterceptor()));
                    }


                }) //设置 WebSettings。
                .setWebViewClient(new MyWebViewClient(this))
                .setWebChromeClient(webChromeClient = new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                    }

                    // The fullscreen view supplied by the WebView, kept so onHideCustomView can
                    // remove that exact view.
                    View view;

                    // Enters fullscreen video: every existing child of linearLayout is hidden, the
                    // supplied view is added as a new child, and the screen is forced to
                    // landscape. The callback is stored on the activity for the matching hide.
                    @Override
                    public void onShowCustomView(View view, CustomViewCallback callback) {
                        super.onShowCustomView(view, callback);
                        // A null view is reported back to the WebView as hidden straight away.
                        if (view == null) {
                            callback.onCustomViewHidden();
                        }
                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                            View viewChild = linearLayout.getChildAt(i);
                            viewChild.setVisibility(View.GONE);
                        }
                        //重新设置参数  全屏 加入LinearLayout中
                        EditClassReportH5Activity.this.callback = callback;
                        this.view = view;
                        linearLayout.addView(this.view);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }

                    // Reverses onShowCustomView in order: remove the added view, show the original
                    // children again, tell the WebView through the stored callback, then return to
                    // portrait. The early return makes a hide without a prior show do nothing.
                    @Override
                    public void onHideCustomView() {
                        if (view == null) {
                            return;
                        }
                        // 删除掉加入的UI
                        linearLayout.removeView(view);
                        this.view = null;
                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                            View viewChild = linearLayout.getChildAt(i);
                            viewChild.setVisibility(View.VISIBLE);
                        }
                        //退出全屏
                        callback.onCustomViewHidden();
                        EditClassReportH5Activity.this.callback = null;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        super.onHideCustomView();
                    }

                    // Returning true means this app takes on answering filePathCallback. The
                    // answer comes later from chooseAbove, either from onActivityResult or from a
                    // permission denial in takePhoto.
                    @Override
                    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                        mUploadCallbackAboveL = filePathCallback;
                        takePhoto();
                        return true;
                    }

                    // It carries no @Override because the public WebChromeClient API does not
                    // declare this method. Its single-Uri callback is answered by chooseBelow.
                    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                        mUploadCallbackBelow = uploadMsg;
                        takePhoto();
                    }
                })
                .setWebView(new WebView(this) {
                    // Records the offset and switches the theme at a 20-pixel threshold: above 20
                    // the bar turns white; at 20 or less it returns to yellow (EDIT) or the
                    // gradient image (CHECK_ZS). CHECK_TY mode ignores scrolling. For example, t =
                    // 21 gives white and t = 20 gives yellow in EDIT.
                    @Override
                    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                        super.onScrollChanged(l, t, oldl, oldt);
                        scrollY = t;
                        if (EDIT.equals(from)) {
                            if (t > 20) {
                                themeWhite();
                            } else {
                                themeYellow();
                            }
                        } else if (CHECK_ZS.equals(from)) {
                            if (t > 20) {
                                themeWhite();
                            } else {
                                themeImage();
                            }
                        }
                    }
                })
                .createAgentWeb()//
                .ready()//
                .get();
        // The same JSInterface class is exposed under two global names, so pages written for
        // either bridge name reach identical methods. Each name gets its own instance, but both
        // act on this activity's fields.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("MKAPPWebViewJavascriptBridge", new JSInterface());
        mAgentWeb.getJsInterfaceHolder().addJavaObject("MKAPPAppointWebViewJavascriptBridge", new JSInterface());

        // The OkGo common-headers object is shared, so it is changed only for a moment: the
        // Jwt-Token is taken out, timeZone is added, and the result is serialised as JSON. The
        // user agent becomes "<default UA>-hybird-MKAPP-<versionName>-phone-Teacher-<headers
        // JSON>jwt_TokenIdentify<token>". Afterwards the token is put back and timeZone and any
        // sign header are removed. Any exception only skips the user-agent change; the page still
        // loads.
        try {
            HttpHeaders headers = OkGo.getInstance().getCommonHeaders();
            String jwtToken = headers.get("Jwt-Token");
            headers.remove("Jwt-Token");
            headers.put("timeZone", AppDateUtil.getDefaultTimeZoneRawOffset());//时区
            LogUtil.i("remove----commonHeaders:" + headers.toJSONString());
            String headersJson = headers.toJSONString();
            mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString() + "-hybird-MKAPP-" + AppUtil.getVersionName(this) + "-phone-Teacher-" + headersJson + "jwt_TokenIdentify" + jwtToken);
            headers.put("Jwt-Token", jwtToken);
            headers.remove("timeZone");
            headers.remove("sign");
        } catch (Exception e) {
            LogUtil.i("BaseH5Activity-----mAgentWeb设置headers" + e.getMessage());
        }
        // The URL loads only after the user agent is set, so the first request already carries it.
        mAgentWeb.getUrlLoader().loadUrl(url);

        // Remote WebView debugging is turned on only in debug builds. The SDK check matches the
        // API level that added setWebContentsDebuggingEnabled.
        if (BuildConfig.IS_DEBUG) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        initPlayAudioProgressListener();
        initPresenter();
    }

    /**
     * Requests storage permission, then opens a chooser for any openable content type with request
     * code 100, whose result arrives in onActivityResult. On denial the pending callbacks are
     * answered, so the page is not left waiting on a chooser that never opened.
     */
    private void takePhoto() {

        AppPermissionUtil.requestPermissions(this, 29, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                },
                new AppPermissionUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.setType("*/*");
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(Intent.createChooser(i, "Image Chooser"), 100);
                    }

                    @Override
                    public void onPermissionDenied() {
                        LogUtil.i("权限失败");
                        toast("必须开启存储空间功能才可以开启上传功能", Toast.LENGTH_SHORT);
                        // Answered as a cancelled pick.
                        if (mUploadCallbackAboveL != null) {
                            chooseAbove(RESULT_CANCELED, null);
                        }
                        if (mUploadCallbackBelow != null) {
                            chooseBelow(RESULT_CANCELED, null);
                        }
                    }
                });
    }

    /**
     * Creates the shared MusicPlayerNew lazily and at most once; later calls do nothing. The
     * listener reads playUri when an event fires, so playback-finished and error results go to the
     * callback of the URI that last started playing.
     */
    private void initPlayAudioProgressListener() {
        if (musicPlayer == null) {
            musicPlayer = new MusicPlayerNew();
            musicPlayer.setOnMusicPlayerListener(new MusicPlayerNew.OnMusicPlayerListener() {
                @Override
                public void onError(String errorMsg) {
                    LogUtil.e(errorMsg);
                    // A result is sent only when the request asked for one: hasCallBack=true and a
                    // non-empty callback name. An error yields
                    // {"data":{"moduleKey":...},"code":"1","msg":...}; onPlayFinish below sends
                    // the same shape with code "0".
                    if (playUri != null && playUri.getBooleanQueryParameter("hasCallBack", false) && !TextUtils.isEmpty(playUri.getQueryParameter("callback"))) {
                        Map map = new HashMap();
                        Map mapData = new HashMap();
                        mapData.put("moduleKey", playUri.getQueryParameter("moduleKey"));
                        map.put("data", mapData);
                        map.put("code", "1");
                        map.put("msg", "播放失败");
                        String json = JSONObject.toJSONString(map);
                        mAgentWeb.getJsAccessEntrace().quickCallJs(playUri.getQueryParameter("callback"), json);
                    }
                }

                @Override
                public void onPlayFinish() {
                    LogUtil.i("播放完毕");
                    if (playUri != null && playUri.getBooleanQueryParameter("hasCallBack", false) && !TextUtils.isEmpty(playUri.getQueryParameter("callback"))) {
                        Map map = new HashMap();
                        Map mapData = new HashMap();
                        mapData.put("moduleKey", playUri.getQueryParameter("moduleKey"));
                        map.put("data", mapData);
                        map.put("code", "0");
                        map.put("msg", "success");
                        String json = JSONObject.toJSONString(map);
                        mAgentWeb.getJsAccessEntrace().quickCallJs(playUri.getQueryParameter("callback"), json);
                    }
                }

                @Override
                public void onTotalLength(int mTotalLength) {
                }

                @Override
                public void onPlayerProgress(int currentPosition) {

                }
            });
        }
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void loadData() {
    }

    /**
     * Handles the native back button. EDIT mode goes back in history, or finishes when there is
     * none. In other modes with isExClass "1", isBack "1" gives one history step and resets the
     * flag, while "0" finishes at once. Otherwise it uses history-then-finish. For example,
     * isExClass "1" with isBack "0" closes the screen even if the page has history.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            if (EDIT.equals(from)) {
                if (!mAgentWeb.back()) {
                    finishActivity();
                }
            } else {
                if ("1".equals(isExClass)) {
                    if ("1".equals(isBack)) {
                        isBack = "0";
                        if (!mAgentWeb.back()) {
                            finishActivity();
                        }
                    } else {
                        finishActivity();
                    }
                } else {
                    if (!mAgentWeb.back()) {
                        finishActivity();
                    }
                }
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    class JSInterface {

        @JavascriptInterface
        public void shareMessage(String str) {

        }


        /**
         * Forwards the page's image-open state; the string "1" forces the white theme.
         */
        @JavascriptInterface
        public void OpenOrCloseImage(String str) {
            openOrCloseImage(str);
        }

        /**
         * Hands the page's token string to OkGoUtil.updateJwtToken.
         */
        @JavascriptInterface
        public void MKAPPWebViewGetJwtToken(String str) {
            OkGoUtil.updateJwtToken(str);
        }

        /**
         * Lets the page set isBack directly; onClick only consults it when isExClass is "1".
         */
        @JavascriptInterface
        public void isGoBack(String str) {
            isBack = str;
        }
    }

    /**
     * On the UI thread, stores type and picks the theme. "1" gives white. Any other value restores
     * the scroll-based look for EDIT or CHECK_ZS from the last scrollY, using the same 20-pixel
     * threshold as the scroll listener. CHECK_TY gets no change.
     */
    private void openOrCloseImage(final String type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageType = type;
                if ("1".equals(imageType)) {
                    themeWhite();
                } else {
                    if (EDIT.equals(from)) {
                        if (scrollY > 20) {
                            themeWhite();
                        } else {
                            themeYellow();
                        }
                    } else if (CHECK_ZS.equals(from)) {
                        if (scrollY > 20) {
                            themeWhite();
                        } else {
                            themeImage();
                        }
                    }
                }

            }
        });
    }

    /**
     * Used for both listener roles in setDownloader; it only logs the URL and returns false.
     */
    protected DownloadListenerAdapter mDownloadListenerAdapter = new DownloadListenerAdapter() {
        /**
         * @param url                下载链接
         * @param userAgent          UserAgent
         * @param contentDisposition ContentDisposition
         * @param mimeType           资源的媒体类型
         * @param contentLength      文件长度
         * @param extra              下载配置
         * @return 始终返回 false
         */
        @Override
        public boolean onStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength, AgentWebDownloader.Extra extra) {
            LogUtil.i("url:" + url);
            return false;
        }
    };

    /**
     * Pauses the WebView first. If a recording is running it is stopped, and the page's
     * getErrorMsg is told with BACKSTAGE_AUDIO_END. The file is then stored under startUri's
     * moduleKey, and when a callback was requested the recording length is sent with code "1".
     * Running playback is paused, and getErrorMsg gets BACKSTAGE_RECORDING_END.
     */
    @Override
    protected void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        if (audioUtil != null && audioUtil.isRecord()) {
            String soundPath = audioUtil.stopRecord();
            audioUtil = null;
            mAgentWeb.getJsAccessEntrace().quickCallJs("getErrorMsg", BACKSTAGE_AUDIO_END);
            if (startUri != null) {
                soundPaths.put(startUri.getQueryParameter("moduleKey"), soundPath);
                if (startUri.getBooleanQueryParameter("hasCallBack", false) && !TextUtils.isEmpty(startUri.getQueryParameter("callback"))) {
                    // Makes sure musicPlayer exists before getDuration measures the file that was
                    // just stopped.
                    initPlayAudioProgressListener();
                    Map map = new HashMap();
                    Map mapData = new HashMap();
                    mapData.put("recordLength", "" + musicPlayer.getDuration(soundPath));
                    mapData.put("moduleKey", startUri.getQueryParameter("moduleKey"));
                    map.put("data", mapData);
                    map.put("code", "1");
                    map.put("msg", "结束录音");
                    String json = JSONObject.toJSONString(map);
                    LogUtil.i("shouldOverrideUrlLoading paush url " + startUri.toString());
                    mAgentWeb.getJsAccessEntrace().quickCallJs(startUri.getQueryParameter("callback"), json);
                }
            }
        }
        if (musicPlayer.isPlaying()) {
            musicPlayer.pause();
            mAgentWeb.getJsAccessEntrace().quickCallJs("getErrorMsg", BACKSTAGE_RECORDING_END);
        }
        super.onPause();
    }

    /**
     * Asks the page's headerBack function first. evaluateJavascript returns a JSON-encoded result,
     * so a function returning nothing arrives as the text "null". That text, or an empty value,
     * means the page did not handle back, so history or finish follows. Any other value leaves
     * navigation to the page. If the call throws, history is tried and then the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        try {
            mAgentWeb.getJsAccessEntrace().quickCallJs("headerBack", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    LogUtil.i("value:" + value);
                    if (!TextUtils.isEmpty(value)) {
                        if (value.equals("null")) {
                            LogUtil.i("--------返回");
                            if (!mAgentWeb.back()) {
                                finishActivity();
                            }
                        }
                    } else {
                        LogUtil.i("--------返回");
                        if (!mAgentWeb.back()) {
                            finishActivity();
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.i("----------e:");
            if (!mAgentWeb.back()) {
                super.onBackPressed();
            }
        }
    }


    /**
     * String codes passed as the argument to the page's getErrorMsg function.
     */
    private static final String BACKSTAGE_RECORDING_END = "4";
    private static final String BACKSTAGE_AUDIO_END = "3";
    private static final String PLAY_ERROR = "2";
    private static final String AUDIO_RECODER_ERROR = "1";
    private static final String AUDIO_UPLOAD_ERROR = "5";
    private AudioRecoderUtils audioUtil;
    /**
     * moduleKey to local recording path. endRecord and onPause write it; playRecord, deleteRecord
     * and uploadRecord read it. Recording again under the same moduleKey replaces the stored path.
     */
    private Map<String, String> soundPaths;
    private MusicPlayerNew musicPlayer;
    private EditKeDanPresenter editKeDanPresenter;

    /**
     * Creates the presenter once; uploadRecord calls this again before using it.
     */
    private void initPresenter() {
        if (editKeDanPresenter == null) {
            editKeDanPresenter = new EditKeDanPresenter();
        }
    }

    /**
     * Releases audio before the activity goes away. An active recorder is stopped and its files
     * removed; with no recorder, a fresh AudioRecoderUtils instance is created only to call
     * removeAllFile. The player is stopped next, and the AgentWeb instance is destroyed after
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (audioUtil != null) {
            audioUtil.stopRecord();
            audioUtil.removeAllFile();
            audioUtil = null;
        } else {
            new AudioRecoderUtils().removeAllFile();
        }
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer = null;
        }

        super.onDestroy();
        if (null != mAgentWeb) {
            mAgentWeb.destroy();
            mAgentWeb = null;
        }


    }

    /**
     * Allows one recording at a time: a second start while audioUtil exists only shows a toast.
     * Playback is paused, then recording begins once audio and storage permissions are granted. A
     * recorder error or a denial sends code "1" to the request's callback.
     */
    public void startRecord(final Uri uri) {
        if (audioUtil != null) {
            toast("请先停止其他录音");
            return;
        }
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
        AppPermissionUtil.requestPermissions(this, 2008, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new AppPermissionUtil.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // The permission result can arrive later, so the recorder is created inside the
                // grant and only if none exists by then.
                if (audioUtil == null) {
                    audioUtil = new AudioRecoderUtils(false);
                    audioUtil.setListener(new AudioRecoderUtils.stateListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onStop() {

                        }

                        @Override
                        public void onError(String msg) {
                            if (uri.getBooleanQueryParameter("hasCallBack", false) && !TextUtils.isEmpty(uri.getQueryParameter("callback"))) {
                                Map map = new HashMap();
                                Map mapData = new HashMap();
                                mapData.put("moduleKey", uri.getQueryParameter("moduleKey"));
                                map.put("data", mapData);
                                map.put("code", "1");
                                map.put("msg", "录音失败");
                                String json = JSONObject.toJSONString(map);
                                mAgentWeb.getJsAccessEntrace().quickCallJs(uri.getQueryParameter("callback"), json);
                            }
                        }
                    });
                }
                audioUtil.startRecord();
            }

            @Override
            public void onPermissionDenied() {
                if (uri.getBooleanQueryParameter("hasCallBack", false) && !TextUtils.isEmpty(uri.getQueryParameter("callback"))) {
                    Map map = new HashMap();
                    Map mapData = new HashMap();
                    mapData.put("moduleKey", uri.getQueryParameter("moduleKey"));
                    map.put("data", mapData);
                    map.put("code", "1");
                    map.put("msg", "录音失败");
                    String json = JSONObject.toJSONString(map);
                    mAgentWeb.getJsAccessEntrace().quickCallJs(uri.getQueryParameter("callback"), json);
                }
                toast("无录音权限，无法录音");
            }
        });
        // startUri is set as soon as the permission request is made, before any result, so onPause
        // can store a recording started from this request under its moduleKey.
        startUri = uri;
    }

    /**
     * Stops the active recording and stores its path under the request's moduleKey when one is
     * given. It then reports the length measured by musicPlayer with code "0". With no active
     * recorder it does nothing and sends no callback.
     */
    public void endRecord(Uri uri) {
        if (audioUtil != null) {
            String soundPath = audioUtil.stopRecord();
            audioUtil = null;
            if (musicPlayer == null) {
                initPlayAudioProgressListener();
            }
            LogUtil.i("soundPath: " + soundPath);
            if (!TextUtils.isEmpty(uri.getQueryParameter("moduleKey"))) {
                LogUtil.i("shouldOverrideUrlLoading moduleKey" + uri.getQueryParameter("moduleKey") + " soundPath " + soundPath);
                soundPaths.put(uri.getQueryParameter("moduleKey"), soundPath);
            }
            if (uri.getBooleanQueryParameter("hasCallBack", false) && !TextUtils.isEmpty(uri.getQueryParameter("callback"))) {
                Map map = new HashMap();
                Map mapData = new HashMap();
                // Example result:
                // {"data":{"recordLength":"<duration>","moduleKey":"m1"},"code":"0","msg":"success"}.
                mapData.put("recordLength", "" + musicPlayer.getDuration(soundPath));
                mapData.put("moduleKey", uri.getQueryParameter("moduleKey"));
                map.put("data", mapData);
                map.put("code", "0");
                map.put("msg", "success");
                String json = JSONObject.toJSONString(map);
                mAgentWeb.getJsAccessEntrace().quickCallJs(uri.getQueryParameter("callback"), json);
            }
        }
    }

    /**
     * startUri is the request of the latest startRecord, and playUri the request whose playback
     * last started; the player listener and pauseRecord read playUri.
     */
    private Uri startUri;
    private Uri playUri;

    /**
     * Refuses with code "2" while anything plays. Otherwise it picks a source: a non-empty
     * audioUrl wins over the stored file for that moduleKey. If neither exists, code "1" is sent.
     * An empty moduleKey leaves soundPath null, so nothing plays and no callback fires. Example:
     * moduleKey=m1 with no audioUrl and soundPaths {m1: /a.amr} plays /a.amr.
     */
    public void playRecord(Uri uri) {
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            if (uri.getBooleanQueryParameter("hasCallBack", false) && !TextUtils.isEmpty(uri.getQueryParameter("callback"))) {
                Map map = new HashMap();
                Map mapData = new HashMap();
                mapData.put("moduleKey", uri.getQueryParameter("moduleKey"));
                map.put("data", mapData);
                map.put("code", "2");
                map.put("msg", "正在播放其他录音");
                String json = JSONObject.toJSONString(map);
                mAgentWeb.getJsAccessEntrace().quickCallJs(uri.getQueryParameter("callback"), json);
            }
        } else {
            initPlayAudioProgressListener();
            String soundPath = null;
            if (!TextUtils.isEmpty(uri.getQueryParameter("moduleKey"))) {
                if (TextUtils.isEmpty(soundPaths.get(uri.getQueryParameter("moduleKey")))) {
                    if (TextUtils.isEmpty(uri.getQueryParameter("audioUrl"))) {
                        if (uri.getBooleanQueryParameter("hasCallBack", false) && !TextUtils.isEmpty(uri.getQueryParameter("callback"))) {
                            Map map = new HashMap();
                            Map mapData = new HashMap();
                            mapData.put("moduleKey", uri.getQueryParameter("moduleKey"));
                            map.put("data", mapData);
                            map.put("code", "1");
                            map.put("msg", "播放失败");
                            String json = JSONObject.toJSONString(map);
                            mAgentWeb.getJsAccessEntrace().quickCallJs(uri.getQueryParameter("callback"), json);
                        }
                    } else {
                        soundPath = uri.getQueryParameter("audioUrl");
                    }
                } else {
                    if (TextUtils.isEmpty(uri.getQueryParameter("audioUrl"))) {
                        soundPath = soundPaths.get(uri.getQueryParameter("moduleKey"));
                    } else {
                        soundPath = uri.getQueryParameter("audioUrl");
                    }
                }
            }
            LogUtil.i("shouldOverrideUrlLoading audioPath :" + soundPath);
            if (!TextUtils.isEmpty(soundPath)) {
                musicPlayer.playUrl(soundPath, true);
                // playUri changes only when playback actually starts, so later finish and error
                // callbacks reach this request's callback.
                playUri = uri;
            }
        }

    }

    /**
     * Pauses only when both requests carry a moduleKey and the key equals the one now tracked in
     * playUri; a different key just logs. The page gets no callback either way.
     */
    public void pauseRecord(Uri uri) {
        if (playUri != null && !TextUtils.isEmpty(playUri.getQueryParameter("moduleKey")) && !TextUtils.isEmpty(uri.getQueryParameter("moduleKey"))) {
            if (playUri.getQueryParameter("moduleKey").equals(uri.getQueryParameter("moduleKey"))) {
                if (musicPlayer != null) {
                    musicPlayer.pause();
                    LogUtil.i("停止播放 成功");
                }
            } else {
                LogUtil.i("停止播放 失败");
            }
        }
    }

    /**
     * Looks up the local file for moduleKey and pauses it if it is the tracked playback. It
     * deletes the file, and on success drops the map entry and reports code "0"; a failed delete
     * reports code "1". With no local file, success is reported at once because there is nothing
     * to delete.
     */
    public void deleteRecord(final Uri uri) {
        String soundPath = null;
        if (!TextUtils.isEmpty(uri.getQueryParameter("moduleKey"))) {
            if (!TextUtils.isEmpty(soundPaths.get(uri.getQueryParameter("moduleKey")))) {
                soundPath = soundPaths.get(uri.getQueryParameter("moduleKey"));
            }
        }
        if (playUri != null && playUri.getQueryParameter("moduleKey").equals(uri.getQueryParameter("moduleKey"))) {
            pauseRecord(uri);
        }
        if (!TextUtils.isEmpty(soundPath)) {
            boolean isDelete = new File(soundPath).delete();
            if (isDelete) {
                soundPaths.remove(uri.getQueryParameter("moduleKey"));
                if (uri.getBooleanQueryParameter("hasCallBack", false) && !TextUtils.isEmpty(uri.getQueryParameter("callback"))) {
                    Map map = new HashMap();
                    Map mapData = new HashMap();
                    mapData.put("moduleKey", uri.getQueryParameter("moduleKey"));
                    map.put("data", mapData);
                    map.put("code", "0");
                    map.put("msg", "success");
                    String json = JSONObject.toJSONString(map);
                    mAgentWeb.getJsAccessEntrace().quickCallJs(uri.getQueryParameter("callback"), json);
                }
            } else {
                if (uri.getBooleanQueryParameter("hasCallBack", false) && !TextUtils.isEmpty(uri.getQueryParameter("callback"))) {
                    Map map = new HashMap();
                    Map mapData = new HashMap();
                    mapData.put("moduleKey", uri.getQueryParameter("moduleKey"));
                    map.put("data", mapData);
                    map.put("code", "1");
                    map.put("msg", "删除失败");
                    String json = JSONObject.toJSONString(map);
                    mAgentWeb.getJsAccessEntrace().quickCallJs(uri.getQueryParameter("callback"), json);
                }
            }
        } else {
            if (uri.getBooleanQueryParameter("hasCallBack", false) && !TextUtils.isEmpty(uri.getQueryParameter("callback"))) {
                Map map = new HashMap();
                Map mapData = new HashMap();
                mapData.put("moduleKey", uri.getQueryParameter("moduleKey"));
                map.put("data", mapData);
                map.put("code", "0");
                map.put("msg", "success");
                String json = JSONObject.toJSONString(map);
                mAgentWeb.getJsAccessEntrace().quickCallJs(uri.getQueryParameter("callback"), json);
            }
        }
    }

    /**
     * Shows the blocking save dialog and starts one upload per stored recording in parallel,
     * collecting results in a fresh dataMap. Once all uploads succeed, uploadCount sends dataMap
     * with code "0". Any single error resets count, hides the dialog and sends code "1". With no
     * recordings it reports code "1" directly.
     */
    public void uploadRecord(final Uri uri) {
        if (soundPaths.size() > 0) {
            loadingEvent(uri);
            dataMap = new HashMap<>();
            isEditBack = true;
            initPresenter();
            for (String key : soundPaths.keySet()) {
                editKeDanPresenter.uploadAudio(soundPaths.get(key), key, new IBaseView<String[]>() {
                    @Override
                    public void succeed(String[] value) {
                        // value[0] becomes the key and value[1] the value in the map returned to
                        // the page.
                        dataMap.put(value[0], value[1]);
                        uploadCount(uri);
                    }

                    @Override
                    public void error(String errorMsg) {
                        toast("录音文件上传失败，请重试");
                        hideProgressDialog();
                        isEditBack = false;
                        count = 0;
                        if (uri.getBooleanQueryParameter("hasCallBack", false) && !TextUtils.isEmpty(uri.getQueryParameter("callback"))) {
                            Map map = new HashMap();
                            Map mapData = new HashMap();
                            map.put("data", mapData);
                            map.put("code", "1");
                            map.put("msg", "上传失败");
                            String json = JSONObject.toJSONString(map);
                            mAgentWeb.getJsAccessEntrace().quickCallJs(uri.getQueryParameter("callback"), json);
                        }

                    }
                });
            }
        } else {
            hideProgressDialog();
            isEditBack = false;
            if (uri.getBooleanQueryParameter("hasCallBack", false) && !TextUtils.isEmpty(uri.getQueryParameter("callback"))) {
                Map map = new HashMap();
                Map mapData = new HashMap();
                map.put("data", mapData);
                map.put("code", "1");
                map.put("msg", "上传失败");
                String json = JSONObject.toJSONString(map);
                mAgentWeb.getJsAccessEntrace().quickCallJs(uri.getQueryParameter("callback"), json);
            }
        }
    }

    private int count = 0;
    private Map<String, String> dataMap;

    /**
     * Counts finished uploads against the current soundPaths size. With three recordings, the
     * third success makes count 3, which equals 3, so count resets, the dialog closes and the
     * combined dataMap goes to the callback.
     */
    private void uploadCount(Uri uri) {
        count++;
        if (count == soundPaths.size()) {
            count = 0;
            hideProgressDialog();
            isEditBack = false;
            if (uri.getBooleanQueryParameter("hasCallBack", false) && !TextUtils.isEmpty(uri.getQueryParameter("callback"))) {
                Map map = new HashMap();
                map.put("data", dataMap);
                map.put("code", "0");
                map.put("msg", "success");
                String json = JSONObject.toJSONString(map);
                LogUtil.i("shouldOverrideUrlLoading uploadCount :" + json);
                if (mAgentWeb != null) {
                    mAgentWeb.getJsAccessEntrace().quickCallJs(uri.getQueryParameter("callback"), json);
                }
                count = 0;
            }
        }
    }

    /**
     * Steps back in WebView history if possible, otherwise finishes.
     */
    public void closeWebview(Uri uri) {
        LogUtil.i("---------closeWebview----uri:" + uri);
        if (!mAgentWeb.back()) {
            finishActivity();
        }
    }

    /**
     * Finishes at once, without consulting WebView history.
     */
    public void mkNativeNavBack(Uri uri) {
        LogUtil.i("---------mkNativeNavBack----uri:" + uri);
        finishActivity();
    }

    /**
     * Tracks whether the blocking save dialog is meant to be up. loadingEvent and uploadRecord set
     * it; loadingClose, uploadRecord's empty case and every upload completion path clear it.
     */
    private boolean isEditBack = false;

    /**
     * Shows a progress dialog the user cannot dismiss; loadingClose or the upload completion paths
     * hide it.
     */
    public void loadingEvent(Uri uri) {
        showProgressUnCancelableDialog("正在提交保存");
        isEditBack = true;

    }

    public void loadingClose(Uri uri) {
        hideProgressDialog();
        isEditBack = false;
    }

    /**
     * Request of the latest camera call, kept so onActivityResult for request 888 can find its
     * callback name.
     */
    private Uri videoCallBackUri;

    /**
     * Video type 0 goes straight to VideoRecordActivity once camera permission is granted.
     */
    public void openDefalutCamera(Uri uri) {
        LogUtil.i("openDefalutCamera---");
        videoCallBackUri = uri;
        final int videoType = 0;
        getVideoPermission(videoType);
    }

    /**
     * Requests camera permission, then starts recording of the given type; denial only shows a
     * toast, and no callback goes to the page.
     */
    private void getVideoPermission(final int videoType) {
        AppPermissionUtil.requestPermissions(mContext, 2020, new String[]{
                        Manifest.permission.CAMERA,
                }, new AppPermissionUtil.OnPermissionListener() {

                    @Override
                    public void onPermissionGranted() {
                        LogUtil.i("mOnPermissionListener权限通过");
                        startVideoRecord(videoType);

                    }

                    @Override
                    public void onPermissionDenied() {
                        toast("必须开启相机权限才可以进行录制");
                    }
                }
        );

    }

    /**
     * Video type 1 may first show the lens explanation dialog, depending on the stored flag.
     */
    public void openProCamera(Uri uri) {
        LogUtil.i("openProCamera----");
        videoCallBackUri = uri;
        final int videoType = 1;
        getVideoPermission(videoType);
    }


    /**
     * Preference key for the lens dialog flag. It defaults to true, so the dialog shows until the
     * erWai action stores false.
     */
    private String zfzdKey = "kehoudanZFZD";

    private FishDialog fishDialog;

    /**
     * Every path ends in VideoRecordActivity started with request 888 and a videoType extra. For
     * type 1 with the flag set, the dialog's actions decide how to get there: cancel asks for
     * camera permission again, onSure shows a FishDialog (built once and reused) whose close
     * button launches, onClose launches directly, and erWai launches and switches the dialog off
     * for later calls.
     */
    private void startVideoRecord(int videoType) {
        if (videoType == 1) {
            final Intent cameraIntent = new Intent(mContext, VideoRecordActivity.class);
            cameraIntent.putExtra("videoType", videoType);
            if (AppConfigFileImpl.getBooleanParams(mContext, zfzdKey, true)) {
                LensExplainDialog2 lensExplainDialog = new LensExplainDialog2.Builder(mContext).show(new IDialogFourView() {
                    @Override
                    public void cancel() {
                        LogUtil.i("cancel");
                        AppPermissionUtil.requestPermissions(mContext, 2007, new String[]{Manifest.permission.CAMERA}, new AppPermissionUtil.OnPermissionListener() {

                            @Override
                            public void onPermissionGranted() {
                                startActivityForResult(cameraIntent, 888);
                            }

                            @Override
                            public void onPermissionDenied() {
                                toast("必须开启相机权限才可以开启鱼眼镜头");
                            }
                        });
                    }

                    @Override
                    public void onSure() {
                        LogUtil.i("onSure");
                        if (fishDialog == null) {
                            fishDialog = new FishDialog.Builder(mContext)
                                    .setCancelable(false)
                                    .setCloseButton(new View.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(View v) {
                                            // The dialog is dismissed, then closeScroll runs on
                                            // it, before the camera activity starts.
                                            fishDialog.dismiss();
                                            if (fishDialog != null) {
                                                fishDialog.closeScroll(fishDialog);
                                            }
                                            startActivityForResult(cameraIntent, 888);
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    }).create();
                        }
                        fishDialog.show();
                    }

                    @Override
                    public void onClose() {
                        LogUtil.i("onClose");
                        startActivityForResult(cameraIntent, 888);
                    }

                    @Override
                    public void erWai() {
                        startActivityForResult(cameraIntent, 888);
                        LogUtil.i("erWai");
                        AppConfigFileImpl.saveParams(mContext, zfzdKey, false);
                    }
                }).create();
                lensExplainDialog.setCancelable(false);
                lensExplainDialog.show();
            } else {
                startActivityForResult(cameraIntent, 888);
            }
        } else {
            final Intent cameraIntent = new Intent(mContext, VideoRecordActivity.class);
            cameraIntent.putExtra("videoType", videoType);
            startActivityForResult(cameraIntent, 888);
        }
    }

    /**
     * ViewController picks the native page. courseInfo opens PracticeScoreListActivity for result
     * 1456 and passes pageParams through unchanged. musicLibrary and courseWareLibrary parse
     * pageParams as a FromRecordBean to get the class id, then start without a result. The two
     * screens expect the id under different extra names, class_id and classId.
     */
    public void openPage(Uri uri) {
        final String viewController = uri.getQueryParameter("ViewController");
        uri.getQueryParameter("closePage");
        LogUtil.i("viewController:" + viewController);
        if (viewController.equals("courseInfo")) {
            String pageParams = uri.getQueryParameter("pageParams");
            Intent intent = new Intent(mContext, PracticeScoreListActivity.class);
            intent.putExtra("pageParams", pageParams);
            startActivityForResult(intent, 1456);
        }
        if (viewController.equals("musicLibrary")) {
            Intent intent = new Intent(mContext, AddedClassMusicActivity.class);
            String pageParams = uri.getQueryParameter("pageParams");
            FromRecordBean bean = JsonUtil.getBean(pageParams, FromRecordBean.class);
            intent.putExtra("class_id", bean.getClassId());
            intent.putExtra("fromRecord", 1);
            startActivity(intent);
        } else if (viewController.equals("courseWareLibrary")) {
            Intent intent = new Intent(mContext, AddedClassCoursewareActivity.class);
            String pageParams = uri.getQueryParameter("pageParams");
            FromRecordBean bean = JsonUtil.getBean(pageParams, FromRecordBean.class);
            intent.putExtra("classId", bean.getClassId());
            intent.putExtra("fromRecord", 1);
            startActivity(intent);
        }
    }

    /**
     * The WebView resumes before super.onResume, mirroring onPause, which pauses it before
     * super.onPause.
     */
    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }


    /**
     * Video results need both request 888 and RESULT_UPLOADED, and send {"moduleKey":<videoKey>}
     * to the callback remembered in videoCallBackUri. Request 100 answers the pending file
     * chooser, with the single-Uri callback checked first; if neither is pending the user is told
     * to retry. Request 1456 refreshes the page with "studyCondition" when resultCode is 1157, and
     * with "homeWork" for any other result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == VideoRecordActivity.RESULT_UPLOADED && requestCode == 888) {
            LogUtil.i("视频上传回调");
            String videoKey = intent.getStringExtra("videoKey");
            LogUtil.i("videoKey:" + videoKey);
            if (!TextUtils.isEmpty(videoCallBackUri.getQueryParameter("callback"))) {
                Map map = new HashMap();
                map.put("moduleKey", videoKey);
                String json = JSONObject.toJSONString(map);
                LogUtil.i("shouldOverrideUrlLoading uploadCount :" + json);
                if (mAgentWeb != null) {
                    mAgentWeb.getJsAccessEntrace().quickCallJs(videoCallBackUri.getQueryParameter("callback"), json);
                }
            }
        }
        switch (requestCode) {
            case 100:
                if (mUploadCallbackBelow != null) {
                    chooseBelow(resultCode, intent);
                } else if (mUploadCallbackAboveL != null) {
                    chooseAbove(resultCode, intent);
                } else {
                    toast("请重试", Toast.LENGTH_SHORT);
                }
                break;
            case 1456:
                //学情回调
                if (mAgentWeb != null) {
                    if (resultCode == 1157) {
                        mAgentWeb.getJsAccessEntrace().quickCallJs("updateWebviewStatus", "studyCondition");
                    } else {
                        mAgentWeb.getJsAccessEntrace().quickCallJs("updateWebviewStatus", "homeWork");
                    }
                }
                break;
        }
    }

    /**
     * Every branch answers mUploadCallbackBelow exactly once: the picked Uri on RESULT_OK with
     * data, and null for a cancel or a missing Uri. The field is then cleared. Callers must check
     * it is non-null first.
     */
    private void chooseBelow(int resultCode, Intent data) {

        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    mUploadCallbackBelow.onReceiveValue(uri);
                } else {
                    mUploadCallbackBelow.onReceiveValue(null);
                }
            } else {
                mUploadCallbackBelow.onReceiveValue(null);
            }

        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackBelow = null;
    }

    private void updatePhotos() {
    }

    /**
     * Same contract as chooseBelow for the array callback. A single picked Uri is wrapped in a
     * one-element array, so at most one file is returned even if the page allowed several.
     */
    private void chooseAbove(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});

                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }

            } else {
                mUploadCallbackAboveL.onReceiveValue(null);
            }

        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    /**
     * EventBus subscriber for the from_h5_recode_data tag; it forwards the posted string to the
     * page's updateWebviewStatus function.
     */
    @Subscriber(tag = "from_h5_recode_data")
    public void getFaceType(String string) {
        mAgentWeb.getJsAccessEntrace().quickCallJs("updateWebviewStatus", string);
        LogUtil.d(string);
    }

}
