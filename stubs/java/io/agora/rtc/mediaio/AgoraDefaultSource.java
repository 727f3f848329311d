// Stand-in for the Agora RTC SDK (not served; native real-time audio/video engine).
package io.agora.rtc.mediaio;

/** The engine's own camera source; setting it undoes an earlier custom source. */
public class AgoraDefaultSource implements IVideoSource {
    public AgoraDefaultSource() {
    }
}
