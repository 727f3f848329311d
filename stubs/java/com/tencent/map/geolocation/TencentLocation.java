// Stand-in for the Tencent location SDK (not served; native/remote location service).
package com.tencent.map.geolocation;

import java.util.List;

/** A location fix. */
public interface TencentLocation {
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    /** Points of interest near the fix; filled at request level POI. */
    List<TencentPoi> getPoiList();
}
