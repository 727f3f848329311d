// Stand-in for the Agora RTM SDK (not served; native/remote signalling service).
package io.agora.rtm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The signalling service, in process: the clients logged in by user id, and per channel its joined
 * channel objects and kept attributes. Callbacks and events are posted to the main thread, as the
 * SDK delivers them on a thread of its own.
 */
final class RtmService {
    static final Map<String, RtmClient> ONLINE = new HashMap<>();
    static final Map<String, List<RtmChannel>> MEMBERS = new HashMap<>();
    static final Map<String, Map<String, String>> ATTRIBUTES = new HashMap<>();

    private RtmService() {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static <T> void succeed(ResultCallback<T> callback, T value) {
        if (callback != null) {
            post(() -> callback.onSuccess(value));
        }
    }

    static void fail(ResultCallback<?> callback, int code, String description) {
        if (callback != null) {
            post(() -> callback.onFailure(new ErrorInfo(code, description)));
        }
    }

    static RtmMessage copy(RtmMessage message) {
        RtmMessage copy = new RtmMessage();
        copy.setText(message.getText());
        return copy;
    }

    /** The channel's attributes as the SDK hands them out: a fresh list in the order they were first set. */
    static List<RtmChannelAttribute> attributes(String channelId) {
        List<RtmChannelAttribute> list = new ArrayList<>();
        Map<String, String> kept = ATTRIBUTES.get(channelId);
        if (kept != null) {
            for (Map.Entry<String, String> entry : kept.entrySet()) {
                list.add(new RtmChannelAttribute(entry.getKey(), entry.getValue()));
            }
        }
        return list;
    }

    static Map<String, String> keptAttributes(String channelId) {
        Map<String, String> kept = ATTRIBUTES.get(channelId);
        if (kept == null) {
            kept = new LinkedHashMap<>();
            ATTRIBUTES.put(channelId, kept);
        }
        return kept;
    }

    static List<RtmChannel> members(String channelId) {
        List<RtmChannel> members = MEMBERS.get(channelId);
        if (members == null) {
            members = new ArrayList<>();
            MEMBERS.put(channelId, members);
        }
        return members;
    }
}
