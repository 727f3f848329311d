// Stand-in for the Qiniu upload SDK (not served): lets the caller cancel an upload before it is sent.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
