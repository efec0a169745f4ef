package com.evsafen.ui.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.evsafen.ui.activity.JieActivity;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.vo.JieLocation;

import java.util.Locale;

/** The user's location, location updates and distance texts. */
public class JieLocationTools {
    public static JieLocation userLocation = new JieLocation("臺北車站", 25.0478, 121.5170);

    private static LocationManager locationManager;
    private static LocationListener locationListener;

    public static void getLocation(JieResponse response) {
        Context context = JieActivity.currentActivity;
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            response.onFailure("沒有定位權限");
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        if (provider == null) {
            response.onFailure("沒有可用的定位服務");
            return;
        }
        // Only one listener is kept; a new request replaces the previous one.
        stopUpdate();

        Location lastLocation = manager.getLastKnownLocation(provider);
        final boolean hasLastLocation = lastLocation != null;
        if (hasLastLocation) {
            updateUserLocation(lastLocation);
            response.onSuccess("lastLocation");
        }
        LocationListener listener = new LocationListener() {
            private boolean answered = hasLastLocation;

            @Override
            public void onLocationChanged(Location location) {
                updateUserLocation(location);
                response.onSuccess(answered ? "changedLocation" : "lastLocation");
                answered = true;
            }
        };
        locationManager = manager;
        locationListener = listener;
        manager.requestLocationUpdates(provider, 1000, 0, listener, Looper.getMainLooper());
    }

    public static void stopUpdate() {
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
    }

    public static double getDistanceBetween(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static String getDistanceString(double km) {
        if (km < 1) {
            return Math.round(km * 1000) + "公尺";
        }
        return String.format(Locale.US, "%.1f公里", km);
    }

    public static String getWalkTimeString(double km) {
        int minutes = Math.max(1, (int) Math.ceil(km * 60 / 5));
        return "步行約" + minutes + "分鐘";
    }

    public static String getDistanceAndWalkTimeString(double km) {
        return getDistanceString(km) + " / " + getWalkTimeString(km);
    }

    private static void updateUserLocation(Location location) {
        userLocation = new JieLocation("目前位置", location.getLatitude(), location.getLongitude());
    }
}
