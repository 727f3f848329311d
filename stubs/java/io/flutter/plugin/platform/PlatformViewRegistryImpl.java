// Stand-in for the Flutter embedding (not served; needs the Flutter engine).
package io.flutter.plugin.platform;

import java.util.HashMap;
import java.util.Map;

/** Keeps the registered view factories by view type. */
public class PlatformViewRegistryImpl implements PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> viewFactories = new HashMap<>();

    @Override
    public synchronized boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (viewFactories.containsKey(viewTypeId)) {
            return false;
        }
        viewFactories.put(viewTypeId, factory);
        return true;
    }

    /** The factory registered for the view type, or null. */
    public synchronized PlatformViewFactory getFactory(String viewTypeId) {
        return viewFactories.get(viewTypeId);
    }
}
