// Stand-in for the AgentWeb library (not served): a WebView added to the given parent, with optional progress bar and error view.
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.net.http.SslError;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.Map;

public final class AgentWeb {

    private final Activity mActivity;
    private final ViewGroup mViewGroup;
    private final FrameLayout mWebParentLayout;
    private final WebView mWebView;
    private final ProgressBar mIndicator;
    private final View mErrorView;
    private final WebChromeClient mWebChromeClient;
    private final WebViewClient mWebViewClient;
    private IAgentWebSettings mAgentWebSettings;
    private WebListenerManager mWebListenerManager;
    private final PermissionInterceptor mPermissionInterceptor;
    private final Map<String, Object> mJavaObjects;

    private final WebCreator mWebCreator;
    private final JsInterfaceHolder mJsInterfaceHolder;
    private final JsAccessEntrace mJsAccessEntrace;
    private final IUrlLoader mUrlLoader;
    private final WebLifeCycle mWebLifeCycle;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mainFrameError;

    private AgentWeb(CommonBuilder builder) {
        mActivity = builder.activity;
        mViewGroup = builder.viewGroup;
        mWebChromeClient = builder.webChromeClient;
        mWebViewClient = builder.webViewClient;
        mAgentWebSettings = builder.agentWebSettings;
        mPermissionInterceptor = builder.permissionInterceptor;
        mJavaObjects = builder.javaObjects;
        mErrorView = builder.errorView;

        mWebView = builder.webView != null ? builder.webView : new WebView(mActivity);
        mWebParentLayout = new FrameLayout(mActivity);
        mWebParentLayout.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mErrorView != null) {
            if (mErrorView.getParent() instanceof ViewGroup) ((ViewGroup) mErrorView.getParent()).removeView(mErrorView);
            mErrorView.setVisibility(View.GONE);
            mWebParentLayout.addView(mErrorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (builder.useIndicator) {
            // The indicator here is a plain horizontal ProgressBar. AgentWeb itself draws its own
            // indicator view along the top of the page.
            mIndicator = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
            mIndicator.setMax(100);
            if (builder.hasIndicatorColor) {
                mIndicator.setProgressTintList(android.content.res.ColorStateList.valueOf(builder.indicatorColor));
            }
            int height = builder.indicatorHeightDp > 0 ? dp(builder.indicatorHeightDp) : dp(3);
            mIndicator.setVisibility(View.GONE);
            mWebParentLayout.addView(mIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            mIndicator = null;
        }
        if (builder.index >= 0) {
            mViewGroup.addView(mWebParentLayout, builder.index, builder.layoutParams);
        } else {
            mViewGroup.addView(mWebParentLayout, builder.layoutParams);
        }

        mWebCreator = new WebCreator() {
            @Override
            public WebView getWebView() {
                return mWebView;
            }

            @Override
            public FrameLayout getWebParentLayout() {
                return mWebParentLayout;
            }
        };
        mJsInterfaceHolder = new JsInterfaceHolder() {
            @Override
            public JsInterfaceHolder addJavaObjects(Map<String, Object> maps) {
                for (Map.Entry<String, Object> entry : maps.entrySet()) {
                    addJavaObject(entry.getKey(), entry.getValue());
                }
                return this;
            }

            @Override
            public JsInterfaceHolder addJavaObject(String k, Object v) {
                mWebView.addJavascriptInterface(v, k);
                return this;
            }
        };
        mJsAccessEntrace = new JsAccessEntraceImpl();
        mUrlLoader = new IUrlLoader() {
            @Override
            public void loadUrl(final String url) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(url);
                    }
                });
            }

            @Override
            public void loadUrl(final String url, final Map<String, String> headers) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(url, headers);
                    }
                });
            }

            @Override
            public void reload() {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.reload();
                    }
                });
            }

            @Override
            public void stopLoading() {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.stopLoading();
                    }
                });
            }

            @Override
            public void loadData(final String data, final String mimeType, final String encoding) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadData(data, mimeType, encoding);
                    }
                });
            }

            @Override
            public void postUrl(final String url, final byte[] params) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.postUrl(url, params);
                    }
                });
            }
        };
        mWebLifeCycle = new WebLifeCycle() {
            @Override
            public void onResume() {
                mWebView.onResume();
                mWebView.resumeTimers();
            }

            @Override
            public void onPause() {
                mWebView.onPause();
                mWebView.pauseTimers();
            }

            @Override
            public void onDestroy() {
                mWebView.resumeTimers();
                mWebView.stopLoading();
                mWebView.loadUrl("about:blank");
                mWebView.clearHistory();
                mWebView.removeAllViews();
                if (mWebView.getParent() instanceof ViewGroup) ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                mWebView.destroy();
            }
        };
    }

    /** Applies the settings, adds the Java objects and installs the clients and the downloader. */
    private AgentWeb ready() {
        if (mAgentWebSettings == null) mAgentWebSettings = AbsAgentWebSettings.getInstance();
        if (mAgentWebSettings instanceof AbsAgentWebSettings) ((AbsAgentWebSettings) mAgentWebSettings).bindAgentWeb(this);
        if (mAgentWebSettings instanceof WebListenerManager) mWebListenerManager = (WebListenerManager) mAgentWebSettings;
        mAgentWebSettings.toSetting(mWebView);
        if (mJavaObjects != null && !mJavaObjects.isEmpty()) mJsInterfaceHolder.addJavaObjects(mJavaObjects);
        WebChromeClient chromeClient = new ChromeClientWrapper(mWebChromeClient);
        WebViewClient viewClient = new ViewClientWrapper(mWebViewClient);
        if (mWebListenerManager != null) {
            mWebListenerManager.setDownloader(mWebView, null);
            mWebListenerManager.setWebChromeClient(mWebView, chromeClient);
            mWebListenerManager.setWebViewClient(mWebView, viewClient);
        } else {
            mWebView.setWebChromeClient(chromeClient);
            mWebView.setWebViewClient(viewClient);
        }
        return this;
    }

    private AgentWeb go(String url) {
        if (url != null && url.length() > 0) mUrlLoader.loadUrl(url);
        return this;
    }

    public static AgentBuilder with(Activity activity) {
        if (activity == null) throw new NullPointerException("activity can not be null .");
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return mJsAccessEntrace;
    }

    public IUrlLoader getUrlLoader() {
        return mUrlLoader;
    }

    public IAgentWebSettings getAgentWebSettings() {
        return mAgentWebSettings;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    public PermissionInterceptor getPermissionInterceptor() {
        return mPermissionInterceptor;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /** Goes back in the page history; false when there is nowhere to go back to. */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /** The back key goes back in the page history when it can. */
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return back();
        }
        return false;
    }

    public void destroy() {
        mWebLifeCycle.onDestroy();
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    private int dp(int value) {
        return (int) (value * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }

    private final class JsAccessEntraceImpl implements JsAccessEntrace {
        @Override
        public void callJs(final String js, final ValueCallback<String> callback) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    mWebView.evaluateJavascript(js, callback);
                }
            });
        }

        @Override
        public void callJs(String js) {
            callJs(js, null);
        }

        @Override
        public void quickCallJs(String method) {
            quickCallJs(method, (String[]) null);
        }

        @Override
        public void quickCallJs(String method, String... params) {
            quickCallJs(method, null, params);
        }

        /** Calls method('p1','p2',...) in the page; the callback gets the result as JSON. */
        @Override
        public void quickCallJs(String method, ValueCallback<String> callback, String... params) {
            StringBuilder sb = new StringBuilder();
            sb.append("javascript:").append(method);
            if (params == null || params.length == 0) {
                sb.append("()");
            } else {
                sb.append("(");
                for (int i = 0; i < params.length; i++) {
                    if (i > 0) sb.append(",");
                    String param = params[i] == null ? "" : params[i];
                    sb.append("'").append(param.replace("\\", "\\\\").replace("'", "\\'")
                            .replace("\n", "\\n").replace("\r", "\\r")).append("'");
                }
                sb.append(")");
            }
            callJs(sb.toString(), callback);
        }
    }

    /** Forwards to the app's chrome client and drives the progress bar. */
    private final class ChromeClientWrapper extends WebChromeClient {
        private final WebChromeClient delegate;

        ChromeClientWrapper(WebChromeClient delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mIndicator != null) {
                mIndicator.setProgress(newProgress);
                mIndicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
            if (delegate != null) delegate.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (delegate != null) delegate.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (delegate != null) delegate.onReceivedIcon(view, icon);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // With no chrome client given, the base class shows nothing here, so full-screen video
            // does not open in this stub. AgentWeb supplies its own full-screen video handling by
            // default.
            if (delegate != null) delegate.onShowCustomView(view, callback);
            else super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            if (delegate != null) delegate.onHideCustomView();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return delegate != null ? delegate.onJsAlert(view, url, message, result) : super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return delegate != null ? delegate.onJsConfirm(view, url, message, result) : super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return delegate != null ? delegate.onJsPrompt(view, url, message, defaultValue, result) : super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // With no chrome client given, this stub grants geolocation to every origin and never
            // asks the stored permission interceptor. AgentWeb consults that interceptor and the
            // runtime location permission before answering.
            if (delegate != null) delegate.onGeolocationPermissionsShowPrompt(origin, callback);
            else callback.invoke(origin, true, false);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (delegate != null) delegate.onPermissionRequest(request);
            else super.onPermissionRequest(request);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return delegate != null ? delegate.onConsoleMessage(consoleMessage) : super.onConsoleMessage(consoleMessage);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return delegate != null ? delegate.getDefaultVideoPoster() : super.getDefaultVideoPoster();
        }

        @Override
        public View getVideoLoadingProgressView() {
            return delegate != null ? delegate.getVideoLoadingProgressView() : super.getVideoLoadingProgressView();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // With no chrome client given, the base class returns false, so this stub opens no
            // file picker. AgentWeb opens a file chooser for the page itself.
            return delegate != null ? delegate.onShowFileChooser(webView, filePathCallback, fileChooserParams)
                    : super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }

    /** Forwards to the app's WebViewClient and shows the error view when the main frame fails. */
    private final class ViewClientWrapper extends WebViewClient {
        private final WebViewClient delegate;

        ViewClientWrapper(WebViewClient delegate) {
            this.delegate = delegate;
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return delegate != null && delegate.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return delegate != null ? delegate.shouldOverrideUrlLoading(view, request) : super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mainFrameError = false;
            if (delegate != null) delegate.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only an error view passed to the builder is ever shown here. AgentWeb falls back to
            // its own built-in error page when none is set.
            if (mErrorView != null) mErrorView.setVisibility(mainFrameError ? View.VISIBLE : View.GONE);
            if (delegate != null) delegate.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (delegate != null) delegate.onLoadResource(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return delegate != null ? delegate.shouldInterceptRequest(view, request) : super.shouldInterceptRequest(view, request);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            mainFrameError = true;
            if (mErrorView != null) mErrorView.setVisibility(View.VISIBLE);
            if (delegate != null) delegate.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                mainFrameError = true;
                if (mErrorView != null) mErrorView.setVisibility(View.VISIBLE);
            }
            if (delegate != null) delegate.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (delegate != null) delegate.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (delegate != null) delegate.onReceivedSslError(view, handler, error);
            else super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (delegate != null) delegate.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    public static final class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup v, ViewGroup.LayoutParams lp) {
            return new IndicatorBuilder(new CommonBuilder(activity, v, -1, lp));
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup v, int index, ViewGroup.LayoutParams lp) {
            return new IndicatorBuilder(new CommonBuilder(activity, v, index, lp));
        }
    }

    public static final class IndicatorBuilder {
        private final CommonBuilder builder;

        IndicatorBuilder(CommonBuilder builder) {
            this.builder = builder;
        }

        /** A thin progress bar along the top while a page loads. */
        public CommonBuilder useDefaultIndicator() {
            builder.useIndicator = true;
            return builder;
        }

        public CommonBuilder useDefaultIndicator(int color) {
            builder.useIndicator = true;
            builder.hasIndicatorColor = true;
            builder.indicatorColor = color;
            return builder;
        }

        public CommonBuilder useDefaultIndicator(int color, int heightDp) {
            builder.useIndicator = true;
            builder.hasIndicatorColor = true;
            builder.indicatorColor = color;
            builder.indicatorHeightDp = heightDp;
            return builder;
        }

        public CommonBuilder closeIndicator() {
            builder.useIndicator = false;
            return builder;
        }
    }

    public static final class CommonBuilder {
        final Activity activity;
        final ViewGroup viewGroup;
        final int index;
        final ViewGroup.LayoutParams layoutParams;
        boolean useIndicator;
        boolean hasIndicatorColor;
        int indicatorColor;
        int indicatorHeightDp = -1;
        WebChromeClient webChromeClient;
        WebViewClient webViewClient;
        IAgentWebSettings agentWebSettings;
        WebView webView;
        View errorView;
        PermissionInterceptor permissionInterceptor;
        Map<String, Object> javaObjects;

        CommonBuilder(Activity activity, ViewGroup viewGroup, int index, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.viewGroup = viewGroup;
            this.index = index;
            this.layoutParams = layoutParams;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings agentWebSettings) {
            this.agentWebSettings = agentWebSettings;
            return this;
        }

        public CommonBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        /** Shown over the page when the main frame fails to load. */
        public CommonBuilder setMainFrameErrorView(View view) {
            this.errorView = view;
            return this;
        }

        public CommonBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            this.permissionInterceptor = permissionInterceptor;
            return this;
        }

        public CommonBuilder addJavascriptInterface(String name, Object o) {
            if (javaObjects == null) javaObjects = new java.util.LinkedHashMap<>();
            javaObjects.put(name, o);
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            if (viewGroup == null) throw new NullPointerException("ViewGroup is null,Please check your parameters .");
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb mAgentWeb;
        private boolean isReady = false;

        PreAgentWeb(AgentWeb agentWeb) {
            this.mAgentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            if (!isReady) {
                mAgentWeb.ready();
                isReady = true;
            }
            return this;
        }

        /** Readies the web view if needed, without loading anything. */
        public AgentWeb get() {
            if (!isReady) ready();
            return mAgentWeb;
        }

        /** Readies the web view if needed and starts loading the url. */
        public AgentWeb go(String url) {
            if (!isReady) ready();
            return mAgentWeb.go(url);
        }
    }
}
