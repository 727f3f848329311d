// Stand-in for an internal class of the Tencent location SDK (not served; native/remote service).
package c.t.m.g;

import java.util.Map;

/**
 * Target of the r and s runnables, which pass the same arguments except the last (1 or 0). What
 * the SDK does with them is not known from the callers, so this does nothing.
 */
final class q {
    private q() {
    }

    static void access$13400(String a, int b, int c, String d, Map e, Map f, boolean g, int h) {
    }
}
