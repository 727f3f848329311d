/*
 * Receives the Huawei push device token and stores it in app config as "clientId". When a token
 * differs from the one already stored, it also sets "clientIdChange" to "1". Pass-through messages
 * are only decoded as UTF-8 and logged.
 */
package com.renratra.pnlclass_teacher.other.sdk.huawei;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;

/**
 * Huawei deviceToken broadcast
 */
public class HuaweiPushRevicer extends PushReceiver {

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        try {
            String belongId = extras.getString("belongId");
            Log.i("onToken", "belongId:" + belongId);
            Log.i("onToken", "Token:" + token);
            // 判断token是否和原来的一样，不一样则标记改变
            String clientId = AppConfigFileImpl.getStringParams(context, "clientId");
            // An empty stored clientId, as on the first token, sets no change flag, but the token
            // is still saved below.
            if (!TextUtils.isEmpty(clientId)) {
                if (!token.equals(clientId)) {
                    //  1 表示改变
                    AppConfigFileImpl.saveParams(context, "clientIdChange", "1");
                }
            }
            // This save must follow the comparison, so that the check above reads the previous
            // token.
            AppConfigFileImpl.saveParams(context, "clientId", token);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // A decoding or logging failure is caught and printed, and the method still returns
            // false.
            String content = "收到PUSH透传消息,消息内容为:" + new String(msg, "UTF-8");
            Log.i("aa", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
