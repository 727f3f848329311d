/*
 * Forwards to AppMd5Util, so both names give the same result for the same input.
 */
package com.renratra.pnlclass_teacher.other.util;

import com.renratra.pnlclass_teacher.other.utils.AppMd5Util;

/**
 * Same digest as AppMd5Util.MD5.
 */
public class AppMd5 {
    public static String MD5(String s) {
        return AppMd5Util.MD5(s);
    }
}
