// Stand-in for the Agora RTC SDK (not served; native real-time audio/video engine).
package io.agora.rtc.mediaio;

/** Buffer and pixel formats exchanged between custom video sources and renderers. */
public class MediaIO {

    public enum BufferType {
        BYTE_BUFFER,
        BYTE_ARRAY,
        TEXTURE
    }

    public enum PixelFormat {
        I420,
        NV21,
        RGBA,
        TEXTURE_2D,
        TEXTURE_OES
    }
}
