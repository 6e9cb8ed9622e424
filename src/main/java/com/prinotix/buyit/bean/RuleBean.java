package com.prinotix.buyit.bean;

import java.math.BigDecimal;

/**
 * Describes one money rule of a shop, identified by shopId, with a name, an int type code and two
 * BigDecimal amounts, saleMoney and cashMoney. ShopAddDisRule holds the same two amounts without
 * the shop, name or type.
 */
public class RuleBean {
    public long shopId;
    public String ruleName;
    /**
     * ruleType is an int code whose values are not defined in this class.
     */
    public int ruleType;
    public BigDecimal saleMoney;
    public BigDecimal cashMoney;

    public BigDecimal getCashMoney() {
        return cashMoney;
    }

    public String getRuleName() {
        return ruleName;
    }

    public int getRuleType() {
        return ruleType;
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

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public void setSaleMoney(BigDecimal saleMoney) {
        this.saleMoney = saleMoney;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }
}
