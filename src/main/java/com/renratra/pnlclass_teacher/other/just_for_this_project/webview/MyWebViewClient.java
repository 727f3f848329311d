/*
 * Handles page events for an AgentWeb-hosted WebView, reporting to an optional host object passed
 * to the constructor. Page starts and finishes are logged, and finished URLs go to a
 * CommonH5Activity host as its title. Links with the hybrid scheme are turned into reflective
 * calls on the host instead of being loaded. Load errors are sent to Html5LogPresenter as JSON. A
 * caller clears back history by calling setNeedClearHistory(true); this needs setAgentWeb to have
 * been called before the next history update arrives.
 */
package com.renratra.pnlclass_teacher.other.just_for_this_project.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.just.agentweb.AgentWeb;
import com.renratra.pnlclass_teacher.bean.webbean.PostHtmlWebBean;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.presenter.Html5LogPresenter;
import com.renratra.pnlclass_teacher.view.CommonH5Activity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MyWebViewClient extends WebViewClient {
    private AgentWeb agentWeb;
    /**
     * One-shot request flag, consumed by the next doUpdateVisitedHistory call.
     */
    private boolean needClearHistory=false;
    /**
     * Host object; when null, hybrid links load normally and titles are not updated.
     */
    private Object object;

    public boolean isNeedClearHistory() {
        return needClearHistory;
    }

    public void setNeedClearHistory(boolean needClearHistory) {
        this.needClearHistory = needClearHistory;
    }

    public MyWebViewClient() {
    }

    public MyWebViewClient(Object object) {
        this.object = object;
    }

    public void setAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public AgentWeb getAgentWeb() {
        return agentWeb;
    }

    /**
     * Used only to report load errors from onReceivedError.
     */
    Html5LogPresenter presenter=new Html5LogPresenter();

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtil.i("页面加载开始"+url);

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtil.i("页面加载完成了"+url);
        if (object!=null&&!TextUtils.isEmpty(url)){
            // Only a CommonH5Activity host gets the title; other host types are ignored.
            if (object instanceof CommonH5Activity){
                ((CommonH5Activity)object).showNavTitle(url);
            }
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        if (needClearHistory){
            // The flag is reset before clearing, so only the first history update after the
            // request clears history. Clearing here, after the new entry is recorded, drops the
            // earlier pages from the back stack.
            needClearHistory=false;
            agentWeb.getWebCreator().getWebView().clearHistory();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        LogUtil.i("shouldOverrideUrlLoading url : "+url);

        if (object!=null){
            Uri uri=Uri.parse(url);
            // hybrid://methodName calls the public method of that name taking a Uri on the host object
            if ("hybrid".equals(uri.getScheme())){
                try {
                    Class cls=object.getClass();
                    Method method= cls.getMethod(uri.getAuthority(),Uri.class);
                    method.invoke(object,uri);
                } catch (NoSuchMethodException e) {
                    LogUtil.i("shouldOverrideUrlLoading NoSuchMethodException "+e.getMessage());
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    LogUtil.i("shouldOverrideUrlLoading IllegalAccessException "+e.getMessage());
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    LogUtil.i("shouldOverrideUrlLoading InvocationTargetException "+e.getMessage());
                    e.printStackTrace();
                }
                // True is returned even when the lookup or the call failed, so a hybrid URL is
                // never loaded as a page.
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        PostHtmlWebBean bean=new PostHtmlWebBean();
        // Code and description are joined with no separator, so -2 and "timeout" become
        // "-2timeout".
        bean.setError(errorCode+description);
        String error= JsonUtil.getJsonString(bean);
        presenter.saveLoadHtml5Error(failingUrl, "", error);
    }


}
