/*
 * Callbacks through which IM login reports, per line and overall, a success, a failure, a login
 * from elsewhere or a timeout.
 */
package com.example.miaokecloudbasicandroid.imInterfac;

/**
 * IM登录回调。imPlateformName 为 "agora"、"liteav"，全部线路登录完成时为 "all"。
 */
public interface ImLoginCallBack {
    void onLoginSuccess(String imPlateformName);

    void onLoginError(String imPlateformName);

    /**
     * 账号在其他地方登录
     */
    void onChangeAnotherLogin();

    /**
     * 登录超时，可能部分线路没登录完成
     */
    void onTimeOut();
}
