// Stand-in for the AgentWeb library (not served): lets the app veto a permission request from the page.
package com.just.agentweb;

public interface PermissionInterceptor {
    /** True to refuse the request. */
    boolean intercept(String url, String[] permissions, String action);
}
