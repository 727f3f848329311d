/*
 * The outcome of one send, as an error text or a result text.
 */
package com.example.miaokecloudbasicandroid.imInterfac;

/**
 * 消息发送结果，每个IM平台各回调一次
 */
public interface ImSendMessageCallBack {
    void onSendError(String errorMsg);

    void onSendSuccess(String msg);
}
