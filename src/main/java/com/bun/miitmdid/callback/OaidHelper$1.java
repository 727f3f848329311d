package com.bun.miitmdid.callback;

import androidx.annotation.Keep;

@Keep
class OaidHelper$1 implements OaidService.ResultCallback {
    /**
     * Fixed at construction, binding this callback to a single OaidHelper.
     */
    @Keep
    final OaidHelper helper;

    @Keep
    OaidHelper$1(OaidHelper helper) {
        this.helper = helper;
    }

    /**
     * The body is supplied by native code through JNI.
     */
    @Override
    @Keep
    public native void a(Exception e, int i, String str);
}
