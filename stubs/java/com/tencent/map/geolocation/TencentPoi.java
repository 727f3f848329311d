// Stand-in for the Tencent location SDK (not served; native/remote location service).
package com.tencent.map.geolocation;

/** A point of interest near the fix. */
public interface TencentPoi {
    String getName();

    String getAddress();

    String getCatalog();
}
