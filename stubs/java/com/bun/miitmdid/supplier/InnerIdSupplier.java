// Stand-in for part of the MSA device-id (OAID) SDK (not served; native library). The project ships other decompiled pieces of it.
package com.bun.miitmdid.supplier;

import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.utils.SupplierListener;

/** A vendor-specific id supplier, as implemented by supplier.b.a. */
public interface InnerIdSupplier extends IdSupplier {
    void a(SupplierListener listener);

    boolean b();

    String getUDID();

    void shutDown();
}
