// Stand-in for the Tencent IM SDK (not served; native/remote IM service).
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid,
    C2C,
    Group,
    System
}
