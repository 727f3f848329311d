/*
 * Enumerates three video chat kinds; ordinal() follows declaration order, with notUse at 0.
 */
package com.renratra.pnlclass_teacher.other.constans;

public enum VideoChatType {
    notUse,
    fishVideo,
    normalVideo
}
