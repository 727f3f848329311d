// Stand-in for the Tencent IM SDK (not served; native/remote IM service).
package com.tencent.imsdk;

/**
 * A C2C or group conversation. Sending needs the sender logged in (else 6014) and, for a group, a
 * group that was created (else 10010); the message then gets the sender and is accepted.
 */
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
        String sender = TIMManager.getInstance().loginUser();
        if (sender == null) {
            TIMManager.post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        if (type == TIMConversationType.Group && !TIMGroupManager.getInstance().exists(peer)) {
            TIMManager.post(() -> callback.onError(10010, "group not found"));
            return;
        }
        msg.setSender(sender);
        TIMManager.post(() -> callback.onSuccess(msg));
    }
}
