package com.prinotix.buyit;

import java.util.Random;
import shop.server.Store;

/**
 * Test code only: the payment provider's paid notice, which never comes here (payment answers
 * unpaid). It moves an unpaid order of either kind on in the server stand-in's store: in-store pay
 * bill -> 3 done, package/voucher -> 2 to use (with a coupon code and validity), takeout -> 2
 * accepted; the held ticket is used up, sales go up and the user gets a message.
 */
public final class Billing {
    private static final Random random = new Random();

    private Billing() {
    }

    public static void markPaid(String orderNo) {
        Store store = Host.store();
        synchronized (store) {
            Store.Order o = store.order(orderNo);
            if (o != null && o.status == 1) {
                o.payDate = Store.now();
                if (o.type == 1) {
                    o.status = 3;
                } else {
                    o.status = 2;
                    o.couponCode = 100000000000L + (long) (random.nextDouble() * 899999999999L);
                    o.validityTime = Store.today() + "至" + Store.day(90);
                    if (o.type == 3 && store.voucher(o.productId) != null) store.voucher(o.productId).saleCount += o.number;
                    if (o.type == 2 && store.function(o.productId) != null) store.function(o.productId).saleCount += o.number;
                }
                useTicket(store, o.ticketNo, orderNo);
                store.shop(o.shopId).saleCount++;
                store.addMessage(o.userId, "您的订单" + orderNo + "已支付成功", 1);
            }
            Store.TakeoutOrder t = store.takeoutOrder(orderNo);
            if (t != null && t.status == 1) {
                t.payDate = Store.now();
                t.status = 2;
                useTicket(store, t.platformTicketNo, orderNo);
                for (Store.Line l : t.productList) {
                    Store.Product p = store.product(l.id);
                    if (p != null) p.monthSales += l.quantity;
                }
                store.shop(t.shopId).saleCount++;
                store.addMessage(t.userId, "您的外卖订单" + orderNo + "已支付，商家已接单", 1);
            }
        }
    }

    private static void useTicket(Store store, long ticketNo, String orderNo) {
        Store.Ticket ticket = store.ticket(ticketNo);
        if (ticket != null) {
            ticket.status = 2;
            ticket.orderNo = orderNo;
        }
    }
}
