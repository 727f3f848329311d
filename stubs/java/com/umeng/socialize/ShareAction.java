// Stand-in for the Umeng share SDK (not served; shares through third-party apps).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

/**
 * Collects what is to be shared; share() hands it to WeChat as a plain send intent and reports the
 * result. Without WeChat installed it reports error 2008 (the SDK's "no such app" code).
 */
public class ShareAction {
    /** WeChat's package, the app that both targets share through. */
    private static final String WECHAT = "com.tencent.mm";
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private BaseMediaObject media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    /** An image, a web page or a mini-program card; a later call replaces the earlier media. */
    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        try {
            activity.getPackageManager().getPackageInfo(WECHAT, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, new Throwable("错误码：2008 错误信息：没有安装应用"));
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WECHAT).setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, media instanceof UMWeb ? ((UMWeb) media).toUrl()
                : media instanceof UMMin ? ((UMMin) media).toUrl() : text);
        intent.putExtra(Intent.EXTRA_SUBJECT, media != null && media.getTitle() != null ? media.getTitle() : text);
        activity.startActivity(intent);
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
