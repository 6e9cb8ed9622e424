// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MyLocationConfiguration, which is not served: how
// the map shows the user's location. In FOLLOWING mode BaiduMap centres on each MyLocationData it is given.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }

    public enum LocationMode {
        FOLLOWING
    }
}
