/*
 * Wraps an Agora RTM client for one class session: login, a peer message listener, joining the
 * class channel, and keeping channel attributes in sync. initRtmChannel creates and joins the
 * channel named by the class id, then reads its attributes; an empty set counts as first entry and
 * writes defaults, otherwise rtmChanneSet parses them. Keys shaped uid_field become per-member
 * AttributesChudin values, plain keys become ChannelPropertiesBean fields, and both go to
 * AttributeManagement. The single lazily created instance shares mChatManager, mRtmChannel and
 * classId, so the attribute and message senders need initRtmChannel to have run first.
 */
package com.example.miaokecloudbasicandroid.im;

import android.util.Log;

import com.example.miaokecloudbasicandroid.bean.AttributesBean;
import com.example.miaokecloudbasicandroid.bean.AttributesChudin;
import com.example.miaokecloudbasicandroid.bean.ChannelPropertiesBean;
import com.example.miaokecloudbasicandroid.imInterfac.ImOnMessageReceived;
import com.example.miaokecloudbasicandroid.imInterfac.ImRtmChannelCallBack;

import io.agora.rtm.ChannelAttributeOptions;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AgroaSignalModel {

    /**
     * volatile is what makes the double-checked locking in getInstance safe: other threads never
     * see a reference to a half-constructed instance.
     */
    private static volatile AgroaSignalModel instance; // 声明成 volatile

    /**
     * Set to true only in the login success callback and to false on failure; loginAgroa checks it
     * to skip a repeat login, and leave does not touch it.
     */
    public boolean isAgoraLogin=false;

    /**
     * The outer null test avoids taking the lock once the instance exists; the inner test stops
     * two threads that both saw null from each creating an instance.
     */
    public static AgroaSignalModel getInstance()
    {
        if (instance == null) {
            synchronized (AgroaSignalModel.class)
            {
                if (instance == null) {
                    instance = new AgroaSignalModel();
                }
            }
        }
        return instance;
    }
    /**
     * Kept in a field so that leave unregisters the same listener object that
     * initAgoraRtmClientListener registered.
     */
    private RtmClientListener mClientListener;
    /**
     * Assigned only by initRtmChannel; sendChannelMessage dereferences it without a check, while
     * leave tests it for null.
     */
    private RtmChannel mRtmChannel;
    /**
     * The channel name, passed to every attribute read and write; initRtmChannel assigns it before
     * its null check, so a null contactName also clears it.
     */
    private String classId;
    private ChatManager mChatManager;

    //登录声网

    public interface AgroaSingalLoginInterface{
        void onLoginSuccess();
        void onLoginFailed(int errorCode);
        void onError(String type, int errorCode, String iConstant);
        void onLoginSuccess(int reason, int state);
    }

    /**
     * The user id is prefix and id joined as text, so prefix 1 and id "23" log in as "123"; the
     * null first argument means no token is sent. If an earlier login succeeded, this reports
     * success at once and sends nothing; otherwise the result arrives later through the SDK
     * callback.
     */
    public void loginAgroa(RtmClient mrtmClient, AgroaSingalLoginInterface agroaSingalLoginInterface,String id,int prefix){
        if(isAgoraLogin) {
            agroaSingalLoginInterface.onLoginSuccess();
            return;
        }
        Log.d("","开始登录声网，用户："+id);
        mrtmClient.login(null,prefix+id, new  ResultCallback<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                Log.d("","login success");
                // The callback runs before the flag is set, so a loginAgroa call made from inside
                // onLoginSuccess still sees false and logs in again.
                agroaSingalLoginInterface.onLoginSuccess();
                isAgoraLogin=true;
            }



            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.d("","login failed: " + errorInfo.getErrorCode());
                agroaSingalLoginInterface.onLoginFailed(errorInfo.getErrorCode());
                isAgoraLogin=false;
            }
        });
    }

    //实现RTM  c2c功能
    public void initAgoraRtmClientListener(ChatManager rtmClient, ImOnMessageReceived imOnMessageReceived) {
        // Shares the manager with the channel methods; a later initRtmChannel overwrites it with
        // its own argument.
        mChatManager = rtmClient;
        //初始化变量
        mClientListener = new RtmClientListener() {

            @Override
            public void onConnectionStateChanged(int state, int reason) {
                // Only the pair state 5 with reason 8 is forwarded, as onChangeAnotherLogin; every
                // other connection change is dropped.
                if (state == 5 && reason == 8) {
                    imOnMessageReceived.onChangeAnotherLogin();
                }
            }

            @Override
            public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
                // Only the text body and the sender id reach the UI callback.
                String text = rtmMessage.getText();
                //通知UI层收到消息
                imOnMessageReceived.onMessageReceived(text,peerId);
            }
            @Override
            public void onTokenExpired() {
            }
            @Override
            public void onPeersOnlineStatusChanged(Map<String, Integer> map) {
            }
        };
        // Registered through the manager rather than directly on the RtmClient; leave unregisters
        // the same object.
        mChatManager.registerListener(mClientListener);
    }

    //创建小班频道
    public void  initRtmChannel(ChatManager rtmClient,String  contactName,List<String> ids, ImRtmChannelCallBack imRtmChannelCallBack){
        mChatManager = rtmClient;
        classId=contactName;
        // A null name returns before any channel is created, so mRtmChannel keeps whatever it held
        // before.
        if(contactName==null) return;
        // Only covers exceptions thrown while creating the channel or starting the join; the
        // callbacks run later, outside this try.
        try {
            // The listener captures ids and the callback, so later updates are always parsed
            // against the member list given here.
            mRtmChannel = mChatManager.getRtmClient().createChannel(classId, new RtmChannelListener() {

                @Override
                public void onMemberCountUpdated(int i) {
                }
                //频道消息接收
                @Override
                public void onMessageReceived(RtmMessage rtmMessage, RtmChannelMember fromMember) {
                    String text=rtmMessage.getText();
                    //通知UI层更新
                    imRtmChannelCallBack.onMessageReceived(null,text, fromMember.getUserId());

                }
                @Override
                public void onMemberJoined(RtmChannelMember member) {
                }
                @Override
                public void onMemberLeft(RtmChannelMember member) {
                }
                //频道属性改变时候调用
                @Override
                public void onAttributesUpdated(List<RtmChannelAttribute> attributes) {
                    // Every update rebuilds one bean for each uid in ids from the attributes
                    // passed in; a uid with no matching key gets a bean whose five values are
                    // null.
                    List<AttributesBean> attributesBeans=new ArrayList<>();
                    //根据得到的属性拆分数据
                    for(String uid : ids){
                        AttributesBean attributesBean=new AttributesBean();
                        attributesBean.setUid(uid);
                        AttributesChudin attributesChudin = new AttributesChudin();
                        for (RtmChannelAttribute attr:attributes) {
                            if (attr.getKey().contains("_")){
                                String[] split = attr.getKey().split("_");
                                // The part before the first underscore must equal the uid exactly:
                                // "12_camera" splits into "12" and "camera", so it matches uid
                                // "12" but not uid "1".
                                if (split[0]!=null&&split[0].equals(uid)){
                                    // Each field test uses contains on the whole key and runs
                                    // independently, so one key sets every field whose name
                                    // appears anywhere in it.
                                    if (attr.getKey().contains("online")){
                                        attributesChudin.setOnline(attr.getValue());
                                    }
                                    if (attr.getKey().contains("camera")){
                                        attributesChudin.setCamera(attr.getValue());
                                    }
                                    if (attr.getKey().contains("micphone")){
                                        attributesChudin.setMicphone(attr.getValue());
                                    }
                                    if (attr.getKey().contains("handsup")){
                                        attributesChudin.setHandsup(attr.getValue());
                                    }
                                    if (attr.getKey().contains("brush")){
                                        attributesChudin.setBrush(attr.getValue());
                                    }
                                }
                            }
                        }
                        attributesBean.setAttributesChudin(attributesChudin);
                        attributesBeans.add(attributesBean);

                    }
                    // The whole list is handed over in the same order as ids.
                    AttributeManagement.getInstance().findMembersAttributes(attributesBeans);

                    ChannelPropertiesBean channelPropertiesBean = new ChannelPropertiesBean();
                    //获取班级属性变化
                    for (RtmChannelAttribute attr:attributes) {
                        // Keys with an underscore were handled as member attributes above; only
                        // keys without one, and the channel's own "courseware_desc", reach the switch.
                        if (attr.getKey().contains("_") && !attr.getKey().equals("courseware_desc")){
                        }else {
                            // Any other key is ignored, and a bean property with no matching key
                            // is left unset here.
                            switch (attr.getKey()){
                                case "courseware":
                                    channelPropertiesBean.setCourseware(attr.getValue());
                                    break;
                                case "courseware_desc":
                                    channelPropertiesBean.setCourseware_desc(attr.getValue());
                                    break;
                                case "blackboard":
                                    channelPropertiesBean.setBlackboard(attr.getValue());
                                    break;
                                case "finished":
                                    channelPropertiesBean.setFinished(attr.getValue());
                                    break;
                                case "share":
                                    channelPropertiesBean.setShare(attr.getValue());
                                    break;
                            }
                        }
                    }
                    // Unlike rtmChanneSet, this path neither clears AttributeManagement first nor
                    // resets thisGroupAttributes before handing over the properties.
                    AttributeManagement.getInstance().findChannelProperties(channelPropertiesBean);
                }

            });
            //加入频道
            mRtmChannel.join(new ResultCallback<Void>() {
                // Attributes are read only after the join succeeds; a failed join just logs, and
                // neither initialization nor parsing happens.
                @Override
                public void onSuccess(Void data) {
                    //判断是否首次进入
                    mChatManager.getRtmClient().getChannelAttributes(classId, new ResultCallback<List<RtmChannelAttribute>>() {
                        @Override
                        public void onSuccess(List<RtmChannelAttribute> rtmChannelAttributes) {
                            Log.d("", "获取频道属性成功");
                            // An empty list means the class is being entered for the first time:
                            // local state is initialized from ids, then defaults are written to
                            // the channel.
                            if (rtmChannelAttributes.size() <= 0) {
                                //如果第一次进入
                                AttributeManagement.getInstance().initializeMembersAttributes(ids);
                                AttributeManagement.getInstance().initializeChannelPropertiesBean();
                                List<RtmChannelAttribute> defaultAttributes = new ArrayList<>();
                                // Builds five keys per member in a fixed order, then five
                                // channel-wide keys; with ids "7" and "9" that is ten keys such as
                                // "7_online", plus five more, fifteen in all.
                                for (int i = 0; i < ids.size(); i++) {
                                    // Member defaults are "0" for online, camera, handsup and
                                    // brush, and "1" for micphone.
                                    for (int iInt = 0; iInt < 5; iInt++) {
                                        RtmChannelAttribute rtmChannelAttribute = new RtmChannelAttribute();
                                        if (iInt == 0) {
                                            rtmChannelAttribute.setKey(ids.get(i) + "_online");
                                            rtmChannelAttribute.setValue("0");
                                            defaultAttributes.add(rtmChannelAttribute);
                                        } else if (iInt == 1) {
                                            rtmChannelAttribute.setKey(ids.get(i) + "_camera");
                                            rtmChannelAttribute.setValue("0");
                                            defaultAttributes.add(rtmChannelAttribute);
                                        } else if (iInt == 2) {
                                            rtmChannelAttribute.setKey(ids.get(i) + "_micphone");
                                            rtmChannelAttribute.setValue("1");
                                            defaultAttributes.add(rtmChannelAttribute);
                                        } else if (iInt == 3) {
                                            rtmChannelAttribute.setKey(ids.get(i) + "_handsup");
                                            rtmChannelAttribute.setValue("0");
                                            defaultAttributes.add(rtmChannelAttribute);
                                        } else if (iInt == 4) {
                                            rtmChannelAttribute.setKey(ids.get(i) + "_brush");
                                            rtmChannelAttribute.setValue("0");
                                            defaultAttributes.add(rtmChannelAttribute);
                                        }
                                    }
                                }
                                // Channel-wide defaults: courseware "0|0|", courseware_desc and
                                // share "0|", blackboard and finished "0"; the listener's switch
                                // accepts all five, courseware_desc through its explicit
                                // exception.
                                RtmChannelAttribute rtmChannelAttribute = new RtmChannelAttribute();
                                rtmChannelAttribute.setKey("courseware");
                                rtmChannelAttribute.setValue("0|0|");
                                defaultAttributes.add(rtmChannelAttribute);

                                RtmChannelAttribute coursewareDescAttribute = new RtmChannelAttribute();
                                coursewareDescAttribute.setKey("courseware_desc");
                                coursewareDescAttribute.setValue("0|");
                                defaultAttributes.add(coursewareDescAttribute);

                                RtmChannelAttribute shareAttribute = new RtmChannelAttribute();
                                shareAttribute.setKey("share");
                                shareAttribute.setValue("0|");
                                defaultAttributes.add(shareAttribute);


                                RtmChannelAttribute blackboardAttribute = new RtmChannelAttribute();
                                blackboardAttribute.setKey("blackboard");
                                blackboardAttribute.setValue("0");
                                defaultAttributes.add(blackboardAttribute);

                                RtmChannelAttribute finishedAttribute = new RtmChannelAttribute();
                                finishedAttribute.setKey("finished");
                                finishedAttribute.setValue("0");
                                defaultAttributes.add(finishedAttribute);

                                //进行属性设置
                                updateChannelAttributes(defaultAttributes);

                            } else {
                                //如果不是第一次进入，获取当前属性情况
                                rtmChanneSet(ids, rtmChannelAttributes);
                                //属性已存在，无需回写
                            }

                        }

                        // A failed attribute read is silent: no defaults are written, nothing is
                        // parsed, and local attribute state stays as it was.
                        @Override
                        public void onFailure(ErrorInfo errorInfo) {
                        }
                    });
                }
                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    Log.d("","创建频道失败");
                }
            });
        }catch (RuntimeException e){
            Log.d("","创建频道失败");
        }
    }

    //频道属性处理
    private void rtmChanneSet(List<String> studentList, List<RtmChannelAttribute> rtmChannelAttributes) {
        // Clears AttributeManagement before rebuilding, a step that onAttributesUpdated skips; the
        // parsing that follows matches that listener's parsing.
        AttributeManagement.getInstance().clearAllAttributes();
        List<AttributesBean> attributesBeans = new ArrayList<>();
        //根据得到的属性拆分数据
        for (String uid : studentList) {
            AttributesBean attributesBean = new AttributesBean();
            attributesBean.setUid(uid);
            AttributesChudin attributesChudin = new AttributesChudin();
            for (RtmChannelAttribute attr:rtmChannelAttributes) {
                if (attr.getKey().contains("_")) {
                    String[] split = attr.getKey().split("_");
                    // There is no null check here, unlike the listener, but split never returns
                    // null elements, so both paths match keys the same way.
                    if (split[0].equals(uid)){
                        if (attr.getKey().contains("online")){
                            attributesChudin.setOnline(attr.getValue());
                        }
                        if (attr.getKey().contains("camera")){
                            attributesChudin.setCamera(attr.getValue());
                        }
                        if (attr.getKey().contains("micphone")){
                            attributesChudin.setMicphone(attr.getValue());
                        }
                        if (attr.getKey().contains("handsup")){
                            attributesChudin.setHandsup(attr.getValue());
                        }
                        if (attr.getKey().contains("brush")){
                            attributesChudin.setBrush(attr.getValue());
                        }
                    }
                }
            }
            attributesBean.setAttributesChudin(attributesChudin);
            attributesBeans.add(attributesBean);
        }
        AttributeManagement.getInstance().findMembersAttributes(attributesBeans);
        ChannelPropertiesBean channelPropertiesBean = new ChannelPropertiesBean();
        //获取班级属性变化
        for (RtmChannelAttribute attr:rtmChannelAttributes) {
            if (attr.getKey().contains("_") && !attr.getKey().equals("courseware_desc")){
            }else {
                switch (attr.getKey()){
                    case "courseware":
                        channelPropertiesBean.setCourseware(attr.getValue());
                        break;
                    case "courseware_desc":
                        channelPropertiesBean.setCourseware_desc(attr.getValue());
                        break;
                    case "blackboard":
                        channelPropertiesBean.setBlackboard(attr.getValue());
                        break;
                    case "finished":
                        channelPropertiesBean.setFinished(attr.getValue());
                        break;
                    case "share":
                        channelPropertiesBean.setShare(attr.getValue());
                        break;
                }
            }
        }
        //重置这个特殊的class，然后连进去
        AttributeManagement.getInstance().thisGroupAttributes=null;
        // This runs after thisGroupAttributes is set to null, so moving that reset after this call
        // would change the state findChannelProperties sees.
        AttributeManagement.getInstance().findChannelProperties(channelPropertiesBean);
    }


    //更新频道属性
    public void updateChannelAttributes( List<RtmChannelAttribute> attributes) {
        ChannelAttributeOptions option = new ChannelAttributeOptions();
        // With notification on, other channel members receive onAttributesUpdated for this write.
        option.setEnableNotificationToChannelMembers(true);
        // addOrUpdate only sets the listed keys and keeps the others; the result is only logged,
        // so callers never learn of a failure.
        mChatManager.getRtmClient().addOrUpdateChannelAttributes(classId, attributes, option, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("","添加频道属性成功");
            }
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.d("",errorInfo.getErrorDescription());
            }
        });
    }



    /**
     * Writes a single key and value with notification on; a getChannelAttributes read is sent
     * alongside it and its result is only logged. The two requests don't wait for each other, so
     * the read may see the value before or after the write.
     */
    public void sendChannelAttributes(String key,String Value){
        List<RtmChannelAttribute>attributeList=new ArrayList<>();
        RtmChannelAttribute rtmChannelAttribute = new RtmChannelAttribute();
        rtmChannelAttribute.setKey(key);
        rtmChannelAttribute.setValue(Value);
        attributeList.add(rtmChannelAttribute);
        ChannelAttributeOptions option = new ChannelAttributeOptions();
        option.setEnableNotificationToChannelMembers(true);
        mChatManager.getRtmClient().getChannelAttributes(classId, new  ResultCallback<List<RtmChannelAttribute>>() {
            @Override
            public void onSuccess(List<RtmChannelAttribute> rtmChannelAttributes) {
                Log.d("","更新频道属性成功");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
            }
        });
        // For example, key "12_handsup" with value "1" changes only that member's handsup value
        // and leaves every other key as it is.
        mChatManager.getRtmClient().addOrUpdateChannelAttributes(classId, attributeList, option,new  ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("","更新频道属性成功");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
            }
        });
    }

    //频道消息发布
    public void sendChannelMessage(String msg){
        // Needs initRtmChannel to have set mRtmChannel; the message is created from the client and
        // then sent on the channel.
        RtmMessage message = mChatManager.getRtmClient().createMessage();
        message.setText(msg);
        mRtmChannel.sendMessage(message, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                //发送成功
                Log.d("","声网频道消息成功:"+msg);
            }
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.d("","声网频道消息失败:"+errorInfo+msg);
            }
        });
    }
    //注销
    public void leave() {

        // Leaves the channel, releases it, then unregisters the client listener; catching Error as
        // well as Exception stops any failure during teardown from reaching the caller.
        try {
            // The fields are not cleared after release; a later initRtmChannel replaces
            // mRtmChannel with a new channel.
            if (mRtmChannel != null) {
                mRtmChannel.leave(null);
                mRtmChannel.release();
            }
            if (mChatManager != null) {
                // If initAgoraRtmClientListener never ran, mClientListener is still null, and that
                // null is what gets passed here.
                mChatManager.unregisterListener(mClientListener);
            }
        } catch (Exception e) {
            Log.d("","11:"+e);
        } catch (Error e) {
            Log.d("","11:"+e);
        }
    }





}
