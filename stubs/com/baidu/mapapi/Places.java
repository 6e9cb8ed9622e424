// Part of the stand-in for the Baidu location, map and search SDKs (not a class of Baidu's API): the short
// place list that stands in for Baidu's servers. It is read once from one data file on the class path,
// stubs/com/baidu/mapapi/places.json: an array of {uid, name, address, city, district, latitude,
// longitude} (bd09ll). LocationClient's default fix is its first entry; GeoCoder, PoiSearch and
// SuggestionSearch answer from it.
package com.baidu.mapapi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Places {
    private static List<Place> places;

    private Places() {
    }

    public static final class Place {
        public final String uid;
        public final String name;
        public final String address;
        public final String city;
        public final String district;
        public final LatLng location;

        Place(JSONObject json) throws JSONException {
            uid = json.getString("uid");
            name = json.getString("name");
            address = json.getString("address");
            city = json.getString("city");
            district = json.getString("district");
            location = new LatLng(json.getDouble("latitude"), json.getDouble("longitude"));
        }

        public PoiInfo toPoiInfo() {
            PoiInfo poi = new PoiInfo();
            poi.name = name;
            poi.uid = uid;
            poi.address = address;
            poi.location = location;
            return poi;
        }
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            try (InputStream in = Places.class.getResourceAsStream("places.json")) {
                if (in == null) {
                    throw new IllegalStateException("com/baidu/mapapi/places.json is not on the class path");
                }
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
                JSONArray array = new JSONArray(text.toString("UTF-8"));
                List<Place> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(new Place(array.getJSONObject(i)));
                }
                places = Collections.unmodifiableList(list);
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("com/baidu/mapapi/places.json can't be read", e);
            }
        }
        return places;
    }

    /** The places whose name or address contains keyword (none for an empty one), in city when one is given. */
    public static List<Place> matching(String keyword, String city) {
        List<Place> found = new ArrayList<>();
        if (keyword == null || keyword.isEmpty()) {
            return found;
        }
        for (Place place : all()) {
            if (inCity(place, city) && (place.name.contains(keyword) || place.address.contains(keyword))) {
                found.add(place);
            }
        }
        return found;
    }

    /** True for every place when city is empty ("北京" and "北京市" name the same city). */
    public static boolean inCity(Place place, String city) {
        return city == null || city.isEmpty() || place.city.contains(city) || city.contains(place.city);
    }

    /** Every place, nearest to point first. */
    public static List<Place> byDistance(final LatLng point) {
        List<Place> sorted = new ArrayList<>(all());
        Collections.sort(sorted, (a, b) -> Double.compare(distance(point, a.location), distance(point, b.location)));
        return sorted;
    }

    /** Metres along the earth's surface. */
    public static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
