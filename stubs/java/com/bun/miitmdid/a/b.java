// Stand-in for part of the MSA device-id (OAID) SDK (not served; native library). The project ships other decompiled pieces of it.
package com.bun.miitmdid.a;

/** Interface implemented by a_2; a() is native there. */
public interface b {
    String a();
}
