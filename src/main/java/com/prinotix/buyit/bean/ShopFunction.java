/*
 * One package (套餐) of an in-store shop: title, image, rules, prices and sales text.
 */
package com.prinotix.buyit.bean;

import java.math.BigDecimal;

public class ShopFunction {

    public long id;
    public String title;
    public String image;
    public String useRules;
    public BigDecimal sellPrice;
    public BigDecimal originPrice;
    /**
     * Display text; it goes straight into setText.
     */
    public String saleCount;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUseRules() {
        return useRules;
    }

    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public String getSaleCount() {
        return saleCount;
    }
}
