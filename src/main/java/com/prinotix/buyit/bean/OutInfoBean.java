/*
 * Carries one shop's contact and service details, keyed by shopId: address, phone, opening time,
 * delivery mode and food-safety text. All fields are public with plain getters and setters, and no
 * value is checked.
 */
package com.prinotix.buyit.bean;

public class OutInfoBean {
    public String address;
    /**
     * Each text field stays null when nothing sets it.
     */
    public String foodSafety;
    public String openTime;
    public String sendMode;
    /**
     * Because this is a primitive long, an unset id reads 0 rather than null.
     */
    public long shopId;
    public String shopPhone;

    public String getAddress() {
        return address;
    }

    public String getFoodSafety() {
        return foodSafety;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getSendMode() {
        return sendMode;
    }

    public long getShopId() {
        return shopId;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFoodSafety(String foodSafety) {
        this.foodSafety = foodSafety;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setSendMode(String sendMode) {
        this.sendMode = sendMode;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }
}
