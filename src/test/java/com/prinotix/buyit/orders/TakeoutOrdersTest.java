/*
 * Exercises the takeout orders: the Orders tab before and after login, with its paged list, status
 * tabs and badge. It also covers switching between the takeout and 到店 lists, the detail screen,
 * the refund flow and a refused badge request. Orders are seeded with Orders.takeout and changed
 * by setting status fields or paying through Billing. The activity is then cycled or a list
 * pulled, so the screens fetch again. The last test swaps RetrofitClient.retrofit for a client
 * aimed at a local HttpServer and restores it in a finally block.
 */
package com.prinotix.buyit.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinotix.buyit.Billing;
import com.prinotix.buyit.Host;
import com.prinotix.buyit.MainActivity;
import com.prinotix.buyit.R;
import com.prinotix.buyit.fragment.MyOrderFragment;
import com.prinotix.buyit.fragment.OutOrderFragment;
import com.prinotix.buyit.fragment.OutOrderListFragment;
import com.prinotix.buyit.ui.ApplyRefundActivity;
import com.prinotix.buyit.ui.LoginActivity;
import com.prinotix.buyit.ui.OrderPayActivity;
import com.prinotix.buyit.ui.OutOrderDetailActivity;
import com.prinotix.buyit.ui.RefundDetailActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.helper.DataStore;
import net.ellazo.RetrofitClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import retrofit2.Retrofit;
import shop.server.Store;

@RunWith(RobolectricTestRunner.class)
public class TakeoutOrdersTest {

    /**
     * Runs around every test, so each one starts with the app pointed at the server again.
     */
    @Before
    @After
    public void fresh() {
        Host.pointAtServer();
    }

    /** O1: the Orders tab asks for a login, then lists takeout orders by page with the badge; rows open their screens. */
    @Test
    public void ordersTabListsTakeoutOrdersPagedWithBadgeAndRowActions() {
        Host.pointAtServer();
        // Without a token, the tab shows its login prompt instead of the lists.
        DataStore.removeValue(Host.app(), "token");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Host.settle();
        MainActivity main = c.get();
        Host.tap(main, R.id.tv_nav3);
        MyOrderFragment tab = main.myOrderFragment;
        assertTrue(tab.rlNoLogin.isShown());
        Host.tap(tab.getView().findViewById(R.id.iv_to_login));
        // The prompt's login button starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Host.login("13850000101");
        long uid = Orders.userId();
        List<Store.TakeoutOrder> made = new ArrayList<>();
        // Twelve orders: made.get(11), the newest, stays unpaid at status 1, made.get(10) gets
        // status 2 with refundStatus 1, and the ten oldest get status 2.
        for (int i = 0; i < 12; i++) {
            made.add(Orders.takeout(uid));
        }
        Store.TakeoutOrder refunding = made.get(10);
        refunding.status = 2;
        refunding.refundStatus = 1;
        Store.TakeoutOrder unpaid = made.get(11);
        for (int i = 0; i < 10; i++) {
            made.get(i).status = 2;
        }
        // Cycling through pause, stop, restart and resume, after logging in, is what makes the tab
        // drop the prompt and load the lists.
        c.pause().stop().restart().resume();
        Host.settle();

        assertFalse(tab.rlNoLogin.isShown());
        OutOrderFragment out = tab.outFragment;
        assertTrue(out.isVisible());
        // The badge on status tab 1 reads 10 with these orders and 11 once the unpaid order is
        // paid.
        assertEquals("10", out.slidingTabLayout.getMsgView(1).getText().toString());
        OutOrderListFragment all = (OutOrderListFragment) out.fragments.get(0);
        RecyclerView rv = all.recyclerView;
        // Twelve orders, but one page of ten is loaded.
        assertEquals(10, rv.getAdapter().getItemCount());

        // Row 0 is the newest, unpaid order, which offers a pay button.
        View first = Orders.row(rv, 0);
        assertTrue(Host.shows(first, "待付款"));
        Host.tap(first.findViewById(R.id.tv_to_pay));
        OrderPayActivity pay = Host.next(main);
        assertEquals(unpaid.orderNo, pay.orderNo);
        // The pay screen prints the order's payAmount padded to two decimals after ¥.
        assertEquals("¥" + unpaid.payAmount.setScale(2), Host.text(pay, R.id.tv_money));
        Host.tap(first);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OutOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(unpaid.orderNo, detail.getStringExtra("orderNo"));
        // Row 1 is the refunding order: it has no pay button, and its refund button opens the
        // refund progress screen.
        View second = Orders.row(rv, 1);
        assertFalse(second.findViewById(R.id.tv_to_pay).isShown());
        Host.tap(second.findViewById(R.id.tv_refund));
        Intent refund = shadowOf(main).getNextStartedActivity();
        assertEquals(RefundDetailActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals(refunding.orderNo, refund.getStringExtra("orderNo"));

        // paid on the pay screen: back on the list, the order and the badge are reloaded
        Billing.markPaid(unpaid.orderNo);
        // Cycling again stands for coming back from the pay screen; the reload shows the paid
        // order as 商家已接单 and raises the badge to 11.
        c.pause().stop().restart().resume();
        Host.settle();
        assertEquals("11", out.slidingTabLayout.getMsgView(1).getText().toString());
        assertTrue(Host.shows(Orders.row(rv, 0), "商家已接单"));
        assertFalse(Orders.row(rv, 0).findViewById(R.id.tv_to_pay).isShown());

        // the second page is appended; a later pull down starts again from page 1
        Orders.toBottom(rv);
        List<Integer> inserted = Host.inserts(rv);
        Orders.pull(all.refreshLayout, true);
        assertEquals(12, rv.getAdapter().getItemCount());
        assertEquals(Arrays.asList(10, 2), inserted);
        Host.tap(Orders.row(rv, 11));
        assertEquals(made.get(0).orderNo, shadowOf(main).getNextStartedActivity().getStringExtra("orderNo"));
        // A new order is added; scrolling to the top and pulling down reloads page 1 only, so the
        // count drops to 10 and row 0 is the new order.
        Store.TakeoutOrder newest = Orders.takeout(uid);
        Orders.row(rv, 0);
        Orders.pull(all.refreshLayout, false);
        assertEquals(10, rv.getAdapter().getItemCount());
        Host.tap(Orders.row(rv, 0));
        assertEquals(newest.orderNo, shadowOf(main).getNextStartedActivity().getStringExtra("orderNo"));

        // the status tabs: 退款/售后 lists the refunding order only
        out.viewpager.setCurrentItem(3);
        Host.settle();
        RecyclerView refunds = ((OutOrderListFragment) out.fragments.get(3)).recyclerView;
        // Only made.get(10) has refundStatus 1, so the refund tab holds one row.
        assertEquals(1, refunds.getAdapter().getItemCount());
        assertTrue(Host.shows(Orders.row(refunds, 0), "退款申请中"));

        // Switching to 到店 shows the arrival fragment and hides the takeout one.
        tab.rbArrive.performClick();
        Host.settle();
        assertTrue(tab.arrivalFragment.isVisible());
        assertFalse(out.isVisible());
    }

    /** O1: turned while the Orders tab shows 到店, the tab keeps its two lists and shows one at a time. */
    @Test
    public void ordersTabTurnedShowsOneListAtATime() {
        Host.pointAtServer();
        // No login is needed here; the test only checks which list fragment is visible.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Host.settle();
        Host.tap(c.get(), R.id.tv_nav3);
        c.get().myOrderFragment.rbArrive.performClick();
        Host.settle();

        // the turned screen starts on the home tab
        MainActivity main = c.recreate().get();
        Host.settle();
        Host.tap(main, R.id.tv_nav3);
        MyOrderFragment tab = main.myOrderFragment;
        // Exactly one child of fl_content may be visible on each sub-tab.
        assertEquals(1, shownLists(tab));
        assertTrue(tab.arrivalFragment.isVisible());
        tab.rbTakeout.performClick();
        Host.settle();
        assertEquals(1, shownLists(tab));
        assertTrue(tab.outFragment.isVisible());
    }

    /**
     * Counts the children of fl_content whose isShown is true, which needs the child and its
     * ancestors visible, so a hidden fragment counts as zero.
     */
    private static int shownLists(MyOrderFragment tab) {
        ViewGroup lists = tab.getView().findViewById(R.id.fl_content);
        int shown = 0;
        for (int i = 0; i < lists.getChildCount(); i++) {
            shown += lists.getChildAt(i).isShown() ? 1 : 0;
        }
        return shown;
    }

    /** O2: a paid takeout order's lines, money and status; the refund entry and the shop's phone. */
    @Test
    public void takeoutOrderDetailShowsTheOrderOffersARefundAndCallsTheShop() {
        Host.login("13850000102");
        Store.TakeoutOrder o = Orders.takeout(Orders.userId());
        Billing.markPaid(o.orderNo);
        // Opened directly with the order number of a paid order.
        OutOrderDetailActivity d = Host.open(OutOrderDetailActivity.class, new Intent().putExtra("orderNo", o.orderNo));

        // Paying moves the order to the state rendered as 商家已接单.
        assertEquals("商家已接单", Host.text(d, R.id.tv_status_txt));
        assertEquals(Host.store().shop(o.shopId).shopName, Host.text(d, R.id.tv_shop_name));
        assertTrue(Host.shows(d.lvGoods, "烧仙草"));
        // The money line is 实付：¥ and a space, followed by payAmount padded to two decimals.
        assertEquals("实付：¥ " + o.payAmount.setScale(2), Host.text(d, R.id.tv_all_money));
        assertEquals(o.orderNo, Host.text(d, R.id.tv_order_no));
        // The address line, a newline, then the name and phone joined by two spaces, all values
        // Orders.takeout stores.
        assertEquals("幸福路8号\n王先生  13850000000", Host.text(d, R.id.tv_address));
        assertEquals("申请退款", Host.text(d, R.id.tv_refund));
        Host.tap(d, R.id.tv_refund);
        // The apply screen is started for a result with request code 1, so the detail can react
        // when it returns.
        ShadowActivity.IntentForResult apply = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(ApplyRefundActivity.class.getName(), apply.intent.getComponent().getClassName());
        assertEquals(o.orderNo, apply.intent.getStringExtra("orderNo"));
        assertEquals(1, apply.requestCode);

        // Before CALL_PHONE is granted, the first tap shows a dialog, which is dismissed; once the
        // permission is granted, a second tap starts ACTION_DIAL with the shop's number.
        Host.tap(d, R.id.rt_call_shop);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        Host.tap(d, R.id.rt_call_shop);
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + Host.store().shop(o.shopId).shopPhone, dial.getDataString());
    }

    /** O6: a refund with its reason and explanation is submitted; the order then shows its progress. */
    @Test
    public void refundIsAppliedForWithAReasonAndItsProgressShown() {
        Host.login("13850000103");
        Store.TakeoutOrder o = Orders.takeout(Orders.userId());
        Billing.markPaid(o.orderNo);
        // Opened directly for a paid order, so its refund button offers the apply screen.
        OutOrderDetailActivity d = Host.open(OutOrderDetailActivity.class, new Intent().putExtra("orderNo", o.orderNo));
        Host.tap(d, R.id.tv_refund);
        ApplyRefundActivity a = Host.next(d);
        assertEquals("¥ " + o.payAmount.setScale(2), Host.text(a, R.id.tv_money));
        assertTrue(Host.shows(a.lvGoods, "烧仙草"));

        // Submitting with no reason picked is refused with a toast and writes no refund to the
        // store.
        Host.tap(a, R.id.tv_submit);
        assertEquals("请选择退款原因", Host.lastToast());
        assertNull(Host.store().refund(o.orderNo));

        // The reasons are in a popup; item 1 is clicked and confirmed, so the reason shown and
        // stored must equal refundReasons.get(1).
        Host.tap(a, R.id.rl_reason);
        ListView reasons = a.explainPopup.getContentView().findViewById(R.id.lv_explain);
        String reason = Host.store().refundReasons.get(1);
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        Host.tap(a.explainPopup.getContentView().findViewById(R.id.tv_ensure));
        assertEquals(reason, Host.text(a, R.id.rt_reason));
        Host.type(a, R.id.et_explain, "送错了");
        Host.tap(a, R.id.tv_submit);
        assertEquals("提交成功", Host.lastToast());
        // On success the screen finishes with RESULT_OK, and the store holds both the reason and
        // the explanation.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Store.Refund refund = Host.store().refund(o.orderNo);
        assertEquals(reason, refund.reason);
        assertEquals("送错了", refund.explain);

        // Robolectric does not pass results between activities, so the apply screen's result is
        // handed to the detail by hand, after which its button reads 退款进度.
        shadowOf(d).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        Host.settle();
        assertEquals("退款进度", Host.text(d, R.id.tv_refund));
        // The button now opens the progress screen with the reason, the full payAmount, a 提交退款申请
        // step and the order's goods.
        Host.tap(d, R.id.tv_refund);
        RefundDetailActivity r = Host.next(d);
        assertEquals("退款申请中", Host.text(r, R.id.tv_status));
        assertEquals(reason, Host.text(r, R.id.tv_refund_reason));
        assertEquals("¥ " + o.payAmount.setScale(2), Host.text(r, R.id.tv_refund_money));
        assertTrue(Host.shows(r.lvProgress, "提交退款申请"));
        assertTrue(Host.shows(r.lvGoods, "烧仙草"));
    }

    /** O1's badge: a 4xx answer to the count shows the server's message. */
    @Test
    public void badgeRequestRefusedShowsTheServersMessage() throws Exception {
        DataStore.removeValue(Host.app(), "token");
        // The activity is built with the normal client before the swap, so only requests made
        // after the swap reach the refusing server.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets a 403 with a JSON body holding code, message and data, and the screen is
        // expected to toast that message.
        refusing.createContext("/", ex -> {
            byte[] body = "{\"code\":403,\"message\":\"账号已被禁用\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(403, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        Retrofit served = RetrofitClient.retrofit;
        // newBuilder keeps the client's other settings and replaces only the base URL, which keeps
        // the /api/v3/ path with the trailing slash Retrofit requires.
        RetrofitClient.retrofit = served.newBuilder()
                .baseUrl("http://127.0.0.1:" + refusing.getAddress().getPort() + "/api/v3/").build();
        try {
            Host.tap(main, R.id.tv_nav3);
            assertEquals("账号已被禁用", Host.lastToast());
        } finally {
            RetrofitClient.retrofit = served;
            refusing.stop(0);
        }
    }
}
