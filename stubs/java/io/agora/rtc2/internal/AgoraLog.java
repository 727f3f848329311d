// Stand-in for the Agora SDK's logger (not served; part of the native SDK). Writes to Logcat.
package io.agora.rtc2.internal;

import android.util.Log;

public class AgoraLog {
    private AgoraLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
