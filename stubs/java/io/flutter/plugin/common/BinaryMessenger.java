// Stand-in for the Flutter embedding (not served; needs the Flutter engine).
package io.flutter.plugin.common;

/**
 * The channel between native code and Dart. The real engine moves encoded bytes; this stand-in
 * passes method calls as objects: native handlers are kept by channel name, and calls meant for
 * Dart go to whatever stands in for the Dart side.
 */
public interface BinaryMessenger {
    /** Registers (or, with null, removes) the native handler for calls arriving on the channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Sends a call from native code to the Dart side of the channel; callback may be null. */
    void invokeMethod(String channel, MethodCall call, MethodChannel.Result callback);
}
