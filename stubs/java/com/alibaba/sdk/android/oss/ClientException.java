// Stand-in for the Aliyun OSS Android SDK (not served): failure on the client side (network, file, credentials).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    private boolean canceledException;

    public ClientException() {
        super();
    }

    public ClientException(String message) {
        super("[ErrorMessage]: " + message);
    }

    public ClientException(Throwable cause) {
        super(cause);
    }

    public ClientException(String message, Throwable cause) {
        this(message, cause, false);
    }

    public ClientException(String message, Throwable cause, boolean isCancelledException) {
        super("[ErrorMessage]: " + message, cause);
        this.canceledException = isCancelledException;
    }

    public boolean isCanceledException() {
        return canceledException;
    }
}
