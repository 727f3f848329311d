// Stand-in for the Flutter embedding (not served; needs the Flutter engine).
package io.flutter.plugin.platform;

import android.view.View;

/** A native view shown inside a Flutter page. */
public interface PlatformView {
    View getView();

    void dispose();
}
