/*
 * Starts the device-identifier SDK with this object as listener. When OnSupport arrives with a
 * supplier, it formats the support flag and the three identifiers as labelled lines and passes
 * them to AppIdsUpdater.
 */
package com.renratra.pnlclass_teacher.other.sdk.Miit;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Reads the device identifiers (OAID, VAID, AAID) through the MSA (移动安全联盟) SDK and hands them
 * to AppIdsUpdater as one text block.
 */
public class MiitHelper implements IIdentifierListener {
    private final AppIdsUpdater appIdsUpdater;

    public MiitHelper(AppIdsUpdater callback) {
        appIdsUpdater = callback;
    }

    public void getDeviceIds(Context cxt) {
        MdidSdkHelper.InitSdk(cxt, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // A null supplier ends here, so the updater is not called.
        if (supplier == null) {
            return;
        }
        // Builds four labelled lines, each ending in a newline; a null identifier appears as
        // "null".
        String ids = "support: " + (isSupport ? "true" : "false") + "\n"
                + "OAID: " + supplier.getOAID() + "\n"
                + "VAID: " + supplier.getVAID() + "\n"
                + "AAID: " + supplier.getAAID() + "\n";
        if (appIdsUpdater != null) {
            appIdsUpdater.OnIdsAvalid(ids);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String ids);
    }
}
