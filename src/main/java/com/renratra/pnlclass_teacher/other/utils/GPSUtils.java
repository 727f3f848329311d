/*
 * Keeps one process-wide instance that holds the system LocationManager and the latest known
 * Location. showLocation scans the enabled providers for the newest cached fix, then asks the
 * first provider for updates. The listener writes those updates into the same field, and
 * removeLocationUpdatesListener stops them.
 */
package com.renratra.pnlclass_teacher.other.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;

/**
 * 系统自带定位：取最近一次的位置，并监听位置变化
 */
public class GPSUtils {
    private static GPSUtils instance;
    private final LocationManager locationManager;
    private Location location;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location newLocation) {
            location = newLocation;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private GPSUtils(Context context) {
        // The application context is taken, so the shared instance holds no activity.
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static GPSUtils getInstance(Context context) {
        if (instance == null) {
            instance = new GPSUtils(context);
        }
        return instance;
    }

    /**
     * 返回可用定位源中最近的位置，没有时返回 null
     */
    @SuppressLint("MissingPermission")
    public Location showLocation() {
        try {
            List<String> providers = locationManager.getProviders(true);
            for (String provider : providers) {
                Location last = locationManager.getLastKnownLocation(provider);
                // A fix replaces the stored one only if it is newer, so a fresher fix from the
                // listener is not overwritten by an older cached one.
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
            if (!providers.isEmpty()) {
                // Asks for updates at most every 2000 ms and 1 m of movement, delivered on the
                // main looper. Fixes from this request arrive later, not in the value returned
                // now.
                locationManager.requestLocationUpdates(providers.get(0), 2000, 1, locationListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            LogUtil.e("GPSUtils: " + e.getMessage());
        }
        return location;
    }

    public void removeLocationUpdatesListener() {
        locationManager.removeUpdates(locationListener);
    }
}
