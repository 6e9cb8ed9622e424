/*
 * Holds one chosen combination of specifications: their names, their ids and the selling price,
 * all as strings.
 */
package com.prinotix.buyit.bean;

public class SelSpecBean {
    public String specNames;

    public String specIds;

    public String sellPrice;

    public String getSellPrice() {
        return sellPrice;
    }

    public String getSpecIds() {
        return specIds;
    }

    public String getSpecNames() {
        return specNames;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setSpecIds(String specIds) {
        this.specIds = specIds;
    }

    public void setSpecNames(String specNames) {
        this.specNames = specNames;
    }
}
