// Stand-in for the Tencent IM SDK (not served; native/remote IM service).
package com.tencent.imsdk;

import java.util.Collections;
import java.util.List;

/**
 * A C2C or group conversation. Sending needs the sender logged in (else 6014); the message then gets
 * the sender. A C2C message reaches the message listeners of the peer's login (in turn, until one
 * returns true) when the peer is logged in in this process, else it fails with 20003; a group
 * message needs a group that was created (else 10010) and is accepted.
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
        List<TIMMessageListener> peerListeners = TIMManager.getInstance().listenersOf(peer);
        if (type == TIMConversationType.C2C && peerListeners == null) {
            TIMManager.post(() -> callback.onError(20003, "peer not logged in"));
            return;
        }
        msg.setSender(sender);
        if (type == TIMConversationType.C2C) {
            TIMManager.post(() -> {
                for (TIMMessageListener listener : peerListeners) {
                    if (listener.onNewMessages(Collections.singletonList(msg))) {
                        break;
                    }
                }
            });
        }
        TIMManager.post(() -> callback.onSuccess(msg));
    }
}
