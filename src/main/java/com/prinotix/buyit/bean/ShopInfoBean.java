/*
 * Detail of one shop, read both by the in-store shop page and the takeout shop page; each
 * reads the fields it shows.
 */
package com.prinotix.buyit.bean;

import java.util.List;

/**
 * Plain holder with public fields and matching getters; nothing is computed or checked, so unset
 * object fields stay null and unset numbers stay 0.
 */
public class ShopInfoBean {

    public long shopId;
    public String shopName;
    public String shopImg;
    public List<String> shopImages;
    public List<String> shopDiscountRule;
    public String acceptReserve;
    public String sendMode;
    public String shopTag;
    public String notice;
    /**
     * Numeric text, or empty for free delivery.
     */
    public String sendCost;
    /**
     * Numeric text: the minimum order amount.
     */
    public String floorSendCost;
    /**
     * 1 open, 0 closed.
     */
    public int opened;
    public String openTimeStr;
    public String shopPhone;
    public float praiseRate;
    public String avgPrice;
    public String shopLabel;
    public String category;
    public String tradingArea;
    public String openTime;
    public String address;
    public String distance;
    /**
     * Latitude.
     */
    public double x;
    /**
     * Longitude.
     */
    public double y;

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopImg() {
        return shopImg;
    }

    /**
     * Returns the field itself, so changes made through the returned list show in this bean.
     */
    public List<String> getShopImages() {
        return shopImages;
    }

    public List<String> getShopDiscountRule() {
        return shopDiscountRule;
    }

    public String getAcceptReserve() {
        return acceptReserve;
    }

    public String getSendMode() {
        return sendMode;
    }

    public String getShopTag() {
        return shopTag;
    }

    public String getNotice() {
        return notice;
    }

    public String getSendCost() {
        return sendCost;
    }

    public String getFloorSendCost() {
        return floorSendCost;
    }

    /**
     * Returns the raw code, not a boolean; a value other than 1 or 0 passes through unchanged.
     */
    public int getOpened() {
        return opened;
    }

    public String getOpenTimeStr() {
        return openTimeStr;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public float getPraiseRate() {
        return praiseRate;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public String getShopLabel() {
        return shopLabel;
    }

    public String getCategory() {
        return category;
    }

    public String getTradingArea() {
        return tradingArea;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Despite the name, this returns the latitude.
     */
    public double getX() {
        return x;
    }

    /**
     * Despite the name, this returns the longitude.
     */
    public double getY() {
        return y;
    }
}
