package com.example.miaokecloudbasicandroid.im;

import android.content.Context;
import android.util.Log;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.SendMessageOptions;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the app's single Agora RTM client. The client's events are passed on to every listener
 * registered through registerListener, so several models can listen to one client.
 */
public class ChatManager {
    private static final String TAG = ChatManager.class.getSimpleName();

    /**
     * 声网 App ID 占位
     */
    private static final String AGORA_APP_ID = "YOUR_AGORA_APP_ID";

    private Context mContext;
    private RtmClient mRtmClient;
    private SendMessageOptions mSendMsgOptions;
    /**
     * A copy-on-write list, so a listener may unregister itself from inside a callback.
     */
    private List<RtmClientListener> mListenerList = new CopyOnWriteArrayList<>();

    public ChatManager(Context context) {
        mContext = context;
    }

    /**
     * Creates the RTM client. If creation fails the error is only logged and getRtmClient returns
     * null.
     */
    public void init() {
        try {
            mRtmClient = RtmClient.createInstance(mContext, AGORA_APP_ID, new RtmClientListener() {
                @Override
                public void onConnectionStateChanged(int state, int reason) {
                    Log.d(TAG, "onConnectionStateChanged state:" + state + " reason:" + reason);
                    for (RtmClientListener listener : mListenerList) {
                        listener.onConnectionStateChanged(state, reason);
                    }
                }

                @Override
                public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
                    for (RtmClientListener listener : mListenerList) {
                        listener.onMessageReceived(rtmMessage, peerId);
                    }
                }

                @Override
                public void onTokenExpired() {
                    for (RtmClientListener listener : mListenerList) {
                        listener.onTokenExpired();
                    }
                }

                @Override
                public void onPeersOnlineStatusChanged(Map<String, Integer> map) {
                    for (RtmClientListener listener : mListenerList) {
                        listener.onPeersOnlineStatusChanged(map);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "rtm sdk init fatal error\n" + Log.getStackTraceString(e));
        }
        // 单聊消息默认不保存离线消息
        mSendMsgOptions = new SendMessageOptions();
    }

    public RtmClient getRtmClient() {
        return mRtmClient;
    }

    public SendMessageOptions getSendMessageOptions() {
        return mSendMsgOptions;
    }

    public void registerListener(RtmClientListener listener) {
        mListenerList.add(listener);
    }

    /**
     * Removing a listener that was never registered, or null, does nothing.
     */
    public void unregisterListener(RtmClientListener listener) {
        mListenerList.remove(listener);
    }
}
