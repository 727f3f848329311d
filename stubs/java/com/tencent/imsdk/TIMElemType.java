// Stand-in for the Tencent IM SDK (not served; native/remote IM service).
package com.tencent.imsdk;

public enum TIMElemType {
    Invalid,
    Text,
    Image,
    Sound,
    Custom
}
