/*
 * One shop of the shop lists, takeout or in-store. The list texts (sales, distance, prices,
 * summaries) are display strings; the staggered grid picks its row layout by the item type,
 * which is the shop type.
 */
package com.prinotix.buyit.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ShopBean implements MultiItemEntity {

    public long shopId;
    /**
     * 1 takeout, 2 in-store.
     */
    public int shopType;
    public String shopName;
    public String shopImg;
    public float praiseRate;
    public String saleCount;
    public String distance;
    public String floorSendCost;
    public String sendCost;
    public String avgPrice;
    public String shopLabel;
    public String acceptReserve;
    public List<String> shopDiscountRule;
    public String category;
    public String tradingArea;
    /**
     * One-line package summary; empty hides it.
     */
    public String shopFunction;
    /**
     * One-line voucher summary; empty hides it.
     */
    public String shopVouchers;
    public String shopAttribute;

    public long getShopId() {
        return shopId;
    }

    public int getShopType() {
        return shopType;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopImg() {
        return shopImg;
    }

    public float getPraiseRate() {
        return praiseRate;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public String getDistance() {
        return distance;
    }

    public String getFloorSendCost() {
        return floorSendCost;
    }

    public String getSendCost() {
        return sendCost;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public String getShopLabel() {
        return shopLabel;
    }

    public String getAcceptReserve() {
        return acceptReserve;
    }

    public List<String> getShopDiscountRule() {
        return shopDiscountRule;
    }

    public String getCategory() {
        return category;
    }

    public String getTradingArea() {
        return tradingArea;
    }

    public String getShopFunction() {
        return shopFunction;
    }

    public String getShopVouchers() {
        return shopVouchers;
    }

    public String getShopAttribute() {
        return shopAttribute;
    }

    @Override
    public int getItemType() {
        return shopType;
    }
}
