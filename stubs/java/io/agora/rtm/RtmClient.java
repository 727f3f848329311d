// Stand-in for the Agora RTM SDK (not served; native/remote signalling service).
package io.agora.rtm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The signalling client, against the in-process service (RtmService): login holds the user id (a
 * later login of the same id elsewhere aborts this one, state 5 reason 8), a peer message reaches
 * the peer's listener when that peer is logged in (else error 3, unreachable), channel attributes
 * are kept per channel and their changes are told to the other members when asked. Calls made
 * while logged out fail with 102 (not logged in).
 */
public class RtmClient {
    static final int NOT_LOGGED_IN = 102;

    private final String appId;
    private final RtmClientListener listener;
    private String userId;

    private RtmClient(String appId, RtmClientListener listener) {
        this.appId = appId;
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are needed");
        }
        return new RtmClient(appId, listener);
    }

    String userId() {
        return userId;
    }

    void dispatch(Runnable event) {
        if (listener != null) {
            RtmService.post(event);
        }
    }

    /**
     * token is never read here, so any token logs in; with the SDK, login fails with a token error
     * when the project requires a token and the one given does not hold.
     */
    public void login(String token, String userId, ResultCallback<Void> resultCallback) {
        synchronized (RtmService.class) {
            if (userId == null || userId.isEmpty() || userId.length() > 64) {
                RtmService.fail(resultCallback, 3, "invalid user id");
                return;
            }
            if (this.userId != null) {
                RtmService.fail(resultCallback, 8, "already logged in");
                return;
            }
            RtmClient previous = RtmService.ONLINE.get(userId);
            if (previous != null) {
                previous.dropLogin();
                previous.dispatch(() -> previous.listener.onConnectionStateChanged(5, 8));
            }
            this.userId = userId;
            RtmService.ONLINE.put(userId, this);
        }
        dispatch(() -> listener.onConnectionStateChanged(3, 2));
        RtmService.succeed(resultCallback, null);
    }

    public void logout(ResultCallback<Void> resultCallback) {
        synchronized (RtmService.class) {
            if (userId == null) {
                RtmService.fail(resultCallback, NOT_LOGGED_IN, "not logged in");
                return;
            }
            dropLogin();
        }
        dispatch(() -> listener.onConnectionStateChanged(1, 5));
        RtmService.succeed(resultCallback, null);
    }

    /** Leaves every channel this client joined and gives up its user id. */
    private void dropLogin() {
        for (List<RtmChannel> members : RtmService.MEMBERS.values()) {
            for (RtmChannel channel : new ArrayList<>(members)) {
                if (channel.client() == this) {
                    channel.leave(null);
                }
            }
        }
        RtmService.ONLINE.remove(userId);
        userId = null;
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    /**
     * options is never read, so enableOfflineMessaging has no effect and a peer who is not logged
     * in always gives error 3; the SDK uses that option to have its server keep such messages for
     * the peer.
     */
    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options, ResultCallback<Void> resultCallback) {
        RtmClient peer;
        String from;
        synchronized (RtmService.class) {
            from = userId;
            if (from == null) {
                RtmService.fail(resultCallback, NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (peerId == null || peerId.isEmpty() || message == null) {
                RtmService.fail(resultCallback, 6, "invalid peer or message");
                return;
            }
            peer = RtmService.ONLINE.get(peerId);
        }
        if (peer == null) {
            RtmService.fail(resultCallback, 3, "peer unreachable");
            return;
        }
        RtmMessage received = RtmService.copy(message);
        peer.dispatch(() -> peer.listener.onMessageReceived(received, from));
        RtmService.succeed(resultCallback, null);
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener channelListener) {
        if (channelId == null || channelId.isEmpty()) {
            return null;
        }
        return new RtmChannel(this, channelId, channelListener);
    }

    public void addOrUpdateChannelAttributes(String channelId, List<RtmChannelAttribute> attributes, ChannelAttributeOptions option, ResultCallback<Void> resultCallback) {
        List<RtmChannelAttribute> now;
        List<RtmChannel> told = new ArrayList<>();
        synchronized (RtmService.class) {
            if (userId == null) {
                RtmService.fail(resultCallback, NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (channelId == null || attributes == null) {
                RtmService.fail(resultCallback, 3, "invalid argument");
                return;
            }
            Map<String, String> kept = RtmService.keptAttributes(channelId);
            for (RtmChannelAttribute attribute : attributes) {
                kept.put(attribute.getKey(), attribute.getValue());
            }
            now = RtmService.attributes(channelId);
            if (option != null && option.getEnableNotificationToChannelMembers()) {
                for (RtmChannel member : RtmService.members(channelId)) {
                    if (member.client() != this) {
                        told.add(member);
                    }
                }
            }
        }
        for (RtmChannel member : told) {
            member.attributesUpdated(now);
        }
        RtmService.succeed(resultCallback, null);
    }

    public void getChannelAttributes(String channelId, ResultCallback<List<RtmChannelAttribute>> resultCallback) {
        synchronized (RtmService.class) {
            if (userId == null) {
                RtmService.fail(resultCallback, NOT_LOGGED_IN, "not logged in");
                return;
            }
            RtmService.succeed(resultCallback, RtmService.attributes(channelId));
        }
    }
}
