/*
 * One featured shop on the home page: image, name, description, the shop id and its type
 * (1 takeout, 2 in-store).
 */
package com.prinotix.buyit.bean;

public class FeaturedBean {

    public long shopId;
    /**
     * 1 takeout shop, 2 in-store shop.
     */
    public int type;
    public String name;
    public String description;
    public String imgUrl;

    public long getShopId() {
        return shopId;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
