/*
 * What the takeout checkout needs before an order is placed: the default address, delivery
 * types, payment channels, red envelope count, phones and the discount rules. The chosen
 * red envelope is written back into platformTicketMoney and platformTicketNo.
 */
package com.prinotix.buyit.bean;

import java.math.BigDecimal;
import java.util.List;

public class SubmitInfoBean {

    public boolean haveAddress;
    public AddressBean userAddress;
    public List<SendTypeBean> sendTypes;
    public int sendMode;
    public boolean enableAliPay;
    public boolean enableWxPay;
    /**
     * Usable red envelopes; the picker opens only when above 0.
     */
    public int ticketCount;
    public int orderType;
    public String shopPhone;
    public String platformPhone;
    public BigDecimal platformTicketMoney;
    public long platformTicketNo;
    public long shopTicketNo;
    /**
     * Sorted by saleMoney, largest first: the first rule the amount reaches applies.
     */
    public List<DisRule> shopDisRule;
    /**
     * Sorted by saleMoney, largest first, as shopDisRule.
     */
    public List<DisRule> platformDisRule;

    public boolean isHaveAddress() {
        return haveAddress;
    }

    public AddressBean getUserAddress() {
        return userAddress;
    }

    public List<SendTypeBean> getSendTypes() {
        return sendTypes;
    }

    public int getSendMode() {
        return sendMode;
    }

    public boolean isEnableAliPay() {
        return enableAliPay;
    }

    public boolean isEnableWxPay() {
        return enableWxPay;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public String getPlatformPhone() {
        return platformPhone;
    }

    public BigDecimal getPlatformTicketMoney() {
        return platformTicketMoney;
    }

    public void setPlatformTicketMoney(BigDecimal platformTicketMoney) {
        this.platformTicketMoney = platformTicketMoney;
    }

    public long getPlatformTicketNo() {
        return platformTicketNo;
    }

    public void setPlatformTicketNo(long platformTicketNo) {
        this.platformTicketNo = platformTicketNo;
    }

    public long getShopTicketNo() {
        return shopTicketNo;
    }

    public List<DisRule> getShopDisRule() {
        return shopDisRule;
    }

    public List<DisRule> getPlatformDisRule() {
        return platformDisRule;
    }
}
