// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BitmapDescriptor, which is not served: an image for
// the map; the stand-in draws no map, so it only keeps which drawable it is.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
