/*
 * Declares native methods around a public nested holder class a, whose three fields start null;
 * the static a(Context) is the factory, since the constructor is private.
 */
package com.bun.miitmdid.a;

import android.content.Context;

import androidx.annotation.Keep;

import com.bun.miitmdid.a.a.c_2;

import org.json.JSONObject;

@Keep
public class a_2 implements b {
    /**
     * The field initializer creates this, so every a_2 has its own holder from the moment it is
     * constructed.
     */
    @Keep
    public a a = new a();

    @Keep
    private a_2() {}

    @Keep
    public static native a_2 a(Context context);

    @Keep
    private static native boolean a(a_2 target, JSONObject json);

    @Keep
    private static native boolean b(a_2 target, JSONObject json);

    @Keep
    private static native boolean c(a_2 target, JSONObject json);

    @Override
    @Keep
    public native String a();

    @Keep
    public class a {
        @Keep
        public com.bun.miitmdid.a.a.a a;
        @Keep
        public com.bun.miitmdid.a.a.b b;
        @Keep
        public c_2 c;

        @Keep
        public a() {}
    }
}
