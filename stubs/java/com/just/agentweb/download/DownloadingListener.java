// Stand-in for the AgentWeb library (not served): progress of a running page download.
package com.just.agentweb.download;

public interface DownloadingListener {

    void onProgress(String url, long loaded, long length, long usedTime);
}
