/*
 * Tests the takeout checkout under Robolectric. It adds an address with a place picked on the map
 * screen, and checks that screen's search and its location client over the screen's lifecycle. It
 * also deletes an address, submits an order with a red envelope and remark, and checks red
 * envelope rows without a rule and spec text under cart products. Takeout's helpers reach a
 * checkout for a shop and cart, read row views and hand results between screens. Latitude and
 * longitude live in AppConfig's static fields, so they are reset before and after each test.
 */
package com.prinotix.buyit.takeout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.dialog.GpsSettingDialog;
import com.baidu.location.LocationClient;
import com.prinotix.buyit.Host;
import com.prinotix.buyit.R;
import com.prinotix.buyit.fragment.GoodsFragment;
import com.prinotix.buyit.ui.AddAddrActivity;
import com.prinotix.buyit.ui.AddressListActivity;
import com.prinotix.buyit.ui.OutDetailActivity;
import com.prinotix.buyit.ui.OutOrderDetailActivity;
import com.prinotix.buyit.ui.RedEnvelopActivity;
import com.prinotix.buyit.ui.SelCouponActivity;
import com.prinotix.buyit.ui.SelPosActivity;
import com.prinotix.buyit.ui.SubmitOrderActivity;
import app.config2.AppConfig;
import app.helper.DataStore;
import app.helper.OutSelDbUtils;
import net.ellazo.ApiService;
import net.ellazo.RetrofitClient;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import retrofit2.Retrofit;
import shop.server.Store;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /** The location outlives a test. */
    @Before
    @After
    public void locationIsForgotten() {
        AppConfig.latitude = 0;
        AppConfig.longitude = 0;
    }

    /** T3: at checkout a new address is added, its place picked on the map screen, and chosen. */
    @Test
    public void addressIsAddedWithAPlacePickedOnTheMapAndChosenForTheOrder() {
        Host.login("13840000301");
        SubmitOrderActivity submit = Takeout.checkout(1L, 5, 2);
        Host.tap(submit, R.id.rt_address);
        AddressListActivity list = Host.next(submit);
        // A newly logged-in user has no saved address yet.
        assertEquals(0, list.addrAdapter.getItemCount());
        Host.tap(list, R.id.tv_right);
        AddAddrActivity add = Host.next(list);
        Host.tap(add, R.id.rt_sel_address);
        SelPosActivity map = Host.next(add);

        // The system asks for the location permission, the user allows it, and the fix is listed.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION,
                shadowOf(map).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(Host.app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Robolectric records the permission request without answering it, so the grant is
        // delivered by hand with request code 1.
        map.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Host.settle();
        ListView places = map.findViewById(R.id.lv_usercenter_edit_selete_job_address_news);
        // The first listed place comes from the position the location SDK reports in these tests.
        assertEquals("天安门广场附近", Takeout.text(places.getChildAt(0), R.id.tv_usercenter_edit_add_address_blockname));

        Host.type(map, R.id.et_usercenter_edit_selete_job_address_search_input, "王府井");
        Host.tap(map, R.id.iv_usercenter_edit_selete_job_address_search_icon);
        Host.tap(map, R.id.btn1_header1_save);
        // Takeout.returnResult takes the finished screen first and the waiting screen second, the
        // reverse of Purchase.returnResult. Here it hands the place back to the add-address
        // screen.
        Takeout.returnResult(map, add);
        assertEquals("王府井步行街", Host.text(add, R.id.rt_sel_address));

        Host.type(add, R.id.et_detail_address, "3号楼");
        Host.type(add, R.id.et_receive, "李雷");
        add.findViewById(R.id.rb_female).performClick();
        Host.type(add, R.id.et_phone, "13840000301");
        Host.tap(add, R.id.tv_save_address);
        // Saving closes the add screen. Once its result reaches the list, the list holds the new
        // address.
        Takeout.returnResult(add, list);
        assertEquals(1, list.addrAdapter.getItemCount());

        Host.tap(Takeout.row(list.rvAddress, 0));
        Takeout.returnResult(list, submit);
        // The first line starts with city and district, then the place name and the detail. The
        // second line shows the receiver, the title for the female choice and the phone.
        assertEquals("北京市东城区王府井步行街 3号楼\n李雷(女士) 13840000301", Host.text(submit, R.id.rt_address));
    }

    /** T3: the map screen searches from the keyboard's search key, runs one location client after it starts again, and leaves no GPS prompt behind when closed at once. */
    @Test
    public void mapScreenSearchesFromTheKeyboardAndLeavesNothingRunning() {
        Host.pointAtServer();
        shadowOf(Host.app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // A controller is kept so the test can drive the screen through pause, restart and
        // destroy.
        ActivityController<SelPosActivity> screen = Robolectric.buildActivity(SelPosActivity.class).setup();
        Host.settle();
        SelPosActivity map = screen.get();
        EditText input = map.findViewById(R.id.et_usercenter_edit_selete_job_address_search_input);
        input.setText("王府井");
        // The keyboard's search action runs the same search as the icon, so the first result is
        // the searched place.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.settle();
        ListView places = map.findViewById(R.id.lv_usercenter_edit_selete_job_address_news);
        assertEquals("王府井步行街", Takeout.text(places.getChildAt(0), R.id.tv_usercenter_edit_add_address_blockname));

        LocationClient first = map.locationClient;
        // Restarting must stop the first client and leave the screen's new client running, so only
        // one runs.
        screen.pause().stop().restart().resume();
        Host.settle();
        assertFalse(first.isStarted());
        assertTrue(map.locationClient.isStarted());
        screen.pause().stop().destroy();

        LocationManager manager = (LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // With both providers off, a screen destroyed straight after opening must show no GPS
        // prompt, even once 3 seconds of delayed work have run.
        Robolectric.buildActivity(SelPosActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ShadowDialog.getLatestDialog() instanceof GpsSettingDialog);
    }

    /** T3: a deleted address leaves the list and the checkout, which then asks for one before submitting. */
    @Test
    public void deletedAddressIsDroppedFromTheListAndTheCheckout() throws Exception {
        Host.login("13840000302");
        // The address is added through the API, and the checkout shows it without any choice being
        // made.
        RetrofitClient.createApiService().addAddress(RequestBody.create(MediaType.parse("application/json"),
                new JSONObject().put("userId", DataStore.getUserId()).put("address", "深圳市南山区蛇口")
                        .put("username", "王芳").put("gender", 2).put("mobile", "13840000302").toString())).execute();
        SubmitOrderActivity submit = Takeout.checkout(1L, 5, 2);
        // With no detail address, the first line is the address alone.
        assertEquals("深圳市南山区蛇口\n王芳 13840000302", Host.text(submit, R.id.rt_address));

        Host.tap(submit, R.id.rt_address);
        AddressListActivity list = Host.next(submit);
        // A long press asks to delete, and the dialog's positive button confirms.
        Takeout.row(list.rvAddress, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        assertEquals("删除成功", Host.lastToast());
        assertEquals(0, list.addrAdapter.getItemCount());
        // Leaving the list after the deletion sends back a result that resets the checkout's
        // address to its prompt.
        Host.tap(list, R.id.rl_left);
        Takeout.returnResult(list, submit);
        assertEquals("选择收货地址", Host.text(submit, R.id.rt_address));
        Host.tap(submit, R.id.tv_submit);
        // With no address, submitting is refused with a toast.
        assertEquals("请选择收货地址", Host.lastToast());
    }

    /** T4: delivery type, red envelope and remark, the order submitted and left unpaid, then its detail; the cart is cleared. */
    @Test
    public void orderIsSubmittedWithARedEnvelopeAndShownUnpaid() throws Exception {
        Host.login("13840000401");
        long userId = DataStore.getUserId();
        ApiService api = RetrofitClient.createApiService();
        api.addAddress(RequestBody.create(MediaType.parse("application/json"), new JSONObject()
                .put("userId", userId).put("address", "深圳市南山区科技园").put("detailAddress", "8栋")
                .put("username", "韩梅梅").put("gender", 2).put("mobile", "13840000401").toString())).execute();
        // Claiming batch 4 gives the user the one red envelope counted below.
        api.receiveTicket(userId, 4).execute();
        AppConfig.latitude = 22.54;
        AppConfig.longitude = 113.95;
        // An interceptor on a copy of the shared Retrofit client records each URL requested while
        // the checkout opens. The original client is put back in finally so later calls are not
        // recorded.
        List<HttpUrl> sent = new ArrayList<>();
        Retrofit before = RetrofitClient.retrofit;
        RetrofitClient.retrofit = before.newBuilder().client(((OkHttpClient) before.callFactory()).newBuilder()
                .addInterceptor(chain -> {
                    sent.add(chain.request().url());
                    return chain.proceed(chain.request());
                }).build()).build();
        SubmitOrderActivity submit;
        try {
            // 杨枝甘露 x 2: 36, packing 2, delivery 3.
            submit = Takeout.checkout(1L, 3, 2);
        } finally {
            RetrofitClient.retrofit = before;
        }
        // The last recorded request is the submit-info call for shop 1, which must carry the
        // location from AppConfig as lon and lat.
        HttpUrl info = sent.get(sent.size() - 1);
        assertTrue(info.encodedPath().endsWith("order/takeout/submitInfo/1"));
        assertEquals("113.95", info.queryParameter("lon"));
        assertEquals("22.54", info.queryParameter("lat"));

        assertEquals("深圳市南山区科技园 8栋\n韩梅梅 13840000401", Host.text(submit, R.id.rt_address));
        // 41 less 5 (shop, 30 reached) and 2 (platform, 35 reached).
        assertEquals("实付：¥ 34", Host.text(submit, R.id.tv_real_money));
        ListView types = submit.findViewById(R.id.lv_send);
        assertEquals(2, types.getCount());
        // Clicking the first delivery type selects type 1, which the submitted order keeps.
        types.performItemClick(types.getChildAt(0), 0, 0);
        assertEquals(1, submit.sendTypeAdapter.getSelectedType());

        assertEquals("1张可用", Host.text(submit, R.id.tv_red_envelope));
        Host.tap(submit, R.id.rl_red_envelope);
        RedEnvelopActivity red = Host.next(submit);
        assertEquals("新人红包", Takeout.text(Takeout.row(red.rvCoupon, 0), R.id.tv_name));
        Host.tap(Takeout.row(red.rvCoupon, 0).findViewById(R.id.iv_use_it));
        Takeout.returnResult(red, submit);
        // The new-user envelope takes 8 off.
        assertEquals("-8", Host.text(submit, R.id.tv_red_envelope));
        // 41 less 8, then 5 (shop, 30 reached); 28 reaches no platform rule.
        assertEquals("实付：¥ 28", Host.text(submit, R.id.tv_real_money));

        Host.type(submit, R.id.et_note, "少冰");
        Host.tap(submit, R.id.tv_submit);
        // The checkout closes once the payment fails, and Takeout.waitFor keeps waiting until
        // then.
        Takeout.waitFor(submit::isFinishing);
        assertEquals("支付失败", Host.lastToast());
        Store.TakeoutOrder order = Host.store().takeoutOrder(submit.orderNo);
        assertEquals(1, order.status);
        // compareTo ignores scale, so 28 and 28.00 compare equal.
        assertEquals(0, new BigDecimal("28").compareTo(order.payAmount));
        assertEquals(1, order.sendType);
        assertEquals("少冰", order.notes);
        // The envelope's ticket is recorded on the order, and the shop's cart is emptied in the
        // local database.
        assertTrue(order.platformTicketNo != 0);
        assertTrue(OutSelDbUtils.queryByShop(1L).isEmpty());

        // The finished checkout opens the order's detail, which shows it awaiting payment.
        OutOrderDetailActivity detail = Host.next(submit);
        assertEquals("待付款", Host.text(detail, R.id.tv_status_txt));
        assertEquals("一点茶饮", Host.text(detail, R.id.tv_shop_name));
        assertEquals(submit.orderNo, Host.text(detail, R.id.tv_order_no));
    }

    /** T4: scrolling the red envelopes, one without a rule shows no rule, also in a reused row. */
    @Test
    public void redEnvelopeWithoutARuleShowsNoRule() {
        Host.login("13840000403");
        Store store = Host.store();
        // A batch with an empty use rule, whose card must show no rule text.
        Store.Batch free = new Store.Batch();
        free.batchId = 90;
        free.title = "免单红包";
        free.cashMoney = BigDecimal.ONE;
        free.saleMoney = BigDecimal.ZERO;
        free.useRule = "";
        free.validDays = 7;
        synchronized (store) {
            // Seven coupons of batch 1 are claimed first, so the free one comes eighth and its row
            // reuses one that showed a rule.
            for (int i = 0; i < 7; i++) {
                store.claim(store.userByPhone("13840000403"), store.batch(1));
            }
            store.batches.add(free);
            store.claim(store.userByPhone("13840000403"), free);
        }
        RedEnvelopActivity red = Host.open(RedEnvelopActivity.class, new Intent()
                .putExtra("shopId", 1L).putExtra("payMoney", "41").putExtra("orderType", 4));
        for (int i = 0; i < 7; i++) {
            assertEquals("满30可用", Takeout.text(Takeout.row(red.rvCoupon, i), R.id.tv_rule_detail));
        }
        assertEquals("免单红包", Takeout.text(Takeout.row(red.rvCoupon, 7), R.id.tv_name));
        // An empty rule shows as empty text rather than a leftover rule.
        assertEquals("", Takeout.text(Takeout.row(red.rvCoupon, 7), R.id.tv_rule_detail));

        // my coupons list them newest first: scrolled back up from the end, the first shows no rule either
        SelCouponActivity mine = Host.open(SelCouponActivity.class);
        // Walking from the end back up makes rows bound earlier get reused. Index 0 is the free
        // coupon, listed first as the newest.
        for (int i = 7; i >= 0; i--) {
            assertEquals(i == 0 ? "" : "满30可用", Takeout.text(Takeout.row(mine.rvCoupon, i), R.id.tv_rule_detail));
        }
    }

    /** T4: a spec product and a plain one at checkout: the spec shows under the spec product only. */
    @Test
    public void checkoutShowsTheSpecUnderTheSpecProductOnly() {
        Host.login("13840000402");
        OutDetailActivity shop = Host.open(OutDetailActivity.class, new Intent().putExtra("shopId", 1L));
        GoodsFragment goods = shop.goodsFragment;
        // Row 3's button adds the plain product to the cart at once, while row 0's opens the spec
        // popup.
        Host.tap(Takeout.row(goods.rvGoods, 3).findViewById(R.id.piv_sel_spec));
        Host.tap(Takeout.row(goods.rvGoods, 0).findViewById(R.id.piv_sel_spec));
        // The popup is reached through the root view of the cart's count text.
        View popup = goods.countText.getRootView();
        // Adding once and closing the popup leaves the spec product in the cart with the spec
        // shown below.
        Host.tap(popup.findViewById(R.id.iv_add));
        Host.tap(popup.findViewById(R.id.iv_close));
        Host.tap(shop, R.id.tv_start_send);
        SubmitOrderActivity submit = Host.next(shop);
        assertEquals("杨枝甘露", Takeout.text(submit.lvGoods.getChildAt(0), R.id.tv_name));
        // The plain product's spec text stays empty; only the spec product's line shows one.
        assertEquals("", Takeout.text(submit.lvGoods.getChildAt(0), R.id.tv_spec));
        assertEquals("中杯、标准糖", Takeout.text(submit.lvGoods.getChildAt(1), R.id.tv_spec));
    }
}
