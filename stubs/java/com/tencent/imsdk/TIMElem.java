// Stand-in for the Tencent IM SDK (not served; native/remote IM service).
package com.tencent.imsdk;

/** One element (text, image ...) of a message. */
public class TIMElem {
    protected TIMElemType type = TIMElemType.Invalid;

    public TIMElemType getType() {
        return type;
    }
}
