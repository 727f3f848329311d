// Stand-in for the Flutter embedding (not served; needs the Flutter engine).
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The engine's messenger. No Dart code runs here, so the Dart side is whatever code calls
 * {@link #callFromDart} (calls into native handlers) and installs {@link #setDartMethodCallHandler}
 * (receives calls native code sends to Dart).
 */
public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> nativeHandlers = new ConcurrentHashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new ConcurrentHashMap<>();

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            nativeHandlers.remove(channel);
        } else {
            nativeHandlers.put(channel, handler);
        }
    }

    /**
     * Hands the call to the Dart-side handler of the channel. Without one the call is not
     * implemented, as when no Dart code listens on the channel.
     */
    @Override
    public void invokeMethod(String channel, MethodCall call, MethodChannel.Result callback) {
        MethodChannel.MethodCallHandler handler = dartHandlers.get(channel);
        MethodChannel.Result result = callback != null ? callback : IGNORED_RESULT;
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }

    /** The native handler registered for the channel, or null. */
    public MethodChannel.MethodCallHandler getMethodCallHandler(String channel) {
        return nativeHandlers.get(channel);
    }

    /**
     * Delivers a call as if Dart had made it on the channel. Returns false, after answering
     * notImplemented, when no native handler is registered there.
     */
    public boolean callFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = nativeHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return false;
        }
        handler.onMethodCall(call, result);
        return true;
    }

    /** Installs (or, with null, removes) the receiver of calls native code sends to Dart. */
    public void setDartMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            dartHandlers.remove(channel);
        } else {
            dartHandlers.put(channel, handler);
        }
    }

    private static final MethodChannel.Result IGNORED_RESULT = new MethodChannel.Result() {
        @Override
        public void success(Object result) {
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        @Override
        public void notImplemented() {
        }
    };
}
