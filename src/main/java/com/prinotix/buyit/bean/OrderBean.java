/*
 * Holds one order as a flat record: order number, type and status codes, amount paid, quantity,
 * shop, and display text and image. Every field is public and also has a plain getter and setter,
 * so a direct write and a setter call change the same value. Nothing here checks or derives any
 * value.
 */
package com.prinotix.buyit.bean;

import java.math.BigDecimal;

public class OrderBean {
    public String orderNo;
    public int orderType;// 订单类型
    /**
     * BigDecimal keeps the paid amount exact, and an unset amount is null rather than zero.
     */
    public BigDecimal payMoney;//支付金额
    /**
     * The type and status codes are plain ints whose meanings are not defined here, and an unset
     * code reads 0.
     */
    public int status;//订单状态
    public String validityTime;//有效期
    public String image;//订单描述主图
    public String shopName;
    public String orderDescp;//订单描述
    /**
     * Dates are kept as strings and are never parsed here, so their format is whatever the source
     * supplied.
     */
    public String createDate;//创建时间
    /**
     * Typed as Object, so any value, such as a boxed number or a string, can be stored, and
     * callers must check its type before using it.
     */
    public Object productId;
    public int orderNum;//下单数量
    public long shopId;

    public String getCreateDate() {
        return createDate;
    }

    public String getImage() {
        return image;
    }

    public String getOrderDescp() {
        return orderDescp;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getOrderType() {
        return orderType;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public Object getProductId() {
        return productId;
    }

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public int getStatus() {
        return status;
    }

    public String getValidityTime() {
        return validityTime;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOrderDescp(String orderDescp) {
        this.orderDescp = orderDescp;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public void setProductId(Object productId) {
        this.productId = productId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setValidityTime(String validityTime) {
        this.validityTime = validityTime;
    }
}
