/*
 * Tests the pay-a-bill screen, where the typed amount drives the reductions shown, a picked coupon
 * lowers the total and the pay button submits an order. The first test fails once offline, then
 * pays by Alipay and checks the unpaid order in the store and its pay button in the order search.
 * The second checks a shop's exclusive per-100 rule, the refusal of an empty amount, and a changed
 * rule amount that is put back afterwards.
 */
package com.prinotix.buyit.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.prinotix.buyit.Host;
import com.prinotix.buyit.R;
import com.prinotix.buyit.ui.PayOnlineActivity;
import com.prinotix.buyit.ui.SearchOrderActivity;
import com.prinotix.buyit.ui.SelCouponActivity;
import com.prinotix.buyit.ui.ShopDetailActivity;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shop.server.Store;

@RunWith(RobolectricTestRunner.class)
public class PayOnlineTest {

    /** P1: pay a bill at 川味火锅 with its coupon by Alipay (with no network, it says so); the order stays unpaid and waits in the list. */
    @Test
    public void billWithCouponByAlipayStaysUnpaidAndListedWithPayButton() throws Exception {
        Host.login("13830000001");
        long ticketNo = Purchase.claim(3); // 满100减10, 川味火锅
        ShopDetailActivity shop = Host.open(ShopDetailActivity.class, new Intent().putExtra("shopId", 5L));
        Host.tap(shop, R.id.iv_pay);
        PayOnlineActivity pay = Host.next(shop);
        assertEquals("川味火锅", Host.text(pay, R.id.tv_name));

        // shop tiers 200-20 / 100-8: the first reached gives 20; the rest 230 reaches the platform's 100-8
        Host.type(pay, R.id.et_total_money, "250");
        assertEquals("¥28.0", Host.text(pay, R.id.tv_reduce));
        // 250 less 28 leaves 222 to pay.
        assertEquals("确认支付 ¥222", Host.text(pay, R.id.tv_buy));

        Host.tap(pay, R.id.rl_coupon);
        SelCouponActivity sel = Host.next(pay);
        Host.tap(Purchase.row(sel, R.id.rv_coupon, R.id.iv_use_it));
        // Picking a coupon closes the picker at once, but its result still has to be handed back
        // by hand.
        assertTrue(sel.isFinishing());
        Purchase.returnResult(pay, sel);
        assertEquals("-10元红包", Host.text(pay, R.id.rt_coupon));
        // The 10 yuan coupon comes off 222, giving 212.
        assertEquals("确认支付 ¥212", Host.text(pay, R.id.tv_buy));

        // Offline, the submit fails before an order exists, so orderNo stays empty.
        Host.offline(() -> Host.tap(pay, R.id.tv_buy));
        assertEquals("网络连接失败，请检查网络设置", Host.lastToast());
        assertEquals("", pay.orderNo);
        Host.tap(pay, R.id.tv_buy);
        // The Alipay answer comes from a worker thread, and the screen stays open after the
        // failure.
        Purchase.await(() -> "支付失败".equals(Host.lastToast()));
        assertFalse(pay.isFinishing());
        Store.Order o = Purchase.order(pay.orderNo);
        assertEquals(1, o.status);
        assertEquals(ticketNo, o.ticketNo);
        assertEquals("212.00", o.payMoney.toPlainString());
        // setScale(2) keeps the comparison from depending on how many decimals the stored total
        // carries.
        assertEquals("250.00", o.totalMoney.setScale(2).toPlainString());

        SearchOrderActivity list = Purchase.searchOrders(pay.orderNo);
        assertEquals(View.VISIBLE, Purchase.row(list, R.id.rv_order, R.id.tv_to_pay).getVisibility());
    }

    /** P1's rules: 樱花日料's exclusive rule counts per whole 100, also in tenths of a yuan; a zero amount makes no order. */
    @Test
    public void exclusiveRuleCountsPerMultipleAndZeroAmountIsRefused() throws Exception {
        Host.login("13830000006");
        PayOnlineActivity pay = Host.open(PayOnlineActivity.class, new Intent().putExtra("shopId", 6L));
        Host.type(pay, R.id.et_total_money, "250");
        assertEquals("¥28.0", Host.text(pay, R.id.tv_reduce)); // 2 x 10, then platform 100-8 on 230
        assertEquals("确认支付 ¥222", Host.text(pay, R.id.tv_buy));
        // An empty amount is refused with a toast and makes no order.
        Host.type(pay, R.id.et_total_money, "");
        Host.tap(pay, R.id.tv_buy);
        assertEquals("金额不能为0", Host.lastToast());
        assertEquals("", pay.orderNo);

        Store.Rule rule = Host.store().shop(6L).exclusiveRule;
        BigDecimal cash = rule.cashMoney;
        // The shop's rule lives in the in-process store that later tests share, so the old amount
        // is restored in finally.
        rule.cashMoney = new BigDecimal("10.1");
        try {
            pay = Host.open(PayOnlineActivity.class, new Intent().putExtra("shopId", 6L));
            Host.type(pay, R.id.et_total_money, "250");
            assertEquals("确认支付 ¥221.8", Host.text(pay, R.id.tv_buy)); // 2 x 10.1, then platform 100-8 on 229.8
        } finally {
            rule.cashMoney = cash;
        }
    }
}
