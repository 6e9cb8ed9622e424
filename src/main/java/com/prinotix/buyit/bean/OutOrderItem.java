/*
 * Summarises one order for a list view: order number, amount paid as text, status and refund
 * codes, shop identity and image, and the items bought. Its nested Product describes each item
 * and, unlike OutOrderBean.Product, also carries a packing fee as a string. Fields are public with
 * plain getters and setters, and there is no other logic.
 */
package com.prinotix.buyit.bean;

import java.math.BigDecimal;
import java.util.List;

public class OutOrderItem {

    public String orderNo;
    public String payMoney;
    /**
     * The list is typed with this file's own nested Product, not OutOrderBean.Product, so code
     * that imports both must qualify the name.
     */
    public List<Product> productList;
    /**
     * The refund and status codes are primitive ints that read 0 when unset.
     */
    public int refundStatus;
    public long shopId;
    public String shopImage;
    public String shopName;
    /**
     * status is the numeric code and statusStr its display text, and each is set independently of
     * the other.
     */
    public int status;
    public String statusStr;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public long getShopId() {
        return shopId;
    }

    public String getShopImage() {
        return shopImage;
    }

    public String getShopName() {
        return shopName;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    /**
     * Because the class is static and nested, instances can be made without an OutOrderItem. Its
     * prices are exact BigDecimal, while packingFee is text.
     */
    public static class Product {

        public long id;
        public String image;// 商品图
        public String name;// 商品名
        public BigDecimal originPrice;
        /**
         * This is kept as a string, so adding it to sellPrice first needs new
         * BigDecimal(packingFee), which throws NumberFormatException for non-numeric text.
         */
        public String packingFee;
        public int quantity;//购买数量
        public BigDecimal sellPrice;
        /**
         * The spec ids are integers in a list here, whereas OutSelBean keeps specIds as one
         * string.
         */
        public List<Integer> specIds;
        public String specNames;

        public long getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public BigDecimal getOriginPrice() {
            return originPrice;
        }

        public String getPackingFee() {
            return packingFee;
        }

        public int getQuantity() {
            return quantity;
        }

        public BigDecimal getSellPrice() {
            return sellPrice;
        }

        public List<Integer> getSpecIds() {
            return specIds;
        }

        public String getSpecNames() {
            return specNames;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOriginPrice(BigDecimal originPrice) {
            this.originPrice = originPrice;
        }

        public void setPackingFee(String packingFee) {
            this.packingFee = packingFee;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setSellPrice(BigDecimal sellPrice) {
            this.sellPrice = sellPrice;
        }

        public void setSpecIds(List<Integer> specIds) {
            this.specIds = specIds;
        }

        public void setSpecNames(String specNames) {
            this.specNames = specNames;
        }
    }


}
