// Stand-in for AndroidEventBus (not served): key of a subscription, parameter type plus tag.
package org.simple.eventbus;

/**
 * Subscription key, equal (with matching hash) only when both parameter class and tag are equal.
 */
public final class EventType {
    public static final String DEFAULT_TAG = "default_tag";

    final Class<?> paramClass;
    final String tag;

    public EventType(Class<?> paramClass, String tag) {
        this.paramClass = paramClass;
        this.tag = tag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EventType)) return false;
        EventType other = (EventType) o;
        return paramClass.equals(other.paramClass) && tag.equals(other.tag);
    }

    @Override
    public int hashCode() {
        return paramClass.hashCode() * 31 + tag.hashCode();
    }

    @Override
    public String toString() {
        return "EventType{" + paramClass.getName() + ", tag=" + tag + '}';
    }
}
