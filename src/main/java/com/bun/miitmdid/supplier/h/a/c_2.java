/*
 * ContentObserver that records a b, an int type and a name; onChange is native, and the null
 * Handler passed to super means onChange is not posted to any looper.
 */
package com.bun.miitmdid.supplier.h.a;

import android.database.ContentObserver;

import androidx.annotation.Keep;

@Keep
public class c_2 extends ContentObserver {
    @Keep
    private b c;
    @Keep
    private int b;
    @Keep
    private String a;

    @Keep
    public c_2(b mgr, int type, String name) {
        super(null);
        this.c = mgr;
        this.b = type;
        this.a = name;
    }

    @Override
    @Keep
    public native void onChange(boolean selfChange);
}
