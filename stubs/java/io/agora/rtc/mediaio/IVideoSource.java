// Stand-in for the Agora RTC SDK (not served; native real-time audio/video engine).
package io.agora.rtc.mediaio;

/** A custom video source handed to RtcEngine.setVideoSource. */
public interface IVideoSource {
}
