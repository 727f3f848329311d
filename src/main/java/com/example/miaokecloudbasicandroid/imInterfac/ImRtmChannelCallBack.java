package com.example.miaokecloudbasicandroid.imInterfac;

/**
 * 频道（群组）消息回调
 */
public interface ImRtmChannelCallBack {
    /**
     * @param sender  发送者（频道消息为null）
     * @param content 消息内容
     * @param groupId 群组id，或发送成员的id
     */
    void onMessageReceived(String sender, String content, String groupId);
}
