/*
 * One hot shop of a recommend strip: shop id, image, name, description and label.
 */
package com.prinotix.buyit.bean;

public class RecommendBean {

    public long shopId;
    public String imgUrl;
    public String shopName;
    public String desc;
    public String label;

    public long getShopId() {
        return shopId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShopName() {
        return shopName;
    }

    public String getDesc() {
        return desc;
    }

    public String getLabel() {
        return label;
    }
}
