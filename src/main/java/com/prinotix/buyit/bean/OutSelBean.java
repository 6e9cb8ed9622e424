/*
 * Represents one selected product line for a user and a shop, with price, quantity, stock,
 * purchase limit and spec data. It is Serializable with a fixed serialVersionUID. It can be built
 * empty or through a constructor that takes all fourteen values in one call. Prices, packing fee,
 * limit and spec ids are all strings, so numeric use needs parsing. toString prints every field in
 * declaration order.
 */
package com.prinotix.buyit.bean;

import java.io.Serializable;

public class OutSelBean implements Serializable  {
    // 序列化版本号
    public static final long serialVersionUID = 1L;

    /**
     * As a boxed Long, keyId can be null while the primitive ids read 0, and the no-argument
     * constructor leaves it null.
     */
    public Long keyId;

    public long userId;
    public long shopId;
    public long id;//商品ID
    public String image;// 商品图
    public String name;// 商品名
    public String specNames;// 规格名
    public String originPrice;
    public String sellPrice;
    public int quantity;//商品数量
    /**
     * Spec ids are a single string here, while the order item classes keep them as a List of
     * Integer.
     */
    public String specIds;//规格ID
    public String packingFee;
    /**
     * limitNum is text while stock is an int, so comparing the two needs parsing first.
     */
    public String limitNum;
    public int stock;

    /**
     * Arguments are assigned to the fields in declaration order. Several neighbouring parameters
     * are all String, so swapping originPrice and sellPrice still compiles and stores the two
     * reversed.
     */
    public OutSelBean(Long keyId, long userId, long shopId, long id, String image, String name, String specNames,
                      String originPrice, String sellPrice, int quantity, String specIds, String packingFee, String limitNum,
                      int stock) {
        this.keyId = keyId;

        this.userId = userId;
        this.shopId = shopId;
        this.id = id;
        this.image = image;
        this.name = name;
        this.specNames = specNames;

        this.originPrice = originPrice;
        this.sellPrice = sellPrice;
        this.quantity = quantity;
        this.specIds = specIds;

        this.packingFee = packingFee;
        this.limitNum = limitNum;
        this.stock = stock;

    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Long getKeyId() {
        return keyId;
    }

    public String getLimitNum() {
        return limitNum;
    }

    public String getName() {
        return name;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getPackingFee() {
        return packingFee;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public long getShopId() {
        return shopId;
    }

    public String getSpecIds() {
        return specIds;
    }

    public String getSpecNames() {
        return specNames;
    }

    public int getStock() {
        return stock;
    }

    public long getUserId() {
        return userId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }

    public void setLimitNum(String limitNum) {
        this.limitNum = limitNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public void setPackingFee(String packingFee) {
        this.packingFee = packingFee;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setSpecIds(String specIds) {
        this.specIds = specIds;
    }

    public void setSpecNames(String specNames) {
        this.specNames = specNames;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Builds one line in which string fields are wrapped in single quotes. A null string prints as
     * 'null', as in image='null', so it looks the same as the literal text null.
     */
    @Override
    public String toString() {
        return "OutSelBean{" +
                "keyId=" + keyId +
                ", userId=" + userId +
                ", shopId=" + shopId +
                ", id=" + id +
                ", image='" + image + '\'' +
                ", name='" + name + '\'' +
                ", specNames='" + specNames + '\'' +
                ", originPrice='" + originPrice + '\'' +
                ", sellPrice='" + sellPrice + '\'' +
                ", quantity=" + quantity +
                ", specIds='" + specIds + '\'' +
                ", packingFee='" + packingFee + '\'' +
                ", limitNum='" + limitNum + '\'' +
                ", stock=" + stock +
                '}';
    }

    /**
     * Leaves every field at its default: keyId and the strings are null, and the numbers are 0.
     */
    public OutSelBean() {
    }

    /**
     * A static accessor for the constant, which returns 1 because serialVersionUID is fixed at 1L.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
