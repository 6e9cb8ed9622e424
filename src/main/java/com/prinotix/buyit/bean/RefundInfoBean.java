/*
 * Holds a refund's details with the same fields and accessors as RefundBean, only declared in a
 * different order: status, reason, description, mode and explanation as text, the order number and
 * type, the order's money parts as BigDecimal, and the products as SelProductBean entries. A
 * change to one of the two classes needs the matching change in the other.
 */
package com.prinotix.buyit.bean;

import java.math.BigDecimal;
import java.util.List;

public class RefundInfoBean {
    public String status;
    public String orderNo;
    /**
     * BigDecimal amounts are null until set, so code that adds them up must handle null.
     */
    public BigDecimal platformDisMoney;
    public int orderType;
    public BigDecimal shopDisMoney;
    public String refundDesc;
    public BigDecimal sendCost;
    public String refundMode;
    public String refundExplain;
    /**
     * refundAmount is text, unlike the BigDecimal amounts, and needs parsing before arithmetic
     * with them.
     */
    public String refundAmount;
    public BigDecimal packingFee;
    public BigDecimal platformTicketMoney;
    public String refundReason;
    /**
     * Product entries use SelProductBean, with BigDecimal prices and Integer spec ids; the list is
     * null until set.
     */
    public List<SelProductBean> productList;

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public BigDecimal getPackingFee() {
        return packingFee;
    }

    public BigDecimal getPlatformDisMoney() {
        return platformDisMoney;
    }

    public BigDecimal getPlatformTicketMoney() {
        return platformTicketMoney;
    }

    public List<SelProductBean> getProductList() {
        return productList;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public String getRefundExplain() {
        return refundExplain;
    }

    public String getRefundMode() {
        return refundMode;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public BigDecimal getSendCost() {
        return sendCost;
    }

    public BigDecimal getShopDisMoney() {
        return shopDisMoney;
    }

    public String getStatus() {
        return status;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPackingFee(BigDecimal packingFee) {
        this.packingFee = packingFee;
    }

    public void setPlatformDisMoney(BigDecimal platformDisMoney) {
        this.platformDisMoney = platformDisMoney;
    }

    public void setPlatformTicketMoney(BigDecimal platformTicketMoney) {
        this.platformTicketMoney = platformTicketMoney;
    }

    public void setProductList(List<SelProductBean> productList) {
        this.productList = productList;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }

    public void setRefundExplain(String refundExplain) {
        this.refundExplain = refundExplain;
    }

    public void setRefundMode(String refundMode) {
        this.refundMode = refundMode;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public void setSendCost(BigDecimal sendCost) {
        this.sendCost = sendCost;
    }

    public void setShopDisMoney(BigDecimal shopDisMoney) {
        this.shopDisMoney = shopDisMoney;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
