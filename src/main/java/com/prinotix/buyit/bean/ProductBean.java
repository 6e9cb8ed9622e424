/*
 * Carries one product's catalogue data together with selection fields such as selectedNum,
 * specTotalPrice and haveSpec. It implements Serializable, so an instance can be serialized whole,
 * and Cloneable, so clone can give a copy whose fields are changed without touching the original.
 * Prices, fees, discount, sales and rating figures are kept as strings, while stock, selectedNum
 * and supportNum are ints.
 */
package com.prinotix.buyit.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProductBean implements Cloneable, Serializable {

    public long id;

    public String productName;

    public String image;

    public long categoryId;

    public String categoryName;

    /**
     * Prices are strings here and must be parsed before arithmetic; specTotalPrice is the only
     * BigDecimal field.
     */
    public String originPrice;

    public String sellPrice;

    public String several;

    public String discount;

    /**
     * stock is an int while limitNum is a string, so comparing the two requires parsing limitNum.
     */
    public int stock;

    public String specNames;

    public String specIds;

    public String descp;

    public String praiseRate;

    public String monthSales;

    public int selectedNum;

    /**
     * Because BigDecimal is immutable, a clone sharing this reference cannot be changed through
     * the original.
     */
    public BigDecimal specTotalPrice;

    public String packingFee;

    public boolean haveSpec;

    public String limitNum;

    public int supportNum;

    @NonNull
    @Override
    public Object clone() {
        // super.clone makes a field-by-field copy; since every field is a primitive, a String or a
        // BigDecimal, all immutable, the copy shares no mutable state with the original.
        ProductBean f = null;
        try{
            f=(ProductBean)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return f;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDescp() {
        return descp;
    }

    public String getDiscount() {
        return discount;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLimitNum() {
        return limitNum;
    }

    public String getMonthSales() {
        return monthSales;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getPackingFee() {
        return packingFee;
    }

    public String getPraiseRate() {
        return praiseRate;
    }

    public String getProductName() {
        return productName;
    }

    public int getSelectedNum() {
        return selectedNum;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public String getSeveral() {
        return several;
    }

    public String getSpecIds() {
        return specIds;
    }

    public String getSpecNames() {
        return specNames;
    }

    public BigDecimal getSpecTotalPrice() {
        return specTotalPrice;
    }

    public int getStock() {
        return stock;
    }

    public int getSupportNum() {
        return supportNum;
    }

    public boolean isHaveSpec() {
        return haveSpec;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setHaveSpec(boolean haveSpec) {
        this.haveSpec = haveSpec;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLimitNum(String limitNum) {
        this.limitNum = limitNum;
    }

    public void setMonthSales(String monthSales) {
        this.monthSales = monthSales;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public void setPackingFee(String packingFee) {
        this.packingFee = packingFee;
    }

    public void setPraiseRate(String praiseRate) {
        this.praiseRate = praiseRate;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSelectedNum(int selectedNum) {
        this.selectedNum = selectedNum;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setSeveral(String several) {
        this.several = several;
    }

    public void setSpecIds(String specIds) {
        this.specIds = specIds;
    }

    public void setSpecNames(String specNames) {
        this.specNames = specNames;
    }

    public void setSpecTotalPrice(BigDecimal specTotalPrice) {
        this.specTotalPrice = specTotalPrice;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setSupportNum(int supportNum) {
        this.supportNum = supportNum;
    }
}
