// Stand-in for FlutterBoost (not served; hosts Flutter pages on the Flutter engine).
package com.idlefish.flutterboost.interfaces;

import android.content.Context;

import java.util.Map;

/** Opens the page a route names; given by the app and called for routes opened from Flutter. */
public interface INativeRouter {
    void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode, Map<String, Object> exts);
}
