package com.torvavio.wisdomnf.mem.util.BaiduLocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * The device position for task reports and market research, from Android's LocationManager (the Baidu location
 * SDK is not used). start() listens on every enabled provider; each fix is kept for getLocation() and handed to
 * the listener.
 */
public class BaiduLocationUtil {

    private static BaiduLocationUtil instance;

    private final LocationManager locationManager;

    private LocationListener listener;

    private final MLocation location = new MLocation();

    private boolean started;

    private final android.location.LocationListener systemListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            location.longitude = fix.getLongitude();
            location.latitude = fix.getLatitude();
            if (listener != null) {
                listener.getLocation(location);
            }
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

    private BaiduLocationUtil(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static void init(Context context) {
        instance = new BaiduLocationUtil(context.getApplicationContext());
    }

    public static BaiduLocationUtil getInstance() {
        return instance;
    }

    /**
     * A second start while running does nothing. Without the location permission no fix arrives.
     */
    @SuppressLint("MissingPermission")
    public void start() {
        if (started) {
            return;
        }
        try {
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, 2000, 0, systemListener, Looper.getMainLooper());
            }
            started = true;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        locationManager.removeUpdates(systemListener);
        started = false;
    }

    /**
     * Stops and drops the listener.
     */
    public void destroy() {
        stop();
        listener = null;
    }

    /**
     * The latest fix; its coordinates stay null until the first one arrives.
     */
    public MLocation getLocation() {
        return location;
    }

    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
    }

    public interface LocationListener {
        void getLocation(MLocation location);
    }

    public static class MLocation {
        public Double longitude;
        public Double latitude;
    }
}
