// Stand-in for the Agora RTM SDK (not served; native/remote signalling service).
package io.agora.rtm;

/**
 * A channel created by RtmClient.createChannel. Joining, leaving and sending need the signalling
 * server, which is not reachable, so their callbacks are not called.
 */
public class RtmChannel {
    private final String channelId;
    private RtmChannelListener listener;

    RtmChannel(String channelId, RtmChannelListener listener) {
        this.channelId = channelId;
        this.listener = listener;
    }

    public String getId() {
        return channelId;
    }

    public void join(ResultCallback<Void> resultCallback) {
    }

    public void leave(ResultCallback<Void> resultCallback) {
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> resultCallback) {
    }

    /** Drops the listener; the channel is not used afterwards. */
    public void release() {
        listener = null;
    }
}
