/*
 * Each callback builds one Message through sendMessage, which fills what, arg1 and obj and sends
 * it to the handler given at construction. The handler's owner decides what each code does.
 * Synthesis data callbacks are ignored.
 */
package com.renratra.pnlclass_teacher.other.util;

import android.os.Handler;
import android.os.Message;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.renratra.pnlclass_teacher.other.control.MainHandlerConstant;

/**
 * Turns synthesizer callbacks into messages for the UI handler: reading progress as
 * UI_CHANGE_INPUT_TEXT_SELECTION (arg1 = characters read), the end of playback as Speech_Finish,
 * errors as Error, and everything else as PRINT with a text in obj.
 */
public class UiMessageListener implements SpeechSynthesizerListener, MainHandlerConstant {
    private final Handler mainHandler;

    public UiMessageListener(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {
        sendMessage(PRINT, 0, "准备开始合成,序列号:" + utteranceId);
    }

    /**
     * Audio data is not forwarded; only progress and status reach the UI.
     */
    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] bytes, int progress) {
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
        sendMessage(PRINT, 0, "合成结束回调, 序列号:" + utteranceId);
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        sendMessage(PRINT, 0, "播放开始回调, 序列号:" + utteranceId);
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
        // The progress value travels in arg1, and obj stays null.
        sendMessage(UI_CHANGE_INPUT_TEXT_SELECTION, progress, null);
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        sendMessage(Speech_Finish, 0, "播放结束回调, 序列号:" + utteranceId);
    }

    @Override
    public void onError(String utteranceId, SpeechError speechError) {
        // A null error still yields a message, holding only the sequence number.
        String text = "错误发生：" + (speechError == null ? "" : speechError.description + "，错误编码：" + speechError.code)
                + "，序列号:" + utteranceId;
        sendMessage(Error, 0, text);
    }

    private void sendMessage(int what, int arg1, String text) {
        // Without a handler, every callback does nothing.
        if (mainHandler == null) {
            return;
        }
        // Message.obtain reuses pooled messages instead of allocating a new one for each callback.
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.obj = text;
        mainHandler.sendMessage(msg);
    }
}
