/*
 * One trade (business category) name of the old home page.
 */
package com.prinotix.buyit.bean;

public class ShopTradeBean {

    public String tradeName;

    public String getTradeName() {
        return tradeName;
    }
}
