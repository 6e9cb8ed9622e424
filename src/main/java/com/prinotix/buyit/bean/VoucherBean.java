/*
 * One voucher (代金券) of an in-store shop: title, image, rules, price, discount and sales
 * text.
 */
package com.prinotix.buyit.bean;

public class VoucherBean {

    public long id;
    public String title;
    public String image;
    public String useRules;
    /**
     * Numeric text; the checkout parses it with new BigDecimal.
     */
    public String sellPrice;
    public String discount;
    /**
     * Display text; it goes straight into setText.
     */
    public String saleCount;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUseRules() {
        return useRules;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public String getSaleCount() {
        return saleCount;
    }
}
