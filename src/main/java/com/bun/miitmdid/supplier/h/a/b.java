/*
 * Keeps its state in static fields and exposes it only through native methods; a(Context) returns
 * a b, and the private constructor leaves creation to this class or native code. The three c_2
 * fields hold content observers that each refer back to a b with an int type and a name, matching
 * the (int, String) pair taken by a(int, String) and b(int, String). Every field except the lock
 * object h starts null or false.
 */
package com.bun.miitmdid.supplier.h.a;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.Keep;

@Keep
public class b {
    @Keep
    private static Context a;
    @Keep
    private static boolean b;
    @Keep
    private static b c;
    @Keep
    private static a d;
    @Keep
    private static c_2 e;
    @Keep
    private static c_2 f;
    @Keep
    private static c_2 g;
    @Keep
    private static Object h = new Object();
    @Keep
    private static HandlerThread i = null;
    @Keep
    private static Handler j = null;
    @Keep
    private static String k = null;
    @Keep
    private static String l = null;
    @Keep
    private static String m = null;
    @Keep
    private static String n = null;

    @Keep
    private b() {}

    @Keep
    public static native b a(Context context);

    @Keep
    public static native String a(String key, String defaultValue);

    @Keep
    private static native void a(Context context, int type, String value);

    @Keep
    private native void b(int type, String value);

    @Keep
    static native String access$13400(String key);

    @Keep
    public static native void c();

    @Keep
    static native a access$14100();

    @Keep
    static native Object access$14600();

    @Keep
    private static native void f();

    @Keep
    public native String a(String key);

    @Keep
    public native void a(int type, String value);

    @Keep
    public native boolean a();

    @Keep
    public native String b();

    @Keep
    public native String b(String key);
}
