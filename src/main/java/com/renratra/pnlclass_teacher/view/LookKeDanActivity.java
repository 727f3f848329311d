/*
 * Shows one record's web page inside the activity. getIntentData reads the record id. initView
 * fills the title bar and calls initWebView, which builds the page URL, embeds an AgentWeb view in
 * the layout container and loads it. Key presses and the pause, resume and destroy callbacks are
 * then passed to that AgentWeb instance.
 */
package com.renratra.pnlclass_teacher.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.constans.Urls;
import com.renratra.pnlclass_teacher.other.just_for_this_project.webview.MyWebViewClient;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LookKeDanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Title-bar views whose ids come from the yunketang R class, not from this module's R.
     */
    private TextView leftTv,titleTv,rightTv;

    //在这里引入第三方
    private AgentWeb mAgentWeb;

    private LinearLayout activity_look_ke_dan;

    /**
     * Record id from the launching intent. It is concatenated into the URL unchanged, so a missing
     * extra puts the text "null" into the query.
     */
    private String recordId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_ke_dan);
    }

    @Override
    public void getIntentData() {
        recordId=getIntent().getStringExtra("recordId");
    }

    @Override
    public void initView() {
        leftTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.leftTv);
        titleTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        rightTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.rightTv);
        activity_look_ke_dan = findViewById(R.id.activity_look_ke_dan);

        // Tapping the right text view runs onClick, which finishes the activity.
        rightTv.setOnClickListener(this);

        leftTv.setText("");
        titleTv.setText("课后单");
        titleTv.setVisibility(View.VISIBLE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("");

        initWebView();

    }

    private void initWebView(){
        // The URL is FINISH_KE_DAN plus a record_id query built from recordId and a fixed time
        // parameter.
        String url = Urls.FINISH_KE_DAN+"?record_id="+recordId+"&time=2020-5-2";
        LogUtil.i("url:"+url);

        // The web view fills activity_look_ke_dan on both axes.
        // Loading starts once the user agent is set.
        mAgentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(activity_look_ke_dan, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(null) //WebChromeClient
                .setWebViewClient(new MyWebViewClient())
                .createAgentWeb()
                .ready()
                .get();

        // Appends to the web view's default user agent instead of replacing it. It adds a hybrid
        // marker, the version name from AppUtil and a teacher-phone marker.
        mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString() + "-hybird-MKAPP-" + AppUtil.getVersionName(this)+"-phone-Teacher");
        mAgentWeb.getUrlLoader().loadUrl(url);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the first chance at every key. When it reports the key as handled,
        // returning true stops the activity's own handling.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * mAgentWeb is only assigned in initWebView, so the null checks here and in onResume and
     * onDestroy cover callbacks that arrive before it ran. The web view is paused before the
     * activity's own pause.
     */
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
    public void loadData() {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        int id = v.getId();
        if (id == com.renratra.pnlclass_teacher.yunketang.R.id.leftTv
                || id == com.renratra.pnlclass_teacher.yunketang.R.id.rightTv) {
            finish();
        }
        // The click is recorded after it is handled, including when finish has just been called.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    protected void onDestroy() {
        // The web view's destroy runs after the activity's own destroy.
        super.onDestroy();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }

}
