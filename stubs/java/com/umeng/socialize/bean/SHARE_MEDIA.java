// Stand-in for the Umeng share SDK (not served; shares through third-party apps).
package com.umeng.socialize.bean;

/** Share targets: WeChat chat and WeChat moments. */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
