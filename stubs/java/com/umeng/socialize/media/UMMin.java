// Stand-in for the Umeng share SDK (not served; shares through third-party apps).
package com.umeng.socialize.media;

/** A WeChat mini-program card; the URL is the fallback page for old WeChat versions. */
public class UMMin extends BaseMediaObject {
    private final String url;
    private String path;
    private String userName;

    public UMMin(String url) {
        this.url = url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String toUrl() {
        return url;
    }
}
