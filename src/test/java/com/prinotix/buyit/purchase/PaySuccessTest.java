/*
 * Buys a voucher by WeChat, marks its order paid on the billing side, then sends WeChat's paid
 * answer to the entry screen. That answer closes the entry and buy screens and opens the receipt,
 * whose amounts, order number and hidden coupon row are checked. The share popup is closed both
 * ways, and the back button returns home.
 */
package com.prinotix.buyit.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.prinotix.buyit.Billing;
import com.prinotix.buyit.Host;
import com.prinotix.buyit.MainActivity;
import com.prinotix.buyit.R;
import com.prinotix.buyit.ui.BuyActivity;
import com.prinotix.buyit.ui.PaySuccessActivity;
import com.prinotix.buyit.ui.ShopDetailActivity;
import com.prinotix.buyit.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.helper.ActivityHolder;

@RunWith(RobolectricTestRunner.class)
public class PaySuccessTest {

    /**
     * P2 type 2 and P4: a voucher bought by WeChat; once the provider has paid it and WeChat
     * answers paid, the buy screen closes for the receipt, which shares and goes home.
     */
    @Test
    public void voucherPaidByWeChatShowsReceiptSharesAndGoesHome() throws Exception {
        Host.login("13830000004");
        // These holders are cleared so that, of the payment screens, only the buy screen is
        // registered when the paid answer arrives.
        ActivityHolder.setPayOnlineActivity(null);
        ActivityHolder.setOrderPayActivity(null);
        ActivityHolder.setSubmitOrderActivity(null);
        ShopDetailActivity shop = Host.open(ShopDetailActivity.class, new Intent().putExtra("shopId", 8L));
        Host.tap(((LinearLayout) shop.findViewById(R.id.ll_coupon)).getChildAt(0).findViewById(R.id.rt_buy));
        BuyActivity buy = Host.next(shop);
        assertEquals("100元欢唱券", Host.text(buy, R.id.tv_title));
        assertEquals("¥76", Host.text(buy, R.id.tv_real_money)); // 79, platform 50-3
        Host.tap(buy, R.id.rl_wxpay);
        Host.tap(buy, R.id.tv_buy);
        // Choosing WeChat alone leaves the order unpaid.
        assertEquals(1, Purchase.order(buy.orderNo).status);

        Billing.markPaid(buy.orderNo);
        // A new PayResp carries errCode 0, the WeChat SDK's success code.
        WXPayEntryActivity entry = Purchase.wechatAnswers(new PayResp());
        assertEquals("支付成功", Host.lastToast());
        assertTrue(entry.isFinishing());
        assertTrue(buy.isFinishing());
        PaySuccessActivity ok = Host.next(entry);
        // The receipt shows one decimal: 79 less the platform's 3 is 76.0.
        assertEquals("¥76.0", Host.text(ok, R.id.tv_real_money));
        assertEquals("3.0", Host.text(ok, R.id.tv_reduce));
        assertEquals(buy.orderNo, Host.text(ok, R.id.tv_order_sn));
        // No coupon was used, so the coupon row is hidden.
        assertEquals(View.GONE, ok.findViewById(R.id.rl_coupon_layout).getVisibility());

        Host.tap(ok, R.id.iv_share);
        assertTrue(ok.sharePopup.isShowing());
        Host.tap(ok.sharePopup.getContentView().findViewById(R.id.rt_friend)); // no WeChat app: nothing is sent
        assertFalse(ok.sharePopup.isShowing());
        Host.tap(ok, R.id.iv_share);
        assertTrue(ok.sharePopup.isShowing());
        // The cancel button closes the popup as well.
        Host.tap(ok.sharePopup.getContentView().findViewById(R.id.tv_cancel));
        assertFalse(ok.sharePopup.isShowing());

        Host.tap(ok, R.id.rl_left);
        Intent home = shadowOf(ok).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // These flags bring an existing MainActivity to the front and clear the screens above it
        // instead of starting a new one.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
    }
}
