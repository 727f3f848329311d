// Stand-in for the Tencent IM SDK (not served; native/remote IM service).
package com.tencent.imsdk;

/** A C2C or group conversation. Sending needs the IM service, so the callback is not called. */
public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
    }
}
