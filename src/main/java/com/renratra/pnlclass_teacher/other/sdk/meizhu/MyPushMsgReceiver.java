/*
 * Receives Meizu Flyme push callbacks. A registration result is stored as "clientId", and
 * "clientIdChange" becomes "1" when a previously stored id differs. Notifications get the launcher
 * icon in the status bar. A notification click while ClassRoomActivity is not running hands its
 * self-defined content to MApplication and starts HomeActivity. The other callbacks only log or do
 * nothing.
 */
package com.renratra.pnlclass_teacher.other.sdk.meizhu;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.view.HomeActivity;
import com.renratra.pnlclass_teacher.view.classroom.ClassRoomActivity;

public class MyPushMsgReceiver extends MzPushMessageReceiver {

    /**
     * Only logs the id. The stored client id comes from onRegisterStatus.
     */
    @Override
    @Deprecated
    public void onRegister(Context context, String pushId) {
        // 调用PushManager.register(context)方法后，会在此回调注册状态
        // pushId用于标示该设备在flyme push中的身份
        LogUtil.i("meizu---pushid:"+pushId);
    }

    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder builder) {
        // Sets the small status bar icon for every notification this SDK builds.
        builder.setmStatusbarIcon(R.mipmap.ic_launcher);
    }


    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // 调用PushManager.register(context)方法后，会在此回调注册状态
        // pushId用于标示该设备在flyme push中的身份
        try {
            // 判断clientId是否和原来的一样，不一样则标记改变
            String clientId = AppConfigFileImpl.getStringParams(context, "clientId");
            LogUtil.i("meizu---clientId:" + registerStatus.getPushId());
            // On a first registration nothing is stored yet, so no change flag is set. The new id
            // is saved either way.
            if (!TextUtils.isEmpty(clientId)) {
                if (!registerStatus.getPushId().equals(clientId)) {
                    //  1 表示改变
                    AppConfigFileImpl.saveParams(context, "clientIdChange", "1");
                }
            }
            // This save must follow the comparison, so that the check above reads the old id.
            AppConfigFileImpl.saveParams(context, "clientId", registerStatus.getPushId());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onMessage(Context context, String s) {

    }

    @Override
    @Deprecated
    public void onUnRegister(Context context, boolean b) {

    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }


    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        // Arrival is only logged. Nothing is stored and nothing is started until the user clicks.
        LogUtil.i("meizu----onNotificationArrived----mzPushMessage.getContent():"+mzPushMessage.getContent());
        Message msg = Message.obtain();
        msg.obj = mzPushMessage.getContent();
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        String pushContent = mzPushMessage.getSelfDefineContentString();
        LogUtil.i("meizu--------onNotificationClicked----mzPushMessage.getSelfDefineContentString():"+pushContent);
        // If the classroom screen is running, the click stores nothing and opens nothing.
        if (!AppUtil.isActivityRunning(context, ClassRoomActivity.class.getName())) {
            if (!TextUtils.isEmpty(pushContent)) {
                // Empty content is not stored, but HomeActivity is still started.
                MApplication.setPushContent(pushContent);
            }
            Intent intent = new Intent(context, HomeActivity.class);
            // Android needs FLAG_ACTIVITY_NEW_TASK when startActivity is called from a Context
            // that is not an Activity, such as this receiver's.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        Message msg = Message.obtain();
        msg.obj = mzPushMessage.getSelfDefineContentString();
    }

    @Override
    public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {

    }
}
