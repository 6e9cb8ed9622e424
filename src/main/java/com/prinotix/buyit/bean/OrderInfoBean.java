/*
 * Describes a paid order with its redemption code, the payer and the shop it belongs to, and nests
 * the shop's contact details in ShopInfoVOBean. Callers reach shop data through getShopInfoVO,
 * which returns null until setShopInfoVO or a direct write fills it, so check for null before
 * reading an address or phone. All fields are public with matching getters and setters, and
 * nothing is validated.
 */
package com.prinotix.buyit.bean;

/**
 * @property payMoney 支付金额
 * @property payDate 支付时间
 * @property orderDescp 订单描述
 * @property validityTime 核销有效期
 * @property shopId 关联商户ID
 * @property orderNo 订单号
 * @property productId 关联商品ID
 * @property couponCode 订单核销码
 * @property userName 支付人用户名
 * @property couponType 核销码格式
 * @property shopInfoVO 关联商户信息
 */
public class OrderInfoBean {
    /**
     * The code is a long, so it is purely numeric. The separate couponType int is never checked
     * against it here.
     */
    public long couponCode;
    public int couponType;
    public String orderDescp;
    public String orderNo;
    public String payDate;
    /**
     * Unlike OrderBean, this amount is a float, so a value such as 0.1 is held only approximately,
     * and sums of several amounts can drift.
     */
    public float payMoney;
    /**
     * This is an int here, while OrderBean keeps productId as Object, so moving a value between
     * the two needs an explicit conversion.
     */
    public int productId;
    public long shopId;
    /**
     * This is null by default because this class never creates a ShopInfoVOBean itself.
     */
    public ShopInfoVOBean shopInfoVO;
    public String userName;
    public String validityTime;

    public long getCouponCode() {
        return couponCode;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getOrderDescp() {
        return orderDescp;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayDate() {
        return payDate;
    }

    public float getPayMoney() {
        return payMoney;
    }

    public int getProductId() {
        return productId;
    }

    public long getShopId() {
        return shopId;
    }

    public ShopInfoVOBean getShopInfoVO() {
        return shopInfoVO;
    }

    public String getUserName() {
        return userName;
    }

    public String getValidityTime() {
        return validityTime;
    }

    public void setCouponCode(long couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setOrderDescp(String orderDescp) {
        this.orderDescp = orderDescp;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setPayMoney(float payMoney) {
        this.payMoney = payMoney;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setShopInfoVO(ShopInfoVOBean shopInfoVO) {
        this.shopInfoVO = shopInfoVO;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setValidityTime(String validityTime) {
        this.validityTime = validityTime;
    }

    /**
     * Because the class is static and nested, it can be built on its own without an OrderInfoBean
     * instance. Its string fields default to null.
     */
    public  static class ShopInfoVOBean {
       public String address;
       public String openTime;
       public String shopName;
       public String shopPhone;
       /**
        * x and y are doubles that default to 0.0 when unset, so an unset value cannot be told
        * apart from a real zero.
        */
       public double x;
       public double y;

        public String getAddress() {
            return address;
        }

        public String getOpenTime() {
            return openTime;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopPhone() {
            return shopPhone;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setShopPhone(String shopPhone) {
            this.shopPhone = shopPhone;
        }

        public void setX(double x) {
            this.x = x;
        }

        public void setY(double y) {
            this.y = y;
        }
    }

}
