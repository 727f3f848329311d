/*
 * Holds one whiteboard session handle in a static field that is shared process-wide. It reads 0
 * until it is set.
 */
package com.renratra.pnlclass_teacher.other.sdk.justalk;

//保存白板会话 session
public class DoodleUtil {
    private static long sSession;
    public static long getsSession() {
        return sSession;
    }
    public static void setsSession(long sSession) {
        DoodleUtil.sSession = sSession;
    }
}
