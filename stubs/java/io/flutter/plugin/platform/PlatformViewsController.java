// Stand-in for the Flutter embedding (not served; needs the Flutter engine).
package io.flutter.plugin.platform;

/** Owns the engine's platform-view registry. */
public class PlatformViewsController {
    private final PlatformViewRegistryImpl registry = new PlatformViewRegistryImpl();

    public PlatformViewRegistry getRegistry() {
        return registry;
    }
}
