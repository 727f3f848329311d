// Stand-in for FlutterBoost (not served; hosts Flutter pages on the Flutter engine).
package com.idlefish.flutterboost;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * FlutterBoost's channel to its Dart side, "flutter_boost". Dart opens routes with the method
 * "openPage" (arguments url, urlParams, exts), which goes to FlutterBoost.open; native code sends
 * events to Dart with sendEvent, as the method "event" with arguments name and arguments.
 */
public class FlutterBoostPlugin {
    public static final String CHANNEL_NAME = "flutter_boost";

    private static final FlutterBoostPlugin INSTANCE = new FlutterBoostPlugin();

    private MethodChannel channel;

    private FlutterBoostPlugin() {
    }

    public static FlutterBoostPlugin singleton() {
        return INSTANCE;
    }

    /** Binds the plugin to a started engine's messenger; null unbinds it. */
    void attach(BinaryMessenger messenger) {
        if (channel != null) {
            channel.setMethodCallHandler(null);
        }
        if (messenger == null) {
            channel = null;
            return;
        }
        channel = new MethodChannel(messenger, CHANNEL_NAME);
        channel.setMethodCallHandler(this::onMethodCall);
    }

    @SuppressWarnings("unchecked")
    private void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("openPage".equals(call.method)) {
            String url = call.argument("url");
            Map<String, Object> urlParams = call.argument("urlParams");
            Map<String, Object> exts = call.argument("exts");
            FlutterBoost.instance().open(url, urlParams, exts);
            // The page's result would come back when the opened page closes; native pages
            // opened here report none.
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    /** Sends an event to the Dart side; dropped while no engine runs. */
    public void sendEvent(String name, Map<String, Object> args) {
        MethodChannel current = channel;
        if (current == null) {
            return;
        }
        Map<String, Object> message = new HashMap<>();
        message.put("name", name);
        message.put("arguments", args);
        current.invokeMethod("event", message);
    }
}
