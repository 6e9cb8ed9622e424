/*
 * Makes an unpaid 40 yuan bill through the submit endpoint the app calls, finds it with the order
 * search and opens its pay screen from the list. Paying by Alipay ends in a failure toast. Paying
 * by WeChat leaves the order unpaid, with WeChat's pay type and its number saved. Simulated WeChat
 * answers, a cancelled payment and a share response, each close only the WeChat entry screen.
 */
package com.prinotix.buyit.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.prinotix.buyit.Host;
import com.prinotix.buyit.R;
import com.prinotix.buyit.ui.OrderPayActivity;
import com.prinotix.buyit.ui.SearchOrderActivity;
import com.prinotix.buyit.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shop.server.Store;

import app.helper.ActivityHolder;
import app.helper.DataStore;
import net.ellazo.RetrofitClient;

@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {

    /**
     * P3: an unpaid bill from the order list, paid again by Alipay, then by WeChat: it stays
     * unpaid. WeChat's cancel and a share answer close their entry screen and nothing else.
     */
    @Test
    public void unpaidOrderFromListStaysUnpaidByAlipayAndWeChat() throws Exception {
        Host.login("13830000003");
        // The holders are cleared so none of these screens is registered when WeChat's answers
        // arrive below.
        ActivityHolder.setBuyActivity(null);
        ActivityHolder.setPayOnlineActivity(null);
        ActivityHolder.setSubmitOrderActivity(null);
        // an unpaid 40 yuan bill at 悦美发型, as PayOnlineActivity creates it (no rule reached)
        JSONObject order = new JSONObject().put("appType", 1).put("notes", "").put("number", 0).put("orderDesc", "买了吧买单")
                .put("productId", 0).put("payMoney", "40.00").put("payType", 1).put("shopId", 7).put("ticketNo", 0)
                .put("token", DataStore.getToken()).put("totalMoney", "40.00").put("type", 1);
        // The order is made with the API client directly, using the logged-in user's token.
        String reply = RetrofitClient.createApiService()
                .submitOrder(RequestBody.create(MediaType.parse("application/json"), order.toString())).execute().body();
        // The reply's data field is itself a JSON string, so it is parsed a second time to read
        // orderNo.
        String orderNo = new JSONObject(new JSONObject(reply).getString("data")).getString("orderNo");

        SearchOrderActivity list = Purchase.searchOrders(orderNo);
        Host.tap(Purchase.row(list, R.id.rv_order, R.id.tv_to_pay));
        OrderPayActivity pay = Host.next(list);
        assertEquals("¥40", Host.text(pay, R.id.tv_money));

        // With no pay type chosen yet, the button takes the Alipay way. Its answer comes from a
        // worker thread, so the main looper is pumped until the toast shows.
        Host.tap(pay, R.id.tv_buy);
        Purchase.await(() -> "支付失败".equals(Host.lastToast()));
        assertFalse(pay.isFinishing());

        Host.tap(pay, R.id.rl_wxpay);
        Host.tap(pay, R.id.tv_buy);
        assertFalse(pay.isFinishing());
        Store.Order o = Purchase.order(orderNo);
        assertEquals(1, o.status);
        assertEquals(2, o.payType);
        assertEquals(orderNo, DataStore.getValue(pay, "orderNo", "").toString());

        PayResp cancelled = new PayResp();
        // -2 is the WeChat SDK's user-cancel code.
        cancelled.errCode = -2;
        WXPayEntryActivity entry = Purchase.wechatAnswers(cancelled);
        assertEquals("支付失败", Host.lastToast());
        assertTrue(entry.isFinishing());
        assertNull(shadowOf(entry).getNextStartedActivity());
        entry = Purchase.wechatAnswers(new SendMessageToWX.Resp());
        assertTrue(entry.isFinishing());
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertFalse(pay.isFinishing());
    }
}
