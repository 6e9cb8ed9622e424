/*
 * Holds two BigDecimal amounts, saleMoney and cashMoney, which RuleBean also carries along with
 * shop id, name and type.
 */
package com.prinotix.buyit.bean;

import java.math.BigDecimal;

public class ShopAddDisRule {
    public BigDecimal saleMoney;
    public BigDecimal cashMoney;

    public BigDecimal getCashMoney() {
        return cashMoney;
    }

    public BigDecimal getSaleMoney() {
        return saleMoney;
    }

    public void setCashMoney(BigDecimal cashMoney) {
        this.cashMoney = cashMoney;
    }

    public void setSaleMoney(BigDecimal saleMoney) {
        this.saleMoney = saleMoney;
    }
}
