// Stand-in for the Agora RTM SDK (not served; native/remote signalling service).
package io.agora.rtm;

/** A text message; created by RtmClient.createMessage. */
public class RtmMessage {
    private String text = "";

    RtmMessage() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
