// Stand-in for the Heytap (OPPO) push SDK (not served; remote push service).
package com.heytap.msp.push.mode;

/** A pass-through message; the app reads its content. */
public class DataMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
