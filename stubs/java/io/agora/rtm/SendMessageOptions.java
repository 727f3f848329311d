// Stand-in for the Agora RTM SDK (not served; native/remote signalling service).
package io.agora.rtm;

/** Options for peer messages; by default no offline storage. */
public class SendMessageOptions {
    public boolean enableOfflineMessaging = false;

    public SendMessageOptions() {
    }
}
