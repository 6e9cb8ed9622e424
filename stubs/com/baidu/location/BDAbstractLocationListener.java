// Stand-in for the Baidu location SDK's com.baidu.location.BDAbstractLocationListener, which is not served:
// LocationClient hands each fix to onReceiveLocation.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
