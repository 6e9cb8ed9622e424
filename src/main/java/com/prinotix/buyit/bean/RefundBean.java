/*
 * Holds a refund's details: its status, reason, description, mode and explanation as text, the
 * order number and order type it belongs to, the money parts of that order as BigDecimal, and the
 * products involved as a list of SelProductBean. RefundInfoBean declares the same fields and
 * accessors, so keeping the two aligned means changing both.
 */
package com.prinotix.buyit.bean;

import java.math.BigDecimal;
import java.util.List;

public class RefundBean {
    public String status;
    public int orderType;
    public String refundReason;
    public String refundDesc;
    public String refundMode;
    public String refundExplain;
    /**
     * refundAmount is a String while the other amounts are BigDecimal, so it must be parsed before
     * it is combined with them.
     */
    public String refundAmount;
    public String orderNo;
    /**
     * Each BigDecimal amount is null until set, so code summing them has to handle null.
     */
    public BigDecimal platformDisMoney;
    public BigDecimal shopDisMoney;
    public BigDecimal sendCost;
    public BigDecimal packingFee;
    public BigDecimal platformTicketMoney;
    /**
     * Reuses SelProductBean, whose prices are BigDecimal and whose specIds are a List of Integer;
     * the list is null until set.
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
