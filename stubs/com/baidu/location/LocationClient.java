// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient, which is not served (native
// code, a GPS device and Baidu's servers): each start() of a stopped client, and each restart(), reports
// one fix to the registered listeners, later, on the main looper. The fix is read at that moment from
// these Java system properties, each falling back to the first place of stubs/com/baidu/mapapi/places.json:
//   baidu.location.latitude, baidu.location.longitude (degrees, bd09ll), baidu.location.city
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.Places;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Runnable report = this::report;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void restart() {
        stop();
        start();
    }

    public boolean isStarted() {
        return started;
    }

    private void report() {
        Places.Place place = Places.all().get(0);
        BDLocation location = new BDLocation(
                Double.parseDouble(setting("latitude", String.valueOf(place.location.latitude))),
                Double.parseDouble(setting("longitude", String.valueOf(place.location.longitude))),
                setting("city", place.city));
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private static String setting(String name, String fallback) {
        String value = System.getProperty("baidu.location." + name);
        return value == null || value.trim().isEmpty() ? fallback : value.trim();
    }
}
