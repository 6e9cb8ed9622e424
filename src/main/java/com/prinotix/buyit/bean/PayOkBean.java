/*
 * Holds the result of a completed payment: the payment date and order number as text and three
 * money amounts as float.
 */
package com.prinotix.buyit.bean;

public class PayOkBean {
    public String payDate;
    public String orderNo;
    /**
     * Amounts are float, so values such as 0.1 are not held exactly, unlike the BigDecimal amounts
     * used by RefundBean.
     */
    public float payMoney;
    public float disCountMoney;
    public float ticketMoney;

    public float getDisCountMoney() {
        return disCountMoney;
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

    public float getTicketMoney() {
        return ticketMoney;
    }

    public void setDisCountMoney(float disCountMoney) {
        this.disCountMoney = disCountMoney;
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

    public void setTicketMoney(float ticketMoney) {
        this.ticketMoney = ticketMoney;
    }
}
