/*
 * Data holder for a logo entry: a display name, an image URL and an int shop type code.
 */
package com.prinotix.buyit.bean;

public class LogoBean {

    public String logoName;
    public String logoUrl;
    public int shopType;

    public String getLogoName() {
        return logoName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getShopType() {
        return shopType;
    }

    public void setLogoName(String logoName) {
        this.logoName = logoName;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }
}
