package com.example.miaokecloudbasicandroid.imInterfac;

/**
 * 单聊消息回调
 */
public interface ImOnMessageReceived {
    /**
     * @param content 消息内容
     * @param sender  发送者id
     */
    void onMessageReceived(String content, String sender);

    /**
     * 账号在其他地方登录
     */
    void onChangeAnotherLogin();
}
