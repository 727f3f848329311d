// Stand-in for the Meizu (Flyme) push SDK (not served; remote push service).
package com.meizu.cloud.pushsdk.handler;

/** A notification message: its text content and the sender's self-defined content string. */
public class MzPushMessage {
    private String content;
    private String selfDefineContentString;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSelfDefineContentString() {
        return selfDefineContentString;
    }

    public void setSelfDefineContentString(String selfDefineContentString) {
        this.selfDefineContentString = selfDefineContentString;
    }
}
