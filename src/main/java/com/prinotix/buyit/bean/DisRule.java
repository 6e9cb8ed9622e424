/*
 * Data holder for one rule row: two BigDecimal amounts and a shop id, with plain accessors.
 */
package com.prinotix.buyit.bean;

import java.math.BigDecimal;

public class DisRule {

    public BigDecimal cashMoney;
    public BigDecimal saleMoney;
    public long shopId;

    public BigDecimal getCashMoney() {
        return cashMoney;
    }

    public BigDecimal getSaleMoney() {
        return saleMoney;
    }

    public long getShopId() {
        return shopId;
    }

    public void setCashMoney(BigDecimal cashMoney) {
        this.cashMoney = cashMoney;
    }

    public void setSaleMoney(BigDecimal saleMoney) {
        this.saleMoney = saleMoney;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }
}
