// Stand-in for the Umeng share SDK (not served; shares through third-party apps).
package com.umeng.socialize.media;

/** A web page link to share. */
public class UMWeb extends BaseMediaObject {
    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}
