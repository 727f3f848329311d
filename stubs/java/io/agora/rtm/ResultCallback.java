// Stand-in for the Agora RTM SDK (not served; native/remote signalling service).
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
