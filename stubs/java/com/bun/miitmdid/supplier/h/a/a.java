// Stand-in for part of the MSA device-id (OAID) SDK (not served; native library). The project ships other decompiled pieces of it.
package com.bun.miitmdid.supplier.h.a;

/** Type of the static field supplier.h.a.b.d; only native code uses it. */
public class a {
}
