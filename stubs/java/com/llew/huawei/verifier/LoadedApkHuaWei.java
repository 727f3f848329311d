// Stand-in for the LoadedApkHuaWei helper (not served). Works around Huawei ROMs' receiver limit.
package com.llew.huawei.verifier;

import android.app.Application;

/**
 * On Huawei ROMs, apps that register many broadcast receivers hit a limit the ROM enforces; the
 * real helper lifts it by changing hidden framework state through reflection, on Huawei devices
 * only. The stand-in leaves framework state alone on every device.
 */
public class LoadedApkHuaWei {
    private LoadedApkHuaWei() {
    }

    public static void hookHuaWeiVerifier(Application application) {
    }
}
