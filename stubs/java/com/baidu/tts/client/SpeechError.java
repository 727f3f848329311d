// Stand-in for the Baidu TTS SDK (not served; native/online speech engine).
package com.baidu.tts.client;

/** An error reported to SpeechSynthesizerListener.onError. */
public class SpeechError {
    public int code;
    public String description;

    public SpeechError() {
    }

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
