/*
 * Holds one product entry with BigDecimal prices, an int quantity, name, image, and its
 * specification names and ids. RefundBean and RefundInfoBean use it for their product lists.
 */
package com.prinotix.buyit.bean;

import java.math.BigDecimal;
import java.util.List;

/** 选择的商品数据 */
public class SelProductBean {

    public BigDecimal originPrice;
    public BigDecimal sellPrice;
    public int quantity;
    public long id;
    public String image;
    public String specNames;
    public String name;
    /**
     * specIds is a List of Integer here, whereas the OUT_SEL_BEAN table and SelSpecBean keep spec
     * ids as one String, so moving data between them needs conversion.
     */
    public List<Integer> specIds;
    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    public List<Integer> getSpecIds() {
        return specIds;
    }

    public String getSpecNames() {
        return specNames;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginPrice(BigDecimal originPrice) {
        this.originPrice = originPrice;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setSpecIds(List<Integer> specIds) {
        this.specIds = specIds;
    }

    public void setSpecNames(String specNames) {
        this.specNames = specNames;
    }
}
