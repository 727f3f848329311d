// Stand-in for the Agora RTC SDK (not served; native real-time audio/video engine).
package io.agora.rtc.mediaio;

import android.content.Context;

import io.agora.rtc.gl.EglBase;

/**
 * A camera video source that captures into a GL texture of the given size. No camera or GL
 * context is opened here; getEglContext returns the context object renderers share with it.
 */
public class AgoraTextureCamera implements IVideoSource {
    private final int width;
    private final int height;
    private final EglBase.Context eglContext = new EglBase.Context() {
    };

    public AgoraTextureCamera(Context context, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public EglBase.Context getEglContext() {
        return eglContext;
    }
}
