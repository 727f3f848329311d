/*
 * Looks up the latest record for the student id passed in the Intent and shows its page in an
 * embedded AgentWeb view, or a no-data layout when there is none. getIntentData creates the
 * presenter and reads studentId. loadData asks the presenter for the record id, and only a
 * non-empty id leads to initWebView building the page URL. Because the web view exists only after
 * that answer, every lifecycle and key method checks mAgentWeb for null before forwarding to it.
 * The header's two side labels are blanked but still close the screen.
 */
package com.renratra.pnlclass_teacher.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.constans.Urls;
import com.renratra.pnlclass_teacher.other.just_for_this_project.webview.MyWebViewClient;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.presenter.LookKeDanPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LatelyKeDanActivity extends BaseActivity implements  View.OnClickListener {

    /**
     * Stays null until a non-empty record id arrives, and for the whole life of the screen if none
     * does.
     */
    private AgentWeb mAgentWeb;
    private TextView leftTv, rightTv, titleTv;
    private LookKeDanPresenter lookKeDanPresenter;
    private String studentId,recordId;
    private LinearLayout noDataLayout,activity_look_ke_dan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lately);
    }

    @Override
    public void getIntentData() {
        lookKeDanPresenter = new LookKeDanPresenter();
        studentId = getIntent().getStringExtra("studentId");
    }

    @Override
    public void initView() {
        leftTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.leftTv);
        titleTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        noDataLayout = findViewById(R.id.noDataLayout);
        activity_look_ke_dan = findViewById(R.id.activity_look_ke_dan);
        rightTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.rightTv);
        leftTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);

        leftTv.setText("");
        titleTv.setText("课后单");
        titleTv.setVisibility(View.VISIBLE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("");
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void loadData() {
        getRecordId();
    }

    private void getRecordId(){
        lookKeDanPresenter.getNewKeDan(studentId, new IBaseView<String>() {
            @Override
            public void succeed(String data) {
                recordId = data;
                // An empty string means there is no record, so the placeholder is shown and no web
                // view is built.
                if ("".equals(recordId)) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    initWebView();
                }
            }

            @Override
            public void error(String errorMsg) {
                // A failed lookup is shown the same way as an empty result, plus a toast with the
                // message.
                noDataLayout.setVisibility(View.VISIBLE);
                toast(errorMsg, R.mipmap.ic_prompt);
            }
        });
    }

    private void initWebView() {
        String url = Urls.FINISH_KE_DAN + "?record_id=" + recordId + "&time=2020-5-2&from=1";
        // The web view fills activity_look_ke_dan in both directions.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(activity_look_ke_dan, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(null)
                .setWebViewClient(new MyWebViewClient())
                .createAgentWeb()
                .ready()
                .get();

        // Appends a marker and the app's version name to the web view's default user agent. This
        // runs before loadUrl, so the first request already carries it.
        mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString() + "-hybird-MKAPP-" + AppUtil.getVersionName(this) + "-phone-Teacher");//自定义设置1
        mAgentWeb.getUrlLoader().loadUrl(url);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web view gets the first chance at each key. When it declines, or no page was built,
        // the activity's default handling runs.
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        // The web view is paused before super.onPause, and in onResume it is resumed before
        // super.onResume.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Both header labels close the screen; the click is then reported to the analytics helper.
        if (id == com.renratra.pnlclass_teacher.yunketang.R.id.leftTv) {
            finish();
        } else if (id == com.renratra.pnlclass_teacher.yunketang.R.id.rightTv) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, and only when a page was built.
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }
}
