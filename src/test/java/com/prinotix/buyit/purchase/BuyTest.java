/*
 * Drives a package purchase through the screens. The shop opens its first package, and that
 * package's buy button opens the buy screen. A coupon is picked and handed back, then WeChat pay
 * is chosen. Prices are checked at each step, and finally the stored order, which stays unpaid
 * since no payment completes.
 */
package com.prinotix.buyit.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.prinotix.buyit.Host;
import com.prinotix.buyit.R;
import com.prinotix.buyit.ui.BuyActivity;
import com.prinotix.buyit.ui.SelCouponActivity;
import com.prinotix.buyit.ui.ShopDetailActivity;
import com.prinotix.buyit.ui.TaocanActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shop.server.Store;

@RunWith(RobolectricTestRunner.class)
public class BuyTest {

    /** P2 type 1: buy 川味火锅's first package with its coupon by WeChat; no WeChat app, the order stays unpaid. */
    @Test
    public void packageWithCouponByWeChatStaysUnpaid() throws Exception {
        Host.login("13830000002");
        // The ticket number is kept to check that the submitted order carries this coupon.
        long ticketNo = Purchase.claim(3); // 满100减10, 川味火锅
        ShopDetailActivity shop = Host.open(ShopDetailActivity.class, new Intent().putExtra("shopId", 5L));
        Host.tap(((LinearLayout) shop.findViewById(R.id.ll_taocan)).getChildAt(0));
        TaocanActivity taocan = Host.next(shop);
        Host.tap(taocan, R.id.tv_buy);
        BuyActivity buy = Host.next(taocan);

        assertEquals("双人火锅套餐", Host.text(buy, R.id.tv_title));
        assertEquals("¥168", Host.text(buy, R.id.tv_money));
        assertEquals("1张可用", Host.text(buy, R.id.rt_coupon_num));
        assertEquals("¥8", Host.text(buy, R.id.tv_reduce)); // platform 100-8
        // 168 less the platform's 8 gives 160.
        assertEquals("¥160", Host.text(buy, R.id.tv_real_money));

        Host.tap(buy, R.id.rt_coupon_num);
        SelCouponActivity sel = Host.next(buy);
        assertEquals(5L, sel.shopId);
        assertEquals(taocan.taocanId, sel.productId);
        Host.tap(Purchase.row(sel, R.id.rv_coupon, R.id.iv_use_it));
        // Robolectric does not deliver activity results itself, so the picker's result is handed
        // to the buy screen here.
        Purchase.returnResult(buy, sel);
        assertEquals("-10元红包", Host.text(buy, R.id.rt_coupon));
        // 168 less the coupon's 10 is 158, which still reaches 100-8, leaving 150.
        assertEquals("¥150", Host.text(buy, R.id.tv_real_money));

        Host.tap(buy, R.id.rl_wxpay);
        Host.tap(buy, R.id.tv_buy);
        // With no WeChat app installed, the buy screen stays open and starts nothing.
        assertFalse(buy.isFinishing());
        assertNull(shadowOf(buy).getNextStartedActivity());
        Store.Order o = Purchase.order(buy.orderNo);
        assertEquals(1, o.status);
        assertEquals(2, o.type);
        assertEquals(2, o.payType);
        assertEquals(ticketNo, o.ticketNo);
        assertEquals("150.00", o.payMoney.toPlainString());
    }
}
