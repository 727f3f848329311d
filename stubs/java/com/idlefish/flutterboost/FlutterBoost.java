// Stand-in for FlutterBoost (not served; hosts Flutter pages on the Flutter engine).
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.idlefish.flutterboost.interfaces.INativeRouter;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;

import java.util.Map;

/**
 * Process-wide FlutterBoost: keeps the Platform given to init, starts the (stand-in) engine at the
 * moment the Platform asks for, tells the lifecycle listener, and sends routes opened from Flutter
 * to the Platform (and so to the app's INativeRouter).
 */
public class FlutterBoost {
    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private Platform platform;
    private FlutterEngine engine;
    private Activity currentActivity;
    private Application registeredOn;

    private FlutterBoost() {
    }

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    /**
     * Stores the platform and follows the app's activities. With IMMEDIATELY the engine starts now;
     * with ANY_ACTIVITY_CREATED when the first activity is created; with FLUTTER_ACTIVITY_CREATED
     * when a BoostFlutterActivity is created.
     */
    public void init(Platform platform) {
        this.platform = platform;
        if (registeredOn != platform.getApplication()) {
            // A new application (a new process): nothing of the old engine or activities carries over.
            registeredOn = platform.getApplication();
            engine = null;
            currentActivity = null;
            registeredOn.registerActivityLifecycleCallbacks(new ActivityCallbacks());
        }
        if (platform.whenEngineStart() == ConfigBuilder.IMMEDIATELY) {
            doInitialFlutter();
        }
    }

    public Platform platform() {
        return platform;
    }

    /** Starts the engine once; does nothing before init or when it already runs. */
    public void doInitialFlutter() {
        BoostLifecycleListener listener;
        synchronized (this) {
            if (platform == null || engine != null) {
                return;
            }
            listener = platform.lifecycleListener();
            if (listener != null) {
                listener.beforeCreateEngine();
            }
            engine = new FlutterEngine(platform.getApplication());
        }
        FlutterBoostPlugin.singleton().attach(engine.getDartExecutor());
        if (listener != null) {
            listener.onPluginsRegistered();
            listener.onEngineCreated();
        }
    }

    /** The running engine, or null before it has started. */
    public FlutterEngine engineProvider() {
        return engine;
    }

    /** The activity most recently created, started or resumed and not yet destroyed, or null. */
    public Activity currentActivity() {
        return currentActivity;
    }

    /**
     * Opens a route as Flutter does: the Platform's openContainer gets the current activity (or the
     * application when there is none) and request code 0.
     */
    public void open(String url, Map<String, Object> urlParams, Map<String, Object> exts) {
        if (platform == null) {
            throw new IllegalStateException("FlutterBoost is not initialized");
        }
        Context context = currentActivity != null ? currentActivity : platform.getApplication();
        platform.openContainer(context, url, urlParams, 0, exts);
    }

    /** Stops the engine and tells the lifecycle listener. */
    public void boostDestroy() {
        FlutterEngine old;
        synchronized (this) {
            old = engine;
            engine = null;
        }
        if (old == null) {
            return;
        }
        FlutterBoostPlugin.singleton().attach(null);
        old.destroy();
        BoostLifecycleListener listener = platform.lifecycleListener();
        if (listener != null) {
            listener.onEngineDestroy();
        }
    }

    public interface BoostLifecycleListener {
        void beforeCreateEngine();

        void onEngineCreated();

        void onPluginsRegistered();

        void onEngineDestroy();
    }

    public static class ConfigBuilder {
        public static final int IMMEDIATELY = 0;
        public static final int ANY_ACTIVITY_CREATED = 1;
        public static final int FLUTTER_ACTIVITY_CREATED = 2;

        private final Application application;
        private final INativeRouter router;
        private boolean isDebug = false;
        private int whenEngineStart = ANY_ACTIVITY_CREATED;
        private FlutterView.RenderMode renderMode = FlutterView.RenderMode.texture;
        private BoostLifecycleListener lifecycleListener;

        public ConfigBuilder(Application app, INativeRouter router) {
            this.application = app;
            this.router = router;
        }

        public ConfigBuilder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public ConfigBuilder whenEngineStart(int whenEngineStart) {
            this.whenEngineStart = whenEngineStart;
            return this;
        }

        public ConfigBuilder renderMode(FlutterView.RenderMode renderMode) {
            this.renderMode = renderMode;
            return this;
        }

        public ConfigBuilder lifecycleListener(BoostLifecycleListener lifecycleListener) {
            this.lifecycleListener = lifecycleListener;
            return this;
        }

        public Platform build() {
            final Application app = application;
            final INativeRouter nativeRouter = router;
            final boolean debug = isDebug;
            final int startAt = whenEngineStart;
            final FlutterView.RenderMode mode = renderMode;
            final BoostLifecycleListener listener = lifecycleListener;
            return new Platform() {
                @Override
                public Application getApplication() {
                    return app;
                }

                @Override
                public void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode, Map<String, Object> exts) {
                    nativeRouter.openContainer(context, url, urlParams, requestCode, exts);
                }

                @Override
                public boolean isDebug() {
                    return debug;
                }

                @Override
                public int whenEngineStart() {
                    return startAt;
                }

                @Override
                public FlutterView.RenderMode renderMode() {
                    return mode;
                }

                @Override
                public BoostLifecycleListener lifecycleListener() {
                    return listener;
                }
            };
        }
    }

    private class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = activity;
            if (platform != null && platform.whenEngineStart() == ConfigBuilder.ANY_ACTIVITY_CREATED) {
                doInitialFlutter();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }
    }
}
