/*
 * Holds the full detail of one order for display: buyer and delivery data, shop and platform phone
 * numbers, fees, discounts, refund state and the items bought. Amounts come in two forms.
 * packingFee, sendCost and totalDiscountMoney are BigDecimal, while payMoney and the other
 * discount and coupon figures are strings, so any sum across them needs parsing first. The nested
 * Product class models one item line with its prices and spec choices. Every field is public and
 * paired with a plain getter and setter, and no method computes or validates anything.
 */
package com.prinotix.buyit.bean;

import java.math.BigDecimal;
import java.util.List;

public class OutOrderBean {

    public String applyRefund;// 退款理由
    /**
     * As a primitive boolean, this is false until set.
     */
    public boolean canApplyRefund;//是否可以退款
    public String createDate;// 下单时间
    public String notes;// 订单备注
    public String orderNo;
    public BigDecimal packingFee;//打包费
    /**
     * This is held as text rather than a number, so it cannot be added to sendCost or packingFee
     * directly. For example, "12.50" must first become new BigDecimal("12.50").
     */
    public String payMoney;//支付金额
    public String payType;// 支付方式
    public String platformDisMoney;//平台优惠金额
    public String platformPhone;//客服电话
    public String platformTicketMoney;//平台优惠券金额
    /**
     * The setter stores the given list reference without copying it, so later changes to that list
     * show through getProductList.
     */
    public List<SelProductBean> productList;//商品列表
    public String receiveAddress;// 收货地址
    public String receiveUserPhone;// 收货人电话
    public String receiveUsername;// 收货人名称
    /**
     * The refund code's values are not defined here, and it reads 0 when unset.
     */
    public int refundStatus;// 退款状态
    public BigDecimal sendCost;// 快递费
    public String sendMode;// 配送方式
    public String sendType;// 发货快递类型
    public String shopDisMoney;//商家享受优惠展示
    public String shopName;// 商户名
    public String shopPhone;//联系电话
    public String shopTicketMoney;//店铺优惠券总金额
    /**
     * status and statusStr are set separately, and nothing keeps the text in step with the code.
     */
    public int status;
    public String statusStr;// 订单状态文字
    public BigDecimal totalDiscountMoney;// 总优惠金额

    public String getApplyRefund() {
        return applyRefund;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getNotes() {
        return notes;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public BigDecimal getPackingFee() {
        return packingFee;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getPayType() {
        return payType;
    }

    public String getPlatformDisMoney() {
        return platformDisMoney;
    }

    public String getPlatformPhone() {
        return platformPhone;
    }

    public String getPlatformTicketMoney() {
        return platformTicketMoney;
    }

    /**
     * Returns the stored list itself, which is null if it was never set, so check it before
     * iterating.
     */
    public List<SelProductBean> getProductList() {
        return productList;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public String getReceiveUserPhone() {
        return receiveUserPhone;
    }

    public String getReceiveUsername() {
        return receiveUsername;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public BigDecimal getSendCost() {
        return sendCost;
    }

    public String getSendMode() {
        return sendMode;
    }

    public String getSendType() {
        return sendType;
    }

    public String getShopDisMoney() {
        return shopDisMoney;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public String getShopTicketMoney() {
        return shopTicketMoney;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public BigDecimal getTotalDiscountMoney() {
        return totalDiscountMoney;
    }

    /**
     * The getter uses the boolean is prefix, so bean tools see a property named canApplyRefund.
     */
    public boolean isCanApplyRefund() {
        return canApplyRefund;
    }

    public void setApplyRefund(String applyRefund) {
        this.applyRefund = applyRefund;
    }

    public void setCanApplyRefund(boolean canApplyRefund) {
        this.canApplyRefund = canApplyRefund;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPackingFee(BigDecimal packingFee) {
        this.packingFee = packingFee;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPlatformDisMoney(String platformDisMoney) {
        this.platformDisMoney = platformDisMoney;
    }

    public void setPlatformPhone(String platformPhone) {
        this.platformPhone = platformPhone;
    }

    public void setPlatformTicketMoney(String platformTicketMoney) {
        this.platformTicketMoney = platformTicketMoney;
    }

    public void setProductList(List<SelProductBean> productList) {
        this.productList = productList;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public void setReceiveUserPhone(String receiveUserPhone) {
        this.receiveUserPhone = receiveUserPhone;
    }

    public void setReceiveUsername(String receiveUsername) {
        this.receiveUsername = receiveUsername;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setSendCost(BigDecimal sendCost) {
        this.sendCost = sendCost;
    }

    public void setSendMode(String sendMode) {
        this.sendMode = sendMode;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public void setShopDisMoney(String shopDisMoney) {
        this.shopDisMoney = shopDisMoney;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public void setShopTicketMoney(String shopTicketMoney) {
        this.shopTicketMoney = shopTicketMoney;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public void setTotalDiscountMoney(BigDecimal totalDiscountMoney) {
        this.totalDiscountMoney = totalDiscountMoney;
    }

    /**
     * A static nested item type with exact BigDecimal prices. Note that productList is typed as
     * SelProductBean, not as this class.
     */
    public static class Product {
        public long id;
        public String image;
        public String name;
        /**
         * Both prices are BigDecimal, so a per-unit difference can be taken exactly. For example,
         * 20.00 minus 15.50 gives 4.50.
         */
        public BigDecimal originPrice;
        /**
         * As a primitive int, the quantity is 0 when unset.
         */
        public int quantity;
        public BigDecimal sellPrice;
        /**
         * Spec choices are kept twice, as a list of integer ids and as one name string, and
         * nothing here keeps the two matched.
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
