/*
 * Receives pass-through data messages from the HeyTap push SDK, passes each one to the base
 * service with the application context, then reads its content.
 */
package com.renratra.pnlclass_teacher.other.sdk.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

/**
 * 透传消息通道
 */
public class PushMessageService extends CompatibleDataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context.getApplicationContext(), dataMessage);
        String putCont = dataMessage.getContent();
    }

}
