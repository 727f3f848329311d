// Stand-in for the Baidu TTS SDK (not served; native/online speech engine).
package com.baidu.tts.chainofresponsibility.logger;

/** Switches the SDK's own log output. */
public class LoggerProxy {
    private static boolean printable;

    private LoggerProxy() {
    }

    public static void printable(boolean enable) {
        printable = enable;
    }
}
