/*
 * Shows a web page inside the screen, with the address and header title taken from the launching
 * intent's "url" and "title" extras. getIntentData stores those extras; initView binds the header
 * views, then builds an AgentWeb view inside the activity_about_us container and loads the
 * address. The lifecycle overrides pass pause, resume and destroy on to that web view. The back
 * key goes to the web view first, and both header buttons close the screen.
 */
package com.renratra.pnlclass_teacher.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.just_for_this_project.webview.MyWebViewClient;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener{

    private TextView left;
    private TextView titleTv;
    private LinearLayout activity_about_us;
    private TextView rightTv;
    private String url;
    private AgentWeb mAgentWeb;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Turns the status bar white to match the page header.
        AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FFFFFF"));
    }

    @Override
    public void getIntentData() {
         // Either value is null when the launcher did not put that extra.
         url = getIntent().getStringExtra("url");
         title = getIntent().getStringExtra("title");
    }

    @Override
    public void initView() {
        left = findViewById(R.id.left);
        titleTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        activity_about_us = findViewById(R.id.activity_about_us);
        rightTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.rightTv);
        left.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        // Relies on getIntentData having run first; otherwise title is still null and the header
        // shows no text.
        titleTv.setText(title);
        titleTv.setVisibility(View.VISIBLE);
        // The right header button has no label but still closes the screen when tapped.
        rightTv.setText("");
        // Runs last, so the container view has been found and the url extra has been read before
        // the web view is built.
        initWebView();
    }

    @Override
    public void bindEvent() {

    }

    private void initWebView(){

        // Attaches a full-size web view to the container, with a progress indicator and the
        // project's own page client; get() returns the ready instance kept in mAgentWeb.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(activity_about_us, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 。
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(null)
                .setWebViewClient(new MyWebViewClient())
                .createAgentWeb()
                .ready().get();

        // Keeps the default user agent and adds a suffix. For version 2.3.0 it adds
        // "-hybird-MKAPP-2.3.0-phone-Teacher". This runs before the page load starts.
        mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(
                mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString()+
                        "-hybird-MKAPP-"+ AppUtil.getVersionName(this)+"-phone-Teacher");
        mAgentWeb.getUrlLoader().loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Gives the web view the first chance at the key, for example back stepping through page
        // history; only a key it does not consume reaches the activity, where back closes the
        // screen.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The null check covers a pause that comes before initView has created the web view.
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
        // The web view is torn down after the activity's own teardown.
        super.onDestroy();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left) {
            finish();
        } else if (id == com.renratra.pnlclass_teacher.yunketang.R.id.rightTv) {
            finish();
        }
        // Reports every click to the analytics SDK after it is handled, including clicks that
        // close the screen.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
