/*
 * Shows the promotion page opened from the launch screen in an AgentWeb view, with a title taken
 * from the page, a back control and a close control. initView builds the web view, adds the app
 * marker and OkGo's common request headers to its user agent, and loads the "url" extra. An empty
 * address, or one without "http", shows the error view, but the load is still attempted. Key
 * presses and the pause, resume and destroy callbacks are passed on to AgentWeb, and a reported
 * loss of network also shows the error view.
 */
package com.renratra.pnlclass_teacher.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.download.AgentWebDownloader;
import com.just.agentweb.download.DefaultDownloadImpl;
import com.just.agentweb.download.DownloadListenerAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ShareBean;
import com.renratra.pnlclass_teacher.other.just_for_this_project.webview.MyWebViewClient;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SplashH5Activity extends BaseActivity {

    private String url;
    private TextView rightTv;
    private TextView left;
    private TextView titleTv;
    private LinearLayout rlWebView;
    private AgentWeb mAgentWeb;
    /**
     * It is passed in twice to DefaultDownloadImpl.create below, and its onStart returns false for
     * every download.
     */
    protected DownloadListenerAdapter mDownloadListenerAdapter = new DownloadListenerAdapter() {
        @Override
        public boolean onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, AgentWebDownloader.Extra extra) {
            return false;
        }
    };
    private View error_layout;
    private RelativeLayout errorView;
    private ShareBean shareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // The status bar is set to white.
        AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FFFFFF"));
    }

    @Override
    public void getIntentData() {
        shareBean = (ShareBean) getIntent().getSerializableExtra("shareBean");
    }

    @Override
    public void initView() {


        // Inflated without a parent, then given to AgentWeb as the view for main-frame load
        // errors.
        error_layout = LayoutInflater.from(this).inflate(R.layout.layout_no_net_work2, null);

        left = findViewById(R.id.left);

        titleTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        rightTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.rightTv);
        rlWebView = findViewById(R.id.activity_about_us);
        errorView = findViewById(R.id.errorView);

        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("");
        // The address is read here in initView, not in getIntentData, so it is set just before the
        // web view is built and loaded.
        this.url = getIntent().getStringExtra("url");

        View.inflate(this, R.layout.dialog_score_layout, null);
        mAgentWeb = AgentWeb
                .with(SplashH5Activity.this)
                .setAgentWebParent(rlWebView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(new WebChromeClient() {


                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        titleTv.setText(title);
                    }
                })
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {

                    }


                    // The download handling is swapped for DefaultDownloadImpl. It takes its
                    // Activity by casting the web view's context and reuses AgentWeb's permission
                    // interceptor.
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
                })
                .setWebViewClient(new MyWebViewClient())
                .setMainFrameErrorView(error_layout)
                .createAgentWeb()
                .ready()
                .get();
        // Appends the same app marker as the other web screens; the header block below is added
        // after it.
        mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString() + "-hybird-MKAPP-" + AppUtil.getVersionName(this) + "-phone-Teacher");


        left.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mAgentWeb != null) {
                    // Steps back in web history, and closes the screen only when there is no
                    // earlier page.
                    if (!mAgentWeb.back()) {
                        finishActivity();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A null or empty address, or one without "http" such as a bare host name, shows the error
        // view. "https" addresses pass because they contain "http".
        if (TextUtils.isEmpty(url)) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            if (!url.contains("http")) {
                errorView.setVisibility(View.VISIBLE);
            }
        }
        // Any failure here, such as missing common headers, is only logged, and the page still
        // loads with just the marker agent.
        try {
            // Hand the common headers and the token to the page through the user agent
            HttpHeaders commonHeaders = OkGo.getInstance().getCommonHeaders();

            String JwtToken = commonHeaders.get("Jwt-Token");
            String userIp = commonHeaders.get("userIp");
            String requestId = commonHeaders.get("requestId");

            // The three headers are taken out for a moment so toJSONString leaves them out. Only
            // the token is added back into the agent, after the "jwt_TokenIdentify" marker, and
            // userIp and requestId never reach the page.
            commonHeaders.remove("Jwt-Token");
            commonHeaders.remove("userIp");
            commonHeaders.remove("requestId");

            LogUtil.i("remove----commonHeaders:" + commonHeaders.toJSONString());
            // The result looks like "<agent with marker>-<remaining headers as
            // JSON>jwt_TokenIdentify<token>".
            String userAgentString = mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString() + "-" + commonHeaders.toJSONString() + "jwt_TokenIdentify" + JwtToken;

            mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(userAgentString);

            // The values read earlier are put back so the shared OkGo headers are as they were for
            // later requests.
            commonHeaders.put("Jwt-Token", JwtToken);
            commonHeaders.put("userIp", userIp);
            commonHeaders.put("requestId", requestId);
        } catch (Exception e) {
            LogUtil.i("CommonH5Activity-----mAgentWeb\u8bbe\u7f6eheaders" + e.getMessage());
        }
        // The load runs even when the error view was shown above.
        mAgentWeb.getUrlLoader().loadUrl(url);
    }

    @Override
    public void bindEvent() {
        // Closes at once, unlike the back control, which walks web history first.
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finishActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys go to AgentWeb first when it exists; otherwise they fall through to the normal
        // activity handling.
        if (mAgentWeb != null)
            if (mAgentWeb.handleKeyEvent(keyCode, event)) {
                return true;
            }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void activityNoNewWork(String netWorkState) {
        super.activityNoNewWork(netWorkState);
        // Only the state "no" changes anything; nothing here hides the error view again once it is
        // shown.
        if (netWorkState.equals("no")) {
            errorView.setVisibility(View.VISIBLE);
        }
    }
}
