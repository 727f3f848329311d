// Stand-in for the Baidu TTS SDK (not served; native/online speech engine).
package com.baidu.tts.client;

/** Where speech is synthesized: online, offline (local model files) or mixed. */
public enum TtsMode {
    ONLINE,
    OFFLINE,
    MIX
}
