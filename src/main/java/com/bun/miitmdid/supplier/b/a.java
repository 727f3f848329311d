/*
 * Implements InnerIdSupplier almost entirely in native code: the constructor only stores the
 * Context, while the identifier getters, support checks, listener registration and shutDown are
 * native. The four String fields start empty and the flag f starts false, and no Java here changes
 * them afterwards. The static access$ methods take the supplier as an argument, so code without an
 * instance reference can still reach it.
 */
package com.bun.miitmdid.supplier.b;

import android.content.Context;

import androidx.annotation.Keep;

import com.bun.miitmdid.supplier.InnerIdSupplier;
import com.bun.miitmdid.utils.SupplierListener;

@Keep
public class a implements InnerIdSupplier {
    @Keep
    private SupplierListener g;
    @Keep
    private boolean f = false;
    @Keep
    private String b = "";
    @Keep
    private String c = "";
    @Keep
    private String d = "";
    @Keep
    private String e = "";
    @Keep
    private Context a;

    @Keep
    public a(Context context) {
        this.a = context;
    }

    @Keep
    static native Context access$13400(a supplier);

    @Keep
    static native String access$14100(a supplier, String value);

    @Keep
    private native void a();

    @Keep
    static native void access$14600(a supplier);

    @Override
    @Keep
    public native void a(SupplierListener listener);

    @Override
    @Keep
    public native boolean b();

    @Override
    @Keep
    public native String getAAID();

    @Override
    @Keep
    public native String getOAID();

    @Override
    @Keep
    public native String getUDID();

    @Override
    @Keep
    public native String getVAID();

    @Override
    @Keep
    public native boolean isSupported();

    @Override
    @Keep
    public native void shutDown();
}
