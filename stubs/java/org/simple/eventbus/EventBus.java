// Stand-in for AndroidEventBus (not served): dispatches posted events by tag and parameter type to @Subscriber methods of registered objects.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike AndroidEventBus, this stub keeps no sticky events, so an object registered after a post
 * never receives that event.
 */
public final class EventBus {
    private static final String TAG = "EventBus";
    private static volatile EventBus sDefaultBus;

    private final CopyOnWriteArrayList<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * In this stub, ASYNC deliveries go to a cached thread pool, so two of them may run at the
     * same time on different threads; AndroidEventBus hands them to a single background handler
     * thread in post order.
     */
    private final ExecutorService asyncExecutor = Executors.newCachedThreadPool();

    public static EventBus getDefault() {
        if (sDefaultBus == null) {
            synchronized (EventBus.class) {
                if (sDefaultBus == null) sDefaultBus = new EventBus();
            }
        }
        return sDefaultBus;
    }

    /**
     * Subscribes every public or non-public one-parameter method annotated with @Subscriber in the
     * object's class and its superclasses. Registering the same object twice has no extra effect.
     */
    public void register(Object subscriber) {
        if (subscriber == null) return;
        if (isRegistered(subscriber)) return;
        Class<?> clazz = subscriber.getClass();
        Set<String> seen = new LinkedHashSet<>();
        while (clazz != null && !isSystemClass(clazz.getName())) {
            for (Method method : clazz.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                if (annotation == null) continue;
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1 || Modifier.isStatic(method.getModifiers())) continue;
                String signature = method.getName() + "(" + params[0].getName() + ")";
                // A method overridden in a subclass is subscribed once, through the subclass.
                if (!seen.add(signature)) continue;
                method.setAccessible(true);
                subscriptions.add(new Subscription(subscriber, method,
                        new EventType(box(params[0]), annotation.tag()), annotation.mode()));
            }
            clazz = clazz.getSuperclass();
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) return;
        List<Subscription> toRemove = new ArrayList<>();
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) toRemove.add(s);
        }
        subscriptions.removeAll(toRemove);
    }

    public boolean isRegistered(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) return true;
        }
        return false;
    }

    public void post(Object event) {
        post(event, EventType.DEFAULT_TAG);
    }

    /**
     * Delivers the event to every subscription with this tag whose parameter type accepts the
     * event (its class, a superclass or an interface of it). A null event is ignored.
     */
    public void post(Object event, String tag) {
        if (event == null || tag == null) return;
        Class<?> eventClass = event.getClass();
        for (Subscription s : subscriptions) {
            if (tag.equals(s.eventType.tag) && s.eventType.paramClass.isAssignableFrom(eventClass)) {
                deliver(s, event);
            }
        }
    }

    private void deliver(final Subscription s, final Object event) {
        switch (s.mode) {
            case POST:
                s.invoke(event);
                break;
            case ASYNC:
                asyncExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        s.invoke(event);
                    }
                });
                break;
            case MAIN:
            default:
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        s.invoke(event);
                    }
                });
                break;
        }
    }

    private boolean isRegisteredSubscription(Subscription s) {
        return subscriptions.contains(s);
    }

    private static boolean isSystemClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.") || name.startsWith("kotlin.");
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }

    private final class Subscription {
        /**
         * In this stub, the subscriber is held by a strong reference until unregister;
         * AndroidEventBus keeps it through a weak reference.
         */
        final Object subscriber;
        final Method method;
        final EventType eventType;
        final ThreadMode mode;

        Subscription(Object subscriber, Method method, EventType eventType, ThreadMode mode) {
            this.subscriber = subscriber;
            this.method = method;
            this.eventType = eventType;
            this.mode = mode;
        }

        /** Skipped when the subscriber was unregistered after the event was queued. */
        void invoke(Object event) {
            if (!isRegisteredSubscription(this)) return;
            try {
                method.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                Log.e(TAG, "cannot invoke " + method, e);
            }
        }
    }
}
