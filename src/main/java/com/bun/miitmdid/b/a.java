/*
 * Only native static methods and one private static String, which starts null; no Java logic runs
 * here.
 */
package com.bun.miitmdid.b;

import androidx.annotation.Keep;

@Keep
public class a {
    @Keep
    private static String a;

    @Keep
    public static native String a();

    @Keep
    public static native String a(String value);

    @Keep
    private static native String b();
}
