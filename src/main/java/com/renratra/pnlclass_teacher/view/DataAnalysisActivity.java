/*
 * Data-analysis screen that shows a web page inside a WebView, passing the logged-in user's uid as
 * a query parameter. getIntentData loads the user, and initView, which needs that user, sets up
 * the title bar and calls initWebView to configure and load the page. Links clicked in the page
 * load in the same WebView, and the back control finishes the activity.
 */
package com.renratra.pnlclass_teacher.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 数据分析的界面
 */
public class DataAnalysisActivity extends BaseActivity implements View.OnClickListener {
    /* 顶部导航栏共用 */
    private TextView leftTv;
    private TextView titleTv;
    private WebView webView;
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_analysis);
    }

    @Override
    public void getIntentData() {
        userBean = UserinfoUtil.getUserData(this);
    }

    @Override
    public void initView() {
        leftTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.leftTv);
        titleTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        webView = findViewById(R.id.webView);
        //设置数据
        leftTv.setText("");
        leftTv.setOnClickListener(this);
        titleTv.setText("数据分析");
        titleTv.setVisibility(View.VISIBLE);
        initWebView();
    }
    /*
    *设置数据分析网页的webview信息
    *
    * */
    private void initWebView(){
        // The uid is appended as the only query parameter, so userBean must already be loaded by
        // getIntentData when this runs.
        String url = "https://wx.app.example/event/analysis?uid="+userBean.getUid();
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); //提高渲染的优先级
        webView.getSettings().setJavaScriptEnabled(true); //设置html 网页支持的js交互
        int mDensity = getResources().getDisplayMetrics().densityDpi; //获取手机的屏幕密度
        // Zoom is chosen by exact density bucket: 240 dpi (high) uses FAR, 160 dpi (medium) uses
        // MEDIUM, and every other value, for example 480 dpi, falls to CLOSE.
        if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        //设置链接在webview中打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER); //取消越界滚动
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(url);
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
        // Only the back control triggers an action here; tracking still runs for any click.
        if (v.getId() == com.renratra.pnlclass_teacher.yunketang.R.id.leftTv) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
