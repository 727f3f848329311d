// Stand-in for part of the MSA device-id (OAID) SDK (not served; native library). The project ships other decompiled pieces of it.
package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Entry point that prepares the SDK before ids are requested. The SDK's work is done by its
 * native library, which is not available, so this only keeps the context.
 */
public class JLibrary {
    private static Context context;

    private JLibrary() {
    }

    public static void InitEntry(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
