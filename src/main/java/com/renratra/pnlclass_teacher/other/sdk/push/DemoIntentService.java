/*
 * Receives Getui push callbacks and turns pass-through payloads either into an in-app event or
 * into a jump to the home screen. A notification click only sets a flag. The next payload that
 * contains javaPushFlag checks that flag and clears it. If the classroom screen is not running, it
 * then stores the content on MApplication and opens HomeNewActivity. When there was no prior
 * click, the payload is posted on the EventBus instead. The client id callback keeps the id on
 * MApplication and writes it to the config file.
 */
package com.renratra.pnlclass_teacher.other.sdk.push;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.RomUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.classroom.ClassRoomActivity;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 继承 GTIntentService 接收来⾃个推的消息, 所有消息在线程中回调, 如果注册了该服务, 则务必要在 AndroidManifest中声明, 否则⽆法接受消息
 */
public class DemoIntentService extends GTIntentService {
    private String content = "";
    private String music = "";
    /**
     * Recomputed on each pass-through message from the foreground check: false while the app is in
     * front, true when it is in the background.
     */
    private boolean showNotification = true;
    private String time = "";
    private boolean timeShow = false;
    /**
     * Set by onNotificationMessageClicked and used up by the next javaPushFlag payload, which
     * links a click to the message that follows. It is an instance field, so the link holds only
     * while both callbacks run on the same service instance.
     */
    private boolean notificationMessageClicked = false;
    private String classId;

    public DemoIntentService() {

    }

    //ture 在前台，fasle 在后台
    public boolean isRunningForeground(Context context){
        // Looks only at the single most recent task and compares its top activity's package with
        // this app's package. A null list, an empty list or a null top activity all count as
        // background.
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        // 没有任务栈时视为在后台
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        ComponentName topActivity = tasks.get(0).topActivity;
        String currentPackageName = topActivity.getPackageName();
        if (currentPackageName != null && currentPackageName.equals(context.getPackageName())){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        LogUtil.i("处理透传消息");
        showNotification = true;
        if(isRunningForeground(context)){
            showNotification = false;
        }else{
            showNotification = true;
        }
        if (payload != null) {
            // The payload bytes are decoded with the platform default charset.
            String cont = new String(payload);
            LogUtil.i("收到的推送消息:" + cont);
            // Payloads without the javaPushFlag marker are only logged.
            if (cont.contains("javaPushFlag")) {
                if(notificationMessageClicked){
                    // Cleared before the classroom check, so one payload uses up the click even
                    // when the running classroom screen blocks the jump.
                    notificationMessageClicked = false;
                    // 课堂页面未运行时才跳转首页
                    if(!AppUtil.isActivityRunning(context, ClassRoomActivity.class.getName())){
                        // The content travels through MApplication, because the intent built below
                        // carries no extras.
                        MApplication.setPushContent(cont);

                        Intent intent = new Intent(context, HomeNewActivity.class);
                        // 必须加，否则startActivity语句不执行
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }else{
                    LogUtil.i("透传消息");
                    // The second argument is the EventBus tag; subscribers receive the string only
                    // if they use the same spelling, pushConten.
                    EventBus.getDefault().post(cont,"pushConten");
                }

            }
        }

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtil.i("拿到了个推id：" + clientid);
        // Prefixing an empty string turns a null id into the text "null" instead of storing null.
        MApplication.clientid = "" + clientid;

        try {
            // On the four ROM brands tested here, only clientId2 is written. Every other device
            // writes the id under both clientId and clientId2.
            if (RomUtils.isHuawei()
                    || RomUtils.isXiaomi()
                    || RomUtils.isOppo()
                    || MzSystemUtils.isBrandMeizu(context)) {
            } else {
                AppConfigFileImpl.saveParams(context, "clientId", clientid);
            }
            AppConfigFileImpl.saveParams(context, "clientId2", clientid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        // Only records the click. The jump happens when the next javaPushFlag payload reaches
        // onReceiveMessageData.
        notificationMessageClicked = true;
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }


}
