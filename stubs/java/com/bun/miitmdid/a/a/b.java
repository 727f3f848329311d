// Stand-in for part of the MSA device-id (OAID) SDK (not served; native library). The project ships other decompiled pieces of it.
package com.bun.miitmdid.a.a;

/** Type of the field a_2.a.b; only native code uses it. */
public class b {
}
