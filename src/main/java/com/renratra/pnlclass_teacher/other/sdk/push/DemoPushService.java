package com.renratra.pnlclass_teacher.other.sdk.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务，通过 PushManager.initialize 交给个推SDK，需在AndroidManifest中声明。
 * It does no work itself and cannot be bound.
 */
public class DemoPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
