// Stand-in for part of the MSA device-id (OAID) SDK (not served; native library). The project ships other decompiled pieces of it.
package com.bun.miitmdid.callback;

/** Owner of the OaidHelper$1 callback; only native code uses it. */
public class OaidHelper {
}
