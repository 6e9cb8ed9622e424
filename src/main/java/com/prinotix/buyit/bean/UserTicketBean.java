/*
 * One coupon the user owns: its number, amount, threshold, shop, end date and rule.
 * Serializable so a list of them travels as an Intent extra.
 */
package com.prinotix.buyit.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class UserTicketBean implements Serializable {

    public long ticketNo;
    public BigDecimal cashMoney;
    /**
     * The threshold the amount must reach.
     */
    public BigDecimal saleMoney;
    public String shopName;
    public String endDate;
    public String useRule;

    public long getTicketNo() {
        return ticketNo;
    }

    public BigDecimal getCashMoney() {
        return cashMoney;
    }

    public BigDecimal getSaleMoney() {
        return saleMoney;
    }

    public String getShopName() {
        return shopName;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getUseRule() {
        return useRule;
    }
}
