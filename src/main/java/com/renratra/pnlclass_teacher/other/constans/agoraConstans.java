/*
 * Re-exposes the configured Agora key as a single final static constant.
 */
package com.renratra.pnlclass_teacher.other.constans;

public class agoraConstans {
    public static final String  AGORA_CLOUD_APPKEY = AppConfigConstants.AGORA_KEY;
}
