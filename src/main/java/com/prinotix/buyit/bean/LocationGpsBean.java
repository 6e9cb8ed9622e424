/*
 * Serializable holder for a picked place: address, a name, a map LatLng point and an id, with a
 * toString that prints all four.
 */
package com.prinotix.buyit.bean;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

public class LocationGpsBean implements Serializable{

    public String address;
    public String blackName;
    /**
     * For serialization of the whole bean to succeed, the LatLng object must itself be
     * serializable.
     */
    public LatLng pt;
    public String uId;

    public String getAddress() {
        return address;
    }

    public String getBlackName() {
        return blackName;
    }

    public LatLng getPt() {
        return pt;
    }

    public String getuId() {
        return uId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBlackName(String blackName) {
        this.blackName = blackName;
    }

    public void setPt(LatLng pt) {
        this.pt = pt;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    @Override
    public String toString() {
        // Fields print in the order blackName, address, uId, pt; a null String prints as 'null'.
        return "LocationGpsBean{" +
                "blackName='" + blackName + '\'' +
                ", address='" + address + '\'' +
                ", uId='" + uId + '\'' +
                ", pt=" + pt +
                '}';
    }
}
