// Stand-in for the Agora RTM SDK (not served; native/remote signalling service).
package io.agora.rtm;

import android.content.Context;

import java.util.List;

/**
 * The signalling client. Creating messages and channels works locally; login, logout, sending and
 * the attribute calls need the signalling server, which is not reachable, so their callbacks are
 * not called.
 */
public class RtmClient {
    private final String appId;
    private final RtmClientListener listener;

    private RtmClient(String appId, RtmClientListener listener) {
        this.appId = appId;
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        return new RtmClient(appId, listener);
    }

    public void login(String token, String userId, ResultCallback<Void> resultCallback) {
    }

    public void logout(ResultCallback<Void> resultCallback) {
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options, ResultCallback<Void> resultCallback) {
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener channelListener) {
        return new RtmChannel(channelId, channelListener);
    }

    public void addOrUpdateChannelAttributes(String channelId, List<RtmChannelAttribute> attributes, ChannelAttributeOptions option, ResultCallback<Void> resultCallback) {
    }

    public void getChannelAttributes(String channelId, ResultCallback<List<RtmChannelAttribute>> resultCallback) {
    }
}
