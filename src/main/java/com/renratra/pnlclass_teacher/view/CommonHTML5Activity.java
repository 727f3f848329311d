/*
 * Hosts an AgentWeb browser inside commonLayout that loads the intent's url, first titled with the
 * intent's title and then with each title the page reports. initView builds the web view, extends
 * the user agent with a client tag and the app version name, and starts loading. The pause, resume
 * and destroy callbacks pass on to AgentWeb's lifecycle, and back presses and key events go to the
 * web page first. The right-hand header text is shown empty and closes the screen when tapped.
 */
package com.renratra.pnlclass_teacher.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ShareBean;
import com.renratra.pnlclass_teacher.other.just_for_this_project.webview.MyWebViewClient;
import com.renratra.pnlclass_teacher.other.just_for_this_project.widgets.UserSharePopupWindow;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonHTML5Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in initWebView, which initView calls; the lifecycle callbacks skip it while it is
     * null.
     */
    private AgentWeb mAgentWeb;
    private LinearLayout commonLayout;
    private UserSharePopupWindow mPopwindow;
    private String title, url;
    private TextView rightTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_html5);
    }

    @Override
    public void getIntentData() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void initView() {
        commonLayout = findViewById(R.id.commonLayout);
        rightTv = (TextView) findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.rightTv);
        rightTv.setVisibility(View.VISIBLE);
        // The right header text is made visible but has no text, so it only works as a tap target.
        rightTv.setText("");
        setTitle(title);
        initWebView();
        rightTv.setOnClickListener(this);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void loadData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key that AgentWeb handles is consumed here; any other key gets the default activity
        // handling.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // When AgentWeb can go back, it moves back in the page history and the activity stays
        // open; only a false result closes the screen.
        if (mAgentWeb.back()) {
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity itself pauses.
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AgentWeb is torn down after the activity's own onDestroy.
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onDestroy();
    }

    private void initWebView() {
        mAgentWeb = AgentWeb.with(this)//
                .setAgentWebParent(commonLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 ,//必须
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title2) {
                        super.onReceivedTitle(view, title2);
                        // Each title the page reports replaces the one from the intent.
                        setTitle(title2);
                    }
                })
                .setWebViewClient(new MyWebViewClient())
                .createAgentWeb()//
                .ready()
                .get();
        // The user agent is the default string followed by "-hybird-MKAPP-", the app version name
        // and "-phone-Teacher".
        mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString() + "-hybird-MKAPP-" + AppUtil.getVersionName(this) + "-phone-Teacher");
        // 最后一个是标示客户端
        mAgentWeb.getUrlLoader().loadUrl(url);
    }

    /**
     * 用一个pop显示分享弹窗
     */
    private void more(View v) {
        // The share data holds only the page url.
        ShareBean mBean = new ShareBean();
        mBean.setShareUrl(url);
        mPopwindow = new UserSharePopupWindow(this, mBean, mAgentWeb, false);
        mPopwindow.showPopWindow(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Tapping the right header text finishes the activity; every click is then reported to
        // analytics.
        if (v.getId() == com.renratra.pnlclass_teacher.yunketang.R.id.rightTv) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
