/*
 * Handles Huawei push events. On a notification open or button click, it cancels that notification
 * by its id. For every event, it parses the "pushMsg" extra as a JSON list of PushNewMessageBean
 * and re-serializes the first item. If ClassRoomActivity is not running, that JSON goes to
 * MApplication with the clicked flag set. Parsing failures are caught and printed, and the
 * superclass handler runs at the end.
 */
package com.renratra.pnlclass_teacher.other.sdk.huawei;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.bean.PushNewMessageBean;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.JsonTools;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.view.classroom.ClassRoomActivity;

import java.util.List;

public class HuaweiPushRevicerEx extends PushReceiver {

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {

        if (Event.NOTIFICATION_OPENED.equals(event) ||
                Event.NOTIFICATION_CLICK_BTN.equals(event)) {

            int notifyId = extras.getInt("pushNotifyId", 0);
            Log.i("", "收到通知栏消息点击事件,notifyId:" + notifyId);

            // A missing "pushNotifyId" reads as 0, and then nothing is cancelled.
            if (notifyId != 0) {
                NotificationManager manager =
                        (NotificationManager) context
                                .getSystemService(Context.NOTIFICATION_SERVICE);

                manager.cancel(notifyId);

            }
        }


        String message = extras.getString("pushMsg");

        Message msg = Message.obtain();
        msg.obj = message;

        try {
            LogUtil.i("huawei----message:" + message);
            // An empty list makes data.get(0) throw. The catch below absorbs it, so nothing is
            // stored.
            List<PushNewMessageBean> data = JsonTools.getBeanList(message, PushNewMessageBean.class);
            String content = JsonTools.getJsonString(data.get(0));
            LogUtil.i("huawei------jsonString:" + content);
            if (!TextUtils.isEmpty(content)) {
                // While the classroom screen is running, the content is only logged and not
                // stored.
                if (!AppUtil.isActivityRunning(context, ClassRoomActivity.class.getName())) {
                    LogUtil.i("huawei---应用不在前台");
                    MApplication.setPuchClicked(true);
                    MApplication.setPushContent(content);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onEvent(context, event, extras);
    }
}
