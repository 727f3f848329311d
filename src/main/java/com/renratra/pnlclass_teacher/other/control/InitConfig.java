/*
 * Immutable holder for everything MySyntherizer.init needs to start the Baidu speech engine: the
 * credentials, the engine mode, extra engine parameters and the listener that receives synthesis
 * callbacks. Each field is set once in the constructor and only read back through the getters.
 */
package com.renratra.pnlclass_teacher.other.control;

import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.util.Map;

/**
 * 合成引擎的初始化参数
 */
public class InitConfig {
    private final String appId;
    private final String appKey;
    private final String secretKey;
    //在线或离在线混合
    private final TtsMode ttsMode;
    //通过setParam设置给引擎的参数
    private final Map<String, String> params;
    private final SpeechSynthesizerListener listener;

    public InitConfig(String appId, String appKey, String secretKey, TtsMode ttsMode,
                      Map<String, String> params, SpeechSynthesizerListener listener) {
        this.appId = appId;
        this.appKey = appKey;
        this.secretKey = secretKey;
        this.ttsMode = ttsMode;
        // The map reference is kept as given, so a caller who changes it afterwards affects any
        // init that runs later. It may be null, which init treats as no extra parameters.
        this.params = params;
        this.listener = listener;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public TtsMode getTtsMode() {
        return ttsMode;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public SpeechSynthesizerListener getListener() {
        return listener;
    }
}
