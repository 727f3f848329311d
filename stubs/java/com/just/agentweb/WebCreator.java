// Stand-in for the AgentWeb library (not served): holds the WebView and the layout wrapping it.
package com.just.agentweb;

import android.webkit.WebView;
import android.widget.FrameLayout;

public interface WebCreator {

    WebView getWebView();

    FrameLayout getWebParentLayout();
}
