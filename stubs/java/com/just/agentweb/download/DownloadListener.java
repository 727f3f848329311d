// Stand-in for the AgentWeb library (not served): decides whether and how a page download happens.
package com.just.agentweb.download;

public interface DownloadListener {

    /** True when the app handles the download itself; false lets the default downloader run. */
    boolean onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, AgentWebDownloader.Extra extra);

    /** True when the app has handled the result. */
    boolean onResult(String path, String url, Throwable e);
}
