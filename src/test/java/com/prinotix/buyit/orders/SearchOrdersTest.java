/*
 * Covers the two order search screens, takeout and in-store, with orders seeded through Orders and
 * searched by typing a keyword and firing the keyboard's search action. Each test checks that a
 * keyword matching eleven orders loads 10, then 11 on the first pull up, and stays at 11 on a
 * second pull up. Each also checks that a new keyword replaces the results and that the row
 * buttons start the right screens. The in-store test runs a delete and a refund inside
 * Host.offline and expects the connection-failure toast with the result list unchanged.
 */
package com.prinotix.buyit.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.prinotix.buyit.Billing;
import com.prinotix.buyit.Host;
import com.prinotix.buyit.MainActivity;
import com.prinotix.buyit.R;
import com.prinotix.buyit.fragment.MyOrderFragment;
import com.prinotix.buyit.ui.OrderDetailActivity;
import com.prinotix.buyit.ui.OutOrderDetailActivity;
import com.prinotix.buyit.ui.SearchOrderActivity;
import com.prinotix.buyit.ui.SearchOutOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import shop.server.Store;

@RunWith(RobolectricTestRunner.class)
public class SearchOrdersTest {

    @Before
    @After
    public void fresh() {
        Host.pointAtServer();
    }

    /**
     * Acts as the user would: text in the box, then the IME search action, then settle, so the
     * answer is in the list before any assertion.
     */
    private static void search(android.widget.EditText box, String keyword) {
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.settle();
    }

    /** O5: the takeout search, opened from the takeout orders tab: a keyword's pages, a new keyword, a row opened. */
    @Test
    public void takeoutOrdersAreFoundByKeywordPagedAndOpened() {
        // A phone number used by this test only, so its orders belong to a fresh user.
        Host.login("13850000301");
        long uid = Orders.userId();
        // All eleven orders are the same 烧仙草 takeout, so the product name matches every one; first
        // is the oldest.
        Store.TakeoutOrder first = Orders.takeout(uid);
        for (int i = 0; i < 10; i++) {
            Orders.takeout(uid);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        Host.tap(main, R.id.tv_nav3);
        MyOrderFragment tab = main.myOrderFragment;
        Host.tap(tab.getView().findViewById(R.id.iv_search));
        // The search icon on the takeout tab opens SearchOutOrderActivity, taken as the next
        // started activity.
        SearchOutOrderActivity s = Host.next(main);
        RecyclerView rv = s.rvOrder;

        search(s.etSearch, "烧仙草");
        assertEquals(10, s.orders.size());
        Orders.toBottom(rv);
        Orders.pull(s.refreshLayout, true);
        assertEquals(11, s.orders.size());
        // A second pull up finds no further page, so the count must stay at 11 with no repeated
        // rows.
        Orders.toBottom(rv);
        Orders.pull(s.refreshLayout, true);
        assertEquals(11, s.orders.size());

        // Searching by the order number narrows the results to that one order.
        search(s.etSearch, first.orderNo);
        assertEquals(1, s.orders.size());
        // After paying, the list is scrolled to its top and pulled down, so the refetched row
        // reads 商家已接单.
        Billing.markPaid(first.orderNo);
        Orders.row(rv, 0);
        Orders.pull(s.refreshLayout, false);
        assertTrue(Host.shows(Orders.row(rv, 0), "商家已接单"));
        // Both the goods area and the whole row open the takeout detail for the same order.
        Host.tap(Orders.row(rv, 0).findViewById(R.id.ll_goods_layout));
        Intent detail = shadowOf(s).getNextStartedActivity();
        assertEquals(OutOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.orderNo, detail.getStringExtra("orderNo"));
        Host.tap(Orders.row(rv, 0));
        assertEquals(first.orderNo, shadowOf(s).getNextStartedActivity().getStringExtra("orderNo"));

        // On the 到店 tab, the same search icon opens the in-store search instead.
        tab.rbArrive.performClick();
        Host.tap(tab.getView().findViewById(R.id.iv_search));
        assertEquals(SearchOrderActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** O5: the in-store search: a keyword's pages, a new keyword, a delete and a refund with no network, the voucher opened. */
    @Test
    public void inStoreOrdersAreFoundByKeywordPagedAndOpened() {
        Host.login("13850000302");
        long uid = Orders.userId();
        // Voucher 5 for first and voucher 6 for the other ten; 悦美 is expected to match all eleven,
        // 洗剪吹 only first.
        Store.Order first = Orders.voucher(uid, 5);
        for (int i = 0; i < 10; i++) {
            Orders.voucher(uid, 6);
        }
        // Opened directly, without the main screen.
        SearchOrderActivity s = Host.open(SearchOrderActivity.class);
        RecyclerView rv = s.rvOrder;

        search(s.etSearch, "悦美");
        assertEquals(10, s.orders.size());
        Orders.toBottom(rv);
        Orders.pull(s.refreshLayout, true);
        assertEquals(11, s.orders.size());
        Orders.toBottom(rv);
        Orders.pull(s.refreshLayout, true);
        assertEquals(11, s.orders.size());

        search(s.etSearch, "洗剪吹");
        assertEquals(1, s.orders.size());
        Host.tap(Orders.row(rv, 0).findViewById(R.id.tv_to_pay));
        assertEquals(first.orderNo, shadowOf(s).getNextStartedActivity().getStringExtra("orderNo"));
        Host.tap(Orders.row(rv, 0).findViewById(R.id.tv_del));
        // The confirm is tapped with the network off, so the delete fails and shows the connection
        // toast.
        Host.offline(() -> Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure)));
        assertEquals("网络连接失败，请检查网络设置", Host.lastToast());
        // Clearing the toasts ensures that the later lastToast check sees only the refund's toast.
        ShadowToast.reset();
        // Paid and then refreshed, so the row turns 待使用 and offers a refund.
        Billing.markPaid(first.orderNo);
        Orders.row(rv, 0);
        Orders.pull(s.refreshLayout, false);
        assertTrue(Host.shows(Orders.row(rv, 0), "待使用"));
        Host.tap(Orders.row(rv, 0).findViewById(R.id.tv_refund));
        Host.offline(() -> Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure)));
        assertEquals("网络连接失败，请检查网络设置", Host.lastToast());
        // Neither failed call changed the results; the order is still the one row.
        assertEquals(1, s.orders.size());
        // The voucher button opens the detail with both the order number and the shop id.
        Host.tap(Orders.row(rv, 0).findViewById(R.id.tv_look));
        Intent look = shadowOf(s).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(first.orderNo, look.getStringExtra("orderNo"));
        assertEquals(first.shopId, look.getLongExtra("shopId", 0));
    }
}
