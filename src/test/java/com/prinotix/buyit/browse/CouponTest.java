/*
 * Runs the coupon flow end to end under Robolectric. A user claims an offer from the home popup,
 * and the claim is checked both on screen and directly in the host's Store. The coupon list then
 * shows the claimed coupon. After its end date is moved into the past, a buy screen's coupon
 * picker leads to it only through the invalid list. The steps must stay in this order, because the
 * expiry edit changes the same Ticket object that the tickets helper returned from the store.
 */
package com.prinotix.buyit.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinotix.buyit.Host;
import com.prinotix.buyit.MainActivity;
import com.prinotix.buyit.R;
import com.prinotix.buyit.ui.BuyActivity;
import com.prinotix.buyit.ui.InvalidCouponActivity;
import com.prinotix.buyit.ui.SelCouponActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shop.server.Store;

@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    /** B8: the home popup claims a coupon; my coupons list it; once past its end date the invalid coupons list it. */
    @Test
    public void claimedCouponIsListedThenInvalidOnceExpired() {
        Host.login("13820000801");
        MainActivity main = Host.open(MainActivity.class);
        ViewGroup offers = (ViewGroup) Browse.inPopup(R.id.ll_red_list);
        View offer = null;
        // The loop keeps the last row whose title matches. If no row matches, offer stays null and
        // the tap below throws a NullPointerException.
        for (int i = 0; i < offers.getChildCount(); i++) {
            if ("无门槛红包".equals(((TextView) offers.getChildAt(i).findViewById(R.id.tv_title)).getText().toString())) {
                offer = offers.getChildAt(i);
            }
        }
        // the popup is as wide as its design: title and 领取 laid out in full
        assertEquals(300 * main.getResources().getDisplayMetrics().density, Browse.popup().getContentView().getWidth(), 1);
        // Tapping the matched row's tv_to_use claims that offer. The claim is then read back from
        // the store by phone number, expecting exactly one ticket, from batch 2.
        Host.tap(offer.findViewById(R.id.tv_to_use));
        assertEquals("领取成功", Host.lastToast());
        List<Store.Ticket> mine = tickets(Host.store().userByPhone("13820000801").id);
        assertEquals(1, mine.size());
        assertEquals(2L, mine.get(0).batchId);

        Host.tap(main, R.id.iv_show_pop);
        Host.tap(Browse.inPopup(R.id.tv_coupon));
        SelCouponActivity coupons = Host.next(main);
        // Opened from the menu, the list is not in select mode. Tapping a row's use button is
        // checked to leave the list open.
        assertFalse(coupons.selectMode);
        assertEquals(1, Browse.rows(coupons.rvCoupon));
        View row = Browse.row(coupons.rvCoupon, 0);
        assertEquals("无门槛", ((TextView) row.findViewById(R.id.tv_rule_detail)).getText().toString());
        assertEquals("平台通用", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        Host.tap(row.findViewById(R.id.iv_use_it));
        assertFalse(coupons.isFinishing());

        // the coupon's days pass (the host's clock): a voucher's coupon picker leads to it among the invalid ones
        mine.get(0).endDate = Store.day(-1);
        // The buy screen gets type 2, product 3 and shop 6. The shop id is expected to reach the
        // invalid list unchanged.
        BuyActivity buy = Host.open(BuyActivity.class, new Intent().putExtra("type", 2).putExtra("productId", 3L).putExtra("shopId", 6L));
        Host.tap(buy, R.id.rt_coupon_num);
        SelCouponActivity picker = Host.next(buy);
        // The only ticket is now past its end date, so the picker's usable list is empty.
        assertTrue(picker.tickets.isEmpty());
        Host.tap(picker, R.id.tv_invalid);
        InvalidCouponActivity expired = Host.next(picker);
        assertEquals(6L, expired.shopId);
        assertEquals(1, Browse.rows(expired.rvCoupon));
        row = Browse.row(expired.rvCoupon, 0);
        assertEquals("3", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("平台通用", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * Collects the given user's tickets in store order and returns an empty list when none match.
     * The returned list is new, but its elements are the stored Ticket objects themselves.
     */
    private static List<Store.Ticket> tickets(long userId) {
        List<Store.Ticket> list = new ArrayList<>();
        // Holding the store's monitor during the scan keeps other code that locks the store from
        // changing the tickets list mid-iteration.
        synchronized (Host.store()) {
            for (Store.Ticket t : Host.store().tickets) {
                if (t.userId == userId) {
                    list.add(t);
                }
            }
        }
        return list;
    }
}
