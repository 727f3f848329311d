// Stand-in for the Agora RTC SDK (not served; native real-time audio/video engine).
package io.agora.rtc;

/** Sound-effect controls of the engine. The app only keeps a reference. */
public interface IAudioEffectManager {
}
