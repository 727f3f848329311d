// Stand-in for the Tencent location SDK (not served; native/remote location service).
package com.tencent.map.geolocation;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the registered listeners. There is no location service behind it, so no fix is
 * delivered.
 */
public class TencentLocationManager {
    private static TencentLocationManager instance;

    private final List<TencentLocationListener> listeners = new CopyOnWriteArrayList<>();

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /** Returns 0 when the request was registered. */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        listeners.remove(listener);
    }
}
