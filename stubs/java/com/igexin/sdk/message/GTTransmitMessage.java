// Stand-in for the Getui push SDK (not served; native/remote push service).
package com.igexin.sdk.message;

/** A pass-through (transparent) message: the raw payload bytes sent by the server. */
public class GTTransmitMessage {
    private byte[] payload;

    public GTTransmitMessage() {
    }

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
