// Stand-in for the NetEase Yunxin IM SDK (not served; native/remote IM service).
package com.netease.nimlib.sdk.auth;

/** Account and token for an automatic login. */
public class LoginInfo {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
