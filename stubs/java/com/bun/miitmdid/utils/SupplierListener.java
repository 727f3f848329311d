// Stand-in for part of the MSA device-id (OAID) SDK (not served; native library). The project ships other decompiled pieces of it.
package com.bun.miitmdid.utils;

/** Listener a supplier reports to; its methods are only called from native code. */
public interface SupplierListener {
}
