/*
 * Shows the teacher salary web page inside an AgentWeb view placed in the layout's LinearLayout,
 * under a title bar whose back text closes the screen. getIntentData loads the stored user, which
 * initView needs because initWebView puts that user's uid and access token into the page URL. Key
 * events go to the web view first, and the activity's pause, resume and destroy are forwarded to
 * AgentWeb's web lifecycle.
 */
package com.renratra.pnlclass_teacher.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.constans.Urls;
import com.renratra.pnlclass_teacher.other.just_for_this_project.webview.MyWebViewClient;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TeacheMonyActivity extends BaseActivity implements View.OnClickListener {


    private TextView leftTv;
    private TextView titleTv;
    private LinearLayout activity_teache_mony;
    private AgentWeb mAgentWeb;
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teache_mony);
    }

    @Override
    public void getIntentData() {
        userBean = UserinfoUtil.getUserData(this);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initView() {
        // The title bar views are looked up through the yunketang R class, not the activity's own
        // R.
        leftTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.leftTv);
        titleTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        activity_teache_mony = findViewById(R.id.activity_teache_mony);

        leftTv.setText("");
        leftTv.setOnClickListener(this);

        titleTv.setText("老师工资");
        titleTv.setVisibility(View.VISIBLE);

        initWebView();
    }

    @Override
    public void loadData() {

    }

    private void initWebView(){
        // The page receives the teacher id and access token as query parameters. userBean must not
        // be null here.
        String url = Urls.TEACHER_MONY+"?tid="+userBean.getUid()+"&token="+userBean.getAccessToken();
        // Logs only the base address, not the query that carries the token.
        LogUtil.i("老师工资HTML5地址:"+Urls.TEACHER_MONY);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(activity_teache_mony,
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(null)
                .setWebViewClient(new MyWebViewClient())
                .createAgentWeb()
                .ready()
                .get();
        // Appends "-hybird-MKAPP-", the app version name and "-phone-Teacher" to the WebView's
        // default user agent, before the URL is loaded so the first request already carries it.
        mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString()+"-hybird-MKAPP-"+ AppUtil.getVersionName(this)+"-phone-Teacher");
        mAgentWeb.getUrlLoader().loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb handles the key first, such as back going to the previous web page. Only
        // unhandled keys reach the activity.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // mAgentWeb is null until initWebView has run, so each lifecycle forward is guarded.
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

        super.onDestroy();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the title bar's left text closes the page; other clicks are just tracked.
        if (v.getId() == com.renratra.pnlclass_teacher.yunketang.R.id.leftTv) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
