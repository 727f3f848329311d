/*
 * Shows one web page in an embedded AgentWeb view under a titled header. getIntentData stores the
 * "url" extra in a field, and initView builds the web view and loads that address, so the extra
 * must be read before initView runs. Key presses and the pause, resume and destroy callbacks are
 * passed on to the AgentWeb instance, and a tap on the right-hand header text closes the screen.
 */
package com.renratra.pnlclass_teacher.view;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.just_for_this_project.webview.MyWebViewClient;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SoftwareTrainingDesActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout perentLayout;
    private TextView rightTv;
    /**
     * Starts empty, but getIntentData overwrites it with the extra, so it is null when the intent
     * carries no "url".
     */
    private String url = "";
    private AgentWeb mAgentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_software_training_des);
    }

    @Override
    public void getIntentData() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void initView() {
        perentLayout = findViewById(R.id.perentLayout);
        // The header text id comes from a different R class than the layout id above.
        rightTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.rightTv);
        rightTv.setOnClickListener(this);

        setTitle("\u8f6f\u4ef6\u57f9\u8bad");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("");
        initWebView();
    }

    private void initWebView(){
        LogUtil.i("\u7f51\u9875\u5730\u5740:"+url);
        // The web view fills perentLayout, shows AgentWeb's default progress indicator, gets no
        // custom chrome client and uses MyWebViewClient for navigation.
        mAgentWeb = AgentWeb
                .with(SoftwareTrainingDesActivity.this)
                .setAgentWebParent(perentLayout, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(null)
                .setWebViewClient(new MyWebViewClient())
                .createAgentWeb()
                .ready()
                .get();
        // Keeps the default user agent and appends a marker with the app version name, giving
        // "<default agent>-hybird-MKAPP-<versionName>-phone-Teacher".
        mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString() + "-hybird-MKAPP-" + AppUtil.getVersionName(this) + "-phone-Teacher");
        WebSettings mWebSettings = mAgentWeb.getAgentWebSettings().getWebSettings();
        // setMediaPlaybackRequiresUserGesture exists only from API 17, so older systems skip it;
        // turning it off lets page media start without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            mWebSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        mAgentWeb.getUrlLoader().loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first, so back steps through web history; only a key it does not
        // consume reaches the normal activity handling.
        if(mAgentWeb.handleKeyEvent(keyCode,event)){
            return  true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onPause() {
        // The web view is paused before the activity's own pause work and resumed before
        // super.onResume.
        if(mAgentWeb!=null){
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if(mAgentWeb!=null){
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mAgentWeb!=null){
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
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
        // Only the header text closes the screen, but every click is still reported to the
        // analytics helper afterwards.
        if (v.getId() == com.renratra.pnlclass_teacher.yunketang.R.id.rightTv) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
