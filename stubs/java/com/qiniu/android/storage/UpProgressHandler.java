// Stand-in for the Qiniu upload SDK (not served): upload progress.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
