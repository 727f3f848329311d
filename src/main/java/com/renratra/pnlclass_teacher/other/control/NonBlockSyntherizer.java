/*
 * Moves every engine call onto one dedicated HandlerThread. The constructor queues INIT first, the
 * public methods post runnables that run in order behind it, and release queues a message that
 * frees the engine and stops the thread. Callers get 0 back at once, whatever the engine later
 * returns.
 */
package com.renratra.pnlclass_teacher.other.control;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * MySyntherizer whose engine calls run on its own background thread, so the caller never
 * blocks. Calls are queued in order behind initialisation; speak/pause/resume/stop return 0 once
 * queued, and release also ends the thread.
 */
public class NonBlockSyntherizer extends MySyntherizer {
    /**
     * Private message codes, read only by tHandler's handleMessage.
     */
    private static final int INIT = 1;
    private static final int RELEASE = 11;

    private final HandlerThread hThread;
    private final Handler tHandler;

    public NonBlockSyntherizer(Context context, InitConfig initConfig, Handler mainHandler) {
        super(context, mainHandler);
        hThread = new HandlerThread("NonBlockSyntherizer-thread");
        // The thread must be started before getLooper, which waits until the thread's looper
        // exists.
        hThread.start();
        tHandler = new Handler(hThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == INIT) {
                    init((InitConfig) msg.obj);
                } else if (msg.what == RELEASE) {
                    // The qualified super call runs MySyntherizer.release. Calling this class's
                    // release here would only queue another RELEASE.
                    NonBlockSyntherizer.super.release();
                    // quit discards anything still queued, so calls made after release never reach
                    // the engine.
                    hThread.quit();
                }
            }
        };
        Message msg = Message.obtain(tHandler, INIT, initConfig);
        tHandler.sendMessage(msg);
    }

    @Override
    public int speak(final String text) {
        tHandler.post(new Runnable() {
            @Override
            public void run() {
                // Skips the call when init failed or release has already run, so those calls are
                // silently dropped.
                if (isInitied) {
                    NonBlockSyntherizer.super.speak(text);
                }
            }
        });
        return 0;
    }

    @Override
    public int pause() {
        tHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isInitied) {
                    NonBlockSyntherizer.super.pause();
                }
            }
        });
        return 0;
    }

    @Override
    public int resume() {
        tHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isInitied) {
                    NonBlockSyntherizer.super.resume();
                }
            }
        });
        return 0;
    }

    @Override
    public int stop() {
        tHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isInitied) {
                    NonBlockSyntherizer.super.stop();
                }
            }
        });
        return 0;
    }

    @Override
    public void release() {
        tHandler.sendEmptyMessage(RELEASE);
    }
}
