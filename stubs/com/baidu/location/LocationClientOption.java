// Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption, which is not served: the
// options a LocationClient is given. The stand-in accepts them; its fixes don't depend on them (one fix per
// start(), in bd09ll, always with the city).
package com.baidu.location;

public class LocationClientOption {
    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setNeedNewVersionRgc(boolean needNewVersionRgc) {
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationMode(LocationMode locationMode) {
    }

    public void setCoorType(String coorType) {
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}
