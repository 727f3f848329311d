// Stand-in for the Agora RTC SDK (not served; native real-time audio/video engine).
package io.agora.rtc.gl;

/** EGL wrapper; only its Context type is used, to share a GL context between camera and renderer. */
public abstract class EglBase {

    /** An EGL context handle. */
    public interface Context {
    }
}
