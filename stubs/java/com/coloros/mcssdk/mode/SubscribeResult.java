// Stand-in for the ColorOS (OPPO) mcs push SDK (not served; remote push service).
package com.coloros.mcssdk.mode;

/** One alias or tag entry in a subscribe result. The app reads none of its fields. */
public class SubscribeResult {
    public SubscribeResult() {
    }
}
