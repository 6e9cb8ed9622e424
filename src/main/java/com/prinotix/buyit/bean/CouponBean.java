/*
 * Coupon fields include money amounts, shop id, status code, ticket identifiers, usage rule text
 * and a validity length in days.
 */
package com.prinotix.buyit.bean;

import java.math.BigDecimal;

/**
 * Data holder for one coupon record, read through plain getters and setters.
 */
public class CouponBean {

    /**
     * Amounts are BigDecimal, so decimal values keep their exact digits.
     */
    public BigDecimal cashMoney;
    /**
     * endDate, startDate and shopName are typed Object, so callers must check the actual type
     * before using them.
     */
    public Object endDate;
    public String name;
    public BigDecimal saleMoney;
    public long shopId;
    public Object shopName;
    public Object startDate;
    /**
     * A plain int code; the values it can take are not defined in this class.
     */
    public int status;
    public String ticketId;
    public String ticketNo;
    public String useRule;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    public int validDays;

    public BigDecimal getCashMoney() {
        return cashMoney;
    }

    public Object getEndDate() {
        return endDate;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getSaleMoney() {
        return saleMoney;
    }

    public long getShopId() {
        return shopId;
    }

    public Object getShopName() {
        return shopName;
    }

    public Object getStartDate() {
        return startDate;
    }

    public int getStatus() {
        return status;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public String getUseRule() {
        return useRule;
    }

    public int getValidDays() {
        return validDays;
    }

    public void setCashMoney(BigDecimal cashMoney) {
        this.cashMoney = cashMoney;
    }

    public void setEndDate(Object endDate) {
        this.endDate = endDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSaleMoney(BigDecimal saleMoney) {
        this.saleMoney = saleMoney;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(Object shopName) {
        this.shopName = shopName;
    }

    public void setStartDate(Object startDate) {
        this.startDate = startDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    public void setValidDays(int validDays) {
        this.validDays = validDays;
    }
}
