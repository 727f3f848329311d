// Stand-in for the Tencent IM SDK (not served; native/remote IM service).
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /** Returns true to stop the messages from reaching later listeners. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
