// Stand-in for the Agora RTM SDK (not served; native/remote signalling service).
package io.agora.rtm;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel created by RtmClient.createChannel, against the in-process service: joining needs the
 * client logged in, the other members hear of joins, leaves and channel messages, and the channel
 * attributes are kept per channel id.
 */
public class RtmChannel {
    private final RtmClient client;
    private final String channelId;
    private RtmChannelListener listener;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    /**
     * The SDK's channel also offers getMembers, which this one lacks.
     */
    public String getId() {
        return channelId;
    }

    RtmClient client() {
        return client;
    }

    private RtmChannelMember me() {
        return new RtmChannelMember(client.userId(), channelId);
    }

    private List<RtmChannel> others() {
        List<RtmChannel> others = new ArrayList<>(RtmService.members(channelId));
        others.remove(this);
        return others;
    }

    private void event(Runnable event) {
        if (listener != null) {
            RtmService.post(() -> {
                if (listener != null) {
                    event.run();
                }
            });
        }
    }

    void attributesUpdated(List<RtmChannelAttribute> attributes) {
        event(() -> listener.onAttributesUpdated(attributes));
    }

    public void join(ResultCallback<Void> resultCallback) {
        RtmChannelMember joined;
        List<RtmChannel> others;
        int count;
        synchronized (RtmService.class) {
            if (client.userId() == null) {
                RtmService.fail(resultCallback, RtmClient.NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<RtmChannel> members = RtmService.members(channelId);
            if (members.contains(this)) {
                RtmService.fail(resultCallback, 6, "already joined");
                return;
            }
            members.add(this);
            joined = me();
            others = others();
            count = members.size();
        }
        for (RtmChannel other : others) {
            other.event(() -> other.listener.onMemberJoined(joined));
            other.event(() -> other.listener.onMemberCountUpdated(count));
        }
        event(() -> listener.onMemberCountUpdated(count));
        RtmService.succeed(resultCallback, null);
    }

    public void leave(ResultCallback<Void> resultCallback) {
        RtmChannelMember left;
        List<RtmChannel> others;
        synchronized (RtmService.class) {
            List<RtmChannel> members = RtmService.members(channelId);
            if (!members.remove(this)) {
                RtmService.fail(resultCallback, 1, "not in the channel");
                return;
            }
            left = me();
            others = new ArrayList<>(members);
        }
        for (RtmChannel other : others) {
            other.event(() -> other.listener.onMemberLeft(left));
            other.event(() -> other.listener.onMemberCountUpdated(others.size()));
        }
        RtmService.succeed(resultCallback, null);
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> resultCallback) {
        RtmChannelMember from;
        List<RtmChannel> others;
        synchronized (RtmService.class) {
            if (!RtmService.members(channelId).contains(this)) {
                RtmService.fail(resultCallback, 5, "not in the channel");
                return;
            }
            from = me();
            others = others();
        }
        for (RtmChannel other : others) {
            RtmMessage received = RtmService.copy(message);
            other.event(() -> other.listener.onMessageReceived(received, from));
        }
        RtmService.succeed(resultCallback, null);
    }

    /** Drops the listener and the membership; the channel is not used afterwards. */
    public void release() {
        synchronized (RtmService.class) {
            RtmService.members(channelId).remove(this);
        }
        listener = null;
    }
}
