/*
 * Drives one text-to-speech engine. init copies an InitConfig into the engine, starts it and
 * reports the outcome to the UI handler. After that, speak, pause, resume and stop pass straight
 * through and return the engine's own status code. isInitied records a successful start and is
 * cleared by release. Subclasses can delay the start by using the protected constructor and
 * calling init themselves.
 */
package com.renratra.pnlclass_teacher.other.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.tts.client.SpeechSynthesizer;

import java.util.Map;

/**
 * Wraps the Baidu SpeechSynthesizer. The public constructor initialises the engine on the calling
 * thread (initTts blocks); NonBlockSyntherizer does it on a background thread instead. Results of
 * initialisation are sent to mainHandler: INIT_SUCCESS on success, PRINT with a message on
 * failure.
 */
public class MySyntherizer implements MainHandlerConstant {
    protected SpeechSynthesizer mSpeechSynthesizer;
    protected Context context;
    protected Handler mainHandler;
    /**
     * Volatile so that a value written by init on one thread is seen by code that reads it on
     * another.
     */
    protected volatile boolean isInitied = false;

    public MySyntherizer(Context context, InitConfig initConfig, Handler mainHandler) {
        this(context, mainHandler);
        init(initConfig);
    }

    /**
     * Sets only the fields; the engine stays null until init runs.
     */
    protected MySyntherizer(Context context, Handler mainHandler) {
        this.context = context;
        this.mainHandler = mainHandler;
    }

    /**
     * 初始化引擎，成功返回true
     */
    protected boolean init(InitConfig config) {
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(context);
        mSpeechSynthesizer.setSpeechSynthesizerListener(config.getListener());
        mSpeechSynthesizer.setAppId(config.getAppId());
        mSpeechSynthesizer.setApiKey(config.getAppKey(), config.getSecretKey());
        Map<String, String> params = config.getParams();
        // A null map means no extra parameters. All parameters are set before initTts is called.
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                mSpeechSynthesizer.setParam(e.getKey(), e.getValue());
            }
        }
        int result = mSpeechSynthesizer.initTts(config.getTtsMode());
        // Any non-zero code counts as a failure: the code goes to the handler as a PRINT message
        // and isInitied stays false.
        if (result != 0) {
            sendToUiThread("【error】initTts 初始化失败 + errorCode：" + result);
            return false;
        }
        isInitied = true;
        sendToUiThread(INIT_SUCCESS, "合成引擎初始化成功");
        return true;
    }

    /**
     * 合成并播放，返回0表示成功
     */
    public int speak(String text) {
        return mSpeechSynthesizer.speak(text);
    }

    public int pause() {
        return mSpeechSynthesizer.pause();
    }

    public int resume() {
        return mSpeechSynthesizer.resume();
    }

    public int stop() {
        return mSpeechSynthesizer.stop();
    }

    public void release() {
        // The null check means a second release does nothing beyond clearing isInitied again.
        if (mSpeechSynthesizer != null) {
            mSpeechSynthesizer.stop();
            mSpeechSynthesizer.release();
            mSpeechSynthesizer = null;
        }
        isInitied = false;
    }

    protected void sendToUiThread(String message) {
        sendToUiThread(PRINT, message);
    }

    protected void sendToUiThread(int action, String message) {
        // With no handler, status messages are dropped instead of failing.
        if (mainHandler == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = action;
        msg.obj = message;
        mainHandler.sendMessage(msg);
    }
}
