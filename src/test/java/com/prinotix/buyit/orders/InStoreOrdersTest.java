/*
 * Drives the in-store (到店) order list and the voucher page through Robolectric, against orders
 * placed straight into Host's store. Each test logs in with its own phone number and seeds
 * vouchers with Orders.voucher. It then changes status fields or marks orders paid through
 * Billing, opens the real screens, and checks rows, toasts, dialogs and the intents they start.
 * The lists put the newest order first and load ten at a time, so the order in which the orders
 * are created decides which row each one lands on.
 */
package com.prinotix.buyit.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.prinotix.buyit.Billing;
import com.prinotix.buyit.Host;
import com.prinotix.buyit.MainActivity;
import com.prinotix.buyit.R;
import com.prinotix.buyit.fragment.ArrivalOrderFragment;
import com.prinotix.buyit.fragment.OrderListFragment;
import com.prinotix.buyit.ui.OrderDetailActivity;
import com.prinotix.buyit.ui.OrderPayActivity;
import com.prinotix.buyit.ui.ShopDetailActivity;
import com.prinotix.buyit.ui.WebviewActivity;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import shop.server.Store;

@RunWith(RobolectricTestRunner.class)
public class InStoreOrdersTest {
    /**
     * The five row buttons; the closed-order check walks this array and expects every one of them
     * hidden.
     */
    private static final int[] BUTTONS = {R.id.tv_to_pay, R.id.tv_del, R.id.tv_look, R.id.tv_refund, R.id.tv_again};

    /**
     * Both annotations run this on either side of each test, so a test that redirects the app
     * still leaves the next one pointed at the server again.
     */
    @Before
    @After
    public void fresh() {
        Host.pointAtServer();
    }

    /** O3: the in-store orders by status; pay, delete, refund, the voucher and buying again. */
    @Test
    public void inStoreOrdersArePaidDeletedRefundedAndOpened() throws Exception {
        // A number used only by this test keeps its orders apart from the other tests' users.
        Host.login("13850000201");
        long uid = Orders.userId();
        // Created first, so it sorts last and is the only order left for page 2 when the list is
        // paged later.
        Store.Order oldest = Orders.voucher(uid, 2);
        for (int i = 0; i < 7; i++) {
            Orders.voucher(uid, 2);
        }
        // done and toUse are paid through Billing, while unpaid keeps the status 1 that
        // Orders.voucher gives it; that makes eleven orders, with unpaid the newest.
        Store.Order done = Orders.voucher(uid, 2);
        Billing.markPaid(done.orderNo);
        Store.Order toUse = Orders.voucher(uid, 1);
        Billing.markPaid(toUse.orderNo);
        Store.Order unpaid = Orders.voucher(uid, 1);
        // Changed on the stored order itself; later fetches render status 3 as 已完成.
        done.status = 3;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        Host.tap(main, R.id.tv_nav3);
        main.myOrderFragment.rbArrive.performClick();
        Host.settle();
        ArrivalOrderFragment arrival = main.myOrderFragment.arrivalFragment;
        assertTrue(arrival.isVisible());
        // Index 0 of the arrival fragment's pages is the list of every status; index 3 is used at
        // the end for 已完成.
        OrderListFragment all = (OrderListFragment) arrival.fragments.get(0);
        RecyclerView rv = all.rvOrder;
        // Eleven orders exist, but only the first page of ten is loaded.
        assertEquals(10, rv.getAdapter().getItemCount());

        // an order the shop closed shows none of the buttons the row showed before
        Store.Order closed = Orders.voucher(uid, 2);
        // Status 6 renders as 已关闭, and as the newest order it takes row 0 after the refresh,
        // pushing unpaid to row 1.
        closed.status = 6;
        Orders.pull(all.smartRefreshLayout, false);
        View row = Orders.row(rv, 0);
        assertTrue(Host.shows(row, "已关闭"));
        for (int id : BUTTONS) {
            assertFalse(row.findViewById(id).isShown());
        }

        row = Orders.row(rv, 1);
        assertTrue(Host.shows(row, "待付款"));
        Host.tap(row);
        // Tapping an unpaid row itself starts no screen; only its pay button does.
        assertNull(shadowOf(main).getNextStartedActivity());
        Host.tap(row.findViewById(R.id.tv_to_pay));
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid.orderNo, pay.getStringExtra("orderNo"));
        // compareTo rather than equals, because BigDecimal.equals also compares scale and the
        // extra's text need not carry the scale-2 payMoney's two decimals.
        assertEquals(0, unpaid.payMoney.compareTo(new BigDecimal(pay.getStringExtra("payMoney"))));
        Host.tap(row.findViewById(R.id.tv_del));
        // Cancelling the confirm dialog must leave the order in the store; only tv_ensure deletes
        // it.
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertFalse(Host.store().order(unpaid.orderNo).deleted);
        Host.tap(row.findViewById(R.id.tv_del));
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure));
        assertEquals("删除成功", Host.lastToast());
        assertTrue(Host.store().order(unpaid.orderNo).deleted);
        // The deleted row leaves the list, taking it from 10 rows to 9.
        assertEquals(9, rv.getAdapter().getItemCount());

        // With unpaid gone, the paid toUse order moves up to row 1.
        row = Orders.row(rv, 1);
        assertTrue(Host.shows(row, "待使用"));
        Host.tap(row);
        Intent look = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(toUse.orderNo, look.getStringExtra("orderNo"));
        // The order detail needs the shop id as well as the order number.
        assertEquals(toUse.shopId, look.getLongExtra("shopId", 0));
        Host.tap(row.findViewById(R.id.tv_look));
        assertEquals(toUse.orderNo, shadowOf(main).getNextStartedActivity().getStringExtra("orderNo"));
        Host.tap(row.findViewById(R.id.tv_refund));
        Dialog refund = ShadowDialog.getLatestDialog();
        // The dialog prints the amount without trailing zeros, so a payMoney of 29.90 is expected
        // as 29.9元.
        assertTrue(Host.shows(refund.findViewById(R.id.tv_money), toUse.payMoney.stripTrailingZeros().toPlainString() + "元"));
        Host.tap(refund.findViewById(R.id.tv_ensure));
        assertEquals("退款申请已提交", Host.lastToast());
        // The refund moves the stored order to status 5, shown as 退款中, and the row then hides its
        // refund button.
        assertEquals(5, Host.store().order(toUse.orderNo).status);
        row = Orders.row(rv, 1);
        assertTrue(Host.shows(row, "退款中"));
        assertFalse(row.findViewById(R.id.tv_refund).isShown());

        // done, paid and then set to 3, offers buying again, which opens its shop.
        row = Orders.row(rv, 2);
        assertTrue(Host.shows(row, "已完成"));
        Host.tap(row.findViewById(R.id.tv_again));
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(done.shopId, again.getLongExtra("shopId", 0));

        // the next page is appended; a later pull down starts again from page 1
        Orders.toBottom(rv);
        // inserted is taken before the pull and compared after it with [10, 1].
        List<Integer> inserted = Host.inserts(rv);
        Orders.pull(all.smartRefreshLayout, true);
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals(Arrays.asList(10, 1), inserted);
        assertTrue(Host.shows(Orders.row(rv, 10), oldest.orderDesc));
        // Scrolling to row 0 first puts the list at its top, where the downward drag of
        // Orders.pull refreshes.
        Orders.row(rv, 0);
        Orders.pull(all.smartRefreshLayout, false);
        assertEquals(10, rv.getAdapter().getItemCount());

        // the status tabs: 已完成 lists the done order only
        arrival.viewpager.setCurrentItem(3);
        Host.settle();
        RecyclerView doneTab = ((OrderListFragment) arrival.fragments.get(3)).rvOrder;
        // Of all the orders, only done has status 3, so the tab holds a single row.
        assertEquals(1, doneTab.getAdapter().getItemCount());
        assertTrue(Host.shows(Orders.row(doneTab, 0), done.orderDesc));
    }

    /** O4: a paid voucher's page with its QR code; navigating to and calling the shop. */
    @Test
    public void voucherPageShowsTheQrCodeNavigatesAndCalls() throws Exception {
        Host.login("13850000202");
        // Voucher 3 is bought and paid, so its page shows a usable coupon.
        Store.Order o = Orders.voucher(Orders.userId(), 3);
        Billing.markPaid(o.orderNo);
        Store.Shop shop = Host.store().shop(o.shopId);
        // The page is opened directly with the same two extras a list row passes.
        OrderDetailActivity d = Host.open(OrderDetailActivity.class,
                new Intent().putExtra("shopId", o.shopId).putExtra("orderNo", o.orderNo));

        assertEquals(o.orderDesc, Host.text(d, R.id.tv_shop_name));
        assertEquals(String.valueOf(o.couponCode), Host.text(d, R.id.tv_coupon_code));
        assertEquals("订单号：" + o.orderNo, Host.text(d, R.id.tv_order_no));
        assertEquals(shop.shopName, Host.text(d, R.id.tv_name_label));
        // The QR image is read back as pixels and decoded with ZXing's QRCodeReader, so the test
        // checks what a scanner would read.
        Bitmap qr = ((BitmapDrawable) d.ivQrCode.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The decoded text is a JSON object whose couponCode, orderNo and shopId must each match
        // the stored order.
        JSONObject code = new JSONObject(text);
        assertEquals(o.couponCode, code.getLong("couponCode"));
        assertEquals(o.orderNo, code.getString("orderNo"));
        assertEquals(o.shopId, code.getLong("shopId"));

        Host.tap(d, R.id.tv_navigation);
        Intent nav = shadowOf(d).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), nav.getComponent().getClassName());
        // The navigation URL carries the shop's coordinates as the xy2 parameter, x then y,
        // between & separators.
        assertTrue(nav.getStringExtra("loadUrl").contains("&xy2=" + shop.x + "," + shop.y + "&"));
        // With CALL_PHONE granted, the call button starts ACTION_DIAL with a tel: URI of the
        // shop's phone.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        Host.tap(d, R.id.tv_call);
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + shop.shopPhone, dial.getDataString());
    }
}
