// Stand-in for part of the MSA device-id (OAID) SDK (not served; native library). The project ships other decompiled pieces of it.
package com.bun.miitmdid.callback;

/** Holds the callback type OaidHelper$1 implements. */
public class OaidService {

    public interface ResultCallback {
        void a(Exception e, int i, String str);
    }
}
