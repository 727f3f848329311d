/*
 * Logs in to Agora RTM and Tencent IM together and reports success only when both finish within
 * ten seconds. Every message is sent over both services. Each incoming message is parsed into a
 * ClassRoomMsgBean, tagged with the service it came from and checked against a shared, bounded
 * list of recent messages, so the caller gets each message ID once from whichever service delivers
 * it first. The class is used as a single shared instance, so the receive listeners of both
 * services share that list.
 */
package com.example.miaokecloudbasicandroid.im;

import android.util.Log;

import com.example.miaokecloudbasicandroid.bean.ClassRoomMsgBean;
import com.example.miaokecloudbasicandroid.imInterfac.ImLoginCallBack;
import com.example.miaokecloudbasicandroid.imInterfac.ImOnMessageReceived;
import com.example.miaokecloudbasicandroid.imInterfac.ImRtmChannelCallBack;
import com.example.miaokecloudbasicandroid.imInterfac.ImSendMessageCallBack;
import com.example.miaokecloudbasicandroid.utils.JsonTools;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;

/**
 * 管理所有im
 */

public class ImManagement {
    /**
     * Created when the class loads, so getInstance hands out this one object.
     */
    private static ImManagement instance = new ImManagement();
    public static ImManagement getInstance(){
        if (instance == null){
            synchronized (ImManagement.class){
                if (instance == null){
                    instance = new ImManagement();
                }
            }
        }
        return instance;
    }

    /**
     * Recent messages from both services, used to drop duplicates; addMassage caps it at 50
     * entries and guards it with a lock.
     */
    private CopyOnWriteArrayList<ClassRoomMsgBean> classRoomMsgBeanList =new CopyOnWriteArrayList<>();

    /**
     * 同时登录所有im平台SDK，10秒超时（可触发onChangeAnotherLogin）
     * @param rtmClient
     * @param imLoginCallBack
     */
    public void loginAllSDKCheck(final RtmClient rtmClient, final ImLoginCallBack  imLoginCallBack, final String uid, final String tokenSig, final int loginRole){
        //所有IM平台都登录后才算登录成功
        Observable agoraLogin = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // This login starts only when the zipped observable below is subscribed, not when
                // the Observable is created.
                loginAgroa(rtmClient, new ImLoginCallBack() {
                    @Override
                    public void onLoginSuccess(String imPlateformName) {
                        // The source emits and completes on success and errors on failure, so a
                        // failed login errors the chain. The caller also gets onLoginError.
                        subscriber.onNext(imPlateformName);
                        subscriber.onCompleted();
                        // The caller first gets a per-platform success ("agora"), and later an
                        // overall "all" if the zip completes in time.
                        imLoginCallBack.onLoginSuccess(imPlateformName);
                    }

                    @Override
                    public void onLoginError(String imPlateformName) {
                        subscriber.onError(new Exception(imPlateformName));
                        imLoginCallBack.onLoginError(imPlateformName);
                    }

                    // Kick-offs reported on the Agora side are not passed on to the caller here.
                    @Override
                    public void onChangeAnotherLogin() {
                    }

                    @Override
                    public void onTimeOut() {}
                },uid,loginRole);
            }
        });
        Observable liteavLogin = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                loginLiteav(new ImLoginCallBack() {
                    @Override
                    public void onLoginSuccess(String imPlateformName) {
                        subscriber.onNext(imPlateformName);
                        subscriber.onCompleted();
                        imLoginCallBack.onLoginSuccess(imPlateformName);
                    }

                    @Override
                    public void onLoginError(String imPlateformName) {
                        subscriber.onError(new Exception(imPlateformName));
                        imLoginCallBack.onLoginError(imPlateformName);
                    }

                    @Override
                    public void onChangeAnotherLogin() {
                        // A Tencent force-offline is passed straight to the caller and does not
                        // end the login chain.
                        imLoginCallBack.onChangeAnotherLogin();
                    }

                    @Override
                    public void onTimeOut() {
                    }
                },uid,tokenSig,loginRole);
            }
        });
        // zip emits once, only after each source has emitted one value; the combined string is
        // discarded, and an error from either source errors the whole chain.
        Observable bothLogins = Observable.zip(agoraLogin, liteavLogin, new Func2<String, String, String>(){
            @Override
            public String call(String agoraResult, String liteavResult) {
                return "";
            }
        });

        // The ten-second timeout is 10*1000 ms. Both a timeout and a login error from either
        // platform end in onError below, so a failed login gives the caller onLoginError and then
        // onTimeOut.
        bothLogins.subscribeOn(AndroidSchedulers.mainThread()).timeout(10*1000,TimeUnit.MILLISECONDS).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
                // Reached only when both logins succeed within ten seconds; the caller then gets
                // "agora", "liteav" and finally "all".
                Log.d("", "没超时，都登录完成了");
                imLoginCallBack.onLoginSuccess("all");

            }

            @Override
            public void onError(Throwable e) {
                // Also reached when one platform reports a login error before the deadline, not
                // only on timeout.
                Log.d("", "超时,可能部分线路没登录完成");
                imLoginCallBack.onTimeOut();
            }

            @Override
            public void onNext(String s) {
                Log.d("", "没超时");
            }
        });
    }
    /**
     * Maps Tencent results to the platform name "liteav"; an expired user signature counts as a
     * login error and a force-offline as a login elsewhere.
     */
    private void loginLiteav(final ImLoginCallBack imLoginCallBack, String uid, String tokenSig, int loginRole){
        TencentIMModel.getInstance().loginTenctentIM(new TencentIMModel.TencentLoginInterface() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                imLoginCallBack.onLoginError("liteav");
            }

            @Override
            public void onForceOffline() {
                imLoginCallBack.onChangeAnotherLogin();
            }

            @Override
            public void onUserSigExpired() {
                imLoginCallBack.onLoginError("liteav");
            }

            @Override
            public void onSuccess() {
                imLoginCallBack.onLoginSuccess("liteav");
            }
        },uid,tokenSig,loginRole);
    }
    /**
     * Both success overloads map to "agora", and both failure callbacks map to a login error.
     */
    private void loginAgroa(RtmClient agoraRtmClient, final ImLoginCallBack imLoginCallBack, String uid, int loginRole){
        AgroaSignalModel.getInstance().loginAgroa(agoraRtmClient, new AgroaSignalModel.AgroaSingalLoginInterface() {
            @Override
            public void onLoginSuccess() {
                imLoginCallBack.onLoginSuccess("agora");
            }

            @Override
            public void onLoginFailed(int errorCode) {
                imLoginCallBack.onLoginError("agora");
            }

            @Override
            public void onError(String operation, int errorCode, String reason) {
                imLoginCallBack.onLoginError("agora");
            }

            @Override
            public void onLoginSuccess(int flag, int response) {
                imLoginCallBack.onLoginSuccess("agora");
            }
        },uid,loginRole);
    }

    /**
     *发送单聊消息
     * @param chatManager
     * @param receiverName 接收者id，拼接在acceptIdPrifix之后
     */
    public void sendPeerMessage(final ChatManager chatManager, String receiverName,int acceptIdPrifix, final String msg, final ImSendMessageCallBack imSendMessageCallBack) {
        // The same text goes out over Agora and Tencent, so the callback gets two results, one per
        // platform, in no fixed order.
        RtmMessage message = chatManager.getRtmClient().createMessage();
        message.setText(msg);
        // The int prefix is joined to the receiver as text: prefix 2 and receiver "100" give the
        // Agora peer "2100".
        chatManager.getRtmClient().sendMessageToPeer(acceptIdPrifix + receiverName, message, chatManager.getSendMessageOptions(), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.i("", "onMessageSendSuccess");
                imSendMessageCallBack.onSendSuccess( "声网消息发送成功");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                final int errorCode = errorInfo.getErrorCode();
                Log.i("", "onMessageSendError = " + errorCode);
                imSendMessageCallBack.onSendError("声网消息发送失败：" +"send message failed. code: " + errorCode + " errmsg: " + errorInfo.getErrorDescription());
            }
        });
        TIMMessage Msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(msg);
        Msg.addElement(elem);
        Log.i("", "SendMsg elem" + elem.getText());
        // The Tencent peer ID adds "yun" before the same joined ID, e.g. "yun2100".
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C,"yun" + acceptIdPrifix + receiverName);
        conversation.sendMessage(Msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                imSendMessageCallBack.onSendError("腾讯消息发送失败：" +"send message failed. code: " + i + " errmsg: " + s);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Log.i("", "SendMsg ok");
                imSendMessageCallBack.onSendSuccess("腾讯消息发送成功");
            }
        });

    }
    /**
     * Registers one listener per service. Each listener parses the raw JSON, tags the bean with
     * its service, and forwards only the inner message content.
     */
    public void imMassageCallBack(ChatManager chatManager, final ImOnMessageReceived imOnMessageReceived){
        AgroaSignalModel.getInstance().initAgoraRtmClientListener(chatManager, new ImOnMessageReceived() {
            @Override
            public void onMessageReceived(String content, String sender){
                ClassRoomMsgBean msgBean = JsonTools.getBean(content,ClassRoomMsgBean.class);
                // Content that does not parse into a ClassRoomMsgBean is dropped without telling
                // the caller.
                if(msgBean==null)return;
                msgBean.setMessageLine("agora");
                String lin = addMassage(msgBean);
                // addMassage returns "" for a duplicate ID. If Tencent delivers ID "m1" first and
                // Agora delivers it later, the Agora copy gets "" and is not forwarded.
                if(lin.equals("agora")){
                    imOnMessageReceived.onMessageReceived(msgBean.getMessageContent(),sender);
                }
            }
            @Override
            public void onChangeAnotherLogin() {
                imOnMessageReceived.onChangeAnotherLogin();
            }
        });
        TencentIMModel.getInstance().initTIMMessageListener(new ImOnMessageReceived() {
            @Override
            public void onMessageReceived(String content, String sender) {
                // Same handling as the Agora listener, tagged "liteav" so that only a first
                // arrival over Tencent is forwarded here.
                ClassRoomMsgBean msgBean = JsonTools.getBean(content,ClassRoomMsgBean.class);
                if(msgBean==null)return;
                msgBean.setMessageLine("liteav");
                String lin = addMassage(msgBean);
                if(lin.equals("liteav")){
                    imOnMessageReceived.onMessageReceived(msgBean.getMessageContent(),sender);
                }
            }
            @Override
            public void onChangeAnotherLogin() {
                imOnMessageReceived.onChangeAnotherLogin();
            }
        });
    }
    public String addMassage(ClassRoomMsgBean msgBean){//将消息加入本地消息队列去重，返回需处理的消息线路，重复消息返回空串
        String lin = "";
        // Both services' listeners can call this, so the check for an existing ID and the add run
        // under one lock to keep them atomic.
        synchronized(this) {
            if(msgBean!=null){
                // When 50 entries are present, the oldest is removed before the check, even if the
                // new message then turns out to be a duplicate. An ID that has fallen out of this
                // window is accepted again.
                if (classRoomMsgBeanList.size() >= 50) {
                    classRoomMsgBeanList.remove(0);
                }
                // With an empty list there is nothing to compare, so the message is stored and its
                // line returned.
                if(classRoomMsgBeanList.size()==0){
                    classRoomMsgBeanList.add(msgBean);
                    lin = msgBean.getMessageLine();
                }else{
                    Log.d("", "新IM机制**********************" + classRoomMsgBeanList.size() + "条消息在本地");
                    for (ClassRoomMsgBean classRoomMsgBean : classRoomMsgBeanList) {//判断消息是否已经存在
                        // Only a matching non-null ID returns the empty string.
                        if(msgBean.getMessageId()!=null&&msgBean.getMessageId().equals(classRoomMsgBean.getMessageId())){
                            return "";
                        }
                    }
                    // A message whose ID is null is never matched, so it is always stored and
                    // forwarded.
                    classRoomMsgBeanList.add(msgBean);
                    lin = msgBean.getMessageLine();


                }
                Log.d("", "新IM机制**********************处理的是" + lin + "消息");
                return lin;
            }
        }
        // Reached only for a null bean, which returns the empty string.
        return lin;
    }

    /**
     * 初始化创建频道监听回调，将频道聊天回调合一
     * @param chatManager
     * @param receiverList
     * @param groupId 群组id
     * @param imRtmChannelCallBack
     */
    public void initRtmChannel(ChatManager chatManager,List<String> receiverList, String groupId, final ImRtmChannelCallBack imRtmChannelCallBack){
        // Group messages are merged through the Agora channel listener, with the same parsing and
        // duplicate check as peer messages.
        AgroaSignalModel.getInstance().initRtmChannel(chatManager, groupId, receiverList, new ImRtmChannelCallBack() {
            @Override
            public void onMessageReceived(String sender, String content, String groupId) {
                ClassRoomMsgBean msgBean = JsonTools.getBean(content,ClassRoomMsgBean.class);
                if(msgBean==null)return;
                msgBean.setMessageLine("agora");
                String lin = addMassage(msgBean);
                if(lin.equals("agora")){
                    // The sender is passed as null, and only the inner message content is
                    // delivered, together with the group ID.
                    imRtmChannelCallBack.onMessageReceived(null,msgBean.getMessageContent(),groupId);
                }
            }
        });
        // The Tencent group is created with the same group ID and receiver list.
        TencentIMModel.getInstance().tImCreateGroup(groupId,receiverList);
    }

    /**
     *发送频道消息
     * @param msg
     * @param groupName
     */
    public void sendChannelMessage(final String msg, String groupName) {
        // The Agora call gets only the text, while the Tencent side picks its group by groupName.
        AgroaSignalModel.getInstance().sendChannelMessage(msg);
        TIMMessage Msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(msg);
        Msg.addElement(elem);
        Log.i("", "SendMsg elem" + elem.getText());
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupName);
        // The Tencent result is only logged; the caller gets no success or error callback for
        // channel sends.
        conversation.sendMessage(Msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                Log.i("", "code:" + i + "" + "desc:" + s);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {

                Log.i("", "SendMsg ok");
            }
        });
    }

    /**
     * 各消息平台的离开频道
     */
    public void leave() {
        // Leaves the Agora channel and removes the Tencent message listener and the
        // attribute-change listener.
        AgroaSignalModel.getInstance().leave();
        TencentIMModel.getInstance().unRegisterListener();
        AttributeManagement.getInstance().unRegisterAttributeChangesListener();
    }
    public void logoutAllSDK(RtmClient rtmClient) {
        // Listeners are removed first, then both login flags are cleared before each service logs
        // out.
        leave();
        AgroaSignalModel.getInstance().isAgoraLogin = false;
        // The Agora logout is given a null callback, so its result is not checked.
        rtmClient.logout(null);
        TencentIMModel.getInstance().isLiteavLogin = false;
        // A Tencent logout failure is only logged; the login flag was already cleared above.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.d("", "logout failed. code: " + i + " errmsg: " + s);
            }
            @Override
            public void onSuccess() {
            }
        });
    }
}
