// Stand-in for AndroidEventBus (not served): the thread a subscriber method runs on.
package org.simple.eventbus;

public enum ThreadMode {
    /** The main thread (default). */
    MAIN,
    /** The thread that called post. */
    POST,
    /** A background thread. */
    ASYNC
}
