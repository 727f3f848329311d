package com.example.miaokecloudbasicandroid.im;

import android.util.Log;

import com.example.miaokecloudbasicandroid.imInterfac.ImOnMessageReceived;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;
import java.util.Map;

/**
 * 腾讯IM（liteav线路）。Process-wide singleton, the Tencent counterpart of AgroaSignalModel: one
 * login, one message listener and one class group at a time.
 */
public class TencentIMModel {

    private static volatile TencentIMModel instance;

    /**
     * Set by the login callbacks; ImManagement.logoutAllSDK clears it. Once true, loginTenctentIM
     * reports success without contacting the server.
     */
    public boolean isLiteavLogin = false;

    private TIMMessageListener mMessageListener;

    public static TencentIMModel getInstance() {
        if (instance == null) {
            synchronized (TencentIMModel.class) {
                if (instance == null) {
                    instance = new TencentIMModel();
                }
            }
        }
        return instance;
    }

    //登录腾讯IM
    public interface TencentLoginInterface {
        void onError(int errorCode, String errorMsg);

        /**
         * 被踢下线（其他地方登录）
         */
        void onForceOffline();

        /**
         * 票据过期
         */
        void onUserSigExpired();

        void onSuccess();
    }

    /**
     * The IM identifier is "yun" followed by the role prefix and the id, e.g. prefix 2 and id
     * "105" give "yun2105", the same form ImManagement.sendPeerMessage addresses peers with.
     */
    public void loginTenctentIM(final TencentLoginInterface tencentLoginInterface, String uid, String tokenSig, int loginRole) {
        if (isLiteavLogin) {
            tencentLoginInterface.onSuccess();
            return;
        }
        TIMUserConfig userConfig = new TIMUserConfig();
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                Log.d("", "腾讯IM被踢下线");
                isLiteavLogin = false;
                tencentLoginInterface.onForceOffline();
            }

            @Override
            public void onUserSigExpired() {
                Log.d("", "腾讯IM票据过期");
                isLiteavLogin = false;
                tencentLoginInterface.onUserSigExpired();
            }
        });
        TIMManager.getInstance().setUserConfig(userConfig);
        Log.d("", "开始登录腾讯IM，用户：" + uid);
        TIMManager.getInstance().login("yun" + loginRole + uid, tokenSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.d("", "login failed. code: " + code + " errmsg: " + desc);
                isLiteavLogin = false;
                tencentLoginInterface.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                Log.d("", "腾讯IM login success");
                isLiteavLogin = true;
                tencentLoginInterface.onSuccess();
            }
        });
    }

    /**
     * 接收消息：each text element of a new message is passed on with the message's sender.
     * Replaces a listener set by an earlier call.
     */
    public void initTIMMessageListener(final ImOnMessageReceived imOnMessageReceived) {
        unRegisterListener();
        mMessageListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> list) {
                for (TIMMessage timMessage : list) {
                    for (int i = 0; i < timMessage.getElementCount(); i++) {
                        TIMElem elem = timMessage.getElement(i);
                        if (elem.getType() == TIMElemType.Text) {
                            String text = ((TIMTextElem) elem).getText();
                            imOnMessageReceived.onMessageReceived(text, timMessage.getSender());
                        }
                    }
                }
                // false: other listeners also get the messages
                return false;
            }
        };
        TIMManager.getInstance().addMessageListener(mMessageListener);
    }

    public void unRegisterListener() {
        if (mMessageListener != null) {
            TIMManager.getInstance().removeMessageListener(mMessageListener);
            mMessageListener = null;
        }
    }

    /**
     * 创建班级群组（群组id与声网频道名相同）。If the group already exists, for instance because
     * another member created it first, it is joined instead. The members join the group
     * themselves, so memberList is only logged.
     */
    public void tImCreateGroup(final String groupId, List<String> memberList) {
        if (groupId == null) return;
        Log.d("", "创建腾讯群组：" + groupId + " 成员：" + memberList);
        TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam("ChatRoom", groupId);
        param.setGroupId(groupId);
        TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                Log.d("", "create group failed. code: " + code + " errmsg: " + desc);
                TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.d("", "join group failed. code: " + code + " errmsg: " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        Log.d("", "join group succ");
                    }
                });
            }

            @Override
            public void onSuccess(String s) {
                Log.d("", "create group succ, groupId:" + s);
            }
        });
    }

    /**
     * 修改群成员自定义属性, e.g. {"camera": "1"} for student uid "105", the member "yun1105": students
     * are logged in with prefix 1, as ManyPeoplePresenter addresses them.
     */
    public void setMemberInfoParam(String groupId, String uid, Map<String, byte[]> map) {
        TIMGroupManager.ModifyMemberInfoParam param = new TIMGroupManager.ModifyMemberInfoParam(groupId, "yun" + 1 + uid);
        param.setCustomInfo(map);
        TIMGroupManager.getInstance().modifyMemberInfo(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.d("", "modifyMemberInfo failed, code:" + code + "|desc:" + desc);
            }

            @Override
            public void onSuccess() {
                Log.d("", "modifyMemberInfo succ");
            }
        });
    }

    /**
     * 修改群组自定义属性, e.g. {"blackboard": "1"}.
     */
    public void setGroupInfoParam(String groupId, Map<String, byte[]> map) {
        TIMGroupManager.ModifyGroupInfoParam param = new TIMGroupManager.ModifyGroupInfoParam(groupId);
        param.setCustomInfo(map);
        TIMGroupManager.getInstance().modifyGroupInfo(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.d("", "modify group info failed, code:" + code + "|desc:" + desc);
            }

            @Override
            public void onSuccess() {
                Log.d("", "modify group info succ");
            }
        });
    }
}
