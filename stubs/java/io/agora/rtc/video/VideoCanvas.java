// Stand-in for the Agora RTC SDK (not served; native real-time audio/video engine).
package io.agora.rtc.video;

import android.view.View;

/** Binds a view to a uid's video with a render mode. */
public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;
    public static final int RENDER_MODE_FIT = 2;

    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
