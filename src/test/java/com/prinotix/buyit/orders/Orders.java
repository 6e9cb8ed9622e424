package com.prinotix.buyit.orders;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prinotix.buyit.Host;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.helper.DataStore;
import shop.server.Store;

/**
 * The order tests' part: orders placed in the server stand-in's store as the purchase and
 * takeout screens leave them (unpaid), and the user's pulls on a list.
 */
final class Orders {
    private static int seq;

    private Orders() {
    }

    static long userId() {
        return (Long) DataStore.getValue(Host.app(), "userId", 0L);
    }

    private static synchronized String newNo() {
        return "88" + System.currentTimeMillis() + String.format("%03d", seq++ % 1000);
    }

    /** An unpaid takeout order of shop 1: one 烧仙草 (13 + packing 1) and the shop's delivery cost. */
    static Store.TakeoutOrder takeout(long userId) {
        Store store = Host.store();
        synchronized (store) {
            Store.Product p = store.product(1003);
            Store.Line l = new Store.Line();
            l.id = p.id;
            l.name = p.productName;
            l.image = p.image;
            l.specIds = new ArrayList<>();
            l.specNames = "";
            l.originPrice = p.sellPrice;
            l.sellPrice = p.sellPrice;
            l.packingFee = p.packingFee;
            l.quantity = 1;
            Store.TakeoutOrder o = new Store.TakeoutOrder();
            o.orderNo = newNo();
            o.userId = userId;
            o.shopId = p.shopId;
            o.productList = new ArrayList<>();
            o.productList.add(l);
            o.goodsMoney = p.sellPrice;
            o.packingFee = p.packingFee;
            o.sendCost = store.shop(p.shopId).sendCost;
            o.shopDisMoney = BigDecimal.ZERO;
            o.platformDisMoney = BigDecimal.ZERO;
            o.platformTicketMoney = BigDecimal.ZERO;
            o.totalAmount = o.goodsMoney.add(o.packingFee).add(o.sendCost);
            o.payAmount = o.totalAmount;
            o.payType = 1;
            o.sendMode = 1;
            o.sendType = 1;
            o.receiveAddress = "幸福路8号";
            o.receiveUsername = "王先生";
            o.receiveUserPhone = "13850000000";
            o.notes = "少冰";
            o.status = 1;
            o.createDate = Store.now();
            store.takeoutOrders.add(o);
            return o;
        }
    }

    /** An unpaid in-store order of a voucher (type 3) of shop 5. */
    static Store.Order voucher(long userId, long voucherId) {
        Store store = Host.store();
        synchronized (store) {
            Store.Voucher v = store.voucher(voucherId);
            Store.Order o = new Store.Order();
            o.orderNo = newNo();
            o.userId = userId;
            o.shopId = v.shopId;
            o.type = 3;
            o.productId = v.id;
            o.number = 1;
            o.orderDesc = v.title;
            o.notes = "";
            o.image = v.image;
            o.totalMoney = v.sellPrice;
            o.discountMoney = BigDecimal.ZERO;
            o.ticketMoney = BigDecimal.ZERO;
            o.payMoney = v.sellPrice.setScale(2);
            o.payType = 1;
            o.status = 1;
            o.createDate = Store.now();
            o.validityTime = "购买后90天内有效";
            store.orders.add(o);
            return o;
        }
    }

    /** The user's pull on a list: up at its bottom loads more, down at its top refreshes. */
    static void pull(View layout, boolean up) {
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        float dy = (up ? -300 : 300) * layout.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        touch(layout, t, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 5; i++) {
            touch(layout, t, MotionEvent.ACTION_MOVE, x, y + dy * i / 5);
        }
        touch(layout, t, MotionEvent.ACTION_UP, x, y + dy);
        Host.settle();
    }

    private static void touch(View view, long downTime, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Scrolls the list to its last row, as the user would before pulling up. */
    static void toBottom(RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        Host.settle();
    }

    /** The laid-out row at position, brought on screen first. */
    static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        Host.settle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null) {
            throw new AssertionError("no row at " + position);
        }
        return h.itemView;
    }
}
