/*
 * Stand-in for Baidu location (a device service, not rebuilt): reports the position the system's
 * LocationManager last knew, on the main thread, once and then every scan span until stopped.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BDLocationListener listener;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private final Runnable report = new Runnable() {
        public void run() {
            if (!started) {
                return;
            }
            Location last = null;
            for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
                try {
                    last = last != null ? last : manager.getLastKnownLocation(provider);
                } catch (SecurityException e) {
                    // no location permission: no fix
                }
            }
            if (last != null && listener != null) {
                // Coordinates pass on as the system gives them (WGS-84), whatever setCoorType
                // asked for, whereas Baidu's client converts each fix to the requested type, such
                // as bd09ll.
                listener.onReceiveLocation(new BDLocation(last.getLatitude(), last.getLongitude(), last.getAccuracy()));
            }
            if (started && option.scanSpan > 0) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };
}
