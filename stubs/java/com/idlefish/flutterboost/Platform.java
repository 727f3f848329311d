// Stand-in for FlutterBoost (not served; hosts Flutter pages on the Flutter engine).
package com.idlefish.flutterboost;

import android.app.Application;
import android.content.Context;

import io.flutter.embedding.android.FlutterView;

import java.util.Map;

/** The app's configuration of FlutterBoost, built by FlutterBoost.ConfigBuilder. */
public abstract class Platform {

    public abstract Application getApplication();

    /** Opens the page for url; routes opened from Flutter arrive here. */
    public abstract void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode, Map<String, Object> exts);

    public abstract boolean isDebug();

    /** One of FlutterBoost.ConfigBuilder.IMMEDIATELY, ANY_ACTIVITY_CREATED, FLUTTER_ACTIVITY_CREATED. */
    public abstract int whenEngineStart();

    public abstract FlutterView.RenderMode renderMode();

    /** May be null. */
    public abstract FlutterBoost.BoostLifecycleListener lifecycleListener();
}
