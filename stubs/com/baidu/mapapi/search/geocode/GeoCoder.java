// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.geocode.GeoCoder, which is not served
// (Baidu's servers): reverseGeoCode answers later, on the main looper, from the stand-in's place list
// (com.baidu.mapapi.Places): the address and a description ("<name>附近") of the nearest place, the point
// asked about, and the places nearest first (at most 10, in a list the caller may change).
// RESULT_NOT_FOUND when there is no point or no place.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.Places;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private static final int MAX_POIS = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        List<Places.Place> nearest = option.location == null ? new ArrayList<Places.Place>()
                : Places.byDistance(option.location);
        if (nearest.isEmpty()) {
            result.error = ReverseGeoCodeResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            Places.Place first = nearest.get(0);
            result.address = first.address;
            result.sematicDescription = first.name + "附近";
            result.location = option.location;
            result.poiList = new ArrayList<>();
            for (Places.Place place : nearest.subList(0, Math.min(MAX_POIS, nearest.size()))) {
                result.poiList.add(place.toPoiInfo());
            }
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
