/*
 * Holds the package's custom permission names as string constants in a nested permission class, so
 * other code can refer to each one by field name instead of repeating the full string.
 */
package com.renratra.pnlclass_teacher;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.renratra.pnlclass_teacher.yunketang.permission.C2D_MESSAGE";

    public static final String MESSAGE = "com.renratra.pnlclass_teacher.yunketang.push.permission.MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.renratra.pnlclass_teacher.yunketang.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG = "com.renratra.pnlclass_teacher.yunketang.permission.PROCESS_PUSH_MSG";

    public static final String RECEIVE_MSG = "com.renratra.pnlclass_teacher.yunketang.permission.RECEIVE_MSG";

    public static final String yunketang = "getui.permission.GetuiService.com.renratra.pnlclass_teacher.yunketang";
  }
}
