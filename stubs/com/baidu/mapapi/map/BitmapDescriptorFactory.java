// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BitmapDescriptorFactory, which is not served.
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
