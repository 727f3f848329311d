// Stand-in for the Flutter embedding (not served; needs the Flutter engine).
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

/** The view Flutter renders into; nothing renders here. */
public class FlutterView extends FrameLayout {

    /** How Flutter output reaches the screen. */
    public enum RenderMode {
        surface,
        texture,
        image
    }

    public FlutterView(Context context) {
        super(context);
    }
}
